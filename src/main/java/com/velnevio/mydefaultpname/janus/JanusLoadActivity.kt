/*
 * Hosts the main tabbed screen. It loads the stored app configuration to colour the system bars
 * and toolbar, and to build an optional bottom secondary menu. It then shows one tab fragment in
 * fragment_holder, chosen by a string id such as "100". handle is the ActionHandler callback given
 * to the menu's ActionState: it swaps the fragment and moves the button highlight, and the current
 * id is saved and restored when the activity is recreated. Alongside this, it queries Play in-app
 * update info on create and on every resume, enqueues unique connectivity-check work, keeps a
 * network receiver registered only between resume and pause, and relays most EventBus events onto
 * the UI thread, cancelling delivery of several.
 */
package com.velnevio.mydefaultpname.janus

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.AppHelpers
import butterknife.BindView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.base.BaseViewFragment
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.container.ContainerTarget
import com.velnevio.mydefaultpname.feed.ToolbarStyler
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import com.velnevio.mydefaultpname.network.NetworkBroadcastReceiver
import com.velnevio.mydefaultpname.service.CheckInternetWorkService
import com.google.android.material.snackbar.SnackbarContentLayout
import app.adapters.MultiFunctionAdapter
import app.dispatch.DispatchRunnable
import app.model.EventIdMessage
import app.model.LabelHolder
import events.LoadAppInfoEvent
import app.model.SyncEvent
import events.UpdatePromptEvent
import app.menu3.ActionState
import app.janus.sync.FeedScreen
import notices.NoticeEvent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util3.ColorParser
import app.pool.ExecutorHolder
import app.schedule.ActionHandler
import app.schedule.SecondaryMenuParams
import app.schedule.SecondaryMenuView
import session.LoginStartedEvent
import app.booth.list.ActionRunnable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import features.FeatureFlags
import app.slideshow.DualLiveDataViewModel
import java.util.Locale
import com.google.android.material.snackbar.Snackbar

class JanusLoadActivity : BaseConferenceActivity(), ActionHandler {
    /**
     * Must be assigned before onCreate runs, because setupSecondaryMenu reads it there; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var configRepository: JanusConfigManager
    /**
     * Loaded in setupSecondaryMenu; onCreateOptionsMenu and handle read it later for colours and
     * the menu JSON.
     */
    lateinit var appConfig: JanusJson

    lateinit var viewModel: DualLiveDataViewModel

    /**
     * Created in onCreate; onDestroy unregisters it from appUpdateManager only when it is
     * non-null.
     */
    var updateListener: JanusActivityHolder? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Stays null when the config has no secondary menu JSON; handle dereferences it with !!, so
     * tab switches expect a menu to exist.
     */
    var secondaryMenu: SecondaryMenuView? = null
    lateinit var networkReceiver: NetworkBroadcastReceiver

    @BindView(R.id.root_layout)
    lateinit var rootView: View

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    /**
     * Set only when a secondary menu is configured, because setupSecondaryMenu returns before this
     * assignment otherwise.
     */
    lateinit var labels: JanusLabel

    lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Tab id of the shown fragment, matched against the keys of fragmentForTab;
     * onSaveInstanceState stores it so recreation reopens the same tab.
     */
    var currentFragmentId: String = "100"

