package com.velnevio.mydefaultpname.base

import camera.ViewUtils
import app.di.ViewModelFactory
import app.booth.list.ActionRunnable
import app.booth.list.DialogButtonListener
import app.images.ImageLoaderHelper
import app.menu.ConferenceMenu
import app.menu.DatabaseHelper
import android.app.AlertDialog
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import butterknife.ButterKnife
import app.leads.MultiTouchListener
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.appusers.ui.BatchSaveTask
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager
import app.booth.list.BoothSelectedEvent
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.settings.SettingsInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.bootstrap.BannerInjector
import app.pool.ExecutorHolder
import androidx.core.content.ContextCompat
import app.database.EventDatabaseHelper
import app.timing.TimeSaveTask
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap
import java.util.Objects
import app.dialogs.MessageDialog
import la.ImageLoadingCallback
import app.model.ConfigHolder
import app.model.EventIdMessage
import app.model.LeadPushEvent
import androidx.work.WorkManager
import org.greenrobot.eventbus.ThreadMode
import banner.ImageViewBinder
import app.checkin3.ScanPayload
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.webview2.AnalyticsTracker
import app.webview2.WorkSpecHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import z9.FileUtils
import app.imageloader.ImageLoaderFactory

abstract class BaseActivity : AppCompatActivity() {
    // -------------------------------------------------------------------------------------------
    //
    // Property Fields
    //
    // -------------------------------------------------------------------------------------------
    /**
     * The time at which the activity was last resumed.
     * This is set in onResume and used in onPause to measure the time on screen.
     */
    var resumedAt: Long = 0

    /** The image loader.  */
    @JvmField
    var imageLoaderHelper: ImageLoaderHelper? = null

    /** The database helper.  */
    var databaseHelper: EventDatabaseHelper? = null

    /** The banner image binder.  */
    @JvmField
    var imageViewBinder: ImageViewBinder = BannerInjector(23)

    /** The application data helper.  */
    var appDataHelper: DatabaseHelper? = null

    /** The app info.  */
    var appInfo: AppInfo? = null

    /** The config info.  */
    @JvmField
    var configInfo: ConfigInfo? = null

    /** The settings info.  */
    var settingsInfo: SettingsInfo? = null

    /** The conference.  */
    @get:JvmName("getCachedConference")
    var conference: Conference? = null

    /** The conference, loaded on first use. */
    open fun getConference(): Conference = loadConference()!!

    /** The conference menu.  */
    @JvmField
    var conferenceMenu: androidx.appcompat.view.menu.ActionBarMenu = ConferenceMenu(9, loadConference())

    /** The base content view.  */
    @JvmField
    var contentView: View? = null

    /** The callback for whether or not the app's permission was accepted.  */
    var permissionCallback: ImageLoadingCallback = object : ImageLoadingCallback {
        override fun requestCode(): Int = 0
        override fun onGranted() {}
        override fun onDenied() {}
    }
    // -------------------------------------------------------------------------------------------
    /** The analytics tracker.  */
    var analyticsTracker: AnalyticsTracker? = null

    /**
     * Gets the analytics tracker, creating it on first use.
     *
     * @return The analytics tracker.
     */
    fun loadAnalyticsTracker() : AnalyticsTracker? {
        // This is created once and then reused. loadConference()!! throws if no conference can be
        // built.
        if (analyticsTracker == null) {
            analyticsTracker = AnalyticsTracker(
                11,
                DatabaseHelper(applicationContext, 27),
                loadConference()!!.eventId
            )
        }
        return analyticsTracker
    }

    /** The message dialog.  */
    var progressDialog: MessageDialog? = null

    /** The chat event subscription.  */
    var chatSubscription: io.getstream.chat.android.client.utils.observable.Disposable? = null

    /**
     * Default implementation returns null; subclasses can override it.
     */
    open fun lifecycleOwner(): LifecycleOwner? = null

    /**
     * Default implementation returns null; subclasses can override it.
     */
    open fun viewModelStoreOwner(): ViewModelStoreOwner? = null

