/*
 * Fills the dependency fields of one object, chosen by a type code, from providers and factory
 * methods on the shared ApplicationComponent. ScreenInjectorFactory creates it with index code / 2
 * for its even codes, and the class each branch casts to here matches the class that factory
 * checked for that code. View-model screens get a single ViewModelFactory, the two conference
 * activities and three Janus fragments get image loading members plus an EventBus, and the four
 * lead sync workers get an API service and data store. Each injectMembers call calls the providers
 * again, so injecting the same object twice overwrites its fields.
 */
package app.di2;

import android.content.Context;

import app.di.ViewModelFactory;
import app.images.ImageLoaderHelper;
import app.menu.DatabaseHelper;

import com.velnevio.mydefaultpname.WebviewActivityWithSearch;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker;
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.janus.JanusConfigManager;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;

import org.greenrobot.eventbus.EventBus;

import app.cache.ImageCache;

import app.injection.MembersInjector;

public final class ScreenMembersInjector implements MembersInjector {
    public final int type;
    /**
     * Read on every injection rather than copied into fields here, so the injector holds no
     * dependency objects of its own.
     */
    public final ApplicationComponent component;

    public ScreenMembersInjector(ApplicationComponent applicationComponent, int type) {
        this.type = type;
        this.component = applicationComponent;
    }

    /**
     * The cast in each branch throws ClassCastException before any field is set if obj is the
     * wrong class; a null obj fails with NullPointerException on the first assignment.
     */
    public final void injectMembers(Object obj) {
        ApplicationComponent applicationComponent = this.component;
        switch (this.type) {
            case 0:
                ((BrickWallActivity) obj).toolbarHost = (ViewModelFactory) applicationComponent.mapProvider.get();
                return;
            case 1: {
                // Assigning through the BaseConferenceActivity supertype lets cases 1 and 2 set
                // the same three inherited fields with identical lines for two different activity
                // classes.
                BaseConferenceActivity activity = (FeedNewCommentActivity) obj;
                // createActivityInjector is called once per injection, so each target gets the
                // result of its own call.
                activity.glideRequestManager = applicationComponent.createActivityInjector();
                activity.analyticsTracker = (ImageLoaderHelper) applicationComponent.defaultValueProvider.get();
                activity.eventBus = (EventBus) applicationComponent.defaultFactoryProvider.get();
                return;
            }
            case 2: {
                BaseConferenceActivity activity = (GdprActivity) obj;
                activity.glideRequestManager = applicationComponent.createActivityInjector();
                activity.analyticsTracker = (ImageLoaderHelper) applicationComponent.defaultValueProvider.get();
                activity.eventBus = (EventBus) applicationComponent.defaultFactoryProvider.get();
                return;
            }
            case 3:
                JanusFindEventsFragment janusFindEventsFragment = (JanusFindEventsFragment) obj;
                janusFindEventsFragment.glideRequestManager = applicationComponent.createActivityInjector();
                // The three Janus fragment branches set the same four leading fields in the same
                // order; a cast failure on a later provider leaves the earlier fields already
                // assigned.
                janusFindEventsFragment.imageLoader = (ImageLoaderHelper) applicationComponent.defaultValueProvider.get();
                janusFindEventsFragment.imageCache = (ImageCache) applicationComponent.secondaryFactoryProvider.get();
                janusFindEventsFragment.eventBus = (EventBus) applicationComponent.defaultFactoryProvider.get();
                janusFindEventsFragment.janusLoader = (JanusConfigManager) applicationComponent.repositoryProvider.get();
                return;
            case 4:
                JanusMyAppsSearchFragment janusMyAppsSearchFragment = (JanusMyAppsSearchFragment) obj;
                janusMyAppsSearchFragment.glideRequestManager = applicationComponent.createActivityInjector();
                janusMyAppsSearchFragment.imageLoader = (ImageLoaderHelper) applicationComponent.defaultValueProvider.get();
                janusMyAppsSearchFragment.imageCache = (ImageCache) applicationComponent.secondaryFactoryProvider.get();
                janusMyAppsSearchFragment.eventBus = (EventBus) applicationComponent.defaultFactoryProvider.get();
                // Each DatabaseHelper is constructed here with the application Context, so every
                // injection gives the fragment new helper objects; the int argument differs
                // between the two fields, 2 here and 10 below.
                janusMyAppsSearchFragment.appDataDao = new DatabaseHelper((Context) applicationComponent.applicationProvider.get(), 2);
                janusMyAppsSearchFragment.myAppsDao = new DatabaseHelper((Context) applicationComponent.applicationProvider.get(), 10);
                janusMyAppsSearchFragment.config = (JanusConfigManager) applicationComponent.repositoryProvider.get();
                return;
            case 5:
                JanusSettingsFragment janusSettingsFragment = (JanusSettingsFragment) obj;
                janusSettingsFragment.glideRequestManager = applicationComponent.createActivityInjector();
                janusSettingsFragment.imageLoader = (ImageLoaderHelper) applicationComponent.defaultValueProvider.get();
                janusSettingsFragment.imageCache = (ImageCache) applicationComponent.secondaryFactoryProvider.get();
                janusSettingsFragment.eventBus = (EventBus) applicationComponent.defaultFactoryProvider.get();
                janusSettingsFragment.janusManager = (JanusConfigManager) applicationComponent.repositoryProvider.get();
                // Case 5 uses the same two int arguments as case 4: 10 goes to analyticsTracker2
                // as it went to myAppsDao, and 2 to syncScheduler as it went to appDataDao.
                janusSettingsFragment.analyticsTracker2 = new DatabaseHelper((Context) applicationComponent.applicationProvider.get(), 10);
                janusSettingsFragment.syncScheduler = new DatabaseHelper((Context) applicationComponent.applicationProvider.get(), 2);
                return;
            case 6:
                ((LeadEditActivity) obj).viewModelFactory = (ViewModelFactory) applicationComponent.mapProvider.get();
                return;
            case 7: {
                // All four sync workers receive the same two members through the VelmeLorWorker
                // supertype.
                VelmeLorWorker worker = (LeadNotesSyncWorker) obj;
                // apiService and dataStore come from separate factory methods, each called once
                // per worker injection.
                worker.apiService = applicationComponent.createApiService();
                worker.dataStore = applicationComponent.createDataStore();
                return;
            }
            case 8: {
                VelmeLorWorker worker = (LeadProfileSyncWorker) obj;
                worker.apiService = applicationComponent.createApiService();
                worker.dataStore = applicationComponent.createDataStore();
                return;
            }
            case 9: {
                VelmeLorWorker worker = (LeadQuestionsSyncWorker) obj;
                worker.apiService = applicationComponent.createApiService();
                worker.dataStore = applicationComponent.createDataStore();
                return;
            }
            case 10: {
                VelmeLorWorker worker = (LeadScannedSyncWorker) obj;
                worker.apiService = applicationComponent.createApiService();
                worker.dataStore = applicationComponent.createDataStore();
                return;
            }
            case 11:
                ((LeadSettingsActivity) obj).viewModelFactory = (ViewModelFactory) applicationComponent.mapProvider.get();
                return;
            case 12:
                ((LmsHomeActivity) obj).viewModelFactory = (ViewModelFactory) applicationComponent.mapProvider.get();
                return;
            case 13:
                ((UserListActivity) obj).viewModelFactory = (ViewModelFactory) applicationComponent.mapProvider.get();
                return;
            default:
                ((WebviewActivityWithSearch) obj).host = (ViewModelFactory) applicationComponent.mapProvider.get();
                return;
        }
    }
}
