/*
 * Runs as a WorkManager coroutine job that prepares an event container: it downloads the images
 * the container needs, makes sure a settings record exists, and then tells the UI which screen to
 * show. doWorkCached fills the shared fields (containerInfo, janusEventId, janusAppData,
 * startTime) and clears the cached app list, so it must run before loadContainer and
 * postLoadResult. loadContainer collects image URLs from the home-screen JSON, the container
 * banners and every app row, and queues the missing ones on the image loader. It then polls the
 * disk until each file exists or the timeout passes. postLoadResult reuses the same cached app
 * list to choose a ContainerTarget code or a LabelHolder message, posts it on the default EventBus
 * and, for codes 0 and 2, stores that code under "loadedContainerType".
 */
package com.velnevio.mydefaultpname.container

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.SpannableUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import access.AccessChecker
import app.storage.FileUtils
import app.cache.ImageCache
import app.dispatch.ValueUtils
import org.greenrobot.eventbus.EventBus
import app.images.ImageLoaderHelper
import app.menu.DatabaseHelper
import app.model.KeyHolder
import app.model.LabelHolder
import app.orm.DaoHolder
import app.pool.ExecutorHolder
import app.poster.ui.PosterCallbacks
import com.bumptech.glide.hasText
import com.bumptech.glide.isTrueString
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.banners.HeaderBannerJson
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.nostra13.universalimageloader.core.DisplayImageOptions
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * Input data carries "janusEventId" and "janusAppData" as a JSON string; anything else comes from
 * the application-wide container info.
 */
