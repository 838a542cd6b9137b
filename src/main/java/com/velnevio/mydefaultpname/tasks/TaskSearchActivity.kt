/*
 * Shows either the event's task list or a player leaderboard in a list screen, chosen by
 * leaderboardOption. onCreate opens the task and player repositories, wires swipe refresh and the
 * secondary menu. filterItems loads and sorts the rows for the current mode, and onFilterResults
 * rebuilds the header and picks the matching adapter. A tapped task either opens
 * TaskDisplayActivity, gets refused with a toast, or first asks for the camera so a QR scan can be
 * checked in onActivityResult. The companion selectedTask carries the tapped task through the
 * permission, scan and result steps, and EventBus events trigger refreshes.
 */
package com.velnevio.mydefaultpname.tasks

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velnevio.avacme.R

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseSearchActivity
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.listable.ESListableAdapter
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService

import app.achievements.persistence.AchievementDao
import app.menu.DatabaseHelper
import app.menu3.ActionState
import app.schedule.ActionHandler
import app.schedule.SecondaryMenuParams
import app.dispatch.DispatchRunnable
import app.dispatch.ValueUtils
import app.booth.list.RecordComparator
import app.cache.ImageCache
import app.checkin3.ScanPayload
import booth.BoothFragment
import app.model.CountValue
import app.model.IndexValue
import app.permissions.PermissionCallback
import app.popup.events.ToastEvent
import features.FeatureFlags
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import listitems.ItemFactory
import taskrows.StringResources
import taskrows.TaskAdapter
import taskrows.TaskSearchRefresher

import com.nostra13.universalimageloader.core.DisplayImageOptions

import java.sql.SQLException
import java.util.Collections

/**
 * Acts as the swipe refresh listener and as the ActionHandler for secondary-menu actions, so both
 * the gesture and the menu buttons drive this screen.
 */
class TaskSearchActivity : BaseSearchActivity(), SwipeRefreshLayout.OnRefreshListener, ActionHandler {

    /**
     * Built in onCreate, and used to query, save and count TaskData rows.
     */
    private lateinit var taskRepository: DatabaseHelper
    /**
     * Queried only in leaderboard mode 3, for PlayerData rows.
     */
    private lateinit var playerRepository: DatabaseHelper
    private lateinit var inflater: LayoutInflater

    /**
     * Set only in mode 3; the leaderboard adapter reads it.
     */
    private var players: List<PlayerData>? = null
    /**
     * Replaced on each non-leaderboard filter pass; TaskAdapter receives this same list reference.
     */
    private var tasks: MutableList<TaskData> = ArrayList()
    /**
     * Stays null until setupHeader inflates it or setHeader supplies one; once non-null it is
     * reused and not added to the list again.
     */
    private var header: View? = null
    /**
     * Modes: 0 keeps unlinked tasks or those whose achievement status passes d_2.u, 1 shows tasks
     * with status "1" achievements, 3 shows players, and 2 or any other value shows all tasks; it
     * survives saved instance state.
     */
    var leaderboardOption = 0

    lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var adapter: ArrayAdapter<*>
    private lateinit var secondaryMenuBackground: ImageView
    private lateinit var secondaryMenu: RelativeLayout
    private lateinit var listView2: ListView
    private lateinit var secondaryMenuIcons: LinearLayout

    /**
     * Caches on disk and in memory and honours EXIF orientation; only the leaderboard adapter gets
     * this loader, while task rows use imageLoaderHelper.
     */
    private val imageLoader =
        ImageCache().apply {
            options = (
                DisplayImageOptions.Builder().apply {
                    cacheOnDisk(true)
                    considerExifParams(true)
                    cacheInMemory(true)
                }
            ).build()
        }

    private lateinit var stringResources: StringResources

