/*
 * Collects display texts, a logo URI, account and conference objects, menu JSON, an analytics
 * tracker and the device and event ids for lead scanning, plus a flag that turns on continuous
 * scanning.
 */
package app.lead.data

import app.webview2.AnalyticsTracker
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference

data class LeadScannerData(
    val title: String,
    val name: String,
    val position: String,
    val organization: String,
    val logoUri: String,
    val accountDetails: AccountDetails,
    val conference: Conference,
    val secondaryMenuJson: String,
    val tileScreenAnalytics: AnalyticsTracker,
    val deviceId: String,
    val eventId: String,
    val continuousScan: Boolean
)
