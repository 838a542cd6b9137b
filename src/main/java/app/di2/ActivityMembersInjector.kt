/*
 * Injects dependencies into one kind of target, chosen by the integer injectorId that is fixed at
 * construction. inject casts the given member to the class that id expects and fills its fields
 * from providers and factory methods on the ApplicationComponent, so a member of any other type,
 * or null, makes the cast throw. Ids 0 to 4 are feed and Janus screens that get a request manager,
 * an ImageLoaderHelper and an EventBus. Ids 5 to 8, 10 and the fallback get a ViewModelFactory,
 * ids 9 and 11 are sync workers given an api service and data store, and id 12 builds a session
 * source chain inline.
 */
package app.di2

import app.media2.ChatLogger
import app.checkin.DatabaseHolder
import app.checkin2.MultiRoleDelegate
import app.janus.sync.FeedScreen
import app.country.list.LocationSource
import app.menu.DatabaseHelper
import chat.ChatRepository
import app.poster.ui.PosterCallbacks
import app.session.ActivityHolder
import appusers.AppUsersRepository

import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.feed.FeedImageActivity
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.repository.ChatRepository as ConferenceRepository
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService

import velrivik.settings.DependencyProvider
import app.injection.MembersInjector

// injects the members of the target chosen by injectorId
class ActivityMembersInjector(@JvmField val component: ApplicationComponent, @JvmField val injectorId: Int) : MembersInjector {

    /**
     * Every call resolves its providers again through get() and create calls, so each injection
     * asks the component anew rather than reusing values from an earlier inject.
     */
    override fun inject(member: Any?) {
        // The id is not range checked: any value other than 0 to 12 takes the else branch and
        // casts the member to WebviewActivity.
        when (injectorId) {
            0 -> {
                (member as FeedImageActivity).run {
                    // Ids 0, 1, 3 and 4 share these three assignments; id 2 puts the same
                    // ImageLoaderHelper into a field named imageLoader instead of
                    // analyticsTracker.
                    glideRequestManager = component.createActivityInjector()
                    analyticsTracker = component.defaultValueProvider.get() as app.images.ImageLoaderHelper
                    eventBus = component.defaultFactoryProvider.get() as org.greenrobot.eventbus.EventBus
                }
            }
            1 -> {
                (member as FeedNewFeedActivity).run {
                    glideRequestManager = component.createActivityInjector()
                    analyticsTracker = component.defaultValueProvider.get() as app.images.ImageLoaderHelper
                    eventBus = component.defaultFactoryProvider.get() as org.greenrobot.eventbus.EventBus
                }
            }
            2 -> {
                (member as FeedScreen).run {
                    glideRequestManager = component.createActivityInjector()
                    imageLoader = component.defaultValueProvider.get() as app.images.ImageLoaderHelper
                    // Only id 2 reads secondaryFactoryProvider, for its ImageCache.
                    imageCache = component.secondaryFactoryProvider.get() as app.cache.ImageCache
                    eventBus = component.defaultFactoryProvider.get() as org.greenrobot.eventbus.EventBus
                    // Ids 2 and 3 both take a JanusConfigManager from repositoryProvider, stored
                    // under different field names.
                    janusSource = component.repositoryProvider.get() as com.velnevio.mydefaultpname.janus.JanusConfigManager
                }
            }
            3 -> {
                (member as JanusLoadActivity).run {
                    glideRequestManager = component.createActivityInjector()
                    analyticsTracker = component.defaultValueProvider.get() as app.images.ImageLoaderHelper
                    eventBus = component.defaultFactoryProvider.get() as org.greenrobot.eventbus.EventBus
                    configRepository = component.repositoryProvider.get() as com.velnevio.mydefaultpname.janus.JanusConfigManager
                }
            }
            4 -> {
                (member as JanusQrScannerActivity).run {
                    glideRequestManager = component.createActivityInjector()
                    analyticsTracker = component.defaultValueProvider.get() as app.images.ImageLoaderHelper
                    eventBus = component.defaultFactoryProvider.get() as org.greenrobot.eventbus.EventBus
                    // The DatabaseHelper is constructed here on each injection from the
                    // application instance, not fetched from a provider.
                    appDataRepository = DatabaseHelper(component.applicationProvider.get() as com.velnevio.mydefaultpname.EventScribeApplication, 2)
                }
            }
            // Ids 5 to 8 receive nothing but the ViewModelFactory from mapProvider.
            5 -> (member as RentaTraActivity).viewModelFactory = component.mapProvider.get() as app.di.ViewModelFactory
            6 -> (member as LeadListActivity).viewModelFactory = component.mapProvider.get() as app.di.ViewModelFactory
            7 -> (member as LeadProfileActivity).viewModelFactory = component.mapProvider.get() as app.di.ViewModelFactory
            8 -> (member as LeadQuestionsActivity).viewModelFactory = component.mapProvider.get() as app.di.ViewModelFactory
            9 -> (member as LeadRatingSyncWorker).run {
                // Workers 9 and 11 get the same pair, and both create calls run on every
                // injection.
                apiService = component.createApiService()
                dataStore = component.createDataStore()
            }
            10 -> (member as LeadScannerActivity).run {
                viewModelFactory = component.mapProvider.get() as app.di.ViewModelFactory
                // The storage provider value is passed to MultiRoleDelegate without a cast, unlike
                // id 12, which casts it to EventDatabaseHelper.
                leadScannerUtil = MultiRoleDelegate(component.storageProvider.get())
            }
            11 -> (member as LeadTagsSyncWorker).run {
                apiService = component.createApiService()
                dataStore = component.createDataStore()
            }
            12 -> (member as RetrieveEventInfoRxWorkService).run {
                // The license repository is built in place from the state holder, new data store
                // and api service instances, and two repositories that each wrap their own read of
                // storageProvider.
                sessionSource = ActivityHolder(
                    DependencyProvider.provideLicenseRepository(
                        component.stateHolder,
                        component.createDataStore(),
                        component.createApiService(),
                        ChatLogger(8),
                        PosterCallbacks(28),
                        AppUsersRepository(DatabaseHolder(component.storageProvider.get() as app.database.EventDatabaseHelper)),
                        ChatRepository(LocationSource(component.storageProvider.get() as app.database.EventDatabaseHelper))
                    )
                )
                // Both right-hand sides are type names used as values, so every injection assigns
                // the same single object.
                conferenceRepository = ConferenceRepository
                tokenRepository = EventTokenRepository
            }
            else -> (member as WebviewActivity).host = component.mapProvider.get() as app.di.ViewModelFactory
        }
    }
}
