/*
 * Starts the event app's screens, outside viewers, background services and queued work through
 * static entry points that Java can also call. Most methods build an explicit Intent, add extras
 * under string keys, and start it on the given Context. Some methods pick the target from
 * ConfigInfo flags or from whether a poster file is already cached. Several flows chain together:
 * openPoster ends in openPosterOrDownload, openSlideOrDialog calls openSlides, and openUrl,
 * openSurveySignIn and openTwitterHashtag lead to openLink or the in-app web view. Background jobs
 * go to executors, foreground services or WorkManager, and the methods return without waiting for
 * them.
 */
package app.navigation

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Html
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.work.Data
import androidx.work.ExistingWorkPolicy

import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ImageDownloaderActivity
import com.velnevio.mydefaultpname.MenuActivity
import com.velnevio.mydefaultpname.PresentationSearchActivity
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.bitly.ShareableActivity
import com.velnevio.mydefaultpname.bitly.ShareableImpl
import com.velnevio.mydefaultpname.booths.BoothSearchActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.chat.ChatListItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.messages.MessageSearchActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import com.velnevio.mydefaultpname.posters.PosterMenuActivity
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.velnevio.mydefaultpname.posters.PosterShowActivity
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.service.QueueService
import com.velnevio.mydefaultpname.service.RetrieveData
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.velnevio.mydefaultpname.sync.SyncData
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.twitter.sdk.android.tweetui.l_2

import access.AccessChecker
import ui.dialogs.DialogClickHandler
import androidx.core.content.ContextCompat
import compat.ActivityRunnable
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.PresenterSlidesDialog
import app.dialogs.WebViewDialogFragment
import app.executor.PoolExecutor
import app.executor.SingleExecutorHolder
import features.FeatureFlags
import z9.FileUtils
import app.imageloader.ImageLoaderFactory
import intents.IntentFactory
import listeners.PosterDownloadListener
import app.menu3.TextUtil
import launcher.ExtraActivityStarter
import app.sync.ConferenceSyncTask
import app.dispatch.ValueUtils
import camera.ViewUtils
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.webview2.FileNames
import app.webview2.WorkSpecHolder
import androidx.work.WorkManager

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ExecutorService

object AppNavigator {

    @JvmStatic
    fun openAppUserDetails(context: Context, appUser: AppUser) {
        // The user's accountID, not some other id, is sent under the key "appUserId".
        val intent = Intent(context, AppUserDetailsActivity::class.java)
        intent.putExtra("appUserId", appUser.accountID)
        context.startActivity(intent)
    }

    @JvmStatic
    fun downloadConferenceEvent(context: Context, conference: Conference) {
        // Only the conference's eventId is used, so this behaves the same as calling
        // downloadEventInBackground with that id.
        downloadEventInBackground(context, conference.eventId)
    }

    @JvmStatic
    fun downloadEventInBackground(context: Context, eventId: String) {
        // Returns at once because the ConferenceSyncTask runs on a PoolExecutor thread. The caller
        // gets no result or exception from the sync here.
        PoolExecutor.instance.execute(
            ConferenceSyncTask(context, 9, eventId, false)
        )
    }

    @JvmStatic
    fun openHome(context: Context) {
        // Home screen version 2 or higher opens BrickWallActivity, and anything lower opens
        // HomeActivity. For example, version 1 opens HomeActivity and version 3 opens
        // BrickWallActivity.
        val intent = if (EventScribeApplication.getConfigInfo().getHomeScreenVersion() >= 2) {
            Intent(context, BrickWallActivity::class.java)
        } else {
            Intent(context, HomeActivity::class.java)
        }
        // NEW_TASK lets a non-Activity Context start the screen. CLEAR_TOP removes screens stacked
        // above an existing instance of the home activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startSync(context: Context, syncData: SyncData, eventId: String?, accountId: String?) {
        // The nullable event and account ids are passed to the push task unchanged. The push runs
        // on the pool, off the caller's thread.
        PoolExecutor.instance.execute(androidx.appcompat.view.menu.SyncDataPushTask(context, syncData, eventId, accountId))
    }

