/*
 * Builds view models and a repository from two wrapped providers, with type choosing the product:
 * 0 lead tags, 1 lead questions, 2 lead scanner, 3 AccountRepository, and any other value the
 * license view model. Each get() creates a new instance and calls get() on both providers for its
 * dependencies.
 */
package rentatra;

import app.checkin2.LeadScannerViewModel;
import app.home.listeners.LicenseViewModel;
import app.quavezo.AccountRepository;
import app.quavezo.GetLeadAnswersUseCase;
import app.quavezo.UpdateAnswersUseCase;
import app.quavezo.ScanLeadUseCase;
import app.quavezo.GetLeadTagUseCase;
import app.quavezo.LicenseFetcher;
import app.quavezo.RepositoryHolderO;
import app.quavezo.ModuleProvider;
import app.quavezo.UpdateActionTagsUseCase;

import javax.inject.Provider;

import leadquestions.LeadQuestionsViewModel;

import app.velrivik.LeadRepository;

import appusers.AppUsersRepository;

public final class ProviderFactory implements Provider {
    // Selects which object is built from the two wrapped providers
    public final int type;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ProviderFactory(Provider firstProvider, Provider secondProvider, int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.type) {
            case 0:
                // The first provider in cases 0 to 2 and the default, and the second in cases 0, 1
                // and the default, must be ModuleProvider instances, or the cast throws
                // ClassCastException.
                return new LeadTagsViewModel((GetLeadTagUseCase) ((ModuleProvider) this.firstProvider).get(), (UpdateActionTagsUseCase) ((ModuleProvider) this.secondProvider).get());
            case 1:
                return new LeadQuestionsViewModel((GetLeadAnswersUseCase) ((ModuleProvider) this.firstProvider).get(), (UpdateAnswersUseCase) ((ModuleProvider) this.secondProvider).get());
            case 2:
                // The second provider must be a ProviderFactory whose get() yields an
                // AccountRepository, such as one built with type 3.
                return new LeadScannerViewModel((ScanLeadUseCase) ((ModuleProvider) this.firstProvider).get(), (AccountRepository) ((ProviderFactory) this.secondProvider).get());
            case 3:
                // Only this case calls its providers through the plain Provider interface.
                return new AccountRepository((LeadRepository) this.firstProvider.get(), (AppUsersRepository) this.secondProvider.get());
            default:
                return new LicenseViewModel((RepositoryHolderO) ((ModuleProvider) this.firstProvider).get(), (LicenseFetcher) ((ModuleProvider) this.secondProvider).get());
        }
    }
}
