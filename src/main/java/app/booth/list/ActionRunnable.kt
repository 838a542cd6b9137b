/*
 * Runs one of thirty posted jobs through a single Runnable. The constructor stores an integer type
 * and up to two untyped arguments, and run() uses the type to pick a private handler, which casts
 * obj1 and obj2 to the classes it needs. The handlers bridge a Future into a coroutine
 * continuation, hand a camera to the scanner view, check scanned task codes, and show dialogs,
 * toasts and popups on the activity tracked as current. They also store reports and finish account
 * creation or a registration skip by saving the logged-in state and moving on. If the arguments do
 * not match the type, the handler fails with ClassCastException at its first cast.
 */
package app.booth.list

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.hardware.Camera
import android.os.Handler
import android.os.SystemClock
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.availability.ActivityTracker
import app.media2.ChatLogger
import androidx.core.content.ContextCompat
import app.database.EventDatabaseHelper
import app.dispatch4.AsyncAction
import me.dm7.barcodescanner.core.CameraWrapper
import app.gesture.DeletePhotoListener
import app.login.ActivityTaskRunnable
import app.login.CreateAccountActivity
import app.login.SkipRegistrationScreen
import app.menu.DatabaseHelper
import app.model.AlertEvent
import app.model.KeyHolder
import app.model.LabelHolder
import app.navigation.NavigationHelper
import app.navigation.AppNavigator
import app.popup.events.ToastEvent
import recreate.ActivityRecreateCallback
import recreate.ActivityRecreateHelper
import app.scanner.CameraThread
import app.scanner.ScannerHost
import app.checkin3.ScanPayload
import intents.IntentFactory
import app.util2.ChannelItemBinding
import app.util2.ColorUtils
import app.webview2.AnalyticsTracker
import app.webview2.FailInfo
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.account.AccountHolder
import com.velnevio.mydefaultpname.account.AccountTag
import com.velnevio.mydefaultpname.account.StringPair
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.container.ContainerTarget
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.login.LoginService
import com.velnevio.mydefaultpname.popups.IosToastActivity
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.j256.ormlite.dao.Dao
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import java.sql.SQLException
import java.util.concurrent.CancellationException

/**
 * type picks the handler, and obj1 and obj2 are read as whatever that handler casts them to. The
 * handlers for types 3 and 22 cast obj2 to a nullable type, so a null camera or fail reason is
 * expected there.
 */