    /**
     * Default implementation returns null; subclasses can override it.
     */
    open fun viewModelFactory(): ViewModelFactory? {
        return null
    }
    // -------------------------------------------------------------------------------------------
    //
    // Abstract Methods
    //
    // -------------------------------------------------------------------------------------------
    /** Sets up the views within the activity.  */
    abstract fun setupViews()

    /** Shows the screen's progress indicator; screens with one override this. */
    open fun showProgress() {}

    /** Hides the screen's progress indicator; screens with one override this. */
    open fun hideProgress() {}

    // -------------------------------------------------------------------------------------------
    //
    // Methods
    //
    // -------------------------------------------------------------------------------------------
    /**
     * Inflates the view of the activity.
     *
     * @param layoutResID The resource ID to be inflated.
     */
    override fun setContentView(layoutResID: Int) {
        // Inflating with a null parent drops the root's layout params. Routing through
        // setContentView(View) ensures contentView is recorded and the nav container is added.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null))
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        // contentView must be assigned before addNavContainer, which reads it to choose the
        // parent.
        contentView = view
        addNavContainer()
    }

    override fun setContentView(
        view: View?,
        params: ViewGroup.LayoutParams?
    ) {
        super.setContentView(view, params)
        contentView = view
        addNavContainer()
    }

    /**
     * Sets the content view and binds the annotated views.
     *
     * @param layoutResID The resource ID to be inflated.
     */
    fun setContentViewAndBind(layoutResID: Int) {
        setContentView(layoutResID)
        ButterKnife.bind(this)
    }

    /**
     * Adds a nav container.
     */
    fun addNavContainer() {
        val navFrame =
            FrameLayout(this)
        navFrame.id = com.velnevio.avacme.R.id.navContainerId

        // Add the frame to our content view, not the activity content.
        if (contentView is ViewGroup) {
            (contentView as ViewGroup).addView(navFrame)
        } else {
            // fall back to activity container
            val root =
                findViewById<ViewGroup>(android.R.id.content)
            root?.addView(navFrame)
        }
    }

    /**
     * Gets the title of the activity.
     *
     * @return The title in the action bar.
     */
    open fun title(): String? {
        return conferenceMenu.title()
    }

    /**
     * Gets the app info, loading it on first use.
     *
     * @return The app info.
     */
    fun loadAppInfo(): AppInfo? {
        if (appInfo == null) {
            appInfo = EventScribeApplication.getAppInfo()
        }
        return appInfo
    }

    fun loadConference(): Conference? {
        // The conference is cached after first use and, as a side effect, refreshes configInfo.
        // Use newConference when a fresh instance is needed.
        if (conference == null) {
            conference =
                Conference(
                    EventScribeApplication.getAccountDetails(),
                    EventScribeApplication.getConfigInfo()
                        .also {
                            configInfo = it
                        }, loadAppInfo(),
                    loadSettingsInfo()
                )
        }
        return conference
    }

    fun newConference(): Conference {
        // This always builds a new instance and never touches the cached conference field.
        return Conference(
            EventScribeApplication.getAccountDetails(),
            EventScribeApplication.getConfigInfo().also {
                configInfo = it
            }, loadAppInfo(),
            loadSettingsInfo()
        )
    }

    /**
     * Does what it says regarding the settings info for the conference.
     *
     * @return The settings info for the conference.
     */
    fun loadSettingsInfo(): SettingsInfo? {
        if (settingsInfo == null) {
            settingsInfo = EventScribeApplication.getSettingsInfo()
        }
        return settingsInfo
    }

    /**
     * Determines if the lead retrieval program has been setup with the company.
     *
     * @return Whether or not the lead retrieval program is applicable.
     */
    val isVelriVik: Boolean
        get() = (EventScribeApplication.getAccountDetails()!!.leadJson != null
                && !EventScribeApplication.getAccountDetails()!!.leadJson!!.isEmpty()
                && EventScribeApplication.getConfigInfo()
            .also { configInfo = it }.velriVikMenu != null
                && !EventScribeApplication.getConfigInfo()!!
            .also { configInfo = it }.velriVikMenu!!.isEmpty()
                && EventScribeApplication.getConfigInfo()
            .also { configInfo = it }.velriVik != null)

