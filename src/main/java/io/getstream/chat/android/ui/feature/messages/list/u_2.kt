/*
 * Dispatches a view click to one of many actions, chosen by an integer code fixed when the
 * listener is built. Each branch casts the stored target to the type it expects before acting, so
 * a mismatched target and code pair fails with a ClassCastException only when the click happens.
 * The actions invoke stored callbacks, dismiss dialogs, build and open URLs, start activities,
 * request runtime permissions together with a follow-up action, and send chat messages. Many
 * branches take their Context from the clicked view through v!!, so a null view throws in those
 * branches.
 */
package io.getstream.chat.android.ui.feature.messages.list

import android.Manifest
import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.Spinner
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.UserReactionsView
import io.getstream.chat.android.ui.viewmodel.messages.w_2
import io.getstream.chat.android.ui.viewmodel.messages.x0_2
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import fingerprint.AccountFingerprint
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.webview2.AnalyticsTracker
import app.webview2.FailInfo
import attachments.AttachmentHandler
import app.menu3.SecondaryMenuItem
import clickable.ClickableItemExtra
import app.dialogs.WebViewDialogFragment
import app.menu3.ConferenceMenuItem
import app.menu3.DynamicMenuItem
import app.menu3.WifiMenuItem
import app.menu3.MenuEntry
import app.menu3.PresenterMenuItem
import app.menu3.TextUtil
import app.menu3.ListItemHolder
import app.navigation.AppNavigator
import reactionitems.ReactionItemViewHolder
import reactions.ReactionDialog
import app.services.MultiRoleHandler
import app.velrivik.AccountTemplate
import app.core.SessionStore
import userreactions.UserReactionItemViewHolder
import util.ColorUtils

/**
 * Click listener that runs the action selected by [b] on the object held in [c].
 */