class ActionRunnable(

    val type: Int, val obj1: Any?, val obj2: Any?

) : Runnable {

    /**
     * The arguments come in a different order here, with obj2 first. obj3 is accepted but dropped,
     * so this builds the same object as the primary constructor.
     */
    constructor(obj2: Any?, type: Int, obj1: Any?, obj3: Boolean) : this(type, obj1, obj2)

    override fun run() {
        // Any type outside 0..28, including a negative one, falls through to run29, the
        // registration-skip handler.
        when (type) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            12 -> run12()
            13 -> run13()
            14 -> run14()
            15 -> run15()
            16 -> run16()
            17 -> run17()
            18 -> run18()
            19 -> run19()
            20 -> run20()
            21 -> run21()
            22 -> run22()
            23 -> run23()
            24 -> run24()
            25 -> run25()
            26 -> run26()
            27 -> run27()
            28 -> run28()
            else -> run29()
        }
    }

    private fun run0() {
        // The booth id is spliced into a JavaScript call that runs in the map WebView. The loaded
        // page must define highlightBooth, otherwise the call does nothing visible.
        val boothId = (obj2 as BoothBookmarkEvent).booth.boothID
        (obj1 as ExhibitorMapFragment).mapView.loadUrl("javascript:highlightBooth($boothId);")
    }

    private fun run1() {
        // Future.get() blocks the thread this runs on until the future finishes, and its value
        // resumes the continuation. If get throws, its cause is unwrapped from the
        // ExecutionException wrapper. A bare exception with no cause is used as is.
        val continuation = obj2 as kotlinx.coroutines.CancellableContinuation<Any?>
        try {
            continuation.resumeWith(Result.success((obj1 as java.util.concurrent.Future<*>).get()))
        } catch (e: Throwable) {
            val cause = e.cause ?: e
            // A cancelled future makes get throw CancellationException, and in that case the
            // continuation is cancelled rather than resumed with a failure.
            if (e is CancellationException) {
                continuation.cancel(cause)
            } else {
                continuation.resumeWith(Result.failure(cause))
            }
        }
    }

    private fun run2() {
        // The worker supplies no foreground info, so the future always fails
        try {
            throw IllegalStateException(
                "Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`"
            )
        } catch (error: Throwable) {
            (obj2 as androidx.work.impl.utils.futures.SettableFuture<*>).setException(error)
        }
    }

    private fun run3() {
        val scannerHost = obj1 as ScannerHost
        // The host's thread must be a CameraThread, because the scanner view is taken from it.
        val view = (scannerHost.thread as CameraThread).scannerView
        val camera = obj2 as Camera?
        val cameraId = scannerHost.cameraId
        // A null camera, meaning none was opened, gives a null wrapper instead of a wrapped
        // camera.
        val cameraWrapper = camera?.let { CameraWrapper.getWrapper(it, cameraId) }
        // The scanner view attaches a fresh preview for the opened camera and restores its flash
        // and autofocus state; with no camera it only clears the one it held.
        view.setupCameraPreview(cameraWrapper)
    }

    private fun run4() {
        throw UnsupportedOperationException("ZXingScannerView result delivery: library internals")
    }

    private fun run5() {
        throw UnsupportedOperationException("Crashlytics settings: library internals")
    }

    private fun run6() {
        val activity = obj1 as BaseActivity
        val dbHelper = DatabaseHelper(activity, 13)
        // Finds the task whose code matches the scanned text within the event of the currently
        // loaded conference.
        val task = dbHelper.findTask((obj2 as ScanPayload).text, activity.loadConference()!!.eventId)

        // A task that belongs to a different app event is handled exactly like a code that was not
        // found.
        val tasks = task?.takeIf { it.appEventID == activity.configInfo!!.appEventID }

        if (tasks != null) {
            // If the task already has an achievement whose status passes d_2.x, entry 17 of the
            // configured task texts is shown through e_2.v and the task is not opened.
            if (tasks.achievement != null && com.bumptech.glide.d_2.x(tasks.achievement.status)) {
                // The config is reloaded from the application before tasksText is split on "@@@".
                activity.configInfo = EventScribeApplication.getConfigInfo()
                val tasksText = activity.configInfo!!.tasksText.split("@@@")
                var str = ""
                // If tasksText has fewer than 18 entries, the exception is swallowed and str stays
                // empty, and it is still passed to e_2.v.
                try {
                    str = tasksText[17].trim()
                } catch (e: Exception) {}
                com.bumptech.glide.e_2.v(activity, str)

            } else {
                // failedTime is compared with elapsedRealtime, so it must be stored from that same
                // clock, which counts milliseconds since boot. Example: a failure at 100000 ms, a
                // current reading of 130000 ms and a timer of "60" give 30 s, which is less than
                // 60. The wrong-answer toast then shows and the task stays locked.
                if (tasks.failedTime != null && com.bumptech.glide.d_2.y(tasks.timer) &&
                    ((SystemClock.elapsedRealtime() - tasks.failedTime!!.toLong()) / 1000) < tasks.timer!!.toLong()) {
                    Toast.makeText(activity, tasks.getWrongAnswerErrorString(activity.configInfo, activity.applicationContext), Toast.LENGTH_LONG).show()
                } else {
                    // The task is marked scanned and saved through z before TaskDisplayActivity is
                    // opened with the task as an extra.
                    tasks.scanned = "1"
                    dbHelper.z(tasks)
                    val intent = Intent(activity, TaskDisplayActivity::class.java)
                    intent.putExtra("taskExtra", tasks)
                    activity.startActivity(intent)
                }
            }
        } else {
            // When no task in this event matches, entry 18 of the task texts is shown instead,
            // again falling back to an empty string if the list is short.
            activity.configInfo = EventScribeApplication.getConfigInfo()
            val tasksText = activity.configInfo!!.tasksText.split("@@@")
            var str = ""
            try {
                str = tasksText[18].trim()
            } catch (e: Exception) {}
            com.bumptech.glide.e_2.v(activity, str)
        }
    }

    private fun run7() {
        // Saves the asset found at the document's url to the path of the File held in obj1.
        ColorUtils.downloadFile((obj2 as DocumentAssetData).url, (obj1 as File).absolutePath)
    }

    private fun run8() {
        val activity = obj1 as JanusLoadActivity
        // The progress indicator is removed before the target launches, and finish() then takes
        // the loader off the back stack.
        activity.dismissProgress()
        (obj2 as ContainerTarget).launch(activity, true)
        activity.finish()
    }

    private fun run9() {
        val activity = obj1 as JanusLoadActivity
        activity.dismissProgress()
        // The label (an event that could not be loaded) is shown by the app-wide popup (ActivityTracker).
    }

    private fun run10() {
        val activity = obj1 as JanusQrScannerActivity
        // An AFP scan launches the scanned container straight away, passing false where type 8
        // passes true. Any other scan starts LoginService with the account, event and client ids
        // taken from the activity's companion fields, plus its poster flag.
        if (activity.isAfpScan) {
            val progressDialog = activity.progressDialog
            // The progress dialog is dismissed only if it exists and is showing.
            if (progressDialog?.isShowing == true) activity.progressDialog!!.dismiss()
            (obj2 as ContainerTarget).launch(activity, false)
            activity.finish()
        } else {
            val applicationContext = activity.applicationContext
            val accountId = JanusQrScannerActivity.accountId
            val eventId = JanusQrScannerActivity.eventId
            val clientId = JanusQrScannerActivity.clientId
            val showPoster = activity.showPoster
            val intent = IntentFactory.createIntent(applicationContext, LoginService::class.java, "accountIdExtra", accountId)
            intent.putExtra("eventIdExtra", eventId)
            intent.putExtra("clientIdExtra", clientId)
            intent.putExtra("showPosterIdExtra", showPoster)
            // From API 26 on this starts a foreground service, so LoginService must call
            // startForeground soon after it starts.
            ContextCompat.startForegroundService(activity, intent)
        }
    }

    private fun run11() {
        throw UnsupportedOperationException("Universal Image Loader task submit: library internals")
    }

    /**
     * Stores obj1, with no cast, as the token of the activity being recreated, so null or any
     * other value is accepted.
     */
    private fun run12() {
        (obj2 as ActivityRecreateCallback).currentlyRecreatingToken = obj1
    }

    /**
     * Detaches the recreate callback from the Application so it stops getting activity lifecycle
     * events.
     */
    private fun run13() {
        (obj2 as Application).unregisterActivityLifecycleCallbacks(obj1 as ActivityRecreateCallback)
    }

    private fun run14() {
        val activity = obj1
        val callback = obj2

        try {
            // Calls the framework stop method on callback through reflection. It prefers the
            // three-argument form, which takes a reason string, and uses the legacy two-argument
            // form only when that one is not available.
            val stopMethod = ActivityRecreateHelper.stopMethod
            if (stopMethod != null) {
                stopMethod.invoke(callback, activity, false, "AppCompat recreation")
            } else {
                ActivityRecreateHelper.legacyStopMethod!!.invoke(callback, activity, false)
            }
        } catch (e: RuntimeException) {
            // Only an exception of exactly RuntimeException, whose message starts with "Unable to
            // stop", is thrown again. Any other RuntimeException is dropped without a log,
            // including the NullPointerException raised when neither method was found.
            if (e.javaClass == RuntimeException::class.java && e.message?.startsWith("Unable to stop") == true) {
                throw e
            }
        } catch (t: Throwable) {
            // Every other throwable is logged and not thrown again. This includes
            // InvocationTargetException, which reflection uses to wrap errors raised inside the
            // stop method.
            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t)
        }
    }

    private fun run15() {
        val binding = obj1 as ChannelItemBinding
        val nameLabel = binding.channelNameLabel as TextView
        val foreground = binding.foregroundView as ConstraintLayout
        // Moves the channel name label up or down by the gap ChatLogger works out between the
        // label and the foreground view.
        nameLabel.translationY = ChatLogger.verticalGap(nameLabel, foreground)
    }

    private fun run16() {
        val tracker = obj1 as ActivityTracker
        val activity = tracker.currentActivity
        // Opens PopupActivity on top of the tracked activity, passing a null string and then the
        // label text.
        activity.startActivity(PopupActivity.createIntent(activity, null as String?, (obj2 as LabelHolder).label))
    }

    private fun run17() {
        val tracker = obj1 as ActivityTracker
        val alertEvent = obj2 as AlertEvent
        val title = alertEvent.title
        val message = alertEvent.message

        // The dialog is built on the tracked current activity. Title and message are set only when
        // they are not null, so an event with both null shows just the OK button.
        val builder = AlertDialog.Builder(tracker.currentActivity)
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        builder.setPositiveButton(tracker.currentActivity.getString(R.string.button_ok), DialogButtonListener(7))
        builder.show()
    }

    private fun run18() {
        // The key is parsed as HTML, so markup inside it is rendered styled and entities are
        // decoded before the toast shows it.
        Toast.makeText(
            (obj1 as ActivityTracker).currentActivity,
            Html.fromHtml((obj2 as KeyHolder).key),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun run19() {
        val currentActivity = (obj1 as ActivityTracker).currentActivity
        val toastEvent = obj2 as ToastEvent

        val title = toastEvent.title
        val timestamp = toastEvent.timestamp
        val message = toastEvent.message
        val action = toastEvent.action

        // The fields go in under these keys: title as messageExtra, timestamp as durationExtra,
        // message as bgExtra and action as fgExtra. The cast to CharSequence? selects the
        // CharSequence overload of putExtra.
        val intent = Intent(currentActivity, IosToastActivity::class.java).apply {
            putExtra("messageExtra", title as CharSequence?)
            putExtra("durationExtra", timestamp)
            putExtra("bgExtra", message)
            putExtra("fgExtra", action)
        }
        currentActivity.startActivity(intent)
    }

    private fun run20() {
        val tracker = obj1 as ActivityTracker
        val tag = obj2 as AccountTag
        val account = tag.owner
        val eventId = tag.tag
        val builder = AlertDialog.Builder(tracker.currentActivity)
        // account.data must be a String array with at least four entries, because index 3 becomes
        // the dialog message.
        builder.setMessage((account.data as Array<String>)[3])

        val values = account.data as Array<String>
        // Only a five-entry array whose index 2 passes d_2.x logs the user out. The AppInfo for
        // the tag's event is found with an eventID filter, marked as logged out and saved through
        // z. If no AppInfo matches, only the cached info is cleared.
        if (values.size == 5 && com.bumptech.glide.d_2.x(values[2])) {
            val presFilter = PresentationFilter()
            presFilter.putParam("eventID", eventId)
            val dbHelper: androidx.media3.common.BaseStore = DatabaseHelper(
                EventScribeApplication.instance,
                26
            )
            val appInfo = dbHelper.i(presFilter) as AppInfo?
            if (appInfo != null) {
                appInfo.setLoggedIn(false)
                dbHelper.z(appInfo)
            }
            EventScribeApplication.clearCachedInfo()
        }

        // The dialog cannot be cancelled, so it closes only through OK, which runs
        // DeletePhotoListener(2) with the tracker and the account.
        builder.setPositiveButton(
            tracker.currentActivity.getString(R.string.button_ok),
            DeletePhotoListener(2, tracker, account)
        )
        builder.setCancelable(false)
        builder.show()
    }

    private fun run21() {
        // The tracker's primary store must be a DatabaseHelper, and it saves the ReportingData as
        // a new record.
        val primaryObj = (obj1 as AnalyticsTracker).primary
        (primaryObj as DatabaseHelper).create(obj2 as ReportingData)
    }

    private fun run22() {
        // A null fail reason, or a cause with no message, skips only the log line. The toast is
        // shown either way.
        val failInfo = obj2 as com.nostra13.universalimageloader.core.assist.FailReason?
        if (failInfo != null) {
            val error = failInfo.cause
            if (error != null && error.localizedMessage != null) {
                Log.d("SLIDEDOWNLOADFAIL:", error.localizedMessage!!)
            }
        }

        val action = obj1 as AsyncAction
        // The wrapped object must be a SlideDownloader, which also serves as the Context for the
        // toast.
        Toast.makeText(action.wrapped as SlideDownloader,
            "Presentation was unable to be downloaded. Please try again.",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun run23() {
        val continuation = obj1 as kotlinx.coroutines.CancellableContinuation<Unit>
        val cause = obj2 as CoroutineDispatcher
        // Resumes with Unit on the current thread without going through cause's dispatch, so this
        // must already be running on a thread that belongs to that dispatcher.
        with(continuation) { cause.resumeUndispatched(Unit) }
    }

    private fun run24() {
        throw UnsupportedOperationException("select clause: library internals")
    }

    private fun run25() {
        throw UnsupportedOperationException("WorkerWrapper start: library internals")
    }

    private fun run26() {
        throw UnsupportedOperationException("WorkerWrapper result: library internals")
    }

    private fun run27() {
        val createAccountButton = obj1 as CreateAccountActivity
        val holder = obj2 as AccountHolder

        // On success the progress dialog closes first. The account details are then stored, the
        // app is marked logged in, and that state is saved.
        createAccountButton.dismissProgressDialog()

        EventScribeApplication.setAccountDetails(holder.account)
        val appInfo = createAccountButton.getAppInfo()
        appInfo.setLoggedIn(true)

        android.support.v4.media.session.g_2.B(appInfo.getEventID(), appInfo.getClientID())

        // If the save fails, ActivityTaskRunnable with type 0 is posted to the UI thread, and the
        // rest of this method still runs.
        try {
            val dbHelper = createAccountButton.getDatabaseHelper()
            val dao = dbHelper.daoFor(AppInfo::class.java) as Dao<AppInfo, Int>
            dao.update(appInfo)
        } catch (e: SQLException) {
            createAccountButton.activity.runOnUiThread(ActivityTaskRunnable(createAccountButton, 0))
        }

        val activity = createAccountButton.activity

        EventDatabaseHelper.getInstance(EventScribeApplication.instance)
        val janusDao =
            EventDatabaseHelper.getInstance(activity).daoFor(JanusMyAppsData::class.java) as Dao<JanusMyAppsData, Int>
        val dbHelper: androidx.media3.common.BaseStore = DatabaseHelper(createAccountButton.activity, 2)
        val presFilter = PresentationFilter()
        presFilter.putParam("appEventID", appInfo.getEventID())
        // Looks up the Janus app whose appEventID matches the newly logged-in event.
        val janusApp = dbHelper.i(presFilter) as JanusAppData?

        val janusMyApps = JanusMyAppsData()
        // When a match is found, a JanusMyAppsData row is inserted with the Janus event id and the
        // current epoch milliseconds as a string. A failed insert is ignored and the flow goes on.
        if (janusApp != null) {
            janusMyApps.setJanusEventId(janusApp.getEventId())
            janusMyApps.setLastUpdatedTime("" + System.currentTimeMillis())
            try {
                janusDao.create(janusMyApps)
            } catch (e: SQLException) {
                // Ignore
            }
        }

        val message = createAccountButton.activity.getString(R.string.downloading_event_data)

        // A new progress dialog is created only when none is held. It cannot be cancelled and
        // carries the tag "dialog", which run29 also uses to find and dismiss its dialog.
        if (createAccountButton.progressDialog == null) {
            val dialog = MessageDialogFragment.newInstance(message)
            createAccountButton.progressDialog = dialog
            dialog.show((createAccountButton.activity as BaseActivity).supportFragmentManager, "dialog")
            createAccountButton.progressDialog.setCancelable(false)
        }

        // Queues the background work that loads event info for the conference's event id.
        AppNavigator.enqueueEventInfoWork(createAccountButton.activity, createAccountButton.getConference().getEventId())
    }

    private fun run28() {
        val createAccountButton = obj1 as CreateAccountActivity

        // On failure the dialog closes and the two strings are handed to l_2.y. The create click
        // listener is then attached again so the button can start another attempt.
        createAccountButton.dismissProgressDialog()
        val activity = createAccountButton.activity
        val pair = obj2 as StringPair
        com.twitter.sdk.android.tweetui.l_2.y(activity, pair.first, pair.second)
        createAccountButton.createAccountButton.setOnClickListener(createAccountButton.createClickListener)
    }

    private fun run29() {
        val skipRegistrationScreen = obj1 as SkipRegistrationScreen
        // Dismisses the fragment tagged "dialog" if there is one; no dialog means no dismissal.
        val fragment = (skipRegistrationScreen.activity as BaseActivity).supportFragmentManager.findFragmentByTag("dialog")
        (fragment as androidx.fragment.app.DialogFragment?)?.dismiss()

        val holder = obj2 as AccountHolder
        EventScribeApplication.setAccountDetails(holder.account)
        val appInfo = skipRegistrationScreen.getAppInfo()
        appInfo.setLoggedIn(true)

        android.support.v4.media.session.g_2.B(appInfo.getEventID(), appInfo.getClientID())

        // This saves the logged-in state exactly as run27 does, and a failed save posts
        // ActivityTaskRunnable with type 0 in the same way.
        try {
            val dbHelper = skipRegistrationScreen.getDatabaseHelper()
            val dao = dbHelper.daoFor(AppInfo::class.java) as Dao<AppInfo, Int>
            dao.update(appInfo)
        } catch (e: SQLException) {
            skipRegistrationScreen.activity.runOnUiThread(ActivityTaskRunnable(skipRegistrationScreen, 0))
        }

        val activity = skipRegistrationScreen.activity
        EventDatabaseHelper.getInstance(EventScribeApplication.instance)
        val janusDao =
            EventDatabaseHelper.getInstance(activity).daoFor(JanusMyAppsData::class.java) as Dao<JanusMyAppsData, Int>
        val dbHelper: androidx.media3.common.BaseStore = DatabaseHelper(skipRegistrationScreen.activity, 2)
        val presFilter = PresentationFilter()
        presFilter.putParam("appEventID", appInfo.getEventID())
        val janusApp = dbHelper.i(presFilter) as JanusAppData?

        val janusMyApps = JanusMyAppsData()
        // The Janus row is recorded the same way as in run27, and insert errors are ignored here
        // too.
        if (janusApp != null) {
            janusMyApps.setJanusEventId(janusApp.getEventId())
            janusMyApps.setLastUpdatedTime("" + System.currentTimeMillis())
            try {
                janusDao.create(janusMyApps)
            } catch (e: SQLException) {
                // Ignore
            }
        }

        // Records "skippedRegistration" as "1" for this event through g_2.D. The home screen is
        // then opened and this screen finished, which removes it from the back stack.
        android.support.v4.media.session.g_2.D(
            "skippedRegistration",
            "1",
            skipRegistrationScreen.getAppInfo().getEventID()
        )
        NavigationHelper.getInstance()
        val homeIntent = NavigationHelper.createHomeIntent(skipRegistrationScreen.activity)
        skipRegistrationScreen.activity.startActivity(homeIntent)
        skipRegistrationScreen.activity.finish()
    }
}
