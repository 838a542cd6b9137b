/*
 * Routes a click from any view to one of many actions, picked by the integer kind fixed when the
 * listener is built, with target and argument carrying the objects that action needs. Each branch
 * casts both values to the types it expects and then forwards the click: to a fragment launcher,
 * an activity, an Rx subject on an adapter, a function value, or a chat view's listener. The
 * largest branch grades a quiz answer in a task screen, saves the resulting achievement, shows
 * toasts and queues a sync record. Kinds not matched by any branch fall through to the message bar
 * action.
 */
package app.booth.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import attachmentpreview.AttachmentItemViewHolder
import attachmentpreview.AttachmentPreviewViewHolder
import attachments.AttachmentStates
import bars.MessageBar
import channelactions.ChannelDeleteAction
import channelactions.ChannelInfoAction
import channelactions.ChannelLeaveAction
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.activities.ActivityType
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.badges.BadgeLinksBuilder
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.chat.ChatListAdapter
import com.velnevio.mydefaultpname.chat.ChatListItem
import com.velnevio.mydefaultpname.chat.ChatListViewHolder
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import app.chat.callbacks.ContactListAdapter
import org.greenrobot.eventbus.EventBus
import app.menu2.ActivityIntents
import io.MessageListListeners
import io.MessageListListenersImpl
import io.getstream.android.push.permissions.snackbar.SnackbarNotificationPermissionHandler
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.channels.actions.internal.ChannelActionsDialogFragment
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.LinkAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.options.message.internal.MessageOptionsView
import app.leads.LeadListAdapter
import logging.ErrorLogger
import messageoptions.MessageOptionItem
import app.chat2.ActivityInjector
import app.navigation.AppNavigator
import app.search.adapter.MessageSearchAdapter
import app.search.adapter.SearchResultViewHolder
import app.popup.events.ToastEvent
import java.sql.SQLException
import java.util.Random

/**
 * Click listener shared by many views; [kind] selects the action, [target] and [argument]
 * carry the objects that action works on.
 */
