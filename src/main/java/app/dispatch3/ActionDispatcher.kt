/*
 * Routes a single-argument callback to one of many handlers chosen by an integer kind fixed at
 * construction, so one class can serve as the lambda for unrelated screens. Each call casts the
 * stored target and the incoming argument to the types its kind expects, does that kind's work and
 * returns Unit, a Boolean or a new object. The handled kinds cover a contact list with letter
 * headers, the message send button, the chat list, an attachment callback, the LmsHomeActivity
 * grid, event class matching, a failed attachment upload and a badge scan result, with a runtime
 * permission check as the fallback. Every other listed kind throws UnsupportedOperationException.
 */
package app.dispatch3

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.callbacks.ActionConsumer
import app.chat.callbacks.ContactListAdapter
import app.chat.callbacks.ErrorLogConsumer
import androidx.core.content.ContextCompat
import app.core.SessionStore
import app.result.ApiResult
import events.ChatEvent
import app.home.HomeGridLayout
import app.menu.DatabaseHelper
import app.navigation.AppNavigator
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.webview2.AnalyticsTracker
import app.webview2.TaggedHolder
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.chat.ChatListAdapter
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCenterContent
import io.getstream.log.Priority
import java.io.IOException

/**
 * target and kind never change after construction; if a kind is paired with the wrong target or
 * argument type, the call fails with ClassCastException at the first cast of that branch.
 */
