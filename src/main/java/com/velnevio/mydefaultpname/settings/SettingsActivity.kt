/*
 * Builds and runs a settings screen as a recycler list. filterItems picks the rows from
 * settingsOption, the event config and the signed-in account. onItemsFiltered binds those rows
 * into a fresh adapter with sticky section headers, and onItemClick routes a tap by comparing the
 * row's title text with string resources. settingsOption and settingsInfo are read in onCreate
 * before the base class starts, and headerDecoration must exist before any rows are bound. Toggle
 * rows report back through SettingsToggleListener with a ToggleType code, and EventBus events
 * either hand a numbered SettingsRunnable to the UI thread or show an alert.
 */
package com.velnevio.mydefaultpname.settings

import app.database.EventDatabaseHelper
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.leads.actions.DismissDialogListener

import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.AboutAppActivity
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDeleteFailedEvent
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountHelper
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.AccountUtils
import com.velnevio.mydefaultpname.account.BaseAccountEvent
import com.velnevio.mydefaultpname.account.BasicProfileActivity
import com.velnevio.mydefaultpname.account.LogoutPopupActivity
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment
import com.velnevio.mydefaultpname.actionbar.fragments.TaskCallbacks
import com.velnevio.mydefaultpname.actionbar.fragments.TaskFragment
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.container.ContainerDownloadService
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.j256.ormlite.dao.Dao

import ui.dialogs.DialogClickHandler

import access.AccessChecker

import app.menu.DatabaseHelper

import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.PushProvider

import java.sql.SQLException
import java.util.ArrayList
import java.util.HashMap

import features.FeatureFlags

import app.model.IndexValue
import app.model.IntValue

import org.greenrobot.eventbus.ThreadMode

import app.dispatch2.UsageReport

import util.EmailHelper

import app.binding.RowConfig
import app.binding.SectionLabel
import app.binding.StickyHeaderDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.orm.DaoHolder

import app.navigation.AppNavigator

import xb.DividerDecoration
import xb.SettingsOption
import xb.SettingsRunnable
import xb.SettingsToggleListener
import xb.SingleChoiceListener
import xb.SwitchBinder
import xb.ThumbnailBinder
import xb.TitleBinder

/**
 * Rows are SettingsOption values. The activity is also the row click listener, because
 * onItemsFiltered sets rowConfig.onItemClickListener to this, and it is the TaskCallbacks target
 * for the fragment that the check_internet row adds.
 */
class SettingsActivity : BaseRecyclerActivity<SettingsOption?>(), TaskCallbacks {
    /**
     * 0, the default, gives the full config-driven row list. Any other value gives the short list
     * of four rows, and 1 also selects the "Event" header banner in setupViews.
     */
    var settingsOption = DEFAULT_SETTINGS_OPTION
    var dataManager: DatabaseHelper? = null
    /**
     * Holds the last list passed to onItemsFiltered. onItemClick indexes it by the clicked
     * position, so it must match the list the adapter shows.
     */
    var items: List<*>? = null
    var settingsStore: DaoHolder? = null
    var adapter: RecyclerViewAdapter? = null
    var asyncFragment: TaskFragment? = null
    /**
     * cellDownloadItem through autoPlayItem are reassigned on each full-list filterItems call,
     * while the short list assigns only hdSlidesItem. shareInfoItem is reassigned only when the
     * account has a share flag.
     */
    var cellDownloadItem: SettingsOption? = null
    var hdSlidesItem: SettingsOption? = null
    var shareInfoItem: SettingsOption? = null
    var saveAudioItem: SettingsOption? = null
    var autoPlayItem: SettingsOption? = null
    /**
     * Shared by the update_event_list row and the account-key row. A later tap replaces the
     * reference to the earlier dialog.
     */
    var progressFragment: MessageDialogFragment? = null
    var isInitialized = false
    /**
     * Created in onCreate after super.onCreate. onItemsFiltered dereferences it with !!, so
     * binding rows before that point throws.
     */
    var headerDecoration: StickyHeaderDecoration? = null

    init {
        BitmapFactory.Options()
    }

    override fun title(): String? {
        return "Settings"
    }

