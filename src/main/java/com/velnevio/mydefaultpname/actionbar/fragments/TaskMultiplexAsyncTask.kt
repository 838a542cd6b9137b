/*
 * Runs the background work of several screens on one AsyncTask subclass, and the integer mode
 * picks which screen's work runs. The modes are a settings network test, a list filter, a
 * presenter list query, and three login flows: web view, username and password, and scanned login
 * data, plus a forgot-password request. Each callback casts target to the class its mode expects,
 * so a task must be built with a matching target and mode. AsyncTask calls onPreExecute on the UI
 * thread, then doInBackground off it, then onPostExecute or onCancelled back on the UI thread. For
 * the login and forgot-password modes, doInBackground returns a String that is null on success and
 * otherwise holds the error text that onPostExecute shows.
 */
package com.velnevio.mydefaultpname.actionbar.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.support.v4.media.session.g_2
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SectionIndexer
import android.widget.TextView
import android.widget.Toast

import androidx.work.Data
import androidx.work.ExistingWorkPolicy

import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.XmlSyncHandler
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.j256.ormlite.dao.Dao
import com.twitter.sdk.android.tweetui.l_2

import app.ui.adapters.DataStoreHelper
import app.ui.adapters.ItemArrayAdapter
import app.booth.list.DialogButtonListener
import app.booth.list.ExhibitorListFragment
import booth.ScheduleListFragment
import app.menu.DatabaseHelper
import app.gesture.CancelListener
import app.database.EventDatabaseHelper
import app.login.ActivityTaskRunnable
import app.login.ForgotPasswordScreen
import app.login.LoginScreen
import app.navigation.AppNavigator
import network.XmlParser
import poster.speaker.bio.PosterSpeakerBioFragment
import progress.LoadingDialog
import scroll.ListScrollListener
import app.dispatch.ValueUtils
import app.ui.style.ViewUtils
import androidx.work.WorkManager
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.webview2.WorkSpecHolder

import java.sql.SQLException
import java.util.HashMap

import okhttp3.FormBody

/**
 * Runs the background work of several screens; [mode] selects which one.
 */