public class ActionDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Callers must pass p1 of the type the kind expects; any kind without its own branch,
     * including negative values, reaches the permission check at the end.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0, 2, 6 to 8, 12 to 26 and 28 do no work here and throw whenever invoked.
            0 -> throw UnsupportedOperationException("file hand-off to a library handler: library internals")


            1 -> {
                val activity = target as ChatContactsActivity
                // The users are expected in name order, because a header is emitted each time the
                // initial changes.
                val newChat = p1 as List<AppUser>

                // A fresh adapter is built on every delivery, and its items end up mixing
                // Character headers with AppUser rows. Example: alice, Bob, bill, Carl becomes
                // 'A', alice, 'B', Bob, bill, 'C', Carl.
                val contactListAdapter = ContactListAdapter()
                // For an empty list nothing is added to items, but the new adapter is still
                // attached below, replacing the previous one.
                if (newChat.isNotEmpty()) {
                    val list = contactListAdapter.items
                    list.clear()
                    // Users with an empty chatUserName are left out entirely, both here and in the
                    // loop below; if the first user is nameless, the next named user still gets
                    // its own header.
                    if (newChat[0].chatUserName.isNotEmpty()) {
                        list.add(Character.toUpperCase(newChat[0].chatUserName[0]))
                        list.add(newChat[0])
                    }
                    // The loop runs size minus one times and compares each user with the one after
                    // it, so a one-user list skips it.
                    val size = newChat.size - 1
                    var counter = 0
                    while (counter < size) {
                        if (newChat[counter + 1].chatUserName.isNotEmpty()) {
                            // Initials are compared case-insensitively. A header is added only
                            // when the letter changes from the previous user or that user has no
                            // name, so an input not sorted by name gets repeated headers.
                            if (newChat[counter].chatUserName.isEmpty() || Character.toUpperCase(newChat[counter].chatUserName[0])
                                != Character.toUpperCase(
                                    newChat[counter + 1].chatUserName[0]
                                )
                            ) {
                                list.add(Character.toUpperCase(newChat[counter + 1].chatUserName[0]))
                                list.add(newChat[counter + 1])
                            } else {
                                list.add(newChat[counter + 1])
                            }
                        }
                        ++counter
                    }
                }

                contactListAdapter.notifyDataSetChanged()
                val layoutManager = LinearLayoutManager(activity)
                activity.chatList.layoutManager = layoutManager
                activity.chatList.adapter = contactListAdapter
                // The subscription to row clicks is stored on the activity, taking the place of
                // whatever disposable it held before.
                activity.disposable = contactListAdapter.clickSubject
                    .subscribe(
                        ActionConsumer(
                            activity,
                            0
                        ), ErrorLogConsumer
                    )
                Unit
            }

            2 -> throw UnsupportedOperationException("coil disk cache journal errors: library internals")

            3 -> {
                val button = target as CustomMessageSendButton
                val string = p1 as String
                val imageView = button.sendButton
                // The text goes to the button and, when the view model is present, to the text of
                // its b property; the icon then switches between the enabled and disabled drawable
                // according to a check on the same string.
                button.text = string
                button.viewModel?.b?.text = string
                if (com.bumptech.glide.d_2.y(string)) {
                    imageView.setImageResource(com.velnevio.avacme.R.drawable.send_message_btn_enable)
                } else {
                    imageView.setImageResource(com.velnevio.avacme.R.drawable.send_message_btn_disable)
                }

                Unit
            }

            4 -> {
                val it = target as ChatListActivity
                val data = p1 as List<*>

                val chatList = data.toMutableList()
                // Search layout visibility follows the view model's items, not the incoming data,
                // so it can be shown while the chat list itself is empty.
                val searchResultList = (it.viewModel.items)
                if (searchResultList.isNotEmpty()) {
                    it.searchLayout.setVisibility(View.VISIBLE)
                } else {
                    it.searchLayout.setVisibility(View.GONE)
                }
                // After each call exactly one of noChats and the chat list is visible.
                if (chatList.isEmpty()) {
                    it.noChats.setVisibility(View.VISIBLE)
                    it.getChatList().setVisibility(View.GONE)
                } else {
                    it.getChatList().setVisibility(View.VISIBLE)
                    it.noChats.setVisibility(View.GONE)
                    // The list's adapter must already be a ChatListAdapter; a mutable copy of the
                    // data goes to its differ with no commit callback.
                    val chatListAdapter: ChatListAdapter =
                        it.getChatList().adapter as ChatListAdapter

                    chatListAdapter.differ.submitList(chatList as MutableList<Any>, null)
                }
                Unit
            }

            5 -> {
                val this_ = target as DefaultMessageComposerCenterContent
                val it = p1 as Attachment

                // The callback is read at call time, so while it is null the attachment is dropped
                // and nothing happens.
                val function1 = this_.h
                function1?.invoke(it)
                Unit
            }

            6 -> throw UnsupportedOperationException("Stream composer command suggestions listener: library internals")

            7 -> throw UnsupportedOperationException("Stream composer leading content: library internals")

            8 -> throw UnsupportedOperationException("Stream composer mention suggestions listener: library internals")

            9 -> {
                val activity = target as LmsHomeActivity
                val it = p1 as ApiResult<*>

                // LOADING only shows the loading state; of the branches here, only the null-data
                // SUCCESS path and ERROR call hideLoading.
                when (it.status) {
                    Result.Status.LOADING -> {
                        activity.showLoading()
                    }

                    Result.Status.SUCCESS -> {
                        val data = it.data as HomeScreenGrid?
                        if (data == null) {
                            // A successful result with no grid data draws nothing and instead
                            // starts a data retrieval for the current conference's event id.
                            AppNavigator.startDataRetrieval(
                                23,
                                activity.getConference().eventId
                            )
                            activity.hideLoading()
                        } else {
                            val brickWall = activity.brickWall
                            // Existing views are removed first, so a repeated SUCCESS result
                            // rebuilds the grid instead of stacking a second copy under the first.
                            brickWall.removeAllViews()
                            val offlineDbHelper = DatabaseHelper(
                                activity.applicationContext,
                                27
                            )
                            val analyticsTracker = AnalyticsTracker(
                                11,
                                offlineDbHelper, "18455"
                            )
                            // This list is passed to the layout empty.
                            val lmsAddonButtons = java.util.ArrayList<Any>()
                            val homeScreenGrid = HomeGridLayout(
                                activity,
                                data,
                                lmsAddonButtons,
                                activity.scrollView,
                                analyticsTracker
                            )
                            val scrollView = activity.scrollView
                            homeScreenGrid.applyBackground(scrollView)
                            val linearLayout = activity.brickWall

                            val eventConfiguration = activity.getConference()

                            val eventPrefs: AccountUpdaterWorkRequestBuilder =
                                AccountUpdaterWorkRequestBuilder(activity.getConference())

                            // Account details and config info are read from the application and
                            // combined with the prefs builder and the tracker to build the holder
                            // passed to populateGrid.
                            val accountDetails = EventScribeApplication.getAccountDetails()

                            val gui = EventScribeApplication.getConfigInfo()
                            // configInfo is stored on the activity before the holder below is
                            // built from the same value.
                            activity.configInfo = gui

                            val hmm = TaggedHolder(
                                11,
                                "premium",
                                io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2(
                                    activity,
                                    eventPrefs,
                                    accountDetails,
                                    analyticsTracker,
                                    gui,
                                    9
                                )
                            )

                            // Population runs after the background has been applied to the scroll
                            // view, and it fills the brickWall that was emptied above.
                            homeScreenGrid.populateGrid(
                                linearLayout,
                                eventConfiguration,
                                hmm
                            )

                            // A runnable built from the activity is posted on brickWall to run
                            // 2500 ms after the grid is populated.
                            activity.brickWall.postDelayed(
                                androidx.activity.d_2(activity, 29),
                                2500L
                            )
                        }
                    }

                    Result.Status.ERROR -> {
                        activity.hideLoading()
                        // The alert text is the error's message, which is null when the result
                        // carries no error object.
                        activity.showAlert(
                            "Alert",
                            it.error?.message
                        )
                    }
                }

                Unit
            }

            10 -> {
                val this_ = target as Array<Class<*>>
                val conduit = p1 as ChatEvent

                // Returns true at the first class the event is an instance of, subclasses
                // included, and an empty array gives false. Example: with two classes listed, an
                // event of a subclass of the second matches on the second pass.
                var matched = false
                for (element in this_) {
                    if (element.isInstance(conduit)) {
                        matched = true
                        break
                    }
                }
                matched
            }

            11 -> {
                val it = target as Attachment
                // The incoming attachment is left as it is; the result is a copy whose upload
                // state is Failed and carries this throwable, which may be null.
                val fail = p1 as Throwable?

                it.copy(uploadState = Attachment.UploadState.Failed(fail))
            }

            12 -> throw UnsupportedOperationException("Stream chat event listener: library internals")

            13 -> throw UnsupportedOperationException("Stream socket state observers: library internals")

            // transitions are keyed by state class, then by event class
            14 -> throw UnsupportedOperationException("Stream socket state machine: library internals")

            15 -> throw UnsupportedOperationException("Stream offline channel config repository: library internals")

            16 -> throw UnsupportedOperationException("Stream offline message repository: library internals")

            17 -> throw UnsupportedOperationException("Stream offline channel data merge: library internals")

            18 -> throw UnsupportedOperationException("Stream state update callback: library internals")

            19 -> throw UnsupportedOperationException("Stream Giphy attachment view: library internals")

            20 -> throw UnsupportedOperationException("Stream message list item constraints: library internals")

            21 -> throw UnsupportedOperationException("Stream poll view listener: library internals")

            22 -> throw UnsupportedOperationException("Stream messages view model: library internals")

            23 -> throw UnsupportedOperationException("Stream log filter matcher: library internals")

            24 -> throw UnsupportedOperationException("Stream offline query binding: library internals")

            25 -> throw UnsupportedOperationException("kotlin TypeReference argument rendering: library internals")

            26 -> throw UnsupportedOperationException("media3 player holder: library internals")

            27 -> {
                val activity = target as TaskScannerActivity
                val it = p1 as QRBadgeResponse

                // The progress bar is hidden, the response's transaction message is passed with
                // the activity to a helper, and the scanner screen is then finished whatever the
                // response says.
                activity.progressbar.setVisibility(View.INVISIBLE)
                com.bumptech.glide.e_2.v(activity, it.getTransactionMessage())
                activity.finish()

                Unit
            }

            28 -> throw UnsupportedOperationException("Stream user state machine: library internals")

            else -> {
                // Fallback for every unmatched kind: returns true only when the permission named
                // by p1 is currently granted to this context, otherwise false.
                val context = target as Context
                val permission = p1 as String
                val takeMatchingGroups =
                    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                takeMatchingGroups
            }
        }
    }
}