class ClickHandler(val kind: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    /**
     * Each branch uses unchecked `as` casts, so a listener built with a kind whose target or
     * argument has the wrong type throws ClassCastException on the first click, not at
     * construction; after a cast, Kotlin smart-casts the value for the rest of the branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as ExhibitorDisplayFragment
                argument as BoothStaffItem
                // The staff id and the fragment's booth travel together in one bundle, so the
                // staff screen opens for that booth's member.
                val bundle = Bundle().apply {
                    putInt("boothstaffid", argument.id)
                    putSerializable("booth", target.booth)
                }
                // Launching through the fragment's launcher sends the staff screen's result back
                // to the fragment instead of to this listener.
                target.activityResultLauncher.launch(
                    ActivityIntents.createIntent(view.context, ActivityType.EXHIBITOR_STAFF, bundle)
                )
            }
            1 -> {
                target as ContactListAdapter
                argument as AppUser
                // Pushes the tapped user to the adapter's subject; the adapter's subscribers
                // decide what happens next.
                target.clickSubject.onNext(argument)
            }
            2 -> {
                target as LeadListAdapter
                argument as Lead
                target.clickSubject.onNext(argument)
            }
            3 -> {
                target as io.getstream.chat.android.ui.feature.messages.composer.attachment.preview.factory.a_2
                argument as Function1<Attachment, *>
                // Does nothing when Q is null, so the function is only invoked with a non-null
                // attachment.
                target.Q?.let { argument.invoke(it) }
            }
            4 -> {
                target as AttachmentPreviewViewHolder
                argument as Attachment
                target.onAttachmentClick.invoke(argument)
            }
            5 -> {
                target as Function1<Attachment, *>
                argument as AttachmentItemViewHolder
                target(argument.attachment)
            }
            6 -> {
                target as Function1<Attachment, *>
                argument as AttachmentItemViewHolder
                target(argument.attachment)
            }
            7 -> {
                target as BadgeLinksBuilder
                argument as String
                AppNavigator.openLink(target.hostActivity as androidx.fragment.app.FragmentActivity, argument)
            }
            8 -> {
                target as ChatListViewHolder
                argument as ChatListAdapter
                // Reads the row model from the root view's tag, so that tag must already hold a
                // ChatListItem or the cast fails.
                val model = target.rootView.tag as ChatListItem
                argument.clickSubject.onNext(model)
            }
            9 -> {
                val targetActivity = target as TaskDisplayActivity
                argument as Button
                // An id of -1 means no radio button is checked; the branch then returns before the
                // debounce and submit guards, so the button stays active for another try.
                if (targetActivity.answerGroup.checkedRadioButtonId == -1) {
                    com.twitter.sdk.android.tweetui.l_2.y(
                        targetActivity,
                        targetActivity.tasksTextWrapper.getLabel(15),
                        targetActivity.tasksTextWrapper.getLabel(16)
                    )
                    return
                }
                // Taps closer than 1000 ms after the last accepted one are ignored; for example, a
                // tap at 5400 ms after a tap at 5000 ms does nothing.
                if (SystemClock.elapsedRealtime() - targetActivity.lastActionTime >= 1000) {
                    targetActivity.lastActionTime = SystemClock.elapsedRealtime()
                    // Clearing the button's listener stops any further tap from reaching this
                    // branch after one submission.
                    argument.setOnClickListener(null)
                    // The submitted flag is a second guard, so a task screen grades and saves an
                    // answer at most once.
                    if (!targetActivity.isSubmitted) {
                        targetActivity.isSubmitted = true
                        val groupControl = targetActivity.answerGroup
                        val selectedAnswer =
                            groupControl.findViewById<RadioButton>(groupControl.checkedRadioButtonId).text as String
                        val data =
                            if (targetActivity.taskData.achievement == null) {
                                // The first answer to a task creates a fresh achievement tied to
                                // the task's client, event and task ids, with its attempt count
                                // starting at "1".
                                AchievementData().apply {
                                    appClientID = targetActivity.taskData.appClientID
                                    appEventID = targetActivity.taskData.appEventID
                                    tid = targetActivity.taskData.id
                                    atmpts = "1"
                                    // The id is a random int with "a" appended, for example
                                    // "-1834a"; nothing here checks it against existing ids.
                                    id = Random().nextInt().toString() + "a"
                                }
                            } else {
                                val achievementData = targetActivity.taskData.achievement
                                // an unreadable attempt count restarts at 1
                                var attempts = 1
                                try {
                                    // The stored count is text, so "2" becomes 3 and is written
                                    // back as "3".
                                    attempts = 1 + Integer.parseInt(achievementData.atmpts)
                                } catch (e: NumberFormatException) {
                                    ErrorLogger.log()
                                }
                                achievementData.atmpts = "" + attempts
                                achievementData
                            }

                        // correct answer
                        if (selectedAnswer == targetActivity.taskData.correct) {
                            // Only a correct answer sets status "1"; a wrong answer leaves the
                            // status as created or as left by an earlier attempt.
                            data.status = "1"
                        } else {
                            // wrong answer
                            targetActivity.taskData.setFailedTime("" + SystemClock.elapsedRealtime())
                            val failed = targetActivity.tasksTextWrapper.getLabel(9) +
                                    "\n" + targetActivity.tasksTextWrapper.getLabel(11)
                            // Shows the failure labels 9 and 11 on two lines in a toast lasting
                            // 3500 ms.
                            EventBus.getDefault().post(ToastEvent(3500L, failed, "#fcfcfc", "#030303"))
                            // The task is saved here with its failed time and saved again below
                            // once the achievement is attached.
                            targetActivity.helper.update(targetActivity.taskData)
                        }
                        try {
                            // The achievement is written to the database before being attached to
                            // the task, so the task's later update refers to a stored row.
                            targetActivity.activityHelper.dao.createOrUpdate(data)
                        } catch (e: SQLException) {
                            // a failed save is ignored
                        }
                        targetActivity.taskData.achievement = data
                        targetActivity.helper.update(targetActivity.taskData)
                        // The points toast depends on d_2.x applied to the achievement's status.
                        if (com.bumptech.glide.d_2.x(data.status)) {
                            val search = PresentationFilter().apply {
                                putParam("appEventID", EventScribeApplication.getAccountDetails().appEventID)
                            }
                            // Total points cover every task of the current account event, not only
                            // this task.
                            val tasksToCalculate = targetActivity.helper.query(search) as List<TaskData>
                            var points = 0
                            for (task in tasksToCalculate) {
                                // Only tasks whose achievement has status "1" count toward the
                                // total.
                                if (task.achievement != null && "1" == task.achievement.status) {
                                    try {
                                        // Each task's points text is parsed as a double and the
                                        // running sum is cut to an int, so a total of 3 plus "2.7"
                                        // gives 5.
                                        points = (points + task.points.toDouble()).toInt()
                                    } catch (e: Exception) {
                                        // tasks with unreadable points add nothing
                                    }
                                }
                            }
                            // Label 10 holds a placeholder "XXX" that becomes the total, for
                            // example "You have XXX points" turning into "You have 5 points"; the
                            // HTML is then reduced to plain text for the toast.
                            val msg = Html
                                .fromHtml(targetActivity.tasksTextWrapper.getLabel(10).replace("XXX", "" + points))
                                .toString()
                            EventBus.getDefault().post(ToastEvent(2500L, msg, "#fcfcfc", "#030303"))
                        }
                        val details = EventScribeApplication.getAccountDetails()
                        val task: TaskData = targetActivity.taskData
                        // The sync record names the task by id and type so the controller can
                        // match it to its source row.
                        val sync = SyncData().apply {
                            dataId = "" + task.id
                            dataType = "TaskData"

                            // The fields are joined in a fixed order that the receiver depends on:
                            // account, event, client, task, chosen answer, then the result flag.
                            val contents = ArrayList<Any?>()
                            contents.add(details.accountID)
                            contents.add(task.appEventID)
                            contents.add(task.appClientID)
                            contents.add(task.id)
                            contents.add(selectedAnswer)

                            // status
                            if (selectedAnswer == task.correct) {
                                // The result flag is recomputed from the answer, "1" for correct
                                // and "0" otherwise, independent of the achievement status.
                                contents.add("1")
                            } else {
                                contents.add("0")
                            }
                            // For example, account 7, event 12, client 3, task 40, answer "Blue"
                            // and a correct result give "7@@@12@@@3@@@40@@@Blue@@@1".
                            postData = TextUtils.join("@@@", contents)
                        }
                        targetActivity.controller.save(sync)
                        // Refreshes the current conference's event data in the background;
                        // loadConference must not return null here, or `!!` throws.
                        AppNavigator.downloadEventInBackground(
                            targetActivity.applicationContext,
                            targetActivity.loadConference()!!.eventId
                        )
                        // The screen closes after every accepted submission, whether the answer
                        // was right or wrong.
                        targetActivity.finish()
                    }
                }
            }
            10 -> {
                target as TaskDisplayActivity
                argument as BoothData
                // The tapped booth is passed as an extra under "boothData" so the booth screen can
                // show it.
                val intent = Intent(target, BoothDisplayActivity::class.java)
                intent.putExtra("boothData", argument)
                target.startActivity(intent)
            }
            11 -> {
                SnackbarNotificationPermissionHandler.a(
                    target as SnackbarNotificationPermissionHandler,
                    argument as Activity,
                    view
                )
            }
            12 -> {
                target as MessageSearchAdapter
                argument as SearchResultViewHolder
                // When the adapter has no channel listener the tap is dropped.
                target.channelListener?.let { listener ->
                    val message = argument.message
                    val fragment = listener.fragment
                    val context = fragment.requireContext()
                    // Opens the message list at the chosen message by passing both the channel id
                    // and the message id.
                    fragment.startActivity(
                        ActivityInjector.createMessageListIntent(context, message.cid, message.id, 8)
                    )
                }
            }
            13 -> {
                target as ChannelActionsDialogFragment
                argument as io.getstream.chat.android.ui.feature.channels.actions.internal.e_2
                // Without f no action runs, but the dialog is still dismissed below.
                target.f?.let { handler ->
                    val channelAction = argument.c
                    val channelListView = handler.channelListView
                    // The action's class alone decides the path: info, leave or delete; any other
                    // action type only dismisses the dialog.
                    if (channelAction is ChannelInfoAction) {
                        channelListView.h_2.a(channelAction.channel)
                    } else if (channelAction is ChannelLeaveAction) {
                        channelListView.j.a(channelAction.channel)
                    } else if (channelAction is ChannelDeleteAction) {
                        // A missing simple channel list view makes the delete path throw before
                        // the delete listener is called.
                        val simpleChannelListView = channelListView.f
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property simpleChannelListView has not been initialized"
                            )
                        simpleChannelListView.d1.channelDeleteListener.handle(channelAction.channel)
                    }
                }
                // Dismissal comes after the action is dispatched, so the dialog is gone whichever
                // path was taken.
                target.dismiss()
            }
            14 -> {
                throw UnsupportedOperationException("Stream reaction button toggle: library internals")
            }
            15 -> {
                target as AudioRecordingAttachmentsGroupView
                argument as Attachment
                // When b is null the tap is ignored.
                target.b?.onAttachmentClick(argument)
            }
            16 -> {
                val title = target as String?
                val footnoteView = argument as FootnoteView
                // Visibility is toggled only when a title was given; a null title leaves the
                // footnote as it is.
                if (title != null) {
                    footnoteView.b.run {
                        val label = editedLabel as TextView
                        val subtitle = editedLabel as TextView
                        val info = editedInfo as TextView
                        label.visibility = if (subtitle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        // Flips the info view between visible and gone, then invalidates it so it
                        // redraws.
                        info.visibility = if (info.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                        info.invalidate()
                    }
                }
            }
            17 -> {
                target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.q_2
                argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.b_2
                // The handler runs only when the view holds a non-null Q.
                target.Q?.let { argument.a(it) }
            }
            18 -> {
                target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.q_2
                argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.o_2
                val attachment = target.Q
                // Taps on an attachment that is still uploading are ignored; otherwise Q goes to
                // the handler if it is set.
                if (attachment == null || !AttachmentStates.isUploading(attachment)) {
                    target.Q?.let { argument.a(it) }
                }
            }
            19 -> {
                throw UnsupportedOperationException("Stream link attachment click: library internals")
            }
            20 -> {
                target as MediaAttachmentView
                argument as Attachment
                // When y is null the tap is ignored.
                target.y?.onAttachmentClick(argument)
            }
            21 -> {
                target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.k0_2
                argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.b_2
                target.Q?.let { argument.a(it) }
            }
            22 -> {
                target as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.k0_2
                argument as io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.o_2
                val attachment = target.Q
                // Same as the uploading check above: a tap on an attachment still uploading does
                // nothing.
                if (attachment == null || !AttachmentStates.isUploading(attachment)) {
                    target.Q?.let { argument.a(it) }
                }
            }
            23 -> {
                target as io.getstream.chat.android.ui.feature.messages.list.internal.poll.f_2
                argument as io.getstream.chat.android.ui.feature.messages.list.internal.poll.e_2
                // Passes field a of the argument to the target's function N.
                target.N.invoke(argument.a)
            }
            24 -> {
                val targetActivity = this.target as UniversalSearchActivity
                argument as ImageView
                // The loaded flag acts as the filter toggle: when true this tap switches the
                // people filter on, when false it switches it off, and the flag is flipped at the
                // end either way.
                if (targetActivity.loaded) {
                    argument.setImageResource(R.drawable.ic_searchfilteroff)
                    targetActivity.filterActive = true
                    targetActivity.peopleFilter = true
                    // Re-runs the search with the text already entered so results match the newly
                    // enabled filter at once.
                    targetActivity.applyFilter(targetActivity.filterText)
                    val filterRadioSwitchBackground =
                        targetActivity.findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background)
                    // The radio switch background is shown only while the filter is on.
                    filterRadioSwitchBackground.visibility = View.VISIBLE
                } else {
                    argument.setImageResource(R.drawable.ic_searchfilteron)
                    targetActivity.filterActive = false
                    val filterRadioSwitchBackground =
                        targetActivity.findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background)
                    // INVISIBLE hides the background while keeping its space in the layout, so the
                    // screen does not shift.
                    filterRadioSwitchBackground.visibility = View.INVISIBLE
                }
                // Flipping here means two taps return the screen to its starting state.
                targetActivity.loaded = !targetActivity.loaded
            }
            25 -> {
                throw UnsupportedOperationException("Stream message avatar click: library internals")
            }
            26 -> {
                target as MessageOptionsView
                argument as MessageOptionItem
                // When c is null the tap neither runs the action nor closes the dialog.
                target.c?.let { handler ->
                    val messageAction = argument.messageAction
                    val dialogFragment = handler.dialogFragment
                    // The chosen action is passed on only when the dialog's r is set; the dialog
                    // closes in either case.
                    dialogFragment.r?.also {
                        (it.c as io.getstream.chat.android.ui.feature.messages.list.m_2).invoke(messageAction)
                    }
                    dialogFragment.dismiss()
                }
            }
            else -> {
                // Any kind without its own branch, negative values included, ends up here and
                // needs a MessageBar target and a click listener argument.
                target as MessageBar
                argument as View.OnClickListener
                // The wrapped listener runs before dispatchDismiss, so its work is done before the
                // bar is dismissed.
                argument.onClick(view)
                target.dispatchDismiss(1)
            }
        }
    }
}