    /** Hook for subclasses to run code just before a dialog is shown. Default: no-op. */
    open fun onBeforeDialog() {}

    /**
     * Requests the permissions set.
     *
     * @param perms    The permissions being set.
     * @param callback Whether or not the permissions were accepted.
     */
    fun requestAppPermissions(
        perms: Array<String>,
        callback: ImageLoadingCallback
    ) {
        // Assign callback
        permissionCallback = callback

        // One missing permission is enough to request the whole array in a single dialog. When all
        // are already held, onGranted runs synchronously and no result callback follows.
        var i = 0
        while (i < perms.size) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    perms[i]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, perms,
                    callback.requestCode()
                )
                return
            }
            i++
        }

        // Permission already granted; report immediately
        callback.onGranted()
    }

    /** Runs the callback's action once every permission in perms is held. */
    fun runWithPermissions(perms: Array<String>, callback: permissions.PermissionCallback) {
        requestAppPermissions(perms, object : ImageLoadingCallback {
            override fun requestCode(): Int = callback.permissionCode()
            override fun onGranted() = callback.launchAction()
            override fun onDenied() = callback.showStoragePermissionMessage()
        })
    }

    /** The same for an action callback: its secondary action once every permission is held, its primary one when one is refused. */
    fun runWithPermissions(perms: Array<String>, callback: callbacks.ActionCallback) {
        requestAppPermissions(perms, object : ImageLoadingCallback {
            override fun requestCode(): Int = 1
            override fun onGranted() = callback.onSecondaryAction()
            override fun onDenied() = callback.onPrimaryAction()
        })
    }

    /**
     * Gets the permissions result.
     *
     * @param requestCode  The integer code for the request.
     * @param permissions  The permissions being set.
     * @param grantResults The results of the permissions being set.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the request code of the most recently stored callback is handled here; any other
        // code is passed to super.
        if (requestCode == permissionCallback.requestCode()) {
            // Empty results count as denied
            var permissionGranted = false
            // An empty result array, which happens when the request is interrupted, counts as
            // denied. Every entry must be granted for onGranted to run.
            if (grantResults.size >= 1) {
                permissionGranted = true
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false
                        break
                    }
                }
            }
            // App was granted permission
            if (permissionGranted) {
                permissionCallback.onGranted()
            } else {
                permissionCallback.onDenied()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Sets the nav title.
     *
     * @param title The nav title being set.
     */
    fun setNavTitle(title: CharSequence?) {
        if (supportActionBar != null) {
            // Spannable content with HTML
            val spannable = SpannableString(
                Html.fromHtml(title.toString())
            )
            // Style the spannable content
            val config = EventScribeApplication.getConfigInfo().also {
                configInfo = it
            }
            if ((config != null
                        && com.bumptech.glide.d_2.y(config.navFgColor))
            ) {
                // The span covers the whole title, from 0 to its length, and uses flags 0.
                spannable.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(
                            config.navFgColor
                        )
                    ), 0, spannable.length, 0
                )
            }
            // Add the spannable
            supportActionBar!!.title =
                spannable
            
        }
    }

    /**
     * Updates the badge count on the UI thread.
     *
     * @param view  The badge text view.
     * @param count The new count number.
     */
    fun updateBadge(view: TextView, count: Int) {
        // This may be called from a background callback. runOnUiThread runs at once when already
        // on the main thread and posts otherwise.
        this.runOnUiThread(
            BadgeUpdater(
                count,
                view,
                0
            )
        )
    }

    /**
     * Sets the search and clear icons depending on the text.
     *
     * @param et   The EditText object.
     * @param text The text being put into the EditText.
     */
    fun setSearchIcon(
        et: EditText,
        text: CharSequence?
    ) {
        // Set icon depending on edit's text
        if (text != null && text != "") {
            // The clear icon appears only while there is text; with empty or null text only the
            // search icon is shown.
            et.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    com.velnevio.avacme.R.drawable.ic_btn_search
                ),
                null,
                ContextCompat.getDrawable(
                    this,
                    com.velnevio.avacme.R.drawable.ic_close
                ),
                null
            )
        } else {
            et.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    com.velnevio.avacme.R.drawable.ic_btn_search
                ),
                null,
                null,
                null
            )
        }
        // Clear the search edit
        if (text != null && text != "") {
            // The touch listener is attached only when there is text to clear.
            et.setOnTouchListener(
                MultiTouchListener(
                    et,
                    3
                )
            )
        }
    }

    /**
     * Where all the nav styles begin.
     */
    open fun applyNavStyle() {
        val back = ContextCompat.getDrawable(
            this,
            com.velnevio.avacme.R.drawable.abc_ic_ab_back_material
        )
        val config = EventScribeApplication.getConfigInfo().also {
            configInfo = it
        }

        // Set nav text and icon color
        if (config != null && com.bumptech.glide.d_2.y(config.navFgColor)) {
            // requireNonNull fails immediately if the back drawable is missing. The tint comes
            // from the config nav colour first, then from the app info colour; with neither, the
            // icon stays untinted.
            Objects.requireNonNull<Drawable>(back).setColorFilter(
                Color.parseColor(
                    config.navFgColor
                ), PorterDuff.Mode.SRC_ATOP
            )
        } else if (loadAppInfo() != null) {
            Objects.requireNonNull<Drawable>(back).setColorFilter(
                Color.parseColor(loadAppInfo()!!.navFgColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        // Show the tinted back button
        Objects.requireNonNull(
            supportActionBar
        )!!.setHomeAsUpIndicator(back)
        Objects.requireNonNull(
            supportActionBar
        )!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.show()
    }

    /**
     * Shows a popup with an "OK" button to dismiss it.
     *
     * @param title   The title of the dialog, or null for none.
     * @param message The message of the dialog, or null for none.
     */
    fun showAlert(
        title: String?,
        message: String?
    ) {
        val alertDialog = AlertDialog.Builder(this)

        // Set title and message
        if (title != null) alertDialog.setTitle(title)
        if (message != null) alertDialog.setMessage(message)

        val listener = DialogButtonListener(1)
        alertDialog.setPositiveButton(
            getString(
                com.velnevio.avacme.R.string.button_ok
            ), listener
        )
        alertDialog.show()
    }

    /** Displays an alert with a message notifying the user that the camera is disabled.  */
    fun showCameraDisabled() {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(getString(R.string.camera_disabled_title))
        alertDialog.setMessage(getString(R.string.camera_disabled_body))
        // Not cancelable, so the dialog can only be closed with one of its two buttons.
        alertDialog.setCancelable(false)

        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.yes),
            OpenSettingsListener(this)
        )

        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.no),
            DialogButtonListener(2)
        )
        alertDialog.setIcon(android.R.drawable.ic_menu_camera)

        alertDialog.show()
    }

    /**
     * Opens a popup activity.
     *
     * @param identifier The identifier of the popup.
     */
    fun openPopup(identifier: String?) {
        val intent: Intent =
            PopupActivity.createIntent(this, null, identifier)
        startActivity(intent)
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onReady() {
        // Child classes may optionally implement this
    }

    /**
     * Displays a message dialog.
     *
     * @param message The message to display in the dialog.
     */
    fun showMessageDialog(message: String) {
        onBeforeDialog()

        // This replaces the previous reference without dismissing it. The EventIdMessage handler
        // dismisses whichever dialog is current.
        progressDialog = MessageDialog(this, message)
        progressDialog!!.show()
    }

    /**
     * Displays a toast.
     *
     * @param color   The color the toast square will be.
     * @param message The message within the toast.
     */
    fun showToast(
        color: Int,
        message: String?
    ) {
        val inflater = layoutInflater
        val layout = inflater.inflate(
            com.velnevio.avacme.R.layout.custom_toast,
            findViewById<ViewGroup>(R.id.custom_toast_container)
        )

        // Set the color
        val card = (layout.rootView as CardView)
        card.setCardBackgroundColor(color)

        // Give the toast a message
        val textView = layout.findViewById<TextView>(com.velnevio.avacme.R.id.text)
        textView.setTextColor(
            Color.parseColor(
                EventScribeApplication.getConfigInfo().also {
                    configInfo = it
                }!!
                    .navFgColor
            )
        )
        textView.text = message
        val toast = Toast(this)
        // The toast is centred with a vertical offset of 40 pixels.
        toast.setGravity(Gravity.CENTER, 0, 40)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    /**
     * Gets the activity result.
     *
     * @param requestCode The integer code for the request.
     * @param resultCode  The result. Either okay or canceled.
     * @param data        The data.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 6 is handled here; every other result is ignored after
        // super runs.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                6 -> {
                    ViewUtils.handleActivityResult(
                        this, requestCode,
                        loadConference(), data
                    )
                    return
                }
                else -> {}
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageLoaderHelper = ImageLoaderFactory.create(0)
        databaseHelper = EventDatabaseHelper.getInstance(this)
        appDataHelper = DatabaseHelper(applicationContext, 24)

        val config = EventScribeApplication.getConfigInfo().also {
            configInfo = it
        }
        if (config != null && com.bumptech.glide.d_2.y(config.navFgColor)) {
            val window = this.window
            // This flag is required for setStatusBarColor and setNavigationBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            try {
                // The system bars are tinted with the nav background only when the nav foreground
                // is exactly white and a background colour is set.
                if (Color.parseColor(
                        config.navFgColor
                    ) == Color.parseColor("#ffffff") && com.bumptech.glide.d_2.y(
                        config.navBgColor
                    )
                ) {
                    window.setStatusBarColor(
                        Color.parseColor(
                            config.navBgColor
                        )
                    )
                    window.setNavigationBarColor(
                        Color.parseColor(
                            config.navBgColor
                        )
                    )
                }
            } catch (e: IllegalArgumentException) {
                ExecutorHolder.shutdown()
            }
        }
        // Registration happens before setupViews so events posted during view setup are delivered.
        EventBus.getDefault().register(this)
        setupViews()
    }

    /**
     * Consumes the scan event and handles it on the UI thread.
     *
     * @param event The scan event.
     */
    @Subscribe(priority = 1)
    open fun onEvent(event: ScanPayload) {
        // Priority 1 runs this subscriber before lower-priority ones, and cancelling stops the
        // scan from reaching them. Cancelling is only allowed in the posting thread mode, so the
        // handling is moved to the UI thread explicitly.
        EventBus.getDefault().cancelEventDelivery(event)
        this.runOnUiThread(
            ActionRunnable(
                6,
                this,
                event
            )
        )
    }

    /**
     * Updates the cached config when a new config for the same event arrives.
     *
     * @param holder The new config.
     */
    @Subscribe
    open fun onEvent(holder: ConfigHolder?) {
        if (holder != null) {
            // A config is adopted only when it belongs to the same app event ID as the current
            // one. A config for another event, or a null one, is ignored.
            if (holder.config != null && EventScribeApplication.getConfigInfo()
                    .also {
                        configInfo = it
                    } != null && EventScribeApplication.getConfigInfo()
                    .also {
                        configInfo = it
                    }!!.getAppEventID()
                    .equals(holder.config!!.getAppEventID())
            ) {
                configInfo = holder.config
                EventScribeApplication.configInfo = configInfo
            }
        }
    }

    /**
     * Receives subscriber exceptions from the event bus.
     *
     * @param exceptionEvent The exception event.
     */
    @Subscribe
    open fun onEvent(exceptionEvent: SubscriberExceptionEvent) {
        val throwable = exceptionEvent.throwable
    }

    /**
     * Retrieves a lead push event on the UI thread.
     *
     * @param leadevent The lead push event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(leadevent: LeadPushEvent?) {
        showMessageDialog(getString(R.string.refresh_schedule_message))
    }

    /**
     * Refreshes the options menu on the UI thread.
     *
     * @param event The chat event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: BoothSelectedEvent?) {
        invalidateOptionsMenu()
    }

    /**
     * Reloads the conference and the menu.
     *
     * @param message The event ID message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(message: EventIdMessage) {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        // This builds a new conference instead of calling loadConference, which would return the
        // cached one built for the previous event.
        conference = newConference()
        conferenceMenu.conference = conference
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (conferenceMenu.isShown()) {
            menuInflater.inflate(conferenceMenu.menuResource(), menu)

            // Set the color
            var color =
                getColor(R.color.ios_actionbar_button)

            val config = EventScribeApplication.getConfigInfo().also {
                configInfo = it
            }
            if (config != null && com.bumptech.glide.d_2.y(config.navFgColor)) {
                color = Color.parseColor(config.navFgColor)
            }

            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                val icon =
                    item.icon
                if (icon != null) {
                    // mutate gives this item its own drawable state, so the tint does not spread
                    // to other uses of the same resource.
                    icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    item.icon = icon
                }
                val spanString =
                    SpannableString(item.title)
                // The title is coloured with a span because plain menu item text has no per-item
                // colour.
                spanString.setSpan(ForegroundColorSpan(color), 0, spanString.length, 0)
                item.title = spanString
            }

            // Set up chat icon
            val chatItem = menu.findItem(R.id.chat)
            if (chatItem != null && chatItem.actionView != null && EventScribeApplication.getConfigInfo() != null) {
                val actionView = chatItem.actionView
                val chatBadge =
                    actionView.findViewById<ImageView>(R.id.badgeIcon)
                chatBadge.setImageResource(com.velnevio.avacme.R.drawable.ic_message)
                val count =
                    actionView.findViewById<TextView>(R.id.count)
                updateBadge(count, ChatHelper.PENDING_COUNT)

                // Set onclick listener
                actionView.setOnClickListener(
                    MenuItemClickListener(
                        this,
                        chatItem,
                        0
                    )
                )

                // The menu is rebuilt on every invalidateOptionsMenu call (resume, event changes,
                // booth selection). The earlier chat subscription is disposed first so listeners
                // do not pile up.
                if (chatSubscription != null && !chatSubscription!!.isDisposed) {
                    chatSubscription!!.dispose()
                }

                chatSubscription = ChatEventHandler(0, this, count)
            }

            // Set up notification icon
            val notificationItem = menu.findItem(R.id.notification)
            if (notificationItem != null && notificationItem.actionView != null) {
                val actionView = notificationItem.actionView
                val notificationBadge =
                    actionView.findViewById<ImageView>(R.id.badgeIcon)
                notificationBadge.setImageResource(com.velnevio.avacme.R.drawable.ic_bell)

                val notificationCount =
                    actionView.findViewById<TextView>(R.id.count)
                val savedNotifs = BatchSaveTask(
                    this,
                    1
                )

                val batchSaveTaskObservable =
                    Single.fromCallable(savedNotifs as java.util.concurrent.Callable<Any>)

                // The callable runs on the io scheduler, and its result is delivered on the main
                // thread because it updates a view.
                batchSaveTaskObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ResultConsumer(
                            0,
                            this,
                            notificationCount
                        )
                    )

                // Set onclick listener
                actionView.setOnClickListener(MenuItemClickListener(this, notificationItem, 1))
            }
            conferenceMenu.prepare(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Gets custom menu for the application.
     *
     * @param item The menu item.
     * @return The custom menu.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle selection from top right menu
        if (conferenceMenu.isShown()) {
            // When the conference menu does not consume the item, the framework gets it.
            if (!conferenceMenu.handleItemSelected(
                    this,
                    item
                )
            ) {
                return super.onOptionsItemSelected(item)
            } else {
                // if the nav is open then we need to close it
                if (supportFragmentManager
                        .findFragmentByTag(FragmentType.NAVIGATION_FRAG.getName()) != null
                ) {
                    val ft =
                        supportFragmentManager.beginTransaction()
                    // This closes the navigation fragment after the conference menu has handled
                    // the selection.
                    ft.remove(
                        supportFragmentManager
                            .findFragmentByTag(FragmentType.NAVIGATION_FRAG.getName())!!
                    )
                    ft.commit()
                }
                return true
            }
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        // Releases the view reference so the destroyed activity's hierarchy is not retained
        // through this field.
        contentView = null
    }

    public override fun onLowMemory() {
        FileUtils.clearCache()

        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()

        if (EventScribeApplication.getAppInfo() != null) {
            val simpleName = this.javaClass.getSimpleName()
            val resumed = resumedAt
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val eventID = EventScribeApplication.getAppInfo()!!.eventID
            val clientID = EventScribeApplication.getAppInfo()!!.clientID
            // Report the time spent on this screen in the background
            val task = TimeSaveTask()
            task.activityName = simpleName
            task.elapsedTime = elapsedRealtime - resumed
            task.activity = this
            task.appEventId = eventID
            task.clientId = clientID
            // Reporting runs on its own thread so onPause does not wait on it.
            Thread(task).start()
        }
    }

    override fun onResume() {
        if (supportActionBar != null) {
            setNavTitle(title())

            val config = EventScribeApplication.getConfigInfo().also {
                configInfo = it
            }
            if (config != null && com.bumptech.glide.d_2.y(config.navBgColor)) {
                supportActionBar!!.setBackgroundDrawable(
                    ColorDrawable(
                        Color.parseColor(
                            config.navBgColor
                        )
                    )
                )
            }
            applyNavStyle()
        }
        super.onResume()
        // This is set after super.onResume, and onPause subtracts it from elapsedRealtime. That
        // clock is monotonic and counts deep sleep, so resuming at 10_000 ms and pausing at 25_000
        // ms reports 15_000 ms.
        resumedAt = SystemClock.elapsedRealtime()
        imageViewBinder.bind(
            findViewById<ImageView>(R.id.banner)
        )

        // The conference is rebuilt on every resume, so the menu reflects account and config
        // changes made while the activity was paused.
        conference = newConference()
        conferenceMenu.conference = conference
        invalidateOptionsMenu()
    }

    override fun onStart() {
        super.onStart()
        // If this is not already registered with the eventbus, then register it.
        val eventBus = EventBus.getDefault()
        // onCreate already registers this activity, so onStart registers again only after onStop
        // has unregistered it. Reading the subscriber map under the bus lock keeps the check
        // consistent with concurrent register and unregister calls.
        val registered = synchronized(eventBus) {
            eventBus.isRegistered(this)
        }
        if (!registered) {
            EventBus.getDefault().register(this)
        }


        // Add onetime work to queue
        val config = EventScribeApplication.getConfigInfo().also {
            configInfo = it
        }
        if (config != null && com.bumptech.glide.d_2.y(config.appEventID)) {
            val builder =
                AccountUpdaterWorkRequestBuilder(BackgroundServiceWorkManager::class.java)

            // Add event Id
            val data: MutableMap<String, Any?> =
                HashMap()
            // The worker reads the event ID back under this key, so the two must match.
            data["eventIdExtra"] = config.appEventID
            val inputData =
                androidx.work.Data(data)
            androidx.work.Data.toByteArrayInternal(inputData)
            (builder.workSpec as WorkSpecHolder).input = inputData

            val accountUpdater: OneTimeWorkRequest = builder.build()
            // APPEND under the unique name "BackgroundService" chains this request after any
            // pending work with that name instead of replacing it. Each onStart appends one more.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "BackgroundService",
                ExistingWorkPolicy.APPEND,
                accountUpdater
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregister EventBus
        val eventBus = EventBus.getDefault()
        // This pairs with onStart, so events arrive only while the activity is started, plus the
        // window between onCreate and the first onStart.
        val registered = synchronized(eventBus) {
            eventBus.isRegistered(this)
        }
        if (registered) {
            EventBus.getDefault().unregister(this)
        }

        if (chatSubscription != null && !chatSubscription!!.isDisposed) {
            chatSubscription!!.dispose()
        }
    }

    final override fun onTrimMemory(level: Int) {
        when (level) {
            // The cache is cleared only at the low and critical running levels; other trim levels
            // change nothing here.
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> FileUtils.clearCache()
            else -> {}
        }
        super.onTrimMemory(level)
    }

    final override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Gets the failure message when the app cannot connect to a database.
     */
    fun showDatabaseError() {
        runOnUiThread(DatabaseErrorRunnable(this))
    }

    /**
     * Clears the cached account state.
     */
    fun clearCachedState() {
        android.support.v4.media.session.g_2.B("-1", "-1")
        EventScribeApplication.clearCachedInfo()
    }

    /**
     * A method to show a message dialog
     *
     * @param message the message to show
     */
    fun showMessage(message: String) {
        showMessageDialog(message)
    }
}