    @JvmStatic
    fun startImageCrop(activity: AppCompatActivity, requestCode: Int) {
        val context = activity
        // Stops before building any intent or file when FeatureFlags reports no camera, so nothing
        // is written to ViewUtils.photoUri.
        if (!FeatureFlags.hasCamera()) {
            Toast.makeText(context, "No camera detected.", Toast.LENGTH_LONG).show()
            return
        }
        // Sets up a square crop: the aspect ratio is fixed at 1:1 and the guidelines are always
        // shown.
        val cropOptions = CropImageOptions()
        val guidelines = CropImageView.Guidelines.ON
        cropOptions.guidelines = guidelines
        cropOptions.fixAspectRatio = true
        cropOptions.aspectRatioX = 1
        cropOptions.aspectRatioY = 1

        val intent = Intent()
        intent.setClass(context, CropImageActivity::class.java)
        // The crop options are nested in their own Bundle under CROP_IMAGE_EXTRA_BUNDLE, not
        // placed directly on the intent.
        val bundle = Bundle()
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)

        // Checks that some activity can handle the intent before making the image file. If none
        // can, the unable_to_resolve_camera_intent string is passed to e_2.v and no file is
        // created.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // createImageFile can throw IOException. In that case a toast is shown and the method
            // returns, leaving ViewUtils.photoUri unchanged and starting nothing.
            val photoFile: File = try {
                createImageFile(context)
            } catch (exception: IOException) {
                Toast.makeText(
                    context,
                    "There was an issue accessing your image directory.  Please make sure your SD Card is not mounted to your computer or try again later. Also ensure this app has permission to use device storage.",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            val photoURI: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", photoFile)
            val uri: Uri = Uri.fromFile(photoFile)
            ViewUtils.photoUri = uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // The result comes back to this activity's onActivityResult with the same requestCode,
            // so the caller must handle that code.
            activity.startActivityForResult(intent, requestCode)
        } else {
            com.bumptech.glide.e_2.v(context, context.getString(R.string.unable_to_resolve_camera_intent))
        }
    }

    @JvmStatic
    fun openSelfCheckIn(context: Context, accountID: String, checkInOption: String) {
        val intent = Intent(context, CheckInScannerActivity::class.java)
        intent.putExtra("titleExtra", context.getString(R.string.self_check_in_scanner))
        intent.putExtra("checkInMode", 1)
        intent.putExtra("checkInOption", checkInOption)
        // Integer.parseInt throws NumberFormatException for a value that is not a decimal integer,
        // such as "12a" or "". Nothing here catches it, so the scanner is not started.
        intent.putExtra("accountID", Integer.parseInt(accountID))
        context.startActivity(intent)
    }

    @JvmStatic
    fun openSessionBrowseByDate(
        context: Context,
        bundle: Bundle,
        openedFromMenu: Boolean,
        useFilters: Boolean,
        sortLikeSessions: Boolean
    ) {
        // Four routes are possible. sortLikeSessions with useFilters goes to the session screen.
        // useFilters alone goes to the session screen from the menu and to the presentation screen
        // otherwise. With no filters, the menu path goes to the session screen and any other path
        // goes to the presentation screen with the bundle. For example, useFilters=false,
        // openedFromMenu=false and sortLikeSessions=true reaches the presentation screen, because
        // sortLikeSessions only counts when useFilters is true.
        if (sortLikeSessions && useFilters) {
            SessionBrowseByDateWithFilterActivity.INITIAL_INDEX
            val i = Intent(context, SessionBrowseByDateWithFilterActivity::class.java)
            i.putExtra("bundle", bundle)
            context.startActivity(i)
        } else if (useFilters) {
            if (openedFromMenu) {
                SessionBrowseByDateWithFilterActivity.INITIAL_INDEX
                val i = Intent(context, SessionBrowseByDateWithFilterActivity::class.java)
                i.putExtra("bundle", bundle)
                context.startActivity(i)
            } else {
                PresentationBrowseByDateWithFilterActivity.DEFAULT_POSITION
                val i = Intent(context, PresentationBrowseByDateWithFilterActivity::class.java)
                i.putExtra("bundle", bundle)
                context.startActivity(i)
            }
        } else if (openedFromMenu) {
            // The menu path with no filters starts the session screen by day and ignores the bundle.
            TextUtil.launchActivity(context, SessionBrowseByDateWithFilterActivity::class.java)
        } else {
            PresentationBrowseByDateWithFilterActivity.DEFAULT_POSITION
            val i = Intent(context, PresentationBrowseByDateWithFilterActivity::class.java)
            i.putExtra("bundle", bundle)
            context.startActivity(i)
        }
    }

