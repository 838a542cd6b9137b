/*
 * Wires the application's dependency graph by hand and injects it into EventScribeApplication. The
 * constructor builds all providers up front, in dependency order: 34 injectors for activities,
 * fragments, workers and services, each tagged with a small integer; cached providers for the HTTP
 * client, the application, storage and the API service; and a tree of indexed bindings that ends
 * in ten view-model providers, which are collected into a map keyed by class. inject() gives the
 * application a dispatching injector built from the injector fields and sets its HTTP client from
 * the cached provider. createDataStore and createApiService build repositories on demand from the
 * same cached storage and API providers.
 */
package app.di2;

import java.util.LinkedHashMap;

import app.checkin.ServiceProvider;
import app.database.EventDatabaseHelper;
import app.di.ModuleProvider;
import app.images.ImageDefaults;
import app.images.ProviderFactory;
import app.janus.sync.FeedScreen;
import app.leads.LeadListViewModel;
import app.leads.actions.LeadEditViewModel;
import app.leads.actions.LeadCallbacks;
import app.leads2.LeadDetailsViewModel;
import app.leads2.LeadProfileProvider;
import app.checkin2.LeadScannerViewModel;
import app.resultstatus.TileScreenViewModel;
import app.userlist.UserListViewModel;
import lead.repository.LeadRepository;
import rentatra.LeadTagsViewModel;
import velrivik.settings.DependencyProvider;
import velrivik.settings.LicenseViewModel;
import leadquestions.LeadQuestionsViewModel;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import injection.BannerInjector;
import modules.AppModule;
import dagger.android.AndroidInjector;

import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.WebviewActivityWithSearch;
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.chat.ChatListActivity;
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.janus.JanusFactory;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusProviderFactory;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;
import com.google.common.collect.ImmutableMap;

/**
 * Implements AndroidInjector for the application type only. inject reads fields that the
 * constructor assigns, so the component must be fully constructed before inject is called.
 */