class TaskMultiplexAsyncTask(val target: Any, val mode: Int) : AsyncTask<Any?, Any?, Any?>() {
    /**
     * Runs on a worker thread. For modes 0, 1 and 3 the result is only what onPostExecute needs,
     * or null. For the login and forgot-password modes it is an error message, where null means
     * success.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 keeps no result of its own. It writes the outcome of g_2.u into
                // SettingsActivity.isInitialized, and onPostExecute reads that flag later to pick
                // the dialog text.
                val tester = target as TaskFragment
                val activity = tester.callbacks as SettingsActivity
                val connected = g_2.u(activity.applicationContext)
                activity.isInitialized = connected
            }
            1 -> {
                // params[0] carries the filter text and may be null. The filtered list from
                // filterItems becomes the result that onPostExecute shows. If the task was
                // cancelled first, null is returned instead.
                val text = params[0] as CharSequence?
                if (!isCancelled()) {
                    val fragment = target as SearchableListFragment
                    return fragment.filterItems(text)
                }
            }
            2 -> throw UnsupportedOperationException("JobIntentService work queue: library internals")
            3 -> if (!isCancelled()) {
                // The presenter list is only returned while the task is not cancelled.
                // onPostExecute uses it just to check for null before it builds the adapter.
                return PosterSpeakerBioFragment.queryPresenters(target as PosterSpeakerBioFragment)
            }
            4 -> {
                // Starts as the generic login error. It is replaced when g_2.u reports no
                // connection and is cleared to null only after the full login sequence has run.
                var returnString: String? =
                    "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                val wa = target as WebviewActivity

                val connected = g_2.u(EventScribeApplication.instance)
                if (!connected) {
                    returnString =
                        "Internet Connection is down.  Please check internet and try again later."
                } else {
                    // The handler is passed into the POST call and collects the parsed reply. Its
                    // subject and errors fields are read only after the call returns.
                    val service = XmlSyncHandler(wa, wa.conference)
                    wa.conference
                    val form = FormBody.Builder()
                    // The form sends the activity's pageTitle as "aid", along with the event and
                    // client IDs of appInfo, to appInfo's launchpadUrl.
                    form.add("aid", wa.pageTitle)
                    form.add("eventID", wa.appInfo!!.eventID)
                    form.add("clientID", wa.appInfo!!.clientID)
                    val params = form.build()
                    try {
                        XmlParser.getRequestFromUrlPostWithSaveToFile_new(
                            wa.appInfo!!.launchpadUrl,
                            params,
                            service
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // Any exception from the request ends the login at once with the generic
                        // message. No account or database state has been touched at this point.
                        return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                    }
                    // A missing AccountDetails is checked before service.errors. So a reply with
                    // no account returns the generic text even when errors is set.
                    val accountInfo = service.subject as AccountDetails?
                    if (accountInfo == null) {
                        return returnString
                    }
                    if (service.errors != null) {
                        return service.errors
                    }
                    // The steps from here must follow a successful reply. The account details are
                    // stored first, then appInfo is marked logged in, g_2.B gets the event and
                    // client IDs, and the updated AppInfo row is written.
                    EventScribeApplication.setAccountDetails(accountInfo)

                    // Log in
                    val update = wa.appInfo
                    update!!.setLoggedIn(true)

                    g_2.B(update!!.eventID, update!!.clientID)
                    try {
                        // The helper is created lazily so that the DAO lookup below has a database
                        // to use.
                        if (wa.databaseHelper == null) {
                            wa.databaseHelper = EventDatabaseHelper.getInstance(wa.applicationContext)
                        }
                        val appInfoDao =
                            wa.databaseHelper.daoFor(AppInfo::class.java)
                        // A failed update reports through showDatabaseError, but login still
                        // continues to the Janus step and returns success.
                        appInfoDao.update(update)
                    } catch (e: SQLException) {
                        // Error occurring updating appInfo to reflect that the user is logged in
                        wa.showDatabaseError()
                    }
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                    val janusDAO =
                        EventDatabaseHelper.getInstance(wa).daoFor(JanusMyAppsData::class.java)
                    // dbHelper.i is given a filter whose "appEventID" is the app's event ID. A
                    // JanusMyAppsData row is created only when that call returns a JanusAppData.
                    val dbHelper = DatabaseHelper(wa, 2)
                    val filter = PresentationFilter()
                    filter.putParam("appEventID", update!!.eventID)
                    val janusAppData = dbHelper.i(filter) as JanusAppData?
                    val janusMyApps = JanusMyAppsData()
                    if (janusAppData != null) {
                        val id: String = janusAppData.eventId
                        janusMyApps.setJanusEventId(id)
                        // The last-updated time is stored as the current epoch milliseconds turned
                        // into a String. For example, 1700000000000 is stored as "1700000000000".
                        janusMyApps.setLastUpdatedTime("" + System.currentTimeMillis())
                        try {
                            // An SQLException here is swallowed, so a missing Janus row never
                            // turns a successful login into an error.
                            janusDAO.create(janusMyApps)
                        } catch (e: SQLException) {
                            // Error creating the janus data
                        }
                    }
                    // A null return tells onPostExecute that login succeeded and that the account
                    // updater and event download should start.
                    returnString = null
                }
                return returnString
            }
            5 -> {
                // Mode 5 returns null when the request matched and an error string otherwise.
                // onPostExecute only checks the string for null and shows its own localized text
                // in its place.
                val screen = target as ForgotPasswordScreen
                var message: String? = null

                val okay = g_2.u(screen.activity)
                if (!okay) {
                    message =
                        "Internet Connection is down.  Please check internet and try again later."
                } else {
                    val url: String
                    val `in` = screen.email
                    val e = screen.appInfo.eventID
                    var sUrl = screen.appInfo.serverUrl
                    val transmitmethod = screen.lastInput

                    // The email is URL encoded before it is put into the query string, so an email
                    // that contains & or = does not change the query.
                    val builder = StringBuilder(
                        "$sUrl"
                                + "/app/accounts/AccountQuery2019-01.asp?Email="
                                + java.net.URLEncoder.encode(`in`, "UTF-8") + "&EventID=" + e
                    )
                    // The transmit method is taken from screen.lastInput and appended without
                    // encoding. Only the email goes through URLEncoder.
                    builder.append("&transmitmethod=").append(transmitmethod)
                    sUrl = builder.toString()

                    url = sUrl

                    // queryMatches is asked whether the reply for this URL matches "1". Any other
                    // outcome sets message to "Error".
                    if (!XmlParser.queryMatches(url, "1")) {
                        message = "Error"
                    }
                }
                return message
            }
            6 -> {
                val screen = target as LoginScreen
                // Holds the error returned to onPostExecute, where null means the login succeeded.
                // LoginScreen.pendingMessage is static, and it is set next to this value so that
                // onPostExecute can use it as the popup title.
                var `val`: String? = null
                val connected = g_2.u(screen.activity)
                if (!connected) {
                    // An empty pendingMessage makes onPostExecute show the popup with no title, so
                    // each failure path that wants no title resets it.
                    LoginScreen.pendingMessage = ""
                    `val` =
                        "Internet Connection is down.  Please check internet and try again later."
                } else {
                    // All whitespace is removed from the password before it is checked and sent,
                    // so "ab c d" is posted as "abc". The username is used as typed.
                    val password =
                        screen.passwordField.text.toString().replace("\\s+".toRegex(), "")
                    val username = screen.usernameField.text.toString()
                    // The three branches split the d_2.y results. When both fields fail, the
                    // message names field label 9. When only the password fails, it names the
                    // Password field. When only the username fails, it names label 9 again. In
                    // each case no network call is made.
                    if (!d_2.y(password) && !d_2.y(username)) {
                        LoginScreen.pendingMessage = "Data Entry Error"
                        `val` = "Please fill in " + screen.labels.getLabel(9) + " field"
                    } else if (!d_2.y(password)) {
                        LoginScreen.pendingMessage = "Data Entry Error"
                        `val` = "Required entry in Password field"
                    } else if (!d_2.y(username)) {
                        LoginScreen.pendingMessage = "Data Entry Error"
                        `val` = "Please fill in ${screen.labels.getLabel(9)} field"
                    } else {
                        // This branch runs only when both fields pass d_2.y. It posts the
                        // password, event ID, client ID and username to launchpadUrl.
                        val service =
                            XmlSyncHandler(screen.activity, screen.getConference())
                        screen.conference
                        try {
                            val form = FormBody.Builder()
                            form.add("password", password)
                            form.add("eventID", screen.appInfo.eventID)
                            form.add("clientID", screen.appInfo.clientID)
                            form.add("username", username)
                            val params = form.build()
                            XmlParser.getRequestFromUrlPostWithSaveToFile_new(
                                screen.appInfo.launchpadUrl,
                                params,
                                service
                            )
                        } catch (e: Exception) {
                            // Error during login
                            Log.e("Login Error", e.message ?: "")
                            e.printStackTrace()

                            // The exception path clears the popup title and returns early with the
                            // longer message that also mentions checking the username and
                            // password.
                            LoginScreen.pendingMessage = ""

                            `val` =
                                "Error logging in.  Please make sure you have an internet connection by opening your browser.  If you have an internet connection, verify your username and password and try again."
                            return `val`
                        }

                        // A null subject gives the generic error. Otherwise success needs both
                        // service.errors to be null and an accountID made only of digits. For
                        // example, "10452" passes, while "" and "A10" fail.
                        val accountInfo = service.subject as AccountDetails?
                        if (accountInfo == null) {
                            LoginScreen.pendingMessage = ""
                            `val` =
                                "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                        } else {
                            if (service.errors == null && accountInfo.accountID.matches("^[0-9]+\$".toRegex())) {
                                EventScribeApplication.setAccountDetails(accountInfo)

                                val info = screen.appInfo

                                // make user logged in
                                info.setLoggedIn(true)

                                g_2.B(
                                    info.eventID, info.clientID
                                )
                                // doInBackground runs off the main thread, so the database error
                                // is handed to the activity's UI thread through
                                // ActivityTaskRunnable with code 0, and login then continues.
                                try {
                                    val appInfoDao: Dao<AppInfo, *> =
                                        screen.databaseHelper.daoFor(AppInfo::class.java) as Dao<AppInfo, *>
                                    appInfoDao.update(info)
                                } catch (e1: SQLException) {
                                    // Error occurring updating appInfo to reflect that the user is logged in
                                    screen.activity.runOnUiThread(
                                        ActivityTaskRunnable(
                                            screen, 0
                                        )
                                    )
                                }
                                EventDatabaseHelper.getInstance(
                                    EventScribeApplication.instance
                                )
                                val janusDAO =
                                    EventDatabaseHelper.getInstance(screen.activity).daoFor(
                                        JanusMyAppsData::class.java
                                    )
                                // The Janus step is the same as in the web view login. It uses the
                                // result of dbHelper.i for this event, and an SQLException on
                                // create is ignored.
                                val dbHelper = DatabaseHelper(screen.activity, 2)
                                val filter = PresentationFilter()
                                filter.putParam("appEventID", info.eventID)
                                val janusAppData = dbHelper.i(filter) as JanusAppData?
                                val janusMyApps = JanusMyAppsData()
                                if (janusAppData != null) {
                                    val id = janusAppData.eventId
                                    janusMyApps.setJanusEventId(id)
                                    janusMyApps.setLastUpdatedTime("" + System.currentTimeMillis())
                                    try {
                                        janusDAO.create(janusMyApps)
                                    } catch (e1: SQLException) {
                                        // Error creating the janus data
                                    }
                                }
                            } else {
                                LoginScreen.pendingMessage = ""
                                // service.errors may be null here when only the accountID check
                                // failed, so the generic login error is used instead.
                                `val` = service.errors
                                    ?: "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                            }
                        }
                    }
                }
                // Stays null only on the success branch. Every failure branch above assigns a
                // message.
                return `val`
            }
            else -> {
                // Every mode other than 0 to 6 reaches this scanned-login flow, but only mode 7
                // gets the progress dialog and orientation setup in onPreExecute.
                val activity = target as LoginScannerActivity

                var message: String? =
                    "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."

                val connected = g_2.u(EventScribeApplication.instance)

                if (!connected) {
                    message =
                        "Internet Connection is down.  Please check internet and try again later."
                } else {
                    val service = XmlSyncHandler(activity, activity.conference)
                    activity.conference
                    // loginParams is split at the first "=" only, so "token=ab=cd" gives the name
                    // "token" and the value "ab=cd". The pair is posted as one form field.
                    val loginParamSets =
                        activity.loginParams.split("=".toRegex(), 2).toTypedArray()
                    // The username pair is added only when splitting on every "=" gives exactly
                    // two parts. "user=ann" is sent. "ann" gives one part and "a=b=c" gives three,
                    // and both are skipped. "user=" loses its empty last part to dropLastWhile,
                    // leaves one part, and is skipped too.
                    val usernameParamSets =
                        activity.username.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val form = FormBody.Builder()
                    form.add(loginParamSets[0], loginParamSets[1])
                    form.add("eventID", activity.appInfo!!.eventID)
                    form.add("clientID", activity.appInfo!!.clientID)
                    if (usernameParamSets.size == 2) {
                        form.add(usernameParamSets[0], usernameParamSets[1])
                    }
                    val params = form.build()

                    try {
                        // A failed request returns the generic message right away, before any
                        // preference or account state is written.
                        XmlParser.getRequestFromUrlPostWithSaveToFile_new(activity.appInfo!!.launchpadUrl, params, service)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."
                    }

                    // Same check order as the web view login: a missing account returns the preset
                    // message, and then any service.errors text is returned as it is.
                    val accountInfo = service.subject as AccountDetails?
                    if (accountInfo == null) {
                        return message
                    }
                    if (service.errors != null) {
                        return service.errors
                    }
                    val eventID = accountInfo.appEventID
                    val activated = activity.npEnabled
                    // The poster flag is saved under "showPoster" joined with the account's
                    // appEventID. Its value is the activity's npEnabled, written through the
                    // editor with apply.
                    val key = ValueUtils.concat("showPoster", eventID)
                    val editor = g_2.p().edit()
                    editor.putBoolean(key, activated)
                    editor.apply()

                    // From here the steps mirror the web view login. The account is stored,
                    // appInfo is marked logged in, g_2.B is called, the AppInfo row is updated
                    // (with showDatabaseError on failure), and a Janus row is created when a
                    // JanusAppData is found.
                    EventScribeApplication.setAccountDetails(accountInfo)

                    // Log in
                    val update = activity.appInfo
                    update!!.setLoggedIn(true)

                    g_2.B(update!!.eventID, update!!.clientID)
                    try {
                        val appInfoDao = activity.databaseHelper!!.daoFor(AppInfo::class.java)
                        appInfoDao.update(update)
                    } catch (e: SQLException) {
                        // Error occurring updating appInfo to reflect that the user is logged in
                        activity.showDatabaseError()
                    }
                    val applicationContext = activity.applicationContext
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                    val janusDAO =
                        EventDatabaseHelper.getInstance(applicationContext).daoFor(JanusMyAppsData::class.java)
                    // The helper is built on the application context. It uses the same mode number
                    // 2 as the other login flows.
                    val dbHelper = DatabaseHelper(
                        activity.applicationContext,
                        2
                    )
                    val filter = PresentationFilter()
                    filter.putParam("appEventID", update!!.eventID)
                    val janusAppData = dbHelper.i(filter) as JanusAppData?
                    val janusMyApps = JanusMyAppsData()
                    if (janusAppData != null) {
                        val id = janusAppData.eventId
                        janusMyApps.setJanusEventId(id)
                        janusMyApps.setLastUpdatedTime("" + System.currentTimeMillis())
                        try {
                            janusDAO.create(janusMyApps)
                        } catch (e: SQLException) {
                            // Error creating the janus data
                        }
                    }
                    // Clearing the message tells onPostExecute to start the event data download.
                    message = null
                }
                return message
            }
        }
        // Reached by modes 0, 1 and 3, and by modes 1 and 3 when they were cancelled before
        // returning a list.
        return null
    }

    /**
     * AsyncTask's default onCancelled(result) forwards here, so a cancelled mode 0 test still
     * clears TaskFragment.running. Without that, the fragment would stay marked as running.
     */
    override fun onCancelled() {
        when (mode) {
            0 -> {
                val tester = target as TaskFragment
                tester.running = false
            }
            else -> super.onCancelled()
        }
    }

