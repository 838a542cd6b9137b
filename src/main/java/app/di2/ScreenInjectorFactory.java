/*
 * Maps a type code chosen at construction to the members injector for one screen, fragment, worker
 * or service class, and passes the shared ApplicationComponent on so that injector can pull
 * dependencies from it. ScreenProvider builds these factories, and the injector returned here is
 * what later fills the instance's fields. Even codes yield a ScreenMembersInjector and odd codes
 * an ActivityMembersInjector, each with index code / 2 in integer division, so the two injector
 * classes split the 29 named codes between them.
 */
package app.di2;

import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.WebviewActivityWithSearch;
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
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;

import app.janus.sync.FeedScreen;

import app.injection.InjectorFactory;
import app.injection.MembersInjector;

public final class ScreenInjectorFactory implements InjectorFactory {
    /**
     * Handed to every injector this factory creates and fixed for the factory's lifetime.
     */
    public final ApplicationComponent component;
    /**
     * Selects the branch in create; codes 0 to 27 have their own case and 28 is reached through
     * default.
     */
    public final int type;

    public ScreenInjectorFactory(ApplicationComponent applicationComponent, int type) {
        this.type = type;
        this.component = applicationComponent;
    }

    /**
     * Builds a new injector on each call; obj is only checked, not stored or passed on, so the
     * injector receives the target again when its own injectMembers is called.
     */
    public final MembersInjector create(Object obj) {
        switch (this.type) {
            case 0:
                ((BrickWallActivity) obj).getClass();
                return new ScreenMembersInjector(this.component, 0);
            case 1:
                ((FeedImageActivity) obj).getClass();
                // Odd code 1 gives ActivityMembersInjector index 0, the partner of
                // ScreenMembersInjector index 0 above; codes 2k and 2k+1 always share index k.
                return new ActivityMembersInjector(this.component, 0);
            case 2:
                ((FeedNewCommentActivity) obj).getClass();
                return new ScreenMembersInjector(this.component, 1);
            case 3:
                ((FeedNewFeedActivity) obj).getClass();
                return new ActivityMembersInjector(this.component, 1);
            case 4:
                ((GdprActivity) obj).getClass();
                return new ScreenMembersInjector(this.component, 2);
            case 5:
                ((FeedScreen) obj).getClass();
                return new ActivityMembersInjector(this.component, 2);
            case 6:
                ((JanusFindEventsFragment) obj).getClass();
                return new ScreenMembersInjector(this.component, 3);
            case 7:
                ((JanusLoadActivity) obj).getClass();
                return new ActivityMembersInjector(this.component, 3);
            case 8:
                ((JanusMyAppsSearchFragment) obj).getClass();
                return new ScreenMembersInjector(this.component, 4);
            case 9:
                ((JanusQrScannerActivity) obj).getClass();
                return new ActivityMembersInjector(this.component, 4);
            case 10:
                ((JanusSettingsFragment) obj).getClass();
                return new ScreenMembersInjector(this.component, 5);
            case 11:
                ((RentaTraActivity) obj).getClass();
                return new ActivityMembersInjector(this.component, 5);
            case 12:
                ((LeadEditActivity) obj).getClass();
                // Example: code 12 gives ScreenMembersInjector index 6, which in
                // ScreenMembersInjector sets the viewModelFactory of a LeadEditActivity, the same
                // class checked here.
                return new ScreenMembersInjector(this.component, 6);
            case 13:
                ((LeadListActivity) obj).getClass();
                return new ActivityMembersInjector(this.component, 6);
            case 14:
                ((LeadNotesSyncWorker) obj).getClass();
                // Sync workers go through the same path as activities and fragments; index 7 in
                // ScreenMembersInjector assigns their apiService and dataStore.
                return new ScreenMembersInjector(this.component, 7);
            case 15:
                ((LeadProfileActivity) obj).getClass();
                return new ActivityMembersInjector(this.component, 7);
            case 16:
                ((LeadProfileSyncWorker) obj).getClass();
                return new ScreenMembersInjector(this.component, 8);
            case 17:
                ((LeadQuestionsActivity) obj).getClass();
                return new ActivityMembersInjector(this.component, 8);
            case 18:
                ((LeadQuestionsSyncWorker) obj).getClass();
                return new ScreenMembersInjector(this.component, 9);
            case 19:
                ((LeadRatingSyncWorker) obj).getClass();
                return new ActivityMembersInjector(this.component, 9);
            case 20:
                ((LeadScannedSyncWorker) obj).getClass();
                return new ScreenMembersInjector(this.component, 10);
            case 21:
                ((LeadScannerActivity) obj).getClass();
                // Example: code 21, the one ScreenProvider type 0 asks for, is odd, so it yields
                // ActivityMembersInjector with index (21 - 1) / 2 = 10.
                return new ActivityMembersInjector(this.component, 10);
            case 22:
                ((LeadSettingsActivity) obj).getClass();
                return new ScreenMembersInjector(this.component, 11);
            case 23:
                ((LeadTagsSyncWorker) obj).getClass();
                return new ActivityMembersInjector(this.component, 11);
            case 24:
                ((LmsHomeActivity) obj).getClass();
                return new ScreenMembersInjector(this.component, 12);
            case 25:
                ((RetrieveEventInfoRxWorkService) obj).getClass();
                return new ActivityMembersInjector(this.component, 12);
            case 26:
                ((UserListActivity) obj).getClass();
                return new ScreenMembersInjector(this.component, 13);
            case 27:
                ((WebviewActivity) obj).getClass();
                return new ActivityMembersInjector(this.component, 13);
            // Code 28 lands here, but so does any code outside 0 to 28, such as -1 or 29; those
            // then require a WebviewActivityWithSearch and produce ScreenMembersInjector index 14.
            default:
                ((WebviewActivityWithSearch) obj).getClass();
                // Index 14 is the default branch of ScreenMembersInjector, which sets the host
                // field of a WebviewActivityWithSearch.
                return new ScreenMembersInjector(this.component, 14);
        }
    }
}
