/*
 * Runs one of two check-in jobs as a Callable, chosen by mode: mode 0 looks up a stored AppUser
 * through a DatabaseHolder, and any other mode sends a scanned code to the check-in server for a
 * CheckInScannerActivity and parses the JSON reply. Each branch casts context and args without
 * checks, so their types must match the mode, and the caller must cast the Any result.
 */
package app.checkin

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.google.gson.Gson
import java.io.IOException
import java.io.Serializable
import java.net.URL
import java.net.URLEncoder
import java.sql.SQLException
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class CheckInCallable(val context: Any, val eventId: String?, val clientId: String?, val args: Serializable?, val mode: Int) : Callable<Any> {
    @Throws(IOException::class, SQLException::class)
    override fun call(): Any {
        when(mode) {
            0 -> {
                val helper = context as DatabaseHolder
                val accountId = args as String?
                val dao = helper.database.getDao(AppUser::class.java)
                val builder = dao.queryBuilder()
                builder.where().eq("appEventID", eventId).and().eq("appClientID", clientId).and().eq("accountID", accountId)
                // A missing row gives an empty AppUser instead of null, so mode 0 never returns
                // null.
                val user = dao.queryForFirst(builder.prepare()) as AppUser?
                return user ?: AppUser()
            }
            else -> {
                val activity = context as CheckInScannerActivity
                // Each !! throws NullPointerException before any network work if an id or a field
                // on the activity is missing.
                val checkedEventId = eventId!!
                val checkedClientId = clientId!!
                val presentationId = activity.presentationId!!
                val accountId = activity.accountId!!
                // Must be numeric text because it fills the %d slot; for example "12a" throws
                // NumberFormatException.
                val accountIdInt = accountId.toInt()
                val scanURL: String = args as String
                // Percent-encodes the scanned text so that characters such as & or = cannot split
                // the query string; "a&b" becomes "a%26b".
                val encodedScanURL = URLEncoder.encode(scanURL, "UTF-8")
                val rule = activity.checkInOption!!
                val configInfo: ConfigInfo = EventScribeApplication.getConfigInfo()
                // As a side effect, the call also stores the config on the activity.
                activity.configInfo = configInfo
                val appVersion = "GM-08-05-2025"
                val scanMode = activity.checkInMode

                // checkInMode 0 calls one endpoint with source=Attendant; any other value calls
                // another endpoint with source=Self, and all other parameters stay the same.
                if (scanMode == 0) {
                    val url = String.format("%s/app/checkins/checkIn2021-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Attendant&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s", "https://www.app-host.example", checkedEventId, checkedClientId, presentationId, accountIdInt, encodedScanURL, rule, appVersion, configInfo.checkInQRFormat, configInfo.checkInMagnetSync, configInfo.checkInPlannerSync, configInfo.checkInMagnetTaskID)
                    // The read blocks until the whole body arrives and lets IOException escape
                    // call(), so run this off the UI thread.
                    val resp = URL(url).readText()
                    return Gson().fromJson(resp, CheckInPostResponse::class.java)
                } else {
                    val url = String.format("%s/app/checkins/checkIn2019-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Self&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s", "https://www.app-host.example", checkedEventId, checkedClientId, presentationId, accountIdInt, encodedScanURL, rule, appVersion, configInfo.checkInQRFormat, configInfo.checkInMagnetSync, configInfo.checkInPlannerSync, configInfo.checkInMagnetTaskID)
                    val resp = URL(url).readText()
                    return Gson().fromJson(resp, CheckInPostResponse::class.java)
                }
            }
        }
    }
}