    /**
     * With settingsOption 1 the banner is built from the application's static app info with the
     * "Event" key. Every other value, including the default 0, uses loadAppInfo() with "Default".
     * Each call constructs a new DatabaseHelper for the builder.
     */
    override fun setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(22, loadConference()!!)
        conferenceMenu.c = getResources().getString(R.string.settings)
        if (settingsOption == 1) {
            imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
                EventScribeApplication.getAppInfo(), DatabaseHelper(applicationContext, 24),
                imageLoaderHelper, loadAnalyticsTracker()
            ).build("Event")
        } else {
            imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
                loadAppInfo(), DatabaseHelper(applicationContext, 24), imageLoaderHelper, loadAnalyticsTracker()
            ).build("Default")
        }
    }

    /**
     * filterText is not used. A non-zero settingsOption returns four fixed rows. Zero returns rows
     * gated by the event config, the account and FeatureFlags, and their order also decides where
     * the section headers fall.
     */
    override fun filterItems(filterText: CharSequence?): List<SettingsOption?> {
        if (settingsOption != 0) {
            // The short list reads settingsInfo with !!, so it needs settingsInfo loaded in
            // onCreate. The full list instead guards its loadSettingsInfo() calls against null.
            hdSlidesItem = SettingsOption(
                "Content Management:",
                getString(R.string.download_hd_slides),
                R.drawable.download_setting_icon, settingsInfo!!.isRetinaSlidesWhenAvailable,
                SettingsToggleListener(this, ToggleType.SLIDE_QUALITY)
            )
            val updateEventItem = SettingsOption(
                "Content Management:",
                getString(R.string.update_event_list),
                R.drawable.phone_setting_icon
            )
            val calendarItem = SettingsOption(
                "Account Management:",
                getString(R.string.save_favs_calendar),
                R.drawable.calendar_setting_icon
            )

            // The label flips with isContainerJsonTesting. When the flag is true the row offers
            // use_normal_menu, otherwise use_alternate_menu, and onItemClick sets the flag to the
            // opposite value for whichever title was tapped.
            val toggleItem: SettingsOption?
            if (settingsInfo!!.isContainerJsonTesting) {
                toggleItem = SettingsOption(
                    "Account Management:",
                    getString(R.string.use_normal_menu),
                    R.drawable.gemmoreinfo
                )
            } else {
                toggleItem = SettingsOption(
                    "Account Management:",
                    getString(R.string.use_alternate_menu),
                    R.drawable.gemiconabout
                )
            }
            val settingItems: MutableList<SettingsOption?> =
                ArrayList()
            settingItems.add(hdSlidesItem)
            settingItems.add(updateEventItem)
            settingItems.add(calendarItem)
            settingItems.add(toggleItem)
            return settingItems
        } else {
            val settingItems: MutableList<SettingsOption?> =
                ArrayList()
            settingItems.add(
                SettingsOption(
                    "Content Management:",
                    getString(R.string.manage_content),
                    R.drawable.manage_content_setting_icon
                )
            )

            val cellDownloadPrefs = getString(R.string.use_cell_large_files)
            // The switch starts on only when settings are loaded and isWifiOnly is false. With no
            // settings loaded it shows off.
            cellDownloadItem = SettingsOption(
                "Content Management:",
                cellDownloadPrefs,
                R.drawable.phone_setting_icon,
                loadSettingsInfo() != null && !loadSettingsInfo()!!.isWifiOnly,
                SettingsToggleListener(this, ToggleType.CELL_DOWNLOAD)
            )
            val saveAudioFiles = getString(R.string.save_audio_files)
            // The audio switches start off when there are no account details. Otherwise they
            // mirror the account's saved flags.
            saveAudioItem = SettingsOption(
                "Content Management:",
                saveAudioFiles,
                R.drawable.download_setting_icon,
                (EventScribeApplication.getAccountDetails() != null) && EventScribeApplication.getAccountDetails().isSaveAudioFiles,
                SettingsToggleListener(this, ToggleType.SAVE_AUDIO)
            )
            val autoPlayAudioFiles = getString(R.string.autoplay_premium_content)
            autoPlayItem = SettingsOption(
                "Content Management:",
                autoPlayAudioFiles,
                R.drawable.gemiconmanualsynch,
                (EventScribeApplication.getAccountDetails() != null) && EventScribeApplication.getAccountDetails().isAutoPlayAudio,
                SettingsToggleListener(this, ToggleType.AUTO_PLAY)
            )
            val showRetinaSlides = getString(R.string.download_hd_slides)
            hdSlidesItem = SettingsOption(
                "Content Management:",
                showRetinaSlides,
                R.drawable.download_setting_icon,
                loadSettingsInfo() != null && loadSettingsInfo()!!.isRetinaSlidesWhenAvailable,
                SettingsToggleListener(this, ToggleType.SLIDE_QUALITY)
            )
            val calendarOption = getString(R.string.save_favs_calendar)
            // In the full list the calendar row sits under "Content Management:", while the short
            // list puts it under "Account Management:".
            val calendarItem = SettingsOption(
                "Content Management:",
                calendarOption,
                R.drawable.calendar_setting_icon
            )
            getString(R.string.reset_scavenger_hunt)

            // configInfo is re-read from the application before each group of checks and
            // dereferenced with !!, so a missing config throws here.
            configInfo = EventScribeApplication.getConfigInfo()
            // The calendar row is added, right after manage_content, only when calendar sync is
            // not suppressed.
            if (!configInfo!!.suppressCalSync()) {
                settingItems.add(calendarItem)
            }

            // The cell-data row depends only on FeatureFlags, not on the event config.
            if (FeatureFlags.isEnabled()) {
                settingItems.add(cellDownloadItem)
            }

            configInfo = EventScribeApplication.getConfigInfo()
            // HD slides appear only when the slide-download config value passes
            // com.bumptech.glide.d_2.x and the event has presentations.
            if (com.bumptech.glide.d_2.x(configInfo!!.getSlideDownloads()) && configInfo!!
                    .hasPresentations()
            ) {
                settingItems.add(hdSlidesItem)
            }

            // The poster size row needs posters plus a show-poster-images value that passes the
            // same d_2.x check. Tapping it opens the medium, large or jumbo dialog.
            if (EventScribeApplication.getConfigInfo().hasPosters() && com.bumptech.glide.d_2.x(
                    EventScribeApplication.getConfigInfo().getShowPosterImages()
                )
            ) {
                val posterQualityItem = SettingsOption(
                    "Content Management:",
                    getString(R.string.poster_size),
                    R.drawable.gemiconpostersize
                )
                settingItems.add(posterQualityItem)
            }

            configInfo = EventScribeApplication.getConfigInfo()
            // Either audio condition adds both audio rows together, save first and auto-play
            // second.
            if (configInfo!!.showAudio() || com.bumptech.glide.d_2.x(
                    configInfo!!.getPosterAudio()
                )
            ) {
                settingItems.add(saveAudioItem)
                settingItems.add(autoPlayItem)
            }

            val emailAddress = EventScribeApplication.getAccountDetails().getAccountEmail()
            if (EventScribeApplication.getAccountDetails().getAccountShareFlag() != null) {
                // Built only when the share flag is non-null. The switch is on only for the exact
                // string "1", so "0", "true" or any other value shows it off.
                shareInfoItem = SettingsOption(
                    "Account Management:",
                    getString(R.string.share_your_info_settings_label),
                    R.drawable.share_setting_icon,
                    EventScribeApplication.getAccountDetails().getAccountShareFlag() == "1",
                    SettingsToggleListener(this, ToggleType.SHARE_INFO)
                )
            }
            val createAccountText = getString(R.string.update_my_registration)
            val updateMyRegistration: SettingsOption? = SettingsOption(
                "Account Management:",
                createAccountText,
                R.drawable.edit_profile_setting_icon
            )

            val updateMyAccount = getString(R.string.edit_profile_settings_label)
            val editProfileItem: SettingsOption? = SettingsOption(
                "Account Management:",
                updateMyAccount,
                R.drawable.edit_profile_setting_icon
            )

            val deleteAccount = getString(R.string.delete_user_account_setting_label)
            val deleteAccountItem: SettingsOption? = SettingsOption(
                "Account Management:",
                deleteAccount,
                R.drawable.delete_user_account
            )

            val logoutOption = getString(R.string.logout_setting_label)
            val logoutItem: SettingsOption? = SettingsOption(
                "Account Management:",
                logoutOption,
                R.drawable.logout_setting_icon
            )
            // The registration row is added only when the event's create-account style passes
            // d_2.x. Tapping it opens BasicProfileActivity with justFinish set.
            if (com.bumptech.glide.d_2.x(loadAppInfo()!!.getEventCreateAccStyle())) {
                settingItems.add(updateMyRegistration)
            }
            configInfo = EventScribeApplication.getConfigInfo()
            // The share and edit-profile rows need app users in the config and access for this
            // account at the configured levels. Otherwise neither row appears.
            if (configInfo!!.hasAppUsers() && EventScribeApplication.getAccountDetails().hasAppUserAccess(
                    configInfo!!.getAppUserAccessLevels()
                )
            ) {
                // shareInfoItem may still be null here if the account has no share flag; the row is
                // then left out.
                shareInfoItem?.let { settingItems.add(it) }
                settingItems.add(editProfileItem)
            }

            // Delete, log-out, About and Licenses are added on every full list, so that list
            // always ends with these four rows in this order.
            settingItems.add(deleteAccountItem)
            settingItems.add(logoutItem)

            // The row onItemClick opens AboutAppActivity for.
            settingItems.add(SettingsOption("About:", getString(R.string.about_the_app), R.drawable.gemiconabout))

            val licenses = getString(R.string.licenses)
            settingItems.add(
                SettingsOption(
                    "Licenses:",
                    licenses,
                    R.drawable.license_setting_icon
                )
            )

            return settingItems
        }
    }

    override fun supportsBookmarkFilter(): Boolean {
        return false
    }

    override fun supportsFilterText(): Boolean {
        return false
    }

    /**
     * Builds a new adapter for each result instead of updating the old one. Titles, thumbnails and
     * switches each use their own binder, and taps come back to onItemClick.
     */
    override fun onItemsFiltered(filteredItems: List<SettingsOption?>) {
        items = filteredItems
        val titleBinder = TitleBinder()
        val toggleBinder = SwitchBinder()
        val thumbnailBinder = ThumbnailBinder()

        val rowConfig = RowConfig()
        rowConfig.items = filteredItems
        rowConfig.primaryBinder = titleBinder
        rowConfig.onItemClickListener = this
        rowConfig.layoutRes = R.layout.settings_recycler_row
        rowConfig.tertiaryBinder = thumbnailBinder
        rowConfig.quaternaryBinder = toggleBinder

        adapter = RecyclerViewAdapter(this, rowConfig)

        // Builds one SectionLabel per row, parallel to filteredItems, and flags a row whose
        // section differs from the row before it. For the sections "Content Management:", "Content
        // Management:", "Account Management:" the flags are true, false, true, because oldLabel
        // starts as "".
        val decoration = headerDecoration
        val labels: MutableList<SectionLabel?> =
            ArrayList(filteredItems.size)
        var oldLabel: String? = ""
        for (i in filteredItems.indices) {
            val item = filteredItems[i]
            // A null row counts as having the section "".
            val newLabel = (if (item == null) "" else item.section)

            if (com.bumptech.glide.d_2.y(newLabel)) {
                val isNew = (!oldLabel.equals(newLabel))
                val sectionLabel = SectionLabel(newLabel, isNew)

                labels.add(sectionLabel)

                oldLabel = newLabel
            } else {
                // Rows whose section fails d_2.y get an empty label, and oldLabel resets to "".
                // The next row with a real section is then flagged new, even if it repeats the
                // section seen before the gap.
                val isNew = (!oldLabel.equals(newLabel))
                val noLabel = SectionLabel("", isNew)
                labels.add(noLabel)

                oldLabel = ""
            }
        }

        // The label list replaces the decoration's sections before the adapter is set, so the
        // headers line up with the new rows.
        decoration!!.sections = labels

        this.getRecyclerView().setAdapter(adapter)
    }

    /**
     * settingsOption comes from the "settingsOption" intent extra, falling back to 0. Both it and
     * settingsInfo are set before super.onCreate, so any override the base class calls while
     * starting can already use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        settingsOption = intent
            .getIntExtra("settingsOption", DEFAULT_SETTINGS_OPTION)

        settingsInfo = AccessChecker.loadSettingsInfo(this)

        if ((settingsOption == 0)) {
            val labelString: String
            configInfo = EventScribeApplication.getConfigInfo()
            labelString = configInfo!!.getHamburgerLabels()
            val labels: Array<String>
            labels = labelString.split("@@@".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        super.onCreate(savedInstanceState)

        // defaultSearchLayout is dereferenced with !!, so the base onCreate above must have set
        // it.
        defaultSearchLayout!!
            .setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        dataManager = DatabaseHelper(applicationContext, 5)
        settingsStore = DaoHolder(applicationContext, 3)

        val layoutManager = LinearLayoutManager(this)
        setLayoutManager(layoutManager)

        val resources = getResources()
        // Headers use the setting_recycler_header_height dimension with black and white colors.
        // The decoration is kept in headerDecoration so onItemsFiltered can hand it the section
        // labels.
        headerDecoration = StickyHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.setting_recycler_header_height),
            Color.BLACK, Color.WHITE, false
        )
        getRecyclerView().addItemDecoration(headerDecoration!!)

        val dividerDecoration = DividerDecoration()
        // The divider drawable is loaded from the application instance, not from this activity.
        dividerDecoration.divider =
            ContextCompat.getDrawable(
                EventScribeApplication.instance,
                R.drawable.divider_gray
            )
        getRecyclerView().addItemDecoration(dividerDecoration)
    }

    /**
     * Only events whose value is -100 are handled. Their sticky copy is removed so a subscriber
     * registering later does not receive it again, then SettingsRunnable with code 3 runs on the
     * UI thread. Any other value is ignored.
     */
    @Subscribe(priority = 1)
    fun onEvent(intValue: IntValue) {
        if (intValue.value == -100) {
            EventBus.getDefault().removeStickyEvent(intValue)
            runOnUiThread(SettingsRunnable(this, 3))
        }
    }

    /**
     * Routes a tap by comparing the row's title text with string resources from top to bottom, and
     * the first match wins. Two rows sharing a title therefore act alike, and a title that matches
     * nothing does nothing. position must be a valid index into items.
     */
    override fun onItemClick(view: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
        val title = (items!![position] as SettingsOption).title
        if (title == getString(R.string.update_event_list)) {
            // Starts ContainerDownloadService as a foreground service and shows a downloading
            // dialog. Nothing in this branch dismisses that dialog.
            val downloadIntent = Intent(
                EventScribeApplication.instance,
                ContainerDownloadService::class.java
            )

            ContextCompat.startForegroundService(
                EventScribeApplication.instance,
                downloadIntent
            )

            progressFragment =
                MessageDialogFragment.newInstance(
                    this.getString(R.string.downloading)
                )

            progressFragment!!.show(supportFragmentManager, "dialog")
            return
        }
        if (title == getString(R.string.use_alternate_menu)) {
            // Both menu rows pass the flipped settingsInfo to settingsStore.z. They then start
            // ContainerLoadActivity in a fresh task, and FLAG_ACTIVITY_CLEAR_TASK removes this
            // screen from the back stack.
            settingsInfo!!.isContainerJsonTesting = true
            settingsStore!!.z(settingsInfo!!)
            val intent = Intent(this, ContainerLoadActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            return
        }
        if (title == getString(R.string.use_normal_menu)) {
            settingsInfo!!.isContainerJsonTesting = false
            settingsStore!!.z(settingsInfo!!)
            val intent = Intent(this, ContainerLoadActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            return
        }
        if (title == getString(R.string.rate_app)) {
            // Any exception while opening the store link, such as no app handling it, is caught
            // here. The title and the market_error text are then passed to l_2.y.
            try {
                val intent = Intent("android.intent.action.VIEW")
                if ("Amazon" == Build.MANUFACTURER) {
                    intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName))
                } else {
                    intent.setData(Uri.parse("market://details?id=" + packageName))
                }
                startActivity(intent)
                return
            } catch (e: Exception) {
                com.twitter.sdk.android.tweetui.l_2.y(
                    this, "Android Market Error",
                    getResources().getString(R.string.market_error)
                )
                return
            }
        }
        if (title == getString(R.string.save_favs_calendar)) {
            val choices = arrayOf<CharSequence>(
                getString(R.string.no_save),
                getString(R.string.save),
                getString(R.string.save_and_alert)
            )
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.save_favs_calendar))
            // The checked choice is settingsInfo.calendarFavsOption, so 0, 1 and 2 select no save,
            // save and save-and-alert, and -1 shows nothing checked. The picked choice goes to
            // SingleChoiceListener with code 0.
            builder.setSingleChoiceItems(choices, settingsInfo!!.calendarFavsOption, SingleChoiceListener(this, 0))
            builder.show()
            return
        }
        if (title == getString(R.string.about_the_app)) {
            startActivity(Intent(this, AboutAppActivity::class.java))
            return
        }
        if (title == getString(R.string.licenses)) {
            AppNavigator.openUrl(this, "https://www.appvendor.example/licenses")
            return
        }
        if (title == getString(R.string.edit_profile_settings_label)) {
            AppNavigator.openAttendeeProfile(this, true)
            return
        }
        if (title == getString(R.string.logout_setting_label)) {
            // The event ID is read before the screen finishes and is passed to LogoutPopupActivity
            // as "eventId".
            val appEventID = EventScribeApplication.getAccountDetails().getAppEventID()
            val intent = Intent(this, LogoutPopupActivity::class.java)
            intent.putExtra("eventId", appEventID)
            startActivity(intent)
            // Settings closes under the log-out screen: its rows are built from the event's config,
            // which the log-out clears, so no later account answer may rebuild them.
            finish()
            (ChatHelper.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            // Push registration is removed only when a chat user is signed in. The device ID is
            // the value stored under "gcmRegistrationId" plus the event ID, with "" as the
            // fallback, and enqueue() sends the request without waiting for it.
            if (ChatHelper.chatClient.getCurrentUser() != null) {
                val registrationId = android.support.v4.media.session.g_2.p()
                    .getString("gcmRegistrationId" + EventScribeApplication.getAppInfo().getEventID(), "")!!
                val client = ChatHelper.chatClient
                val device = Device(registrationId, PushProvider.FIREBASE, "YOUR_PUSH_PROVIDER_NAME")
                // Removes this device's push registration from the chat service
                client.deleteDevice(device).enqueue()
                return
            }
        } else if (title == getString(R.string.send_app_usage)) {
            // Builds an app usage report as SyncData of type ReportingData. It is then handed to
            // AppNavigator.startSync together with the event and account IDs.
            Toast.makeText(this, "Sending...", Toast.LENGTH_LONG).show()
            val details = EventScribeApplication.getAccountDetails()
            val data = SyncData()
            data.setAppClientID(details.getAppClientID())
            data.setAppEventID(details.getAppEventID())
            data.setDataId("No ID for Reporting Data")
            data.setDataType("ReportingData")
            val dbHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance)
            val usageReport = UsageReport(details, 9)
            // The values carry no names and are joined with "@@@" in this order. Inserting,
            // removing or moving one value shifts every later field.
            val reportValues = ArrayList<String?>()
            reportValues.add(details.getAccountEventID())
            reportValues.add(details.getAccountClientID())
            reportValues.add(details.getAccountID())
            reportValues.add(details.getAccountFirstName())
            reportValues.add(details.getAccountLastName())
            reportValues.add(details.getAccountEmail())
            val logManager = DatabaseHelper(EventScribeApplication.instance.applicationContext, 27)
            val logFilter = PresentationFilter()
            // Up to 100 of the newest log rows, ordered by id DESC, are joined with <br/>. Any
            // "@@@" inside them becomes a space so it cannot split the report into extra fields.
            logFilter.limit = 100
            logFilter.orderBy = "id DESC"
            reportValues.add(TextUtils.join("<br/>", logManager.v(logFilter)).replace("@@@", " "))
            reportValues.add("" + usageReport.countViews("SlideViewsData"))
            reportValues.add("" + usageReport.countBookmarked())
            reportValues.add("" + usageReport.countViews("PresentationViewsData"))
            reportValues.add("-1")
            reportValues.add("" + Build.VERSION.RELEASE)
            reportValues.add("" + usageReport.countDownloaded())
            reportValues.add("Android")
            // The device kind is 2 when the phone type is not PHONE_TYPE_NONE, for example a GSM
            // phone, and 1 otherwise, for example a tablet without telephony.
            reportValues.add(
                "" + (if ((EventScribeApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType != TelephonyManager.PHONE_TYPE_NONE) 2 else 1)
            )
            reportValues.add(Build.MANUFACTURER)
            reportValues.add("" + usageReport.countNotes())
            reportValues.add("" + Build.VERSION.SDK_INT)
            reportValues.add("" + usageReport.countViews("ExhibitorViewsData"))

            // Three PosterData queries follow. Each requires posterID not null and ANDs in every
            // key of the report's base filter as an equality. The bookmark query adds bookmarked =
            // "1", and the notes query adds notes that are neither "" nor null.
            val posterDao = EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                .daoFor(PosterData::class.java) as Dao<PosterData, *>
            val posterFilter = usageReport.baseFilter()
            var downloadedPosters: List<PosterData>?
            try {
                val queryBuilder = posterDao.queryBuilder()
                val where = queryBuilder.where()
                where.isNotNull("posterID")
                for (key in posterFilter.keys as Set<String>) {
                    where.and().eq(key, posterFilter[key])
                }
                downloadedPosters = queryBuilder.query()
            } catch (e: SQLException) {
                downloadedPosters = null
            }
            // Counts only the posters that posterDownloaded reports as downloaded for the report's
            // account. For example, 5 matching rows with 2 downloaded add "2".
            var downloadedCount = 0
            for (poster in downloadedPosters!!) {
                if (poster.posterDownloaded(usageReport.account as AccountDetails, "")) {
                    downloadedCount++
                }
            }
            reportValues.add("" + downloadedCount)

            val bookmarkDao = EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                .daoFor(PosterData::class.java) as Dao<PosterData, *>
            val bookmarkFilter = usageReport.baseFilter()
            bookmarkFilter.put("bookmarked", "1")
            var bookmarkedPosters: List<PosterData>?
            try {
                val queryBuilder = bookmarkDao.queryBuilder()
                val where = queryBuilder.where()
                where.isNotNull("posterID")
                for (key in bookmarkFilter.keys as Set<String>) {
                    where.and().eq(key, bookmarkFilter[key])
                }
                bookmarkedPosters = queryBuilder.query()
            } catch (e: SQLException) {
                bookmarkedPosters = null
            }
            reportValues.add("" + bookmarkedPosters!!.size)

            val notesDao = EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                .daoFor(PosterData::class.java) as Dao<PosterData, *>
            val notesFilter = usageReport.baseFilter()
            var postersWithNotes: List<PosterData>?
            try {
                val queryBuilder = notesDao.queryBuilder()
                val where = queryBuilder.where()
                where.isNotNull("posterID")
                for (key in notesFilter.keys as Set<String>) {
                    where.and().eq(key, notesFilter[key])
                }
                where.and().ne("notes", "").and().isNotNull("notes")
                postersWithNotes = queryBuilder.query()
            } catch (e: SQLException) {
                postersWithNotes = null
            }
            reportValues.add("" + postersWithNotes!!.size)
            reportValues.add("" + usageReport.countViews("PosterViewsData"))
            // This empty value still takes its own slot between the poster view count and the ad
            // click count.
            reportValues.add("")
            reportValues.add("" + usageReport.countViews("MainScreenAdClicks"))
            data.setPostData(TextUtils.join("@@@", reportValues))
            AppNavigator.startSync(
                applicationContext, data, details.getAppEventID(), details.getAccountID()
            )
        } else {
            if (title == getString(R.string.email_tech_support)) {
                // Opens an email whose body uses HTML <br/> breaks. It starts with blank lines for
                // the user's own text, followed by the name, the account, client and event IDs,
                // and the event name from loadConference().
                val subject = "Tech Support Email - " + getString(R.string.app_name_short)
                val recipients = arrayOf("support@appvendor.example")
                val accountFirstName = EventScribeApplication.getAccountDetails().getAccountFirstName()
                val accountLastName = EventScribeApplication.getAccountDetails().getAccountLastName()
                val accountID = EventScribeApplication.getAccountDetails().getAccountID()
                val appClientID = EventScribeApplication.getAccountDetails().getAppClientID()
                val appEventID = EventScribeApplication.getAccountDetails().getAppEventID()
                val eventName = loadConference()!!.getApp().getEventName()
                val body = "<br/><br/><br/><br/><br/>Name: " + accountFirstName + " " + accountLastName +
                        " <br/>Account ID: " + accountID + " <br/>Client ID: " + appClientID +
                        " <br/>Event ID: " + appEventID + " <br/>Event Name: " + eventName
                EmailHelper.sendEmail(this, subject, body, recipients)
                return
            }
            if (title == getString(R.string.check_internet)) {
                val fragmentManager = supportFragmentManager
                // Looks up the TaskFragment by tag and adds a new one under that tag only when
                // none is attached. When one already exists, this branch does nothing further.
                asyncFragment = fragmentManager.findFragmentByTag("asyncFragment") as TaskFragment?
                if (asyncFragment == null) {
                    asyncFragment = TaskFragment()
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(asyncFragment!!, "asyncFragment")
                    transaction.commit()
                    return
                }
            } else {
                if (title == getString(R.string.update_my_registration)) {
                    val intent = Intent(this, BasicProfileActivity::class.java)
                    intent.putExtra("justFinish", true)
                    startActivity(intent)
                    return
                }
                if (title == getString(R.string.manage_content)) {
                    val eventId = loadConference()!!.getEventId()
                    val intent = Intent(this, SearchContentActivity::class.java)
                    intent.putExtra("eventIdExtra", eventId)
                    startActivity(intent)
                    return
                }
                if (title == getString(R.string.reset_scavenger_hunt)) {
                    // For each task of the current event, scanned is set to "0", the task is
                    // passed to taskManager.z, and its achievement, if any, is deleted. A failed
                    // delete is swallowed so the remaining tasks are still reset, and afterwards
                    // the scavenger_hunt_has_reset text is passed to e_2.v.
                    val applicationContext = applicationContext
                    val achievementDao = EventDatabaseHelper.getInstance(applicationContext)
                        .daoFor(AchievementData::class.java) as Dao<AchievementData, *>
                    applicationContext.applicationContext
                    val taskManager = DatabaseHelper(getApplicationContext(), 13)
                    val taskFilter = PresentationFilter()
                    taskFilter.putParam("appEventID", loadConference()!!.getEventId())
                    for (task in taskManager.v(taskFilter) as List<TaskData>) {
                        task.setScanned("0")
                        taskManager.z(task)
                        if (task.getAchievement() != null) {
                            val achievement = task.getAchievement()
                            try {
                                achievementDao.delete(achievement)
                            } catch (e: SQLException) {
                            }
                        }
                    }
                    com.bumptech.glide.e_2.v(this, getString(R.string.scavenger_hunt_has_reset))
                } else {
                    if (title == getString(R.string.poster_size)) {
                        val sizes = arrayOf<CharSequence>(
                            getString(R.string.medium),
                            getString(R.string.large),
                            getString(R.string.jumbo)
                        )
                        val builder = AlertDialog.Builder(this)
                        builder.setTitle(getString(R.string.poster_size))
                        val posterQuality = EventScribeApplication.getAccountDetails().getPosterQuality()
                        // Maps the stored quality to the checked index. "2400" checks large (1),
                        // "3200" checks jumbo (2), and anything else, including null, checks
                        // medium (0). The picked choice goes to SingleChoiceListener with code 1.
                        builder.setSingleChoiceItems(
                            sizes,
                            if ("2400" == posterQuality) 1 else if ("3200" == posterQuality) 2 else 0,
                            SingleChoiceListener(this, 1)
                        )
                        builder.show()
                        return
                    }
                    // A row whose title equals the account key starts an account update. A
                    // progress dialog that cannot be cancelled is shown, then
                    // AccountUpdaterWorkService runs with the account client, event and account
                    // IDs.
                    if (EventScribeApplication.getAccountDetails() != null &&
                        title == EventScribeApplication.getAccountDetails().getAccountKey()
                    ) {
                        progressFragment = MessageDialogFragment.newInstance(getString(R.string.updating_account))
                        progressFragment!!.show(supportFragmentManager, "dialog")
                        progressFragment!!.isCancelable = false
                        val inputValues = HashMap<String, Any?>()
                        inputValues["accountClientID"] = EventScribeApplication.getAccountDetails().getAccountClientID()
                        inputValues["accountEventID"] = EventScribeApplication.getAccountDetails().getAccountEventID()
                        inputValues["accountID"] = EventScribeApplication.getAccountDetails().getAccountID()
                        val inputData = Data.Builder().putAll(inputValues).build()
                        val request = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
                            .setInputData(inputData)
                            .build()
                        // The work is unique under the name "AccountUpdater" with APPEND, so a
                        // second tap queues a run after the pending one instead of replacing it.
                        WorkManager.getInstance(this)
                            .enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.APPEND, request)
                        return
                    }
                    if (title == getString(R.string.delete_user_account_setting_label)) {
                        // The dialog cannot be cancelled, so only Cancel or Delete closes it. The
                        // Delete handler receives this activity.
                        val dialog = AlertDialog.Builder(this).create()
                        dialog.setTitle("Delete Account")
                        dialog.setMessage("You are requesting to permanently delete your account. Tap 'Delete' and we'll start the erasure process. Please note that account deletion may take up to 30 days.")
                        dialog.setCancelable(false)
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", DialogClickHandler(12))
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Delete", DialogClickHandler(this))
                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * Works like the IntValue handler but for IndexValue. Only -100 is handled: its sticky copy is
     * removed and SettingsRunnable with code 2 runs on the UI thread.
     */
    @Subscribe(priority = 1)
    fun onEvent(buildType: IndexValue) {
        if (buildType.value == -100) {
            EventBus.getDefault().removeStickyEvent(buildType)
            runOnUiThread(SettingsRunnable(this, 2))
        }
    }

    /**
     * Any AccountHelper event runs SettingsRunnable with code 0. These subscribers use EventBus's
     * default thread mode, which delivers on the posting thread, so the work is moved with
     * runOnUiThread.
     */
    @Subscribe(priority = 1)
    fun onEvent(obj: AccountHelper) {
        runOnUiThread(SettingsRunnable(this, 0))
    }

    /**
     * Any AccountUtils event runs SettingsRunnable with code 1 in the same way.
     */
    @Subscribe(priority = 1)
    fun onEvent(obj: AccountUtils) {
        runOnUiThread(SettingsRunnable(this, 1))
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the dialog is built directly. Its title and
     * message come from the event, and Ok goes to DismissDialogListener with code 11.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onEvent(progressObj: BaseAccountEvent) {
        AlertDialog.Builder(this)
            .setTitle(progressObj.title)
            .setMessage(progressObj.message)
            .setCancelable(false)
            .setPositiveButton("Ok", DismissDialogListener(this, 11))
            .show()
    }

    /**
     * Shows a fixed failure message with a single Ok button handled by DialogClickHandler(11).
     * Nothing from the event is read.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onEvent(obj: AccountDeleteFailedEvent) {
        AlertDialog.Builder(this)
            .setTitle("Account Delete Failed")
            .setMessage("Unexpected Error Occured.")
            .setCancelable(false)
            .setPositiveButton("Ok", DialogClickHandler(11))
            .show()
    }

    /**
     * Codes passed to SettingsToggleListener to tell it which switch changed, so the values must
     * stay distinct.
     */
    object ToggleType {
        const val SHARE_INFO: Int = 2
        const val CELL_DOWNLOAD: Int = 6
        const val SAVE_AUDIO: Int = 3
        const val AUTO_PLAY: Int = 4
        const val SLIDE_QUALITY: Int = 5
    }

    companion object {
        /**
         * Default contents to show
         */
        const val DEFAULT_SETTINGS_OPTION: Int = 0
    }
}