    @Suppress("JavaUtilMap")
    @JvmStatic
    fun openMenu(context: Context, menuId: Int, header: String, isMultiSelect: Boolean, extras: HashMap<String, String>) {
        // The fixed extras are set first, so an extras entry whose key is menuId, field or
        // isMultiField replaces that value with a String.
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtra("menuId", menuId)
        intent.putExtra("field", header)
        intent.putExtra("isMultiField", isMultiSelect)
        // Each map entry is copied as a String extra under its own key.
        for (key in extras.keys) {
            intent.putExtra(key, extras[key])
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openJanusLoad(activity: Activity) {
        // Uses TextUtil.startActivity with the Activity itself, while the other plain launches in
        // this object use TextUtil.launchActivity with a Context.
        TextUtil.startActivity(activity, JanusLoadActivity::class.java)
    }

    @Suppress("JavaUtilMap")
    @JvmStatic
    fun openMenuWithOptions(context: Context, menuId: Int, extras: HashMap<String, String>?) {
        // With null extras only menuId is sent. openSpeakerBrowse relies on this when it falls
        // back to menu 1.
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtra("menuId", menuId)
        if (extras != null) {
            for (key in extras.keys) {
                intent.putExtra(key, extras[key])
            }
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openPdf(context: Context, localAsset: File) {
        val pdfIntent = Intent(Intent.ACTION_VIEW)
        var target: Uri? = null
        // If building the URI throws, for example when FileProvider has no path configured for the
        // file, the trace is printed and target stays null. The intent is then sent with null data
        // and only the PDF type.
        try {
            target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, "com.velnevio.avacme.fileprovider", localAsset)
            } else {
                Uri.fromFile(localAsset)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pdfIntent.setDataAndType(target, "application/pdf")
        // Before API 24 only FLAG_ACTIVITY_NO_HISTORY is set; from 24 on, FLAG_GRANT_READ_URI_PERMISSION
        // is added as well, letting the viewer read the content URI.
        pdfIntent.setFlags(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION else Intent.FLAG_ACTIVITY_NO_HISTORY)
        try {
            context.startActivity(pdfIntent)
        } catch (e: ActivityNotFoundException) {
            var pdf = "https://play.google.com/store/apps/details?id=com.adobe.reader"
            if ("Amazon" == Build.MANUFACTURER) {
                pdf = "amzn://apps/android?s=pdf%20reader"
            }
            l_2.y(
                context,
                "PDF viewer required",
                Html.fromHtml(
                    "You must install a PDF viewer to view PDFs.  <a href='" + pdf + "'>Click here</a> to install one from the Play Store"
                )
            )
        }
    }

    @JvmStatic
    fun openSpeakerBrowse(context: Context) {
        val config = EventScribeApplication.getConfigInfo()
        // The first branch needs speaker bios and presentations on, with posters, attendees and
        // app users all off. The second needs posters on, attendees and app users off, and
        // presentation speakers unusable. The third is the same as the second but with attendees
        // instead of posters. Any config with app users, or with both posters and attendees, falls
        // through to menu 1. For example, bios, presentations and posters all on fails every
        // branch and opens the menu.
        if (config.showSpeakerBios() && config.hasPresentations() && !config.hasPosters() && !config.hasAttendees() && !config.hasAppUsers()) {
            TextUtil.launchActivity(context, BrowsePresentationSpeakersActivity::class.java)
        } else if (config.hasPosters() && !config.hasAttendees() && (!config.showSpeakerBios() || !config.hasPresentations()) && !config.hasAppUsers()) {
            TextUtil.launchActivity(context, BrowsePosterSpeakersByBcf::class.java)
        } else if (config.hasAttendees() && !config.hasPosters() && (!config.showSpeakerBios() || !config.hasPresentations()) && !config.hasAppUsers()) {
            TextUtil.launchActivity(context, AttendeeSearchActivity::class.java)
        } else {
            openMenuWithOptions(context, 1, null)
        }
    }

    @JvmStatic
    fun openPosterDisplay(context: Context, poster: PosterData) {
        // Only the poster's id is passed, under "posterId", so the display screen works from the
        // id rather than the PosterData object.
        val id = poster.id
        PosterDisplayActivity.DEFAULT_OFFSET
        ExtraActivityStarter.startWithExtra(context, PosterDisplayActivity::class.java, "posterId", id)
    }

    @Suppress("JavaUtilMap")
    @JvmStatic
    fun openPosterMenu(context: Context, menuId: Int, extras: HashMap<String, String>?) {
        // Follows the same pattern as openMenuWithOptions but targets PosterMenuActivity. With
        // null extras only menuId is sent.
        val intent = Intent(context, PosterMenuActivity::class.java)
        intent.putExtra("menuId", menuId)
        if (extras != null) {
            for (key in extras.keys) {
                intent.putExtra(key, extras[key])
            }
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openPoster(context: Context, poster: PosterData, dm: AccountDetails) {
        // A poster with no bitmap only shows the no_poster_available text through l_2.y. No cache
        // lookup or download is tried.
        if (!poster.bmpExists()) {
            l_2.y(context, null, context.resources.getString(R.string.no_poster_available))
            return
        }
        val helper = ImageLoaderFactory.create(1)
        // The cache is looked up by the URL built from dm, the settings and dm.posterQuality. A
        // non-null file means the poster is already cached.
        val imgFile = FileUtils.getCachedFile(
            poster.getFilenameURL(
                dm, EventScribeApplication.getSettingsInfo(), null, dm.posterQuality, false
            )
        )
        // Only the uncached case downloads. A cached file goes straight to openPosterOrDownload
        // below.
        if (imgFile == null) {
            val appContext = EventScribeApplication.instance.getApplicationContext()
            // isConnected is read only when the Wi-Fi-only setting is off. In the Wi-Fi-only
            // branch, AccessChecker.isWifiConnected decides instead.
            val isConnected = android.support.v4.media.session.g_2.u(appContext)
            // With Wi-Fi-only on, the download starts only on Wi-Fi. Otherwise the
            // no_internet_connection and no_wifi_cellular strings are passed to l_2.y and nothing
            // loads.
            if (EventScribeApplication.getSettingsInfo().isWifiOnly) {
                if (AccessChecker.isWifiConnected(context)) {
                    // The options turn on disk caching and use a Handler made by the no-argument
                    // constructor. That constructor binds to the calling thread's Looper and
                    // throws on a thread without one, so this must run on a Looper thread such as
                    // the main thread.
                    val defaultOptions = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    defaultOptions.cacheOnDisk(true)
                    defaultOptions.handler(Handler())
                    val options: com.nostra13.universalimageloader.core.DisplayImageOptions =
                        defaultOptions.build()
                    // The progress dialog can be cancelled. It is handed to PosterDownloadListener
                    // together with the context and poster, and that listener receives the
                    // loader's callbacks.
                    val dialog = ProgressDialog.show(
                        context, "", context.getString(R.string.downloading_poster)
                    )
                    dialog.setCancelable(true)
                    val url = poster.getFilenameURL(
                        EventScribeApplication.getAccountDetails(),
                        EventScribeApplication.getSettingsInfo(), null,
                        EventScribeApplication.getAccountDetails().posterQuality, false
                    )
                    val imageLoadingListener = PosterDownloadListener(dialog, context, poster)
                    // Universal Image Loader's loadImage returns at once and reports through the
                    // listener. openPoster itself finishes before the image arrives.
                    helper.imageLoader.loadImage(url, options, imageLoadingListener)
                } else {
                    l_2.y(
                        context,
                        EventScribeApplication.instance
                            .getString(R.string.no_internet_connection),
                        EventScribeApplication.instance.getString(R.string.no_wifi_cellular)
                    )
                }
            } else if (isConnected) {
                // When the setting is not Wi-Fi-only and isConnected is true, this runs the same
                // download as the Wi-Fi branch.
                val defaultOptions = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                defaultOptions.cacheOnDisk(true)
                defaultOptions.handler(Handler())
                val options: com.nostra13.universalimageloader.core.DisplayImageOptions =
                    defaultOptions.build()
                val dialog = ProgressDialog.show(
                    context, "", context.getString(R.string.downloading_poster)
                )
                dialog.setCancelable(true)
                val url = poster.getFilenameURL(
                    EventScribeApplication.getAccountDetails(),
                    EventScribeApplication.getSettingsInfo(), null,
                    EventScribeApplication.getAccountDetails().posterQuality, false
                )
                val imageLoadingListener = PosterDownloadListener(dialog, context, poster)
                helper.imageLoader.loadImage(url, options, imageLoadingListener)
            } else {
                // When the setting is not Wi-Fi-only and there is no connection, the same pair of
                // no-connection strings as in the Wi-Fi branch is passed to l_2.y.
                l_2.y(
                    context,
                    EventScribeApplication.instance.getString(R.string.no_internet_connection),
                    EventScribeApplication.instance.getString(R.string.no_wifi_cellular)
                )
            }
        } else {
            openPosterOrDownload(context, poster)
        }
    }

    @JvmStatic
    fun openPresentationDisplay(context: Context, presentationId: String) {
        // The id travels under "presentationID", the same key that openSlides and SlideDownloader
        // use.
        ExtraActivityStarter.startWithExtra(
            context, PresentationDisplayActivity::class.java, "presentationID", presentationId
        )
    }

    @JvmStatic
    fun openPresenterDetails(context: Context, presenterId: String) {
        val intent = IntentFactory.createIntent(
            context, PresenterDetailsActivity::class.java, "presenterID", presenterId
        )
        // sortFilter is sent explicitly as a null String. NEW_TASK lets a non-Activity Context
        // start the details screen.
        intent.putExtra("sortFilter", null as String?)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openSettings(context: Context, option: Int) {
        val intent = Intent(context, SettingsActivity::class.java)
        // The option is passed through unchanged under "settingsOption".
        intent.putExtra("settingsOption", option)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openSlides(
        context: Context,
        presentation: Presentation,
        option: Int,
        conference: Conference,
        forHandouts: Boolean,
        speakerId: Int
    ) {
        // Audio queueing and opening the slides are separate steps. When the presentation has
        // audio and the account saves audio files, QueueService is started as a foreground service
        // on the application context whether or not the slides exist yet. From API 26 on, such a
        // service must call startForeground soon after it starts.
        if (presentation.hasAudio(forHandouts, presentation.getPresentationData()) && conference.getAccount().isSaveAudioFiles() && conference.getAccount().isSaveAudioFiles()) {
            val intent = Intent(EventScribeApplication.instance, QueueService::class.java)
            intent.putExtra("idExtra", presentation.getId())
            intent.putExtra("serviceableExtra", 2)
            intent.putExtra("eventId", conference.getEventId())
            intent.putExtra("updatedSlides", forHandouts)
            ContextCompat.startForegroundService(EventScribeApplication.instance, intent)
        }
        // Slides already downloaded for this handouts flag and speaker go straight to
        // SlideShowActivity with that speaker's slide version. Otherwise SlideDownloader gets the
        // same extras minus slideVersionExtra.
        if (presentation.slidesDownloaded(forHandouts, speakerId)) {
            val presentationId = presentation.getId()
            val slideVersion = presentation.getSlideVersionForSpeaker(speakerId)
            val intent = IntentFactory.createIntent(
                context,
                SlideShowActivity::class.java,
                "presentationID", presentationId
            )
            intent.putExtra("optionExtra", option)
            intent.putExtra("updatedSlides", forHandouts)
            intent.putExtra("selectedSpeakerIDExtra", speakerId)
            intent.putExtra("slideVersionExtra", slideVersion)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, SlideDownloader::class.java)
            intent.putExtra("presentationID", presentation.getId())
            intent.putExtra("optionExtra", option)
            intent.putExtra("updatedSlides", forHandouts)
            intent.putExtra("selectedSpeakerIDExtra", speakerId)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun openPosterSpeakerDetails(context: Context, posterPresenterId: String) {
        // The poster presenter id is passed as a String under "posterPresenterID".
        PosterSpeakerDetailsActivity.DEFAULT_FLAGS
        ExtraActivityStarter.startWithExtra(
            context, PosterSpeakerDetailsActivity::class.java, "posterPresenterID", posterPresenterId
        )
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // PDF URLs go to openLink, which opens an outside viewer. Every other URL opens in the
        // in-app WebviewActivity with both boolean options false.
        if (FileNames.isPdf(url)) {
            openLink(context, url)
        } else if (FileNames.isPdf(url)) {
            openLink(context, url)
        } else {
            context.startActivity(WebviewActivity.createIntent(context, url, false, false))
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun createImageFile(activity: AppCompatActivity): File {
        // The name is "JPEG_" plus a timestamp down to the second plus ".jpg", formatted in the
        // default locale. Two calls within the same second produce the same name.
        val imageFileName = IntentFactory.createFileName("JPEG_", SimpleDateFormat("yyyyMMdd_HHmmss").format(
            Date()
        ), ".jpg")
        // Files go under the app's cache directory in an images subfolder, so the FileProvider
        // used in startImageCrop must expose that cache path.
        val image = File(activity.cacheDir, ValueUtils.concatPair("images/", imageFileName))
        val parent = image.parentFile
        // The result of mkdirs is ignored. If the folder still cannot be made, createNewFile below
        // throws IOException to the caller.
        if (parent != null && !parent.exists()) {
            parent.mkdirs()
        }
        // If a file with that name already exists, createNewFile returns false and the existing
        // file is returned and reused.
        image.createNewFile()
        return image
    }

    @JvmStatic
    fun openFullImageDownloader(context: Context) {
        val intent = Intent(context, ImageDownloaderActivity::class.java)
        // This differs from openImageDownloader only in the downloadOption value, 2 here and 1
        // there.
        intent.putExtra("downloadOption", 2)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openImageDownloader(context: Context) {
        val intent = Intent(context, ImageDownloaderActivity::class.java)
        intent.putExtra("downloadOption", 1)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openAttendeeProfile(context: Context, justFinish: Boolean) {
        val intent = Intent(context, AttendeeProfileActivity::class.java)
        // The justFinish flag is passed through unchanged for the profile screen to read.
        intent.putExtra("justFinish", justFinish)
        context.startActivity(intent)
    }

    @Suppress("SpellCheckingInspection")
    @JvmStatic
    fun openSurveySignIn(context: Context, accountDetails: AccountDetails) {
        // The account id and event id are added without URL encoding. SessionTaskToken and
        // forwardToSurveyTask are sent with empty values.
        val url =
            "https://surveys.example/Survey3/webservices/signin.asp?AccountId=" + accountDetails.getAccountID() + "&SurveyEventId=" + accountDetails.appEventID + "&SessionTaskToken=" + "&" + "forwardToSurveyTask="
        // Goes through openUrl, so unless the URL counts as a PDF it opens in the in-app web view.
        openUrl(context, url)
    }

    @JvmStatic
    fun openTwitterHashtag(context: Context, tag: String) {
        val cleaned = tag.replace("#", "").replace("/", "%2F")
        val url = "https://twitter.com/hashtag/$cleaned"
        openUrl(context, url)
    }

    @JvmStatic
    fun openLink(context: Context, linkString: String?) {
        var linkString = linkString

        // A null link is ignored silently, with no message or intent.
        if (linkString != null) {
            // Trims leading and trailing characters at or below a space, which covers spaces and
            // control characters.
            linkString = linkString.trim { it <= ' ' }
            try {
                if (!linkString.lowercase().startsWith("http://") && !linkString.lowercase().startsWith("https://")) {
                    linkString = "http://$linkString"
                }
                val openLinkIntent: Intent
                if (FileNames.isPdf(linkString)) {
                    // The PDF branch sets no NEW_TASK flag, so here the context must be an
                    // Activity for startActivity to succeed.
                    openLinkIntent = Intent(Intent.ACTION_VIEW)
                    openLinkIntent.setDataAndType(Uri.parse(linkString), "application/pdf")
                    // read access to the document is only granted on API 24+
                    openLinkIntent.flags =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION else Intent.FLAG_ACTIVITY_NO_HISTORY
                } else {
                    // The non-PDF branch sets NEW_TASK, so any Context can open the browser.
                    openLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkString))
                    openLinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(openLinkIntent)
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is caught. The message passed to e_2.v is chosen
                // by whether the link counts as a PDF.
                if (FileNames.isPdf(linkString)) {
                    com.bumptech.glide.e_2.v(
                        context, context.getString(R.string.no_pdf_app_installed_msg)
                    )
                } else {
                    com.bumptech.glide.e_2.v(
                        context, context.getString(R.string.no_browser_app_installed_msg)
                    )
                }
            }
        }
    }

    @JvmStatic
    fun openChatList(activity: BaseActivity, conference: Conference, chatItem: ChatListItem?) {
        // Chat opens only when ChatHelper.isChatEnabled is true. The chat item may be null and is
        // sent as is under "model".
        if (ChatHelper.isChatEnabled(conference)) {
            val intent = Intent(activity, ChatListActivity::class.java)
            intent.putExtra("model", chatItem)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        } else {
            val message: String? = ChatHelper.getChatUnavailableMessage(activity, conference)
            // Because the dialog cannot be cancelled, back presses and outside taps do not close
            // it. Only the OK button, handled by DialogClickHandler, closes it.
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, DialogClickHandler(10))
            val alert = builder.create()
            alert.show()
        }
    }

    @JvmStatic
    fun openAppStore(context: Context, appPackageName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            if ("Amazon" == Build.MANUFACTURER) {
                intent.data = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$appPackageName")
            } else {
                intent.data = Uri.parse("market://details?id=$appPackageName")
            }
            context.startActivity(intent)
        } catch (ex: Exception) {
            val res = EventScribeApplication.instance.resources
            l_2.y(context, "Error", res.getString(R.string.market_error))
        }
    }

    @JvmStatic
    fun startDataRetrieval(downloadType: Int, eventId: String) {
        // Uses the application instance as the Context, so callers do not pass one. The foreground
        // service receives the download type and the event id.
        val i = Intent(EventScribeApplication.instance, RetrieveData::class.java)
        i.putExtra("downloadTypeExtra", downloadType)
        i.putExtra("eventId", eventId)
        ContextCompat.startForegroundService(EventScribeApplication.instance, i)
    }

    @JvmStatic
    fun enqueueEventInfoWork(context: Context, eventId: String) {
        val myWorkRequest = AccountUpdaterWorkRequestBuilder(RetrieveEventInfoRxWorkService::class.java)
        // The event id is sent to the worker as input under "conferenceIdExtra".
        val data = HashMap<String, String?>()
        data["conferenceIdExtra"] = eventId
        val data2 = Data(data)
        Data.toByteArrayInternal(data2)
        (myWorkRequest.workSpec as WorkSpecHolder).input = data2
        // The input is placed on the builder's workSpec before build() creates the request.
        val req = myWorkRequest.build()
        // REPLACE under the unique name "EventInfoWork" means a new call cancels any pending or
        // running request with that name, and the new request takes its place.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "EventInfoWork",
            ExistingWorkPolicy.REPLACE,
            req
        )
    }

    @JvmStatic
    fun submitReportingTask(data: ReportingData) {
        val executor: ExecutorService = SingleExecutorHolder.executor
        val runnable = io.getstream.chat.android.ui.feature.messages.list.TaskRunnable(data, 18)
        // The reporting task is queued on SingleExecutorHolder.executor, and the method returns
        // without waiting for it.
        SingleExecutorHolder.executor.execute(runnable)
    }

    @JvmStatic
    fun openSimpleScanner(context: Context) {
        TextUtil.launchActivity(context, SimpleScannerActivity::class.java)
    }

    @JvmStatic
    fun openBoothSearch(
        context: Context, orderingOption: Int, category: String?
    ) {
        val searchIntent =
            Intent(context, BoothSearchActivity::class.java)
        // isExhibitor is always true here. ordering passes orderingOption through unchanged.
        searchIntent.putExtra("isExhibitor", true)
        searchIntent.putExtra("ordering", orderingOption)
        // A null category adds no extra at all, so the search screen sees the key as absent rather
        // than as null.
        if (category != null) {
            BoothSearchActivity.DEFAULT_FILTER
            searchIntent.putExtra("category", category)
        }
        context.startActivity(searchIntent)
    }

    @JvmStatic
    fun openMessageSearch(context: Context) {
        val config = EventScribeApplication.getConfigInfo()
        // The search is blocked only when app users and notifications are both off. For example,
        // notifications on with app users off still opens the search.
        if (!config.hasAppUsers() && !config.hasNotifications()) {
            Toast.makeText(context, "Alerts are not turned on for this event.", Toast.LENGTH_LONG)
                .show()
        } else {
            TextUtil.launchActivity(context, MessageSearchActivity::class.java)
        }
    }

    @JvmStatic
    fun openPosterSearch(context: Context, searchOption: Int) {
        val bundle = Bundle()
        // The option is wrapped in a Bundle under "searchOption" before being passed on.
        bundle.putInt("searchOption", searchOption)
        openPosterSearchWithBundle(context, bundle)
    }

    @JvmStatic
    fun openPosterSearchWithBundle(context: Context, bundle: Bundle) {
        PosterSearchActivity.defaultOption
        val intent = Intent(context, PosterSearchActivity::class.java)
        // Poster searches send the bundle under "bundleExtra", while presentation searches use
        // "bundle".
        intent.putExtra("bundleExtra", bundle)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openPresentationSearchWithOption(
        activity: Activity, option: Int, key: String?, value: String?
    ) {
        val extras = HashMap<String, String>()
        // A null key sends no extras. A non-null key with a null value maps to an empty string, so
        // key "track" with value null becomes {"track": ""}.
        key?.let { extras[it] = value ?: "" }
        openPresentationSearch(activity, option, extras)
    }

    @JvmStatic
    fun openPresentationSearch(
        activity: Context, option: Int, extras: HashMap<String, String>
    ) {
        val searchBundle = Bundle()
        searchBundle.putInt("searchOption", option)
        // The extras are copied after searchOption, so an extras key named "searchOption" replaces
        // the int with a String.
        for (key in extras.keys) {
            searchBundle.putString(key, extras[key])
        }
        openPresentationSearchWithBundle(activity, searchBundle)
    }

    @JvmStatic
    fun openPresentationSearchWithBundle(context: Context, bundle: Bundle) {
        PresentationSearchActivity.DEFAULT_MODE
        val pSearch = Intent(context, PresentationSearchActivity::class.java)
        pSearch.putExtra("bundle", bundle)
        context.startActivity(pSearch)
    }

    @JvmStatic
    fun openPresenterSearch(context: Context, extras: HashMap<String, String>) {
        // Each map entry becomes a String extra on the intent. The map must not be null here,
        // unlike in openPresenterSearchWithFilters.
        val searchIntent = Intent(context, PresenterSearchActivity::class.java)
        for (key in extras.keys) {
            searchIntent.putExtra(key, extras[key])
        }
        context.startActivity(searchIntent)
    }

    @Suppress("JavaUtilMap")
    @JvmStatic
    fun openPresenterSearchWithFilters(context: Context, extras: HashMap<String, String>?) {
        // Accepts a null map, in which case the search screen starts with no extras.
        val searchIntent = Intent(context, PresenterSearchActivity::class.java)
        if (extras != null) {
            for (key in extras.keys) {
                searchIntent.putExtra(key, extras[key])
            }
        }
        context.startActivity(searchIntent)
    }

    @JvmStatic
    fun openPosterOrDownload(ctx: Context, poster: PosterData) {
        val dm = EventScribeApplication.getAccountDetails()
        // The cache key is built from the global account details and settings. Reaching this from
        // openPoster means the file was already found there.
        val imgFile = FileUtils.getCachedFile(
            poster.getFilenameURL(
                EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo(),
                null, dm.posterQuality, false
            )
        )
        // No cached poster means the UI-thread runnable is posted; ctx must be a AppCompatActivity
        // here or the cast throws.
        if (imgFile == null) {
            (ctx as AppCompatActivity).runOnUiThread(ActivityRunnable(ctx, 3))
        } else {
            // A cached poster opens PosterShowActivity with the whole PosterData under
            // "posterData".
            val posterShow = Intent(ctx, PosterShowActivity::class.java)
            posterShow.putExtra("posterData", poster)
            ctx.startActivity(posterShow)
        }
    }

    @JvmStatic
    fun openShareable(context: Context, shareable: ShareableImpl) {
        val shareIntent = Intent(context, ShareableActivity::class.java)
        // The ShareableImpl object is passed whole under "shareable".
        shareIntent.putExtra("shareable", shareable)
        context.startActivity(shareIntent)
    }

    @JvmStatic
    fun openSlideOrDialog(
        context: Context?,
        presentation: Presentation,
        conference: Conference,
        speakers: ArrayList<SlideSpeakerData>,
        config: ConfigInfo,
        forHandouts: Boolean
    ) {
        // One speaker opens that speaker's slides directly. Several speakers open
        // PresenterSlidesDialog so the user can pick. No speaker data opens slides with speakerId
        // -1. Every branch uses option 0, and a null context throws at the !! in any branch.
        if (presentation.getPresentationData().hasSlideSpeakerData()) {
            // This depends on hasSlideSpeakerData being true only when slideSpeakerData is
            // non-null, because the !! would throw otherwise.
            if (presentation.getPresentationData().slideSpeakerData!!.size == 1) {
                openSlides(
                    context!!,
                    presentation,
                    0,
                    conference,
                    forHandouts,
                    (presentation.getPresentationData().slideSpeakerData!![0] as SlideSpeakerData).id
                )
            } else {
                // The dialog receives the speakers list passed in by the caller, not the
                // presentation's own slideSpeakerData.
                val dialogFragment = PresenterSlidesDialog(
                    context!!,
                    speakers,
                    conference,
                    presentation,
                    config,
                    forHandouts,
                    Material.Slides
                )
                dialogFragment.show()
            }
        } else {
            openSlides(context!!, presentation, 0, conference, forHandouts, -1)
        }
    }

    @JvmStatic
    fun showHtmlDialog(
        context: Context,
        dialogFlag: Int,
        title: String,
        content: String,
        config: ConfigInfo
    ) {
        // Flag 0 shows the HTML through AccessChecker; any other value shows a WebView dialog
        // fragment styled with the nav colors, which needs context to be a AppCompatActivity.
        if (dialogFlag == 0) {
            AccessChecker.showHtml(context, title, content)
        } else {
            val fragmentManager = (context as AppCompatActivity).supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val newFragment = WebViewDialogFragment()
            // The fragment reads the title, the HTML and the navigation background and foreground
            // colors from its arguments under these keys.
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            bundle.putString("HTML", content)
            bundle.putString("BG_COLOR", config.navBgColor)
            bundle.putString("FG_COLOR", config.navFgColor)
            newFragment.arguments = bundle
            // DialogFragment.show with a transaction adds the fragment under the tag
            // "WEBVIEWDIALOG" and commits the transaction itself.
            newFragment.show(transaction, "WEBVIEWDIALOG")
        }
    }
}
