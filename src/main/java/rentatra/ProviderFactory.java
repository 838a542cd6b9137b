package rentatra;

import api.ApiClient;

import app.checkin2.LeadScannerViewModel;
import app.home.listeners.LicenseViewModel;
import app.quavezo.AccountRepository;
import app.quavezo.LeadProfileRepository;
import app.quavezo.LeadProfileStore;
import app.quavezo.RepositoryHolderL;
import app.quavezo.LicenseFetcher;
import app.quavezo.LicenseRepository;
import app.quavezo.ModuleProvider;
import app.quavezo.RepositoryHolderX;

import velrivik.settings.DependencyProvider;

import leadprofile.LeadProfileViewModel;

import network.ApiClientProvider;

import usermodule.AppUsersRepositoryProvider;

import appusers.AppUsersRepository;

/**
 * Builds one object, chosen by type, from two wrapped providers. Each get() creates a new
 * instance.
 */
public final class ProviderFactory implements DependencyProvider {
    // Selects which object is built from the two wrapped providers
    public final int type;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;

    public ProviderFactory(DependencyProvider firstProvider, DependencyProvider secondProvider, int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override // velrivik.settings.DependencyProvider
    public final Object get() {
        // The casts fix which providers each type needs. A mismatched provider only fails here,
        // with a ClassCastException. Any type outside 0–3 builds a LicenseViewModel.
        switch (this.type) {
            case 0:
                return new LeadTagsViewModel((RepositoryHolderL) ((ModuleProvider) this.firstProvider).get(), (RepositoryHolderX) ((ModuleProvider) this.secondProvider).get());
            case 1:
                return new LeadProfileViewModel((LeadProfileRepository) ((ModuleProvider) this.firstProvider).get(), (LeadProfileStore) ((ModuleProvider) this.secondProvider).get());
            case 2:
                // The second provider must itself be a ProviderFactory whose get() returns an
                // AccountRepository, as type 3 does.
                return new LeadScannerViewModel((RepositoryHolderL) ((ModuleProvider) this.firstProvider).get(), (AccountRepository) ((ProviderFactory) this.secondProvider).get());
            case 3:
                return new AccountRepository((ApiClient) ((ApiClientProvider) this.firstProvider).get(), (AppUsersRepository) ((AppUsersRepositoryProvider) this.secondProvider).get());
            default:
                return new LicenseViewModel((LicenseRepository) ((ModuleProvider) this.firstProvider).get(), (LicenseFetcher) ((ModuleProvider) this.secondProvider).get());
        }
    }
}