class ContainerWorkService(context: Context, private val workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    /**
     * Lateinit, so any method that reads it before doWorkCached assigns it throws.
     */
    internal lateinit var containerInfo: ContainerInfo
    internal var janusEventId: String? = null
    internal var imageDownloader: ImageLoaderHelper? = null
    internal var imageOptions: ImageCache? = null
    /**
     * Lazy cache filled by loadApps; reset to null at the start of each doWorkCached run so a run
     * never reuses an earlier query.
     */
    private var appList: List<AppInfo>? = null
    internal var janusAppData: JanusAppData? = null
    /**
     * Baseline for the 20 second wait in loadContainer, set just before loading starts.
     */
    internal var startTime: Long = 0

    // Every caller enqueues this work with "containerEventIdExtra", which doWorkBody reads.
    override suspend fun doWork(): Result = doWorkBody()

    /**
     * Always returns Result.success(), even when loading throws; failures only trigger
     * ExecutorHolder.shutdown() and skip postLoadResult.
     */
    suspend fun doWorkCached(): Result = coroutineScope {
        containerInfo = EventScribeApplication.getContainerInfo()
        janusEventId = workerParams.inputData.getString("janusEventId")
        // Gson parses the raw input string; postLoadResult later dereferences janusAppData with !!
        // when it builds its message, so a null here fails only on those paths.
        janusAppData = Gson().fromJson(
            workerParams.inputData.getString("janusAppData"),
            JanusAppData::class.java
        )
        appList = null
        startTime = System.currentTimeMillis()

        try {
            // Both steps share one try, so an exception in loadContainer means no EventBus result
            // is posted at all.
            loadContainer()
            postLoadResult()
        } catch (e: Exception) {
            ExecutorHolder.shutdown()
        }
        Result.success()
    }

    internal suspend fun loadContainer() {
        val imageUrls = ArrayList<String>()
        // The live and testing layouts are both scanned when both are present, so their image URLs
        // are merged into one list.
        if (containerInfo.json.hasText()) {
            parseHomeScreenJson(imageUrls, containerInfo.json)
        }
        if (containerInfo.jsonTesting.hasText()) {
            parseHomeScreenJson(imageUrls, containerInfo.jsonTesting)
        }

        // Banner URLs are added even when empty; the wait loop skips entries without text.
        imageUrls.add(containerInfo.landBanner)
        imageUrls.add(containerInfo.portBanner)

        // Load the app splash screens
        val apps = loadApps()
        for (appInfo in apps) {
            val bucket = appInfo.eventBucket
            if (bucket.hasText()) {
                "Other Events" == bucket
            }

            imageUrls.add(appInfo.eventAlbumCover)

            // User Interface Props
            imageUrls.add(appInfo.landBanner)
            imageUrls.add(appInfo.portBanner)
            imageUrls.add(appInfo.landSponsorSplash)
            imageUrls.add(appInfo.portSponsorSplash)
            imageUrls.add(appInfo.landMenu)
            imageUrls.add(appInfo.portMenu)
            imageUrls.add(appInfo.landSplash)
            imageUrls.add(appInfo.portSplash)

            try {
                // A bad banner JSON for one app is caught here and the loop moves on to the next
                // app.
                val bannerJson = appInfo.bannerJson

                if (bannerJson.hasText()) {
                    val bannerSlideShows = HeaderBannerJson.parse(bannerJson)

                    if (bannerSlideShows != null) {
                        val uris = bannerSlideShows.allBannerUris
                        imageUrls.addAll(uris)
                    }
                }
            } catch (e: Exception) {
                ExecutorHolder.shutdown()
            }
        }

        // Create the options for the loader
        val b = DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .handler(
                Handler(
                    Looper.getMainLooper()
                )
            )

        val cache = ImageCache()
        cache.options = b.build()

        // Queue all of the urls for downloading as necessary
        for (imageUrl in imageUrls) {
            try {
                // Only URLs with no local file, or whose file is not on disk yet, are requested;
                // already-cached images cost nothing here.
                val f = FileUtils.getFile(imageUrl)
                if (f == null || !f.exists()) {
                    val dl = imageDownloader
                    // With no imageDownloader nothing is requested, but the URLs stay in the list
                    // and the loop below still waits for them.
                    if (dl != null) {
                        dl.imageLoader.loadImage(imageUrl, cache.createOptions(), PosterCallbacks(15))
                    }
                }
            } catch (ignore: Exception) {
                ExecutorHolder.shutdown()
            }
        }

        // Load the settings info, creating it if it does not exist yet
        loadSettings()


        // Now block until all of the images are loaded or the timeout has passed
        var waiting: Boolean
        // Each pass scans from the start and stops at the first missing file, sleeps 200 ms and
        // rescans. The loop ends when a full pass finds every file, or returns once more than
        // timeoutMillis (20000 ms) have passed since startTime; for example, a check at 20001 ms
        // elapsed returns at once.
        do {
            waiting = false
            for (imageUrl in imageUrls) {
                if (!imageUrl.hasText()) {
                    continue
                }

                val file = FileUtils.getFile(imageUrl)
                val checker = (file == null || !file.exists())

                if (checker) {
                    if (System.currentTimeMillis() - startTime > timeoutMillis) {
                        return
                    }

                    try {
                        delay(200L)
                    } catch (e: Exception) {
                        ExecutorHolder.shutdown()
                    }
                    waiting = true
                    break
                }
            }
        } while (waiting)
    }

    internal fun postLoadResult() {
        // Results are posted only when stopReason equals -256; any other value just prints a
        // stopped message.
        if (stopReason == -256) {
            val appList = this.loadApps()
            if (appList.isEmpty()) {
                val defaultMessage = EventScribeApplication.instance.getString(
                    R.string.janus_no_internet_for_event,
                    janusAppData!!.event
                )
                EventBus.getDefault().post(LabelHolder(defaultMessage))

            } else if (!containerInfo.json.hasText() && !containerInfo.jsonTesting.hasText() && appList.size > 1) {
                // App list container
                EventBus.getDefault().post(
                    ContainerTarget(
                        2,
                        containerInfo.containerEventId
                    )
                )
                val preferences = SpannableUtils.getPrefs()
                val editor = preferences.edit()
                editor.putInt("loadedContainerType", 2)
                editor.apply()
            } else if (containerInfo.json.hasText() || containerInfo.jsonTesting.hasText()) {
                // Home screen container
                EventBus.getDefault().post(
                    ContainerTarget(
                        0,
                        containerInfo.containerEventId
                    )
                )
                val preferences = SpannableUtils.getPrefs()
                val editor = preferences.edit()
                editor.putInt("loadedContainerType", 0)
                editor.apply()
            } else {
                // Looks up the app by "eventID" equal to janusEventId, not by the "janusEventId"
                // column that loadApps filters on.
                val appInfo = DatabaseHelper(applicationContext, 26).findFirst(
                    PresentationFilter()
                        .apply { putParam("eventID", janusEventId) }
                ) as AppInfo?

                if (appInfo == null) {
                    val defaultMessage = EventScribeApplication.instance.getString(
                        R.string.janus_no_internet_for_event,
                        janusAppData!!.event
                    )
                    EventBus.getDefault().post(LabelHolder(defaultMessage))

                    return
                }
                // The event and client IDs are stored before the login target is posted, so the
                // receiving screen can read them.
                SpannableUtils.storeEventAndClient(appInfo.eventID, appInfo.clientID)

                // Runs a second time on this path, so the global settings are set before the login
                // target is posted.
                loadSettings()
                if (appInfo.isLoggedIn) {
                    println("@@@ posting ContainerLoadSuccessEvent from ContainerWorkService")
                    // Already logged in
                    EventBus.getDefault().post(
                        ContainerTarget(
                            3,
                            null
                        )
                    )
                } else if (appInfo.turboLogin.isTrueString() || "Single Screen Login" == appInfo.eventLoginStyle) {
                    // Turbo or single screen login
                    EventBus.getDefault().post(
                        ContainerTarget(
                            4,
                            null
                        )
                    )
                } else {
                    // Regular login
                    EventBus.getDefault().post(
                        ContainerTarget(
                            5,
                            null
                        )
                    )
                }
            }
        } else {
            // The worker was stopped
            println("@@@ ContainerWorkService is stopped")
        }
    }

    /**
     * @return A list of all app infos of the Janus event.
     */
     fun loadApps(): List<AppInfo> {
        // Queries only once per run; the unchecked cast assumes DatabaseHelper returns AppInfo
        // rows for this filter.
        if (appList == null) {
            val dbHelper = DatabaseHelper(applicationContext, 26)
            val filter = PresentationFilter()
                .apply { putParam("janusEventId", janusEventId) }

            appList = dbHelper.findAll(filter) as List<AppInfo>
        }
        return appList!!
    }

    /**
     * Each URL is imageBaseUrl concatenated with a file name, so a base ending in a slash plus
     * "a.png" becomes that base followed by "a.png".
     */
    private fun parseHomeScreenJson(imageUrls: ArrayList<String>, json: String?) {
        val gson = Gson()
        try {
            // Only JsonSyntaxException is handled here; a null widgets list or other failure
            // propagates to doWorkCached's catch.
            val homeScreenGrid = gson.fromJson(json, HomeScreenGrid::class.java)
            for (widget in homeScreenGrid.widgets) {
                // iconView uses iconName and imageView uses imageName; the other image fields
                // below are queued for any widget type.
                if ("iconView" == widget.type && widget.iconName.hasText()) {
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.iconName)
                } else if ("imageView" == widget.type && widget.imageName.hasText()) {
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.imageName)
                }

                if (widget.bgImage.hasText()) {
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.bgImage)
                }
                if (widget.backgroundPhoneImage.hasText()) {
                    queueImageUrl(
                        imageUrls,
                        homeScreenGrid.imageBaseUrl + widget.backgroundPhoneImage
                    )
                }
                if (widget.phoneImage.hasText()) {
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.phoneImage)
                }
                if (widget.icons != null) {
                    for (icon in widget.icons) {
                        if (icon.iconName.hasText()) {
                            queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + icon.iconName)
                        }
                    }
                }
                if (widget.heroImage1.hasText()) {
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.heroImage1)
                }
                if (widget.heroImage2.hasText()) {
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.heroImage2)
                }
                if (widget.heroImage3.hasText()) {
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.heroImage3)
                }

                // land and port images are queued without a text check, so they rely on
                // queueImageUrl rejecting an empty result.
                if ("heroImage" == widget.type) {
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.landImage)
                    queueImageUrl(imageUrls, homeScreenGrid.imageBaseUrl + widget.portImage)
                }
            }
        } catch (e: JsonSyntaxException) {
            // A malformed layout is reported as a KeyHolder event rather than stopping the load,
            // so the other images still get gathered.
            EventBus.getDefault().post(
                KeyHolder(
                    ValueUtils.concatPair(
                        "Invalid json passed: ",
                        e.message.toString()
                    )
                )
            )
        }
    }

    private fun queueImageUrl(imageUrls: ArrayList<String>, url: String) {
        // Adds the URL only when FileUtils.getFile returns null, and starts its download right
        // away with imageOptions, which must be non-null whenever a downloader is set.
        if (url.hasText() && FileUtils.getFile(url) == null) {
            val dl = imageDownloader

            if (dl != null) {
                dl.imageLoader.loadImage(url, imageOptions!!.createOptions(), dl.keyGenerator)
            }

            imageUrls.add(url)
        }
    }

    private fun loadSettings() {
        var settings: SettingsInfo? = null
        try {
            // An IndexOutOfBoundsException is treated as no stored settings.
            settings = AccessChecker.loadSettingsInfo(applicationContext)
        } catch (e: IndexOutOfBoundsException) {
            // The settings were never actually put into the
            // database.  We will handle this in the next statement.
        }

        val DbAdapter = DaoHolder(applicationContext, 3)

        // A missing record is replaced by a default SettingsInfo, which is saved first, so later
        // runs load it instead of creating another.
        if (settings == null) {
            settings = SettingsInfo()
            DbAdapter.save(settings)
        }

        // Published globally whether it was loaded or newly created.
        EventScribeApplication.settingsInfo = settings
    }

    /**
     * The timeout is shared by every instance; loadContainer measures elapsed time from startTime
     * against it.
     */
    companion object {
        // 20 seconds
        val timeoutMillis = TimeUnit.SECONDS.toMillis(20)
    }
}