    override fun getLayoutId(): Int {
        return R.layout.janus
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Applies the config colours to the system bars, toolbar and root background even when there
     * is no menu; only when secondaryMenuJson is present does it build the menu from the bound
     * views, highlight the first button and set the labels.
     */
    fun setupSecondaryMenu() {
        appConfig = configRepository.loadJson()
        AppHelpers.tintSystemBars(this, appConfig.navigationForegroundColor, appConfig.navigationBackgroundColor)
        setSupportActionBar(toolbar)
        rootView.background = ColorDrawable(appConfig.backgroundColor)

        if (appConfig.secondaryMenuJson == null) { return }

        val actionState = ActionState(this)
        actionState.action = this
        val builder = SecondaryMenuParams()
        builder.activity = this
        builder.imageCache = analyticsTracker
        builder.janusData = appConfig
        builder.title = appConfig.secondaryMenuJson
        builder.imageView = secondaryMenuBackground
        builder.headerLayout = secondaryMenuLayout
        builder.buttonContainer = secondaryMenuIconLayout
        // selectedIndex and menuStyle receive the config's button background and foreground
        // colours; below, the menu's selectedIndex is used as a colour, with -1 meaning no
        // highlight.
        builder.selectedIndex = appConfig.menuButtonBackgroundColor
        builder.menuStyle = appConfig.menuButtonForegroundColor
        builder.menuData = actionState

        secondaryMenu = builder.buildMenu()
        secondaryMenu!!.populateMenu()

        val menu = secondaryMenu!!
        val bottomBarView = menu.buttonContainer
        val selectedIndex = menu.selectedIndex

        // Highlight the first menu button
        if (selectedIndex != -1 && bottomBarView != null && bottomBarView.getChildAt(0) != null) {
            bottomBarView.getChildAt(0).background = ColorDrawable(selectedIndex)
        }

        // Labels follow the device language code, e.g. "en" for an English locale. They then
        // overwrite the text of the third menu button's second child, which must be a TextView
        // inside a LinearLayout or the casts throw.
        labels = appConfig.getLabelForLanguage(Locale.getDefault().language)
        with(secondaryMenuIconLayout.getChildAt(2) as LinearLayout) {
            (this.getChildAt(1) as TextView).text = labels.latestEventsMenuLabel
        }
    }

    /**
     * Dismisses any open dialog first, so progressDialog never loses track of one that is still
     * showing.
     */
    fun showProgress() {
        dismissProgress()
        progressDialog = ProgressDialog.show(
            this, "", getString(R.string.loading_event_information)
        )
    }

    var appUpdateManager: AppUpdateManager? = null
    /**
     * Request code checked in onActivityResult for the in-app update flow.
     */
    val UPDATE_REQUEST_CODE: Int = 100
    var updateInfo: AppUpdateInfo? = null

    /**
     * For the update request, RESULT_OK, RESULT_CANCELED and result code 1 each lead to
     * ExecutorHolder.runDbTask; other codes and other requests do nothing beyond the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            UPDATE_REQUEST_CODE -> when (resultCode) {
                Activity.RESULT_OK -> ExecutorHolder.runDbTask()
                Activity.RESULT_CANCELED -> ExecutorHolder.runDbTask()
                1 -> ExecutorHolder.runDbTask()
            }
        }
    }

    /**
     * Order matters here. The config and menu are set up before the view model and update manager.
     * The restored tab id is read from the bundle before the fragment transaction uses it. The
     * result launcher is registered here because registerForActivityResult must be called before
     * the activity is started.
     */
    override fun onCreate(bundle: Bundle?) {
        intent.dataString
        super.onCreate(bundle)

        android.support.v4.media.session.g_2.B("-1", "-1")

        EventScribeApplication.clearCachedInfo()

        setupSecondaryMenu()

        networkReceiver = NetworkBroadcastReceiver()

        viewModel = ViewModelProvider(this)[DualLiveDataViewModel::class.java]

        // Lazily create the shared in-app update component
        val appContext: Context? = getApplicationContext()
        // Falls back to the activity itself when no application context is returned.
        val manager = AppUpdateManagerFactory.create(appContext ?: this)
        appUpdateManager = manager

        updateListener = JanusActivityHolder(this)
        val task = manager.appUpdateInfo
        task.addOnSuccessListener(JanusLoadResultHandler(this))
        task.addOnFailureListener(MultiFunctionAdapter(20))

        viewModel.data.observe(this, JanusBooleanObserver())
        currentFragmentId = "100"
        // A saved bundle, e.g. after a rotation on tab "104", makes the settings fragment be
        // rebuilt instead of the default "100".
        if (bundle != null) {
            bundle.getBoolean("isProgressShowingExtra")
            currentFragmentId = bundle.getString("currentFragmentExtra", "100")
        }

        // REPLACE cancels any still-pending "CheckInternet" work, so each creation leaves at most
        // one such request queued.
        val workRequest = OneTimeWorkRequest.Builder(CheckInternetWorkService::class.java).build()
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, workRequest)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace rather than add, so a recreated activity doesn't stack a second tab fragment
        // over one the fragment manager restored into the same container.
        transaction.replace(R.id.fragment_holder, fragmentForTab(currentFragmentId), null)
        transaction.commit()

        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), JanusLoadResultHandler(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reads appConfig, so it relies on setupSecondaryMenu having run in onCreate; returning
        // true lets the menu be shown.
        ToolbarStyler("", R.menu.janus, appConfig.navigationForegroundColor, appConfig.navigationBackgroundColor)
                .applyToolbar(toolbar, menu, menuInflater)
        return true
    }