class u_2(
    val c: Any,
    val b: Int,
) : View.OnClickListener {

    // The extra argument is not used; this form always selects action 6.
    constructor(item: SecondaryMenuItem, extra: ClickableItemExtra) : this(item, 6)

    /**
     * Codes 0 to 7 and 20 upward never dereference v; code 2 passes it on as it is, possibly null,
     * and the other branches use v!! or v.context.
     */
    override fun onClick(v: View?) {
        // Codes 0 to 24 each pick their own branch; any other value, negatives included, falls to
        // the last branch, which expects a UserReactionItemViewHolder.
        when (b) {
            // Sends a w_2 event, built with true, through the onEvent handler held in the target's
            // b property.
            0 -> (c as x0_2).b.onEvent(w_2(true))
            // Codes 1, 3 and 4 behave identically: the target's O property is cast to a
            // no-argument function and invoked, and its result is discarded.
            1 -> ((c as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a_2).O as Function0<*>).invoke()
            // The target is the listener itself and receives the clicked view unchanged.
            2 -> (c as (View?) -> Unit).invoke(v)
            3 -> ((c as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a_2).O as Function0<*>).invoke()
            4 -> ((c as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.a_2).O as Function0<*>).invoke()
            5 -> (c as WebViewDialogFragment).dismiss()
            // this item has no click action
            6 -> c as SecondaryMenuItem
            // Forwards the click so the spinner opens as if it had been tapped directly.
            7 -> (c as Spinner).performClick()
            // Both contacts permissions are requested together, and FailInfo, built from the item,
            // the code 17 and the view, is handed over with that request.
            8 -> (c as ConferenceMenuItem).let { item ->
                val permissionAction = FailInfo(item, 17, v, false)
                (v!!.context as BaseActivity).runWithPermissions(
                    arrayOf(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS),
                    permissionAction
                )
            }
            9 -> (c as ConferenceMenuItem).let { item ->
                if (item.presentation.presentationData.canCheckIn()) {
                    // Reached only when canCheckIn() is true; otherwise a message is shown using
                    // the item's activity rather than the view's context.
                    val activity = v!!.context as BaseActivity
                    val harvesterId = item.presentation.harvesterId
                    // The rule comes from the presentation data combined with the conference
                    // config.
                    val rule = item.presentation.presentationData.getCheckInRule(item.conference.config)
                    // Camera permission is requested, and the builder, carrying the harvester id
                    // and the rule, is passed as the action that goes with that request.
                    activity.runWithPermissions(arrayOf(Manifest.permission.CAMERA), AccountUpdaterWorkRequestBuilder(activity, 18, harvesterId, rule))
                } else {
                    com.bumptech.glide.e_2.v(item.activity, "Attendee check in scan not allowed")
                }
            }
            10 -> (c as ConferenceMenuItem).let { item ->
                val intent = Intent(item.activity, FeedSearchActivity::class.java)
                // The search screen is started with FLAG_ACTIVITY_NEW_TASK; the LMS screens in
                // code 12 are started without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                item.activity.startActivity(intent)
            }
            // The link source is chosen in order: presentation first, then poster data, otherwise
            // an empty string, which is still passed to openUrl.
            11 -> (c as ConferenceMenuItem).let { item ->
                val arsLink = when {
                    // With a presentation, SessionStore builds the link from the account, schedule
                    // data, the literal "0" and both addresses.
                    item.presentation != null -> SessionStore(
                        item.account,
                        item.presentation,
                        item.scheduleData,
                        "0",
                        item.conference.app.serverUrl,
                        item.conference.config.arsUrl
                    ).buildArsUrl()
                    item.posterData != null -> {
                        val serverUrl = item.conference.app.serverUrl
                        val arsUrl = item.conference.config.arsUrl
                        val accountAnalyticsTracker = AnalyticsTracker(
                            item.account,
                            item.posterData,
                            serverUrl,
                            arsUrl
                        )

                        // When d_2.y(arsUrl) is true, the fixed prefix in the format is swapped
                        // for arsUrl, and every % in it is doubled so that String.format prints it
                        // literally; for example, arsUrl "h/a%b?" gives the format
                        // "h/a%%b?efp=%s&afp=%s", which prints as "h/a%b?efp=E&afp=A" for
                        // fingerprint E and encoded account A.
                        if (com.bumptech.glide.d_2.y(arsUrl)) {
                            // the ARS host takes the place of the server part of the address
                            String.format(
                                "%s/app/ars/index.asp?efp=%s&afp=%s".replace("%s/app/ars/index.asp?", arsUrl.replace("%", "%%")),
                                accountAnalyticsTracker.eventFingerprint,
                                AccountFingerprint.encode(item.account)
                            )
                        } else {
                            // Otherwise the server URL fills the first placeholder, giving
                            // serverUrl followed by /app/ars/index.asp?efp=E&afp=A.
                            String.format(
                                "%s/app/ars/index.asp?efp=%s&afp=%s", serverUrl,
                                accountAnalyticsTracker.eventFingerprint,
                                AccountFingerprint.encode(item.account)
                            )
                        }
                    }
                    else -> ""
                }
                AppNavigator.openUrl(v!!.context, arsLink)
            }
            // statsUrl serves as the dispatch key here: "127" opens the LMS flow, and any other
            // value is handed to the item's navigator.
            12 -> (c as DynamicMenuItem).let { item ->
                when (item.statsUrl) {
                    "127" -> {
                        // The LMS home screen opens only when g_2.r("lmsUserId") is not "-1" and
                        // isLoggedOut() is false; if either check fails, the login screen opens
                        // instead.
                        if (android.support.v4.media.session.g_2.r("lmsUserId") != "-1"
                            && !ColorUtils.isLoggedOut()) {
                            val intent = Intent(item.activity, LmsHomeActivity::class.java)
                            item.activity.startActivity(intent)
                        } else {
                            val intent = Intent(item.activity, LmsLoginActivity::class.java)
                            item.activity.startActivity(intent)
                        }
                    }
                    else -> {
                        item.navigator.handle(item.statsUrl)
                    }
                }
            }
            // Nothing happens unless both the menu button and the live-stream URL are non-null.
            13 -> (c as MenuEntry).let { item ->
                if (item.menuButton != null && item.presentation.urlLiveStream != null) {
                    // AccountTemplate fills in the live-stream URL for the account before it is
                    // opened.
                    val menuUrl = AccountTemplate(item.account, item.presentation.urlLiveStream).template
                    // The template result is asserted non-null only on the openUrl path; openLink
                    // receives it unchanged.
                    if (item.menuButton.isExternalLink) {
                        AppNavigator.openLink(v!!.context, menuUrl)
                    } else {
                        AppNavigator.openUrl(v!!.context, menuUrl!!)
                    }
                }
            }
            // The cast to a nullable BaseActivity still throws if the context is some other type.
            14 -> (c as PresenterMenuItem).let { item ->
                val activity = v!!.context as BaseActivity?
                val handler = MultiRoleHandler(item, 18, v, false)
                // The ?. call skips the permission request only when the cast result is null.
                activity?.runWithPermissions(arrayOf(Manifest.permission.CAMERA), handler)
            }
            15 -> (c as PresenterMenuItem).let { item ->
                val activity = v!!.context as BaseActivity
                // Rule precedence: the presentation data's rule when both the presentation and its
                // data exist, otherwise the conference's global rule in either missing case.
                val rule = if (item.presentation != null) {
                    if (item.presentation.presentationData != null) {
                        item.presentation.presentationData.getCheckInRule(item.conference.config)
                    } else {
                        item.conference.config.globalCheckInRule
                    }
                } else {
                    item.conference.config.globalCheckInRule
                }
                // Same builder as code 9, but with the code 19 and the account ID in place of the
                // harvester id.
                activity.runWithPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    AccountUpdaterWorkRequestBuilder(
                        activity,
                        19,
                        item.account.accountID,
                        rule
                    )
                )
            }
            16 -> (c as DynamicMenuItem).let { item ->
                val actionHandler = item.navigator
                // With a navigator, only the literal "121" is handed to it; the web view path runs
                // only when navigator is null.
                if (actionHandler != null) {
                    actionHandler.handle("121")
                } else {
                    val processedUrl = item.statsUrl
                    // Joins event ID, exhibitor ID and license ID with "|" and Base64-encodes the
                    // result; DEFAULT appends a newline, which trim() strips, so "1|2|3" becomes
                    // "MXwyfDM=".
                    val encodedData = Base64.encodeToString(
                        (item.account.accountEventID + "|" + item.account.leadJsonObject.license.exhibitorId + "|" + item.account.leadJsonObject.license.licenseId).toByteArray(), Base64.DEFAULT
                    ).trim()
                    val finalUrl = TextUtil.concat(processedUrl, encodedData)
                    val intent = WebviewActivity.createIntent(v!!.context, finalUrl, true, false)
                    v.context.startActivity(intent)
                }
            }
            // Picks a target in order: the menu button's web link when d_2.y accepts it and the
            // role is not "7", then the booth's company website, then the presenter's sites, then
            // the poster presenter's sites, otherwise a message.
            17 -> (c as ListItemHolder).let { item ->
                if (item.menuButton != null && com.bumptech.glide.d_2.y(item.menuButton.webLink) && "7" != item.account.role) {
                    var menuUrl: String?
                    menuUrl = if (item.presenter != null) {
                        AccountTemplate(item.account, item.menuButton.webLink, item.presenter).template
                    } else if (item.presentation != null) {
                        AccountTemplate(item.account, item.presentation, item.menuButton.webLink).template
                    } else if (item.linkData != null) {
                        AccountTemplate(item.account, item.menuButton.webLink, item.linkData).template
                    } else if (item.posterData != null) {
                        var link = item.menuButton.webLink
                        val harvesterPid = item.posterData.posterHarvesterPID
                        if (com.bumptech.glide.d_2.y(harvesterPid)) {
                            try {
                                // URL-encodes the harvester PID, then turns "+" into "%20" and
                                // removes "%3D" and "%0A"; for example, "a b=\n" encodes to
                                // "a+b%3D%0A" and ends up as "a%20b".
                                link = link.replace("@@@@HARVESTERID@@@@", URLEncoder.encode(harvesterPid, "UTF-8").replace("\\+".toRegex(), "%20").replace("%3D".toRegex(), "").replace("%0A".toRegex(), ""))
                            } catch (e: UnsupportedEncodingException) {
                                // On this exception the placeholder stays in the link as it is.
                                e.printStackTrace()
                            }
                            // The poster branch returns the web link with only the placeholder
                            // filled, without passing it through AccountTemplate.
                            link
                        } else {
                            link.replace("@@@@HARVESTERID@@@@", "")
                        }
                    } else {
                        AccountTemplate(item.account, item.menuButton.webLink).template
                    }
                    // Booth data overrides whichever URL was just computed, rebuilding it from the
                    // raw web link plus the account ID and key.
                    if (item.boothData != null) {
                        menuUrl = item.boothData.getBoothARSLinks(item.menuButton.webLink, item.account.accountID, item.account.accountKey)
                    }
                    if (item.menuButton.isExternalLink) {
                        AppNavigator.openLink(v!!.context, menuUrl)
                    } else {
                        AppNavigator.openUrl(v!!.context, menuUrl!!)
                    }
                } else if (item.boothData != null && com.bumptech.glide.d_2.y(item.boothData.companyWebsite)) {
                    AppNavigator.openLink(v!!.context, item.boothData.companyWebsite)
                } else if (item.presenter != null) {
                    // Falls back from socialWebsite to socialWebsite2, then to a message specific
                    // to persons.
                    if (com.bumptech.glide.d_2.y(item.presenter.socialWebsite)) {
                        AppNavigator.openLink(v!!.context, item.presenter.socialWebsite)
                    } else {
                        if (com.bumptech.glide.d_2.y(item.presenter.socialWebsite2)) {
                            AppNavigator.openLink(v!!.context, item.presenter.socialWebsite2)
                        } else {
                            com.bumptech.glide.e_2.v(v!!.context, v.context.getString(R.string.no_website_available_for_person))
                        }
                    }
                } else if (item.posterPresenterData != null) {
                    // The same two-step fallback for poster presenters, ending in the generic
                    // no-website message.
                    if (com.bumptech.glide.d_2.y(item.posterPresenterData.web)) {
                        AppNavigator.openLink(v!!.context, item.posterPresenterData.web)
                    } else {
                        if (com.bumptech.glide.d_2.y(item.posterPresenterData.web2)) {
                            AppNavigator.openLink(v!!.context, item.posterPresenterData.web2)
                        } else {
                            com.bumptech.glide.e_2.v(v!!.context, v.context.getString(R.string.no_website_available))
                        }
                    }
                } else {
                    com.bumptech.glide.e_2.v(v!!.context, v.context.getString(R.string.no_website_available))
                }
            }
            // Opens the button's web link directly, with no templating or checks.
            18 -> (c as WifiMenuItem).let { item ->
                AppNavigator.openLink(v!!.context, item.menuButton.webLink)
            }
            // Fills the check-in details address with the conference's event and client IDs and
            // the presentation ID; conference!! throws if the activity has no conference.
            19 -> (c as CheckInScannerActivity).let { activity ->
                val checkInDetailsPhrase = String.format("%s/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                    "https://www.conference-app.example",
                    activity.conference!!.eventId,
                    activity.conference!!.clientId,
                    activity.presentationId!!
                )
                // presentationId must be non-null here, or the !! throws before the page opens.
                AppNavigator.openUrl(activity, checkInDetailsPhrase)
            }
            // Sends only when d_2.y accepts the button's text; otherwise no state changes.
            20 -> (c as CustomMessageSendButton).let { button ->
                if (com.bumptech.glide.d_2.y(button.text)) {
                    // Priority: an existing message is sent again as a copy carrying the new text;
                    // otherwise a reply to the quoted message; otherwise a new message whose
                    // parentId is the thread message's id, or null when no thread is set.
                    if (button.message != null) {
                        io.getstream.chat.android.ui.viewmodel.messages.a_2.i(
                            button.viewModel,
                            button.message!!.copy(text = button.text)
                        )
                    } else if (button.quotedMessage != null) {
                        io.getstream.chat.android.ui.viewmodel.messages.a_2.i(
                            button.viewModel,
                            Message(
                                text = button.text,
                                replyMessageId = button.quotedMessage!!.id,
                                cid = button.cid
                            )
                        )
                    } else {
                        io.getstream.chat.android.ui.viewmodel.messages.a_2.i(
                            button.viewModel,
                            Message(
                                text = button.text,
                                parentId = button.threadMessage?.id,
                                cid = button.cid
                            )
                        )
                    }
                    // Clearing both makes the next click build a new message unless they are set
                    // again; text and threadMessage are left as they are.
                    button.message = null
                    button.quotedMessage = null
                }
            }
            // The ?. skips the chatUtils call when chatUtils is null, and the dialog is dismissed
            // in either case.
            21 -> (c as ReactionDialog).let { reg ->
                reg.chatUtils?.l(reg.reactionType)
                reg.dismiss()
            }
            22 -> (c as AttachmentHandler).listener.onAction()
            23 -> (c as io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.factory.camera.internal.a_2).h()
            // Sends the holder's reaction item value through the holder's sender.
            24 -> (c as ReactionItemViewHolder).let { holder ->
                holder.sender.send(holder.reactionItem.value)
            }
            else -> (c as UserReactionItemViewHolder).let { holder ->
                val clickHandler = holder.clickHandler
                // The click handler's c must be a UserReactionsView; if f is null, nothing
                // happens.
                val userReactionItem = holder.userReactionItem
                (clickHandler.c as UserReactionsView).f?.let { listener ->
                    val fragment = listener.dialogFragment
                    fragment.o?.let { handler ->
                        val message = fragment.e
                        // the list view's reaction handler takes no action beyond requiring itself to be set
                        handler.b.L0.javaClass
                        // Dismissal runs only inside the o block, so a null o leaves the dialog
                        // open.
                        fragment.dismiss()
                    }
                }
            }
        }
    }
}