public final class ApplicationComponent
implements AndroidInjector<EventScribeApplication> {
    public final ApplicationComponent self;
    /**
     * Holds the BannerInjector passed to the constructor; the constructor also feeds this same
     * instance into several ModuleProvider and DependencyProvider bindings.
     */
    public final BannerInjector stateHolder;
    /**
     * Each injector field is registered under its target class in createActivityInjector. The 29
     * ScreenProvider fields and the 5 ProviderFactory fields together supply that map's 34
     * entries.
     */
    public final ScreenProvider janusLoadActivityInjector;
    public final ScreenProvider janusQrScannerActivityInjector;
    public final ScreenProvider feedImageActivityInjector;
    public final ScreenProvider feedNewCommentActivityInjector;
    public final ScreenProvider feedNewFeedActivityInjector;
    public final ScreenProvider gdprActivityInjector;
    public final ScreenProvider userListActivityInjector;
    public final ScreenProvider brickWallActivityInjector;
    public final ScreenProvider webviewActivityInjector;
    public final ScreenProvider leadScannerActivityInjector;
    public final ScreenProvider leadSettingsActivityInjector;
    public final ScreenProvider leadListActivityInjector;
    public final ScreenProvider leadProfileActivityInjector;
    public final ScreenProvider leadEditActivityInjector;
    public final ScreenProvider leadQuestionsActivityInjector;
    public final ScreenProvider rentaTraActivityInjector;
    public final ScreenProvider webviewActivityWithSearchInjector;
    public final ProviderFactory lmsLoginActivityInjector;
    public final ScreenProvider lmsHomeActivityInjector;
    public final ProviderFactory bannerActivityInjector;
    public final ProviderFactory chatListActivityInjector;
    public final ProviderFactory chatContactsActivityInjector;
    public final ScreenProvider janusFindEventsFragmentInjector;
    public final ScreenProvider feedScreenInjector;
    public final ScreenProvider janusSettingsFragmentInjector;
    public final ScreenProvider janusMyAppsSearchFragmentInjector;
    public final ScreenProvider leadScannedSyncWorkerInjector;
    public final ScreenProvider leadRatingSyncWorkerInjector;
    public final ScreenProvider leadNotesSyncWorkerInjector;
    public final ScreenProvider leadProfileSyncWorkerInjector;
    public final ScreenProvider leadQuestionsSyncWorkerInjector;
    public final ScreenProvider leadTagsSyncWorkerInjector;
    public final ScreenProvider retrieveEventInfoWorkServiceInjector;
    public final ProviderFactory eventAccessTokenWorkServiceInjector;
    /**
     * Fields assigned through DoubleCheck.provider create their value on the first get() and
     * return that same instance on every later call.
     */
    public final Provider okHttpClientProvider;
    public final Provider defaultValueProvider;
    public final Provider defaultFactoryProvider;
    public final Provider applicationProvider;
    public final Provider applicationDataProvider;
    public final Provider repositoryProvider;
    public final Provider apiServiceProvider;
    public final ModuleProvider userListViewModelProvider;
    public final Provider storageProvider;
    /**
     * These fields become values of the view-model map. Their names differ from the view-model
     * class each one is stored under, so use the put calls near the end of the constructor to find
     * which key a provider serves.
     */
    public final rentatra.ProviderFactory leadRepositoryProvider;
    public final rentatra.ProviderFactory eventRepositoryProvider;
    public final DependencyProvider profileRepositoryProvider;
    public final LeadCallbacks contactRepositoryProvider;
    public final LeadCallbacks surveyRepositoryProvider;
    public final LeadProfileProvider ratingRepositoryProvider;
    public final rentatra.ProviderFactory tagRepositoryProvider;
    public final rentatra.ProviderFactory scanRepositoryProvider;
    public final ModuleProvider syncRepositoryProvider;
    /**
     * Cached wrapper around the class-keyed view-model map that the constructor builds last.
     */
    public final Provider mapProvider;
    public final Provider secondaryFactoryProvider;

    /**
     * Assignment order matters because later lines read earlier fields. The injectors also receive
     * this before any other field is set, so any field read through them during construction would
     * still be null.
     */
    public ApplicationComponent(AppModule appModule, BannerInjector bannerInjector, EventScribeApplication eventScribeApplication) {
        this.self = this;
        this.stateHolder = bannerInjector;
        // Each injector holds this component and an integer selecting which member injection it
        // performs; the integers are unique within ScreenProvider (0 to 28) and separately
        // within ProviderFactory, so reusing one would make two screens share the same injection.
        this.janusLoadActivityInjector = new ScreenProvider(this, 9);
        this.janusQrScannerActivityInjector = new ScreenProvider(this, 17);
        this.feedImageActivityInjector = new ScreenProvider(this, 22);
        this.feedNewCommentActivityInjector = new ScreenProvider(this, 23);
        this.feedNewFeedActivityInjector = new ScreenProvider(this, 24);
        this.gdprActivityInjector = new ScreenProvider(this, 25);
        this.userListActivityInjector = new ScreenProvider(this, 26);
        this.brickWallActivityInjector = new ScreenProvider(this, 27);
        this.webviewActivityInjector = new ScreenProvider(this, 28);
        this.leadScannerActivityInjector = new ScreenProvider(this, 0);
        this.leadSettingsActivityInjector = new ScreenProvider(this, 1);
        this.leadListActivityInjector = new ScreenProvider(this, 2);
        this.leadProfileActivityInjector = new ScreenProvider(this, 3);
        this.leadEditActivityInjector = new ScreenProvider(this, 4);
        this.leadQuestionsActivityInjector = new ScreenProvider(this, 5);
        this.rentaTraActivityInjector = new ScreenProvider(this, 6);
        this.webviewActivityWithSearchInjector = new ScreenProvider(this, 7);
        // ProviderFactory numbering is independent of ScreenProvider: here 4 to 8 are used,
        // while 9, 10 and 11 are taken by the shared factories.
        this.lmsLoginActivityInjector = new ProviderFactory(this, 4);
        this.lmsHomeActivityInjector = new ScreenProvider(this, 8);
        this.bannerActivityInjector = new ProviderFactory(this, 5);
        this.chatListActivityInjector = new ProviderFactory(this, 6);
        this.chatContactsActivityInjector = new ProviderFactory(this, 7);
        this.janusFindEventsFragmentInjector = new ScreenProvider(this, 10);
        this.feedScreenInjector = new ScreenProvider(this, 11);
        this.janusSettingsFragmentInjector = new ScreenProvider(this, 12);
        this.janusMyAppsSearchFragmentInjector = new ScreenProvider(this, 13);
        this.leadScannedSyncWorkerInjector = new ScreenProvider(this, 14);
        this.leadRatingSyncWorkerInjector = new ScreenProvider(this, 15);
        this.leadNotesSyncWorkerInjector = new ScreenProvider(this, 16);
        this.leadProfileSyncWorkerInjector = new ScreenProvider(this, 18);
        this.leadQuestionsSyncWorkerInjector = new ScreenProvider(this, 19);
        this.leadTagsSyncWorkerInjector = new ScreenProvider(this, 20);
        this.retrieveEventInfoWorkServiceInjector = new ScreenProvider(this, 21);
        this.eventAccessTokenWorkServiceInjector = new ProviderFactory(this, 8);
        // This wraps the shared factory with index 11. inject() casts its value to an
        // OkHttpClient, and the API service chain below takes this same provider, so both end up
        // with the one cached instance.
        this.okHttpClientProvider = DoubleCheck.provider(SharedFactories.tertiaryFactory);
        this.defaultValueProvider = DoubleCheck.provider(ImageDefaults.DEFAULT_OPTIONS);
        this.defaultFactoryProvider = DoubleCheck.provider(SharedFactories.defaultFactory);
        // The application instance passed to the constructor enters the graph only here, with
        // index 1; the data and repository providers on the next two lines are derived from it.
        this.applicationProvider = DoubleCheck.provider(new ModuleProvider(eventScribeApplication, 1));
        this.applicationDataProvider = DoubleCheck.provider(new JanusFactory(this.applicationProvider, 0));
        // Two JanusFactory bindings on the same application provider are combined here. Index 0 is
        // the cached applicationDataProvider; index 1 is wrapped in its own DoubleCheck inline and
        // is not kept in a field.
        this.repositoryProvider = DoubleCheck.provider(new JanusProviderFactory(this.applicationDataProvider, DoubleCheck.provider(new JanusFactory(this.applicationProvider, 1))));
        // Read this from the inside out. ModuleProvider(appModule, 5) is cached;
        // JanusProviderFactory then joins appModule, that provider and the cached HTTP client, and
        // is cached too. ServiceProvider wraps the result together with appModule before a final
        // DoubleCheck. createApiService and userListViewModelProvider both read this field.
        this.apiServiceProvider = DoubleCheck.provider(new ServiceProvider(appModule, DoubleCheck.provider(new JanusProviderFactory(appModule, DoubleCheck.provider(new ModuleProvider(appModule, 5)), this.okHttpClientProvider))));
        // Built from the inside out over apiServiceProvider with indices 6, 9, 12 and 4. Unlike
        // the providers above, none of these layers is wrapped in DoubleCheck.
        this.userListViewModelProvider = new ModuleProvider(new ModuleProvider(new ModuleProvider(bannerInjector, new ServiceProvider(this.apiServiceProvider, 6), 9), 12), 4);
        // Cached storage binding on the application provider. createDataStore casts its value to
        // EventDatabaseHelper, and the service providers below read it with indices 1, 0, 5 and 4.
        this.storageProvider = DoubleCheck.provider(new ServiceProvider(this.applicationProvider, 3));
        ServiceProvider serviceProvider = new ServiceProvider(this.storageProvider, 1);
        ServiceProvider serviceProvider2 = new ServiceProvider(this.apiServiceProvider, 2);
        ServiceProvider serviceProvider3 = new ServiceProvider(this.storageProvider, 0);
        // moduleProvider and moduleProvider2 pair the BannerInjector with storage bindings 0 and
        // 5. moduleProvider also feeds the lead provider directly, and moduleProvider2 is wrapped
        // again with index 11 for the LeadEditViewModel entry.
        ModuleProvider moduleProvider = new ModuleProvider(bannerInjector, serviceProvider3, 6);
        ServiceProvider serviceProvider4 = new ServiceProvider(this.storageProvider, 5);
        ModuleProvider moduleProvider2 = new ModuleProvider(bannerInjector, serviceProvider4, 8);
        // This shared provider feeds all the numbered app.quavezo.ModuleProvider values below; each binding
        // picks one output by its index, so an index change silently swaps dependencies between
        // view models.
        DependencyProvider dependencyProvider = new DependencyProvider(bannerInjector, serviceProvider, serviceProvider2, moduleProvider, moduleProvider2, 1);
        // Across the bindings below, each index from 0 to 19 is created exactly once on
        // dependencyProvider. For example, binding 6 and the index-3 lead provider combine into
        // the LeadScannerViewModel entry.
        app.quavezo.ModuleProvider dependencyBinding6 = new app.quavezo.ModuleProvider(dependencyProvider, 6);
        rentatra.ProviderFactory leadProvider = new rentatra.ProviderFactory(dependencyProvider, moduleProvider, 3);
        this.leadRepositoryProvider = new rentatra.ProviderFactory(dependencyBinding6, leadProvider, 2);
        app.quavezo.ModuleProvider dependencyBinding10 = new app.quavezo.ModuleProvider(dependencyProvider, 10);
        app.quavezo.ModuleProvider dependencyBinding9 = new app.quavezo.ModuleProvider(dependencyProvider, 9);
        // Bindings 10 and 9 go into both this entry and profileRepositoryProvider, so those two
        // view models draw on the same binding objects.
        this.eventRepositoryProvider = new rentatra.ProviderFactory(dependencyBinding10, dependencyBinding9, 4);
        app.quavezo.ModuleProvider dependencyBinding12 = new app.quavezo.ModuleProvider(dependencyProvider, 12);
        app.quavezo.ModuleProvider dependencyBinding11 = new app.quavezo.ModuleProvider(dependencyProvider, 11);
        app.quavezo.ModuleProvider dependencyBinding16 = new app.quavezo.ModuleProvider(dependencyProvider, 16);
        // Uses the same DependencyProvider type as the shared root, but with index 0 and five
        // bindings as inputs in place of the BannerInjector and the service providers.
        this.profileRepositoryProvider = new DependencyProvider(dependencyBinding10, dependencyBinding9, dependencyBinding12, dependencyBinding11, dependencyBinding16, 0);
        app.quavezo.ModuleProvider dependencyBinding3 = new app.quavezo.ModuleProvider(dependencyProvider, 3);
        app.quavezo.ModuleProvider dependencyBinding1 = new app.quavezo.ModuleProvider(dependencyProvider, 1);
        app.quavezo.ModuleProvider dependencyBinding0 = new app.quavezo.ModuleProvider(dependencyProvider, 0);
        app.quavezo.ModuleProvider dependencyBinding8 = new app.quavezo.ModuleProvider(dependencyProvider, 8);
        // The contact and survey entries share the LeadCallbacks type and are told apart by the
        // final 1 and 0. In the second slot, the survey entry takes moduleProvider3 where the
        // contact entry takes binding 1.
        this.contactRepositoryProvider = new LeadCallbacks(dependencyBinding3, dependencyBinding1, dependencyBinding0, dependencyBinding8, 1);
        app.quavezo.ModuleProvider dependencyBinding2 = new app.quavezo.ModuleProvider(dependencyProvider, 2);
        ModuleProvider moduleProvider3 = new ModuleProvider(moduleProvider2, 11);
        app.quavezo.ModuleProvider dependencyBinding15 = new app.quavezo.ModuleProvider(dependencyProvider, 15);
        app.quavezo.ModuleProvider dependencyBinding18 = new app.quavezo.ModuleProvider(dependencyProvider, 18);
        this.surveyRepositoryProvider = new LeadCallbacks(dependencyBinding2, moduleProvider3, dependencyBinding15, dependencyBinding18, 0);
        app.quavezo.ModuleProvider dependencyBinding14 = new app.quavezo.ModuleProvider(dependencyProvider, 14);
        app.quavezo.ModuleProvider dependencyBinding19 = new app.quavezo.ModuleProvider(dependencyProvider, 19);
        app.quavezo.ModuleProvider dependencyBinding4 = new app.quavezo.ModuleProvider(dependencyProvider, 4);
        // The only view-model entry built without a trailing index; it takes three bindings, 14,
        // 19 and 4.
        this.ratingRepositoryProvider = new LeadProfileProvider(dependencyBinding14, dependencyBinding19, dependencyBinding4);
        app.quavezo.ModuleProvider dependencyBinding7 = new app.quavezo.ModuleProvider(dependencyProvider, 7);
        app.quavezo.ModuleProvider dependencyBinding17 = new app.quavezo.ModuleProvider(dependencyProvider, 17);
        // The tag and scan entries use rentatra.ProviderFactory indices 0 and 1. Together with 2
        // and 4 for the lead and event entries and 3 for the inner lead provider, these five
        // indices are all distinct.
        this.tagRepositoryProvider = new rentatra.ProviderFactory(dependencyBinding7, dependencyBinding17, 0);
        app.quavezo.ModuleProvider dependencyBinding5 = new app.quavezo.ModuleProvider(dependencyProvider, 5);
        app.quavezo.ModuleProvider dependencyBinding13 = new app.quavezo.ModuleProvider(dependencyProvider, 13);
        this.scanRepositoryProvider = new rentatra.ProviderFactory(dependencyBinding5, dependencyBinding13, 1);
        // syncRepositoryProvider is built from the inside out: storage binding 4 is joined with
        // the BannerInjector at index 7, then wrapped with indices 10 and 3. Like
        // userListViewModelProvider, it never goes through dependencyProvider.
        ServiceProvider serviceProvider5 = new ServiceProvider(this.storageProvider, 4);
        ModuleProvider moduleProvider4 = new ModuleProvider(bannerInjector, serviceProvider5, 7);
        ModuleProvider moduleProvider5 = new ModuleProvider(moduleProvider4, 10);
        this.syncRepositoryProvider = new ModuleProvider(moduleProvider5, 3);
        // View model providers keyed by view model class.
        LinkedHashMap viewModelProviders = new LinkedHashMap(1);
        viewModelProviders.put(UserListViewModel.class, this.userListViewModelProvider);
        viewModelProviders.put(LeadScannerViewModel.class, this.leadRepositoryProvider);
        viewModelProviders.put(app.home.listeners.LicenseViewModel.class, this.eventRepositoryProvider);
        viewModelProviders.put(LicenseViewModel.class, this.profileRepositoryProvider);
        viewModelProviders.put(LeadListViewModel.class, this.contactRepositoryProvider);
        viewModelProviders.put(LeadEditViewModel.class, this.surveyRepositoryProvider);
        viewModelProviders.put(LeadDetailsViewModel.class, this.ratingRepositoryProvider);
        viewModelProviders.put(LeadTagsViewModel.class, this.tagRepositoryProvider);
        viewModelProviders.put(LeadQuestionsViewModel.class, this.scanRepositoryProvider);
        viewModelProviders.put(TileScreenViewModel.class, this.syncRepositoryProvider);
        // The map passes through two ModuleProvider layers, the inner one taking the map and the
        // outer one index 0. The result is cached, so the map is captured once, at construction.
        this.mapProvider = DoubleCheck.provider(new ModuleProvider(new ModuleProvider(viewModelProviders), 0));
        // Shared factory index 10, cached in the same way as the HTTP client.
        this.secondaryFactoryProvider = DoubleCheck.provider(SharedFactories.secondaryFactory);
    }

    /**
     * Builds a new dispatching injector on every call. The expected size of 34 matches the number
     * of put calls, and Guava's ImmutableMap builder throws at build() if any class key is
     * repeated. The second, empty map means no injectors are registered under string keys.
     */
    public final dagger.android.DispatchingAndroidInjector<Object> createActivityInjector() {
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance((java.util.Map) ImmutableMap.builderWithExpectedSize(34).put(JanusLoadActivity.class, this.janusLoadActivityInjector).put(JanusQrScannerActivity.class, this.janusQrScannerActivityInjector).put(FeedImageActivity.class, this.feedImageActivityInjector).put(FeedNewCommentActivity.class, this.feedNewCommentActivityInjector).put(FeedNewFeedActivity.class, this.feedNewFeedActivityInjector).put(GdprActivity.class, this.gdprActivityInjector).put(UserListActivity.class, this.userListActivityInjector).put(BrickWallActivity.class, this.brickWallActivityInjector).put(WebviewActivity.class, this.webviewActivityInjector).put(LeadScannerActivity.class, this.leadScannerActivityInjector).put(LeadSettingsActivity.class, this.leadSettingsActivityInjector).put(LeadListActivity.class, this.leadListActivityInjector).put(LeadProfileActivity.class, this.leadProfileActivityInjector).put(LeadEditActivity.class, this.leadEditActivityInjector).put(LeadQuestionsActivity.class, this.leadQuestionsActivityInjector).put(RentaTraActivity.class, this.rentaTraActivityInjector).put(WebviewActivityWithSearch.class, this.webviewActivityWithSearchInjector).put(LmsLoginActivity.class, this.lmsLoginActivityInjector).put(LmsHomeActivity.class, this.lmsHomeActivityInjector).put(BannerActivity.class, this.bannerActivityInjector).put(ChatListActivity.class, this.chatListActivityInjector).put(ChatContactsActivity.class, this.chatContactsActivityInjector).put(JanusFindEventsFragment.class, this.janusFindEventsFragmentInjector).put(FeedScreen.class, this.feedScreenInjector).put(JanusSettingsFragment.class, this.janusSettingsFragmentInjector).put(JanusMyAppsSearchFragment.class, this.janusMyAppsSearchFragmentInjector).put(LeadScannedSyncWorker.class, this.leadScannedSyncWorkerInjector).put(LeadRatingSyncWorker.class, this.leadRatingSyncWorkerInjector).put(LeadNotesSyncWorker.class, this.leadNotesSyncWorkerInjector).put(LeadProfileSyncWorker.class, this.leadProfileSyncWorkerInjector).put(LeadQuestionsSyncWorker.class, this.leadQuestionsSyncWorkerInjector).put(LeadTagsSyncWorker.class, this.leadTagsSyncWorkerInjector).put(RetrieveEventInfoRxWorkService.class, this.retrieveEventInfoWorkServiceInjector).put(EventAccessTokenWorkService.class, this.eventAccessTokenWorkServiceInjector).build(), ImmutableMap.of());
    }

    /**
     * Returns a new repository on each call, but the EventDatabaseHelper comes from the cached
     * storageProvider, so every repository shares it. The cast throws ClassCastException if that
     * binding yields a different type.
     */
    public final data.license.LeadRepository createDataStore() {
        return new data.license.LeadRepository((EventDatabaseHelper)this.storageProvider.get());
    }

    /**
     * Follows the same pattern as createDataStore: each call returns a new LeadRepository wrapping
     * the one cached ApiService.
     */
    public final LeadRepository createApiService() {
        return new LeadRepository((ApiService)this.apiServiceProvider.get());
    }

    @Override
    public final void inject(EventScribeApplication object) {
        EventScribeApplication eventScribeApplication = object;
        // The dispatching injector is installed before the HTTP client is assigned. Each inject
        // call builds a fresh injector from the same injector fields.
        dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(eventScribeApplication, this.createActivityInjector());
        // This is the same cached client instance that the API service chain was built with.
        eventScribeApplication.httpClient = (okhttp3.OkHttpClient)this.okHttpClientProvider.get();
    }
}