    override fun onDestroy() {
        // appUpdateManager!! relies on onCreate having created the manager; the lock is taken on
        // the manager object itself.
        updateListener?.let { listener ->
            val manager = appUpdateManager!!
            synchronized(manager) {
                manager.unregisterListener(listener)
            }
        }

        super.onDestroy()
    }

    @Subscribe(priority = 1)
    fun onEvent(event: ContainerEvent) {
        eventBus.cancelEventDelivery(event)
        throw NullPointerException()
    }

    /**
     * Instead of updating the running instance, it finishes this one and starts a fresh activity
     * with the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    /**
     * Only the qr item does anything. With a camera, it requests the CAMERA permission and hands
     * permissionLauncher to the callback; without one, the camera_required string is passed on
     * instead. Every item, handled or not, returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.qr) {
            if (FeatureFlags.hasCamera()) {
                val launcher = permissionLauncher
                requestPermissionsWithCallback(arrayOf(Manifest.permission.CAMERA),
                    u4.QrScannerPermissionCallback(13, this, launcher)
                )
            } else {
                com.bumptech.glide.e_2.v(this, getString(R.string.camera_required))
            }
        }

        return true
    }

    /**
     * The dialog is dismissed so it doesn't stay attached while paused. unregisterReceiver throws
     * IllegalArgumentException when the receiver isn't registered, so the exception is swallowed;
     * registration happens in onResume.
     */
    override fun onPause() {
        dismissProgress()
        super.onPause()
        try {
            unregisterReceiver(networkReceiver)
        } catch (unused: Exception) {
        }
    }