    /**
     * Runs on the UI thread with the value from doInBackground. Each branch casts p to the type
     * its mode returned: a List for modes 1 and 3, and an error String for the login modes.
     */
    override fun onPostExecute(p: Any?) {
        when (mode) {
            0 -> {
                val tester = target as TaskFragment
                val activity = tester.callbacks as SettingsActivity
                // The text depends only on isInitialized, which doInBackground set from g_2.u.
                val message =
                    if (activity.isInitialized)
                        "Network connection test passed."
                    else
                        "Network connection test failed.  Please check your internet connection by going to a web page with your web browser.  If it is working please restart the app."
                // The dialog cannot be cancelled, so the user must press OK. That button runs
                // DialogButtonListener with code 19.
                val alertDialog = AlertDialog.Builder(activity).create()
                alertDialog.setTitle("Technical Support")
                alertDialog.setMessage(message)
                alertDialog.setCancelable(false)
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    "OK",
                    DialogButtonListener(19)
                )
                alertDialog.show()

                // Release the dummy fragment
                val fm = activity.supportFragmentManager
                // The fragment is looked up again by its "asyncFragment" tag rather than taken
                // from tester. The field is assigned the result, and the fragment is removed only
                // when the lookup finds it.
                activity.asyncFragment =
                    fm.findFragmentByTag("asyncFragment") as TaskFragment?

                if (activity.asyncFragment != null) {
                    val ft = fm.beginTransaction()
                    ft.remove(activity.asyncFragment!!)
                    ft.commit()
                }
                // Clearing running last marks the test as finished after the dialog is up and the
                // fragment removal is committed.
                tester.running = false
            }
            1 -> {
                // A null list skips the adapter and scroll listener. The saved scroll state, side
                // index and loading views are still updated below.
                val list = p as List<*>?
                if (!isCancelled()) {
                    if (list != null) {
                        val fragment = target as SearchableListFragment
                        fragment.showItems(list)
                        // The new scroll listener is handed the fragment loader's imageLoader, so
                        // it works with the same image loader the list already uses.
                        val scrollListener = ListScrollListener()
                        scrollListener.imageLoader = fragment.loader.imageLoader
                        fragment.listView.setOnScrollListener(scrollListener)
                    }
                    val fragment = target as SearchableListFragment
                    // The saved list state is restored once and then cleared, so a later filter
                    // run does not jump back to the old position.
                    if (fragment.savedListState != null) {
                        fragment.listView.onRestoreInstanceState(fragment.savedListState)
                        fragment.savedListState = null
                    }

                    // Initialize the side index bar
                    if (fragment.loading) {
                        // The side index is rebuilt only while fragment.loading is set. The old
                        // labels are removed first so that labels do not pile up across runs.
                        val sideIndexLayout = fragment.findViewById(R.id.sideIndex) as LinearLayout
                        sideIndexLayout.removeAllViews()
                        val sections =
                            (fragment.dataAdapter as SectionIndexer).sections as Array<String>
                        // listPosition is set to the section count, and the side index is drawn
                        // only when there is at least one section.
                        fragment.listPosition = sections.size
                        if (fragment.listPosition >= 1) {
                            //We have items in the index area
                            val tmpTv =
                                fragment.findViewById(R.id.tvSizerHeight)
                            // incr is the section count divided by the number of sizer-height rows
                            // that fit in emptyView. For example, 26 sections, a 400 px holder and
                            // a 20 px sizer give 26 / 20 = 1.3.
                            var incr =
                                fragment.listPosition / (fragment.emptyView.height / tmpTv.height.toDouble())
                            // When every section fits, incr would be below 1. It is raised to 1 so
                            // each section gets exactly one label and none is repeated.
                            if (incr < 1) incr = 1.0
                            val tl =
                                SideIndexTouchListener(fragment, 1)
                            // i advances by the fractional incr, and i.toInt() - 1 picks the
                            // section. With incr 1.3 and 26 sections, i goes 1.0, 2.3, 3.6 and so
                            // on up to 25.7, which shows 20 labels. The next value, 27.0, passes
                            // 26 and ends the loop.
                            var i = 1.0
                            while (i <= fragment.listPosition) {
                                val tv = TextView(fragment.activity)
                                tv.text = sections[i.toInt() - 1]
                                val p = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                                )
                                tv.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                                tv.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, fragment.resources.getDimension(
                                        R.dimen.standard_text_small
                                    )
                                )
                                tv.layoutParams = p
                                tv.setTextColor(fragment.resources.getColor(R.color.white))
                                // All labels share one SideIndexTouchListener, built with mode 1,
                                // so touches anywhere on the bar are handled in one place.
                                tv.setOnTouchListener(tl)
                                sideIndexLayout.addView(tv)
                                i += incr
                            }

                            //now resize the popup window
                            val widthTv =
                                fragment.findViewById(R.id.tvSizerWidth)
                            // measure(0, 0) asks for the view's natural size with no limits, so
                            // measuredWidth holds the sizer's own width.
                            widthTv.measure(0, 0)
                            val holder = fragment.emptyView
                            // The holder width is the sizer width times the adapter's maxLength,
                            // plus the value of l_2.f(10f). For example, an 18 px sizer and a
                            // maxLength of 3 give 54 plus that value.
                            val maxWidth = widthTv.measuredWidth * (fragment.dataAdapter as ItemArrayAdapter<*, *>).maxLength
                            ViewUtils.setWidth(l_2.f(10f) + maxWidth, holder)
                        }
                    }

                    // The dialog is dismissed only if it exists and is showing. Only the schedule
                    // and exhibitor lists create one, in onPreExecute.
                    if (fragment.progressDialog != null && fragment.progressDialog.isShowing) {
                        fragment.progressDialog.dismiss()
                    }
                    // The loading view is swapped for the list here, in the opposite order to what
                    // onPreExecute did.
                    fragment.findViewById(R.id.loading).visibility = View.GONE
                    fragment.findViewById(android.R.id.list).visibility = View.VISIBLE
                }
            }
            2 -> throw UnsupportedOperationException("JobIntentService end of work: library internals")
            3 -> {
                val list = p as List<*>?
                val fragment = target as PosterSpeakerBioFragment
                if (!isCancelled()) {
                    if (list != null) {
                        // The adapter is built from a fresh call to queryPresenters. The list in p
                        // is only checked for null. The new adapter is also saved in the static
                        // PosterSpeakerBiosActivity.dataStoreHelper before it is set on the list.
                        val dataStoreHelper =
                            DataStoreHelper(
                                fragment.context,
                                PosterSpeakerBioFragment.queryPresenters(fragment),
                                PosterSpeakerBiosActivity.dataLoader,
                                fragment.imageCache,
                                d_2.x(fragment.conference!!.config.showPosterImages),
                                fragment.conference
                            )
                        PosterSpeakerBiosActivity.dataStoreHelper = dataStoreHelper
                        fragment.setListAdapter(dataStoreHelper)
                    }
                }
                // The loading view is hidden and the list shown even when the task was cancelled,
                // so the screen never stays on the spinner.
                fragment.view!!.findViewById<View>(R.id.loading).visibility = View.GONE
                fragment.view!!.findViewById<View>(android.R.id.list).visibility = View.VISIBLE
            }
            4 -> {
                val errorString = p as String?
                val wa = target as WebviewActivity

                // The dialog is dismissed and the saved orientation restored before the cancel
                // check, so even a cancelled login unlocks the screen.
                wa.progressDialog.let { if (it != null && it.isShowing) it.dismiss() }
                wa.requestedOrientation = wa.savedOrientation

                // On failure the message is shown through l_2.y. On success two pieces of work are
                // queued: the account updater and the event download.
                if (!isCancelled) {
                    if (errorString != null) {
                        l_2.y(wa, null, errorString)
                    } else {
                        val builder =
                            AccountUpdaterWorkRequestBuilder(AccountUpdaterWorkService::class.java)
                        // The account updater's input is the account's client ID, event ID and
                        // account ID, all read from EventScribeApplication's stored
                        // AccountDetails.
                        val inputData = HashMap<String, String>()
                        inputData["accountClientID"] =
                            EventScribeApplication.getAccountDetails().accountClientID
                        inputData["accountEventID"] =
                            EventScribeApplication.getAccountDetails().accountEventID
                        inputData["accountID"] =
                            EventScribeApplication.getAccountDetails().accountID
                        // The Data is written straight into the builder's WorkSpecHolder input
                        // before build, so the built request carries these values.
                        val data = Data(inputData)
                        Data.toByteArrayInternal(data)
                        (builder.workSpec as WorkSpecHolder).input = data
                        val request =
                            builder.build()
                        // The request is unique work named "AccountUpdater" with REPLACE. A later
                        // login replaces a pending or running updater instead of queuing a second
                        // one.
                        WorkManager.getInstance(wa.applicationContext).enqueueUniqueWork(
                            "AccountUpdater",
                            ExistingWorkPolicy.REPLACE,
                            request
                        )

                        // The orientation is saved and switched to sensor again, so the download
                        // dialog can be shown under the same rules as the login dialog.
                        wa.savedOrientation = wa.requestedOrientation
                        wa.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        wa.progressDialog.setMessage(wa.getString(R.string.downloading_event_data))
                        wa.progressDialog.show()
                        // The download is started for the conference's eventId. Its progress is
                        // shown on the same dialog, which now has the download message.
                        AppNavigator.enqueueEventInfoWork(wa, wa.conference!!.eventId)
                    }
                }
            }
            5 -> {
                // Forgot-password results are handled only when the task was not cancelled.
                val errorString = p as String?
                val screen = target as ForgotPasswordScreen
                if (!isCancelled) {
                    screen.progressDialog.let { if (it != null && it.isShowing) it.dismiss() }
                    screen.activity.requestedOrientation = screen.orientation
                    // Success closes the activity with RESULT_OK. Any non-null result, including
                    // "Error", shows the localized forgot_password_error string filled in with
                    // label 18, not the returned text.
                    if (errorString == null) {
                        screen.activity.setResult(Activity.RESULT_OK)
                        screen.activity.finish()
                    } else {
                        l_2.y(
                            screen.activity,
                            null,
                            java.lang.String.format(
                                screen.activity.getString(R.string.forgot_password_error),
                                screen.labels.getLabel(18)
                            )
                        )
                    }
                }
            }
            6 -> {
                // Unlike mode 5, the dialog and orientation are reset before the cancel check, so
                // they are always restored.
                val errorString = p as String?
                val screen = target as LoginScreen
                screen.progressDialog.let { if (it != null && it.isShowing) it.dismiss() }
                screen.activity.requestedOrientation = screen.orientation

                if (!isCancelled) {
                    if (errorString == null) {
                        // On success the current orientation is saved back into
                        // screen.orientation, and sensor rotation is allowed while the event data
                        // downloads.
                        screen.orientation = screen.activity.requestedOrientation
                        screen.activity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        screen.progressDialog.setMessage(screen.activity.getString(R.string.downloading_event_data))
                        screen.progressDialog.show()
                        AppNavigator.enqueueEventInfoWork(
                            screen.activity,
                            screen.conference.eventId
                        )
                    } else if (LoginScreen.pendingMessage.trim { it <= ' ' }.isEmpty()) {
                        // A blank or whitespace-only pendingMessage means the popup is opened with
                        // a null title. Otherwise pendingMessage is the title, for example "Data
                        // Entry Error", and errorString is the body.
                        screen.activity.startActivity(
                            PopupActivity.createIntent(
                                screen.activity,
                                null,
                                errorString
                            )
                        )
                    } else {
                        screen.activity.startActivity(
                            PopupActivity.createIntent(
                                screen.activity,
                                LoginScreen.pendingMessage,
                                errorString
                            )
                        )
                    }
                }
            }
            else -> {
                // The scanned-login result follows the same rule as the other logins: null starts
                // the event download, and any text is shown through l_2.y.
                val message = p as String?
                val activity = target as LoginScannerActivity

                // The dialog is dismissed before the cancel check, so it closes even for a
                // cancelled task.
                activity.progressDialog.let { if (it != null && it.isShowing) it.dismiss() }

                activity.setRequestedOrientation(activity.requestedOrientation)

                if (!isCancelled) {
                    if (message == null) {
                        activity.requestedOrientation = activity.getRequestedOrientation()
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                        activity.progressDialog.setMessage(activity.getString(R.string.downloading_event_data))
                        activity.progressDialog.show()
                        // Only the event info work is queued here. Unlike the web view login, no
                        // AccountUpdater work is started.
                        AppNavigator.enqueueEventInfoWork(activity, activity.conference!!.eventId)
                    } else {
                        l_2.y(
                            activity,
                            null,
                            message
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on the UI thread before doInBackground. It records each screen's orientation and shows
     * the progress UI that onPostExecute later removes. Modes without a branch fall through to the
     * default.
     */
    override fun onPreExecute() {
        when (mode) {
            0 -> {
                val tester = target as TaskFragment
                val activity = tester.callbacks as SettingsActivity
                // The flag is reset before the test, so a result from an earlier run cannot leak
                // into this dialog.
                activity.isInitialized = false
                Toast.makeText(activity, "Testing internet...", Toast.LENGTH_SHORT).show()
                // running is set here and cleared in onPostExecute or onCancelled. It is true only
                // while a mode 0 test is in progress.
                tester.running = true
            }
            1 -> {
                val fragment = target as SearchableListFragment
                // Schedule and exhibitor lists show a LoadingDialog in place of the inline loading
                // view. Any dialog that is already showing is dismissed first, so only one is on
                // screen.
                if (fragment is ScheduleListFragment || fragment is ExhibitorListFragment) {
                    fragment.findViewById(R.id.loading).visibility = View.GONE
                    val loadMsg = fragment.getString(R.string.refresh_schedule_message)
                    if (fragment.progressDialog != null && fragment.progressDialog.isShowing) {
                        fragment.progressDialog.dismiss()
                    }
                    fragment.progressDialog = LoadingDialog(fragment.context, loadMsg)
                    fragment.progressDialog.show()
                } else {
                    fragment.findViewById(R.id.loading).visibility = View.VISIBLE
                }
                fragment.findViewById(android.R.id.list).visibility = View.GONE
                // Old side index labels are cleared, and emptyView is looked up from
                // sideIndexHolder if it is not yet set, because onPostExecute reads its height and
                // sets its width.
                if (fragment.hasSideIndex()) {
                    // Remove the current side index
                    (fragment.findViewById(R.id.sideIndex) as LinearLayout).removeAllViews()
                    // Reset the width of the popup
                    if (fragment.emptyView == null) fragment.emptyView =
                        fragment.findViewById(R.id.sideIndexHolder)
                    val p = fragment.emptyView.layoutParams as RelativeLayout.LayoutParams
                    // The holder is collapsed to width 0 while loading. onPostExecute sets the
                    // real width only when it rebuilds the side index.
                    p.width = 0
                    fragment.emptyView.layoutParams = p
                }
            }
            3 -> {
                val fragment = target as PosterSpeakerBioFragment
                // The list is hidden behind the loading view until onPostExecute swaps them back.
                fragment.view!!.findViewById<View>(R.id.loading).visibility = View.VISIBLE
                fragment.view!!.findViewById<View>(android.R.id.list).visibility = View.GONE
            }
            4 -> {
                val wa = target as WebviewActivity

                // The current orientation is saved so that onPostExecute can restore it. Sensor
                // rotation is allowed while the login dialog is up.
                wa.savedOrientation = wa.requestedOrientation
                wa.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                wa.progressDialog.setMessage(wa.getString(R.string.logging_in))
                wa.progressDialog.show()
            }
            5 -> {
                val screen = target as ForgotPasswordScreen
                screen.orientation = screen.activity.requestedOrientation
                screen.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                // A new indeterminate, cancelable dialog is created for each request. Cancelling
                // it runs CancelListener with the screen and code 2.
                screen.progressDialog = ProgressDialog(screen.activity)
                screen.progressDialog.setMessage(screen.activity.getString(R.string.connecting_prompt))
                screen.progressDialog.isIndeterminate = true
                screen.progressDialog.setCancelable(true)
                screen.progressDialog.setOnCancelListener(CancelListener(screen, 2))

                screen.progressDialog.show()
            }
            6 -> {
                val screen = target as LoginScreen

                // screen.orientation holds the orientation to restore. onPostExecute reads it
                // before it decides success or failure.
                screen.orientation = screen.activity.requestedOrientation
                screen.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                screen.progressDialog.setMessage(screen.activity.getString(R.string.logging_in))
                screen.progressDialog.show()
            }
            // Only mode 7 gets this setup. Other values that reach the scanned login in
            // doInBackground skip it and use the default onPreExecute.
            7 -> {
                val activity = target as LoginScannerActivity

                activity.requestedOrientation = activity.getRequestedOrientation()
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)

                activity.progressDialog.setMessage(activity.getString(R.string.logging_in))
                activity.progressDialog.show()
            }
            else -> super.onPreExecute()
        }
    }

    /**
     * Only mode 0 handles progress. It forwards the first value to the SettingsActivity callbacks
     * and expects values to hold Integers, with a non-null first element.
     */
    override fun onProgressUpdate(vararg values: Any?) {
        when (mode) {
            0 -> {
                val progress = values as Array<Int?>
                (target as TaskFragment).callbacks.onProgressUpdate(progress[0]!!)
            }
            else -> super.onProgressUpdate(*values)
        }
    }

    /**
     * The default onCancelled(result) forwards to onCancelled(), where mode 0 clears
     * TaskFragment.running.
     */
    override fun onCancelled(result: Any?) {
        when (mode) {
            2 -> throw UnsupportedOperationException("JobIntentService end of work: library internals")
            else -> super.onCancelled(result)
        }
    }
}