    /**
     * The !! throws if no conference is loaded; string index 0 from stringResources is assigned
     * onto the new menu object.
     */
    override fun setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, loadConference()!!)
            .apply { c = stringResources.getString(0) }
    }

    override fun getLayoutResId(): Int = R.layout.task_search

    /**
     * filterText is not used; each query is scoped to the signed-in account's appEventID. Task
     * modes store their result in tasks, sort it and return that same list.
     */
    override fun filterItems(filterText: CharSequence?): List<*> {
        val taskQuery = PresentationFilter().apply {
            putParam(
                "appEventID",
                EventScribeApplication.getAccountDetails().appEventID
            )
        }

        if (leaderboardOption == 0) {
            val allTasks = taskRepository.query(taskQuery) as List<TaskData>
            // Presized to the full result, but only tasks with no achievement, or whose
            // achievement status passes d_2.u, are copied.
            tasks = ArrayList(allTasks.size)
            for (task in allTasks) {
                val achievement = task.achievement
                if (achievement == null || com.bumptech.glide.d_2.u(achievement.status)) {
                    tasks.add(task)
                }
            }
        } else if (leaderboardOption == 1) {
            // Mode 1 runs two queries: first the event's achievements with status "1", collecting
            // their task ids.
            taskQuery.putParam("status", "1")
            val allAchievements =
                AchievementDao(applicationContext).query(taskQuery) as List<AchievementData>
            val listTaskIds = ArrayList<String>()
            for (achievement in allAchievements) {
                listTaskIds.add(achievement.tid)
            }

            // appEventID is put back after reset, so the task query stays event-scoped without
            // carrying the status parameter.
            taskQuery.reset()
            taskQuery.putParam(
                "appEventID",
                EventScribeApplication.getAccountDetails().appEventID
            )
            // Limits the task query to ids taken from those achievements.
            taskQuery.putListParam("id", listTaskIds)

            tasks = taskRepository.query(taskQuery) as MutableList<TaskData>
            // A task returned without a linked achievement gets the one whose tid equals its id
            // and is saved; e.g. task id "7" and achievement tid "7" are joined. A failed save is
            // caught per achievement, so the loop continues.
            for (task in tasks) {
                if (task.achievement == null) {
                    task.id
                    // Attach the matching completed achievement to the task and store it
                    for (achievement in allAchievements) {
                        achievement.tid
                        task.id

                        try {
                            if (achievement.tid == task.id) {
                                task.achievement = achievement
                                taskRepository.save(task)
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    // Thrown and swallowed immediately; has no effect
                    try {
                        throw ReportingException("Invalid achievements for tasks")
                    } catch (e: Exception) {
                    }
                }
            }
        } else if (leaderboardOption == 3) {
            // Mode 3 sorts players with RecordComparator(28) and returns early, so tasks keeps its
            // previous contents.
            players = playerRepository.query(taskQuery) as List<PlayerData>?
            Collections.sort(
                players!!,
                RecordComparator(28)
            )
            return players as MutableList<PlayerData>
        } else {
            // Mode 2 and any unmapped value show every task of the event.
            tasks = taskRepository.query(taskQuery) as MutableList<TaskData>
        }

        // Sorts in place, so the list held in tasks is the one returned.
        Collections.sort(tasks, RecordComparator(29))
        return tasks!!
    }

    override fun isBookmarkEnabled(): Boolean = false

    override fun isSearchEnabled(): Boolean = false

    override fun hasSessionInfoBar(): Boolean = false

    /**
     * Swiping only re-downloads players; the listener is registered only when leaderboardURL
     * passes d_2.y.
     */
    override fun onRefresh() {
        startPlayerDownload()
    }

    /**
     * Starts PlayerDownloadService as a foreground service with the conference's eventId; the !!
     * throws if no conference is loaded.
     */
    private fun startPlayerDownload() {
        val eventId = loadConference()!!.eventId
        val download = Intent(applicationContext, PlayerDownloadService::class.java).apply {
            putExtra("eventId", eventId)
        }

        ContextCompat.startForegroundService(applicationContext, download)
    }

    /**
     * listData is ignored: the adapter is fed from the players or tasks fields set by filterItems.
     * setupHeader runs first, so the counts are refreshed on every filter pass.
     */
    override fun onFilterResults(listData: List<*>) {
        try {
            setupHeader()

            adapter =
                if (leaderboardOption == 3) {
                    ESListableAdapter(
                        this,
                        R.layout.leaderboard_row_new,
                        players,
                        ItemFactory(0, 1, conference),
                        imageLoaderHelper,
                        imageLoader
                    )
                } else {
                    // The adapter shares the activity's tasks list, string table and
                    // imageLoaderHelper.
                    TaskAdapter(this, R.layout.task_list_row1).apply {
                        tasks = this@TaskSearchActivity.tasks
                        imageLoader = this@TaskSearchActivity.imageLoaderHelper
                        EventScribeApplication.getAccountDetails()
                        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        strings = this@TaskSearchActivity.stringResources
                    }
                }

            setListAdapter(adapter)
        } catch (e: SQLException) {
            showDatabaseError()
        }
    }

    /**
     * Order matters: config and strings come before super.onCreate, repositories and inflater
     * before the menu and any download.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        configInfo = EventScribeApplication.getConfigInfo()
        // Built before super.onCreate, so base-class setup that reaches setupViews finds it
        // assigned.
        stringResources = StringResources(configInfo!!.tasksText)

        super.onCreate(savedInstanceState)

        taskRepository = DatabaseHelper(applicationContext, 13)
        playerRepository = DatabaseHelper(applicationContext, 16)
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Defaults to 0; onRestoreInstanceState later overwrites it from saved state.
        leaderboardOption = intent.getIntExtra("leaderboardOption", 0)

        swipeRefresh = findViewById(R.id.swipe_container)

        configInfo = EventScribeApplication.getConfigInfo()
        // With a leaderboard URL passing d_2.y, players download at once and swipe is wired;
        // otherwise swipe is disabled.
        if (com.bumptech.glide.d_2.y(configInfo!!.leaderboardURL)) {
            startPlayerDownload()
            swipeRefresh.setOnRefreshListener(this)
        } else {
            swipeRefresh.isEnabled = false
        }

        secondaryMenuBackground =
            findViewById(R.id.secondary_menu_background_iv)
        secondaryMenu = findViewById(R.id.secondary_menu)
        secondaryMenuIcons = findViewById(R.id.secondary_menu_icons)

        // Routes secondary-menu actions back to handle through this activity.
        val actionState = ActionState(this).apply {
            conference = this@TaskSearchActivity.conference
            accountDetails = EventScribeApplication.getAccountDetails()
            action = this@TaskSearchActivity
        }

        SecondaryMenuParams()
            .apply {
                activity = this@TaskSearchActivity
                imageCache = imageLoaderHelper
                conference = this@TaskSearchActivity.conference
                // Reads the whole ScavengerHunt.json asset into the title on the main thread; use
                // closes the reader, and a missing asset throws IOException.
                title =
                    applicationContext.assets.open("ScavengerHunt.json").bufferedReader()
                        .use { it.readText() }
                imageView = secondaryMenuBackground
                headerLayout = secondaryMenu
                buttonContainer = secondaryMenuIcons
                menuData = actionState
            }
            .buildMenu()
            .populateMenu()
    }

    @Subscribe
    fun onEvent(ev: IndexValue) {
        // Only value 21 matters: the sticky event is removed so it is not redelivered, and
        // TaskSearchRefresher with 1 runs on the UI thread; the CountValue handler below does the
        // same with 0.
        if (ev.value == 21) {
            EventBus.getDefault().removeStickyEvent(ev)
            runOnUiThread(TaskSearchRefresher(this, 1))
        }
    }

    @Subscribe
    internal fun onEvent(ev: CountValue) {
        if (ev.value == 21) {
            EventBus.getDefault().removeStickyEvent(ev)
            runOnUiThread(TaskSearchRefresher(this, 0))
        }
    }

    /**
     * Position 0 is the list header, so row positions shift by one: tapping the first task
     * (position 1) reads adapter item 0. Leaderboard rows ignore taps.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, adId: Long) {

        if (leaderboardOption == 3 || position < 1) {
            return
        }

        val i = Intent(this@TaskSearchActivity, TaskDisplayActivity::class.java)
        // Kept in the companion so the scan handler and onActivityResult can reach it after the
        // camera step.
        selectedTask = adapter.getItem(position - 1) as TaskData

        // failedTime is an elapsedRealtime millisecond count and timer is in seconds: failure at
        // 100000 ms, now 130000 ms, gives 30 s, so with timer "60" the tap is refused with the
        // task's error toast.
        if (selectedTask!!.failedTime != null && com.bumptech.glide.d_2.y(selectedTask!!.timer)) {
            val secondsSinceFailure: Long =
                (SystemClock.elapsedRealtime() - java.lang.Long.valueOf(selectedTask!!.failedTime)) / 1000

            if (secondsSinceFailure < selectedTask!!.timer.toLong()) {
                configInfo = EventScribeApplication.getConfigInfo()
                EventBus.getDefault().post(
                    ToastEvent(
                        2500L,
                        selectedTask!!.getTaskErrorString(
                            configInfo,
                            applicationContext
                        ),
                        "#fcfcfc",
                        "#030303"
                    )
                )
                selectedTask = null
                return
            }
        }

        // A task whose achievement status passes d_2.x is refused with string 17; each refusal
        // clears selectedTask.
        if (selectedTask!!.achievement != null && com.bumptech.glide.d_2.x(selectedTask!!.achievement.status)) {
            EventBus.getDefault().post(
                ToastEvent(
                    2500L,
                    stringResources.getString(17),
                    "#fcfcfc",
                    "#030303"
                )
            )
            selectedTask = null
            return
        }

        // A scan is needed unless qrScanMode is "0", or it is "2" and scanned passes d_2.x; e.g.
        // mode "1" always scans, mode "2" skips once scanned.
        if (selectedTask!!.qrScanMode != "0" &&
            !(selectedTask!!.qrScanMode == "2" && com.bumptech.glide.d_2.x(selectedTask!!.scanned))
        ) {
            if (!FeatureFlags.hasCamera()) {
                EventBus.getDefault().post(
                    ToastEvent(
                        2500L,
                        "A device with a camera is required to use this feature.",
                        "#fcfcfc",
                        "#030303"
                    )
                )
                selectedTask = null
                return
            }
            stringResources.getString(2)
            // Returns without opening the display screen; PermissionCallback continues, and
            // selectedTask stays set for the scan result.
            requestAppPermissions(
                arrayOf(Manifest.permission.CAMERA),
                PermissionCallback(this, 1)
            )
            return
        }

        // Reached only when no cooldown, completion or scan rule stopped the tap.
        i.putExtra("taskExtra", selectedTask)
        startActivity(i)
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Overrides the intent extra read in onCreate.
        leaderboardOption = savedInstanceState.getInt("leaderboardOption")
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("leaderboardOption", leaderboardOption)
    }

    /**
     * Maps menu codes to modes: "74" to 3 (also re-downloading players), "76" to 0, "77" to 1,
     * "75" to 2; other codes are ignored. Each change re-runs the filter with the current
     * filterText.
     */
    override fun handle(action: String?) {
        when (action) {
            "74" -> {
                startPlayerDownload()
                leaderboardOption = 3
                applyFilter(filterText)
            }
            "76" -> {
                leaderboardOption = 0
                applyFilter(filterText)
            }
            "77" -> {
                leaderboardOption = 1
                applyFilter(filterText)
            }
            "75" -> {
                leaderboardOption = 2
                applyFilter(filterText)
            }
        }
    }

    /**
     * A header set here is never added to the list by setupHeader.
     */
    internal fun setHeader(header: View?) {
        this.header = header
    }

    /**
     * Inflates and adds the header only once; later calls only refresh its logo, counts and
     * directions. Counts cover every event task whatever the current mode.
     */
    fun setupHeader() {
        var addHeader = false
        if (header == null) {
            listView2 = findViewById(android.R.id.list)
            header = inflater.inflate(R.layout.task_list_header, listView2, false)
            addHeader = true
        }

        val logo = header!!.findViewById<ImageView>(R.id.task_logo)
        configInfo = EventScribeApplication.getConfigInfo()

        val eventJson: EventJson? = configInfo!!.eventJson
        // The logo shows only when taskLogoUri passes d_2.y; otherwise it is hidden.
        if (eventJson != null && com.bumptech.glide.d_2.y(eventJson.taskLogoUri)) {
            imageLoaderHelper!!.displayImage(logo, eventJson.taskLogoUri)
        } else {
            logo.visibility = View.GONE
        }

        val completed = header!!.findViewById<TextView>(
            R.id.tasksCompletedTV
        )
        val earnedPoints = header!!.findViewById<TextView>(
            R.id.tasksPointsTV
        )

        val allTasksFilter = PresentationFilter().apply {
            putParam(
                "appEventID",
                EventScribeApplication.getAccountDetails().appEventID
            )
        }

        var tasksCompleted = 0
        var pointsEarned = 0

        val allTasks = taskRepository.query(allTasksFilter) as List<TaskData>
        val numAllTasks = allTasks.size

        for (task: TaskData in allTasks) {
            // Completed means achievement status "1". Points parse as a double then truncate, so
            // "12.7" adds 12; an unparsable value adds nothing but the task still counts.
            if (task.achievement != null && "1" == task.achievement.status) {
                tasksCompleted++
                try {
                    pointsEarned += task.getPoints().toDouble().toInt()
                } catch (e: Exception) {}
            }

            try {
                task.getPoints().toDouble()
            } catch (e: Exception) {}
        }

        // Built by ValueUtils.concatMixed from bold tags, the completed and total counts and " /
        // ", followed by string 12, then rendered as HTML.
        completed.text = Html.fromHtml(
            ValueUtils.concatMixed(
                "<b>",
                tasksCompleted,
                numAllTasks,
                " / ",
                "</b> "
            ).append(stringResources.getString(12)).toString()
        )
        earnedPoints.text = Html.fromHtml(
            "<b>${pointsEarned}</b> ${stringResources.getString(13)}"
        )

        header!!.findViewById<TextView>(
            R.id.tasksDirectionsTV
        ).text = stringResources.getString(1)

        if (addHeader) {
            listView2.addHeaderView(header)
        }
    }

    @Subscribe(priority = 5)
    override fun onEvent(ev: ScanPayload) {
        if (selectedTask != null) {
            EventBus.getDefault().cancelEventDelivery(ev)
            runOnUiThread(DispatchRunnable(14, this, ev))
        }
    }

    @Subscribe
    fun onEvent(event: BoothFragment) {
        // Clears the selection on the UI thread, so a later scan is no longer taken by this
        // screen.
        runOnUiThread { selectedTask = null }
    }

    /**
     * requestCode is not checked; only RESULT_OK results are handled. The code is the text after
     * the first "=", trimmed, so "task=42" gives "42"; without "=", indexOf returns -1 and the
     * whole payload is used.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            val payload: String? = data!!.getStringExtra("SCAN_RESULT")

            val code: String = payload?.substring(payload.indexOf("=") + 1)!!.trim { it <= ' ' }

            // The scanned code must match the selected task's group, id or title
            if (!payload!!.contains("task")) {
                EventBus.getDefault().post(
                    ToastEvent(
                        2500L,
                        stringResources.getString(18),
                        "#fcfcfc",
                        "#030303"
                    )
                )
            } else if (code != selectedTask!!.group.trim { it <= ' ' }
                && code != selectedTask!!.id.trim { it <= ' ' }
                && code != selectedTask!!.title.trim { it <= ' ' }
            ) {
                EventBus.getDefault().post(
                    ToastEvent(
                        2500L,
                        stringResources.getString(18),
                        "#fcfcfc",
                        "#030303"
                    )
                )
            } else {
                // Marks the task scanned and saves it, so a qrScanMode "2" task skips scanning
                // next time.
                selectedTask!!.scanned = "1"
                taskRepository.save(selectedTask!!)

                val i = Intent(this, TaskDisplayActivity::class.java)
                i.putExtra("taskExtra", selectedTask)
                startActivity(i)
                return
            }
        }
    }

    /**
     * Shared by every instance of this screen; cleared on refused taps and on BoothFragment
     * events.
     */
    companion object {
        @JvmField
        var selectedTask: TaskData? = null
    }
}