    /**
     * Runs after onCreate has already placed the fragment from the same bundle, so this only
     * re-reads the tab id, with "100" as the fallback.
     */
    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)

        bundle.getBoolean("isProgressShowingExtra", false)
        currentFragmentId = bundle.getString("currentFragmentExtra", "100")
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the receiver only listens for connectivity
        // changes while the activity is resumed.
        registerReceiver(networkReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        // Re-queries update info on every resume, with SettingsProgressHandler(this, 2) handling
        // success.
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener(SettingsProgressHandler(this, 2))
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putString("currentFragmentExtra", currentFragmentId)

        // The progress flag is written only while the dialog is showing; readers default to false
        // when it is absent.
        progressDialog?.takeIf { it.isShowing }?.also {
            bundle.putBoolean("isProgressShowingExtra", true)
        }
    }

    /**
     * fragmentId must parse as an Int whenever the menu has buttons, since Integer.parseInt throws
     * NumberFormatException otherwise. Backgrounds are cleared before the new highlight so only
     * one button stays coloured.
     */
    override fun handle(fragmentId: String) {
        val bottomBarView = secondaryMenu!!.buttonContainer

        for (i in 0 until bottomBarView.childCount) {
            bottomBarView.getChildAt(i).background = null
        }

        currentFragmentId = fragmentId

        val fragment = fragmentForTab(fragmentId)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_holder, fragment, null)
        transaction.commit()

        // Index of the menu button whose action matches the shown tab, else the first one
        val selectedMenuIndex = ColorParser
            .parseMenuJson(appConfig.secondaryMenuJson)
            ?.hsMenuBtns
            ?.indexOfFirst { it != null && it.action == Integer.parseInt(fragmentId) }
            ?.takeIf { it >= 0 }
            ?: 0

        // Example: for id "104" and button actions 100, 101, 104, selectedMenuIndex is 2; a
        // missing menu JSON, a null button list or no match gives 0. The menu's selectedIndex
        // holds the highlight colour here, and -1 skips highlighting.
        secondaryMenu?.apply {
            val bottomBarView = buttonContainer

            for (i in 0 until bottomBarView.childCount) {
                bottomBarView.getChildAt(i).background = null
            }

            if (selectedIndex != -1 && bottomBarView != null && bottomBarView.getChildAt(selectedMenuIndex) != null) {
                bottomBarView.getChildAt(selectedMenuIndex).background = ColorDrawable(selectedIndex)
            }
        }
    }

    @Subscribe(priority = 1)
    fun onEvent(labelHolder: LabelHolder) {
        runOnUiThread(ActionRunnable(9, this, labelHolder))
    }

    @Subscribe(priority = 1)
    fun onEvent(loadAppInfo: LoadAppInfoEvent) {
        eventBus.cancelEventDelivery(loadAppInfo)
        runOnUiThread(JanusLoadActionRunnable(this, 0))
    }

    @Subscribe(priority = 1)
    fun onEvent(syncEvent: SyncEvent) {
        eventBus.cancelEventDelivery(syncEvent)
        runOnUiThread(JanusLoadActionRunnable(this, 1))
    }

    @Subscribe(priority = 1)
    fun onEvent(loginStarted: LoginStartedEvent) {
        eventBus.cancelEventDelivery(loginStarted)
        runOnUiThread(JanusLoadActionRunnable(this, 3))
    }

    @Subscribe(priority = 1)
    fun onEvent(actionHolder: ActionHolder) {
        runOnUiThread(JanusLoadActionRunnable(this, 4))
    }

    @Subscribe(priority = 1)
    fun onEvent(containerTarget: ContainerTarget) {
        eventBus.cancelEventDelivery(containerTarget)
        runOnUiThread(ActionRunnable(8, this, containerTarget))
    }

    @Subscribe(priority = 1)
    fun onEvent(notice: NoticeEvent) {
        eventBus.cancelEventDelivery(notice)
        runOnUiThread(JanusLoadActionRunnable(this, 2))
    }

    @Subscribe
    fun onEvent(eventIdMessage: EventIdMessage) {
        EventBus.getDefault().cancelEventDelivery(eventIdMessage)
        runOnUiThread(DispatchRunnable(11, this, eventIdMessage))
    }

    @Subscribe
    fun onEvent(updatePrompt: UpdatePromptEvent) {
        runOnUiThread(androidx.activity.d_2(this, 21))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        @JvmStatic
        fun showUpdateSnackbar(activity: JanusLoadActivity) {
            val snackbar = Snackbar.make(activity.rootView,
                "Recommends you to update the latest version to continue using the app.", -2)
            snackbar.setAction("Install", androidx.media3.ui.SharedClickListener(activity, 11))
            val color = activity.getColor(R.color.white)
            ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(color)
            snackbar.show()
        }

        @JvmStatic
        fun fragmentForTab(tab: String): BaseViewFragment {
            return when (tab) {
                "100" -> JanusFindEventsFragment()
                "101" -> FeedScreen.newInstance(true)
                "102" -> JanusMyAppsSearchFragment()
                "104" -> JanusSettingsFragment()
                "105" -> FeedScreen.newInstance(false)
                else -> JanusFindEventsFragment()
            }
        }
    }
}
