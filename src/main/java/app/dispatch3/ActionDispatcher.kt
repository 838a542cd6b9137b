package app.dispatch3

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.callbacks.ActionConsumer
import app.chat.callbacks.ContactListAdapter
import app.chat.callbacks.ErrorLogConsumer
import app.chat.callbacks.ExecutorProvider
import androidx.core.content.ContextCompat as ContextHelper
import app.core.SessionStore
import app.result.ApiResult
import app.dispatch.DispatchRunnable
import app.events.ChannelUpdateEvent
import app.events.StreamEvent
import app.fsm.StateMachineBuilder
import app.home.HomeGridLayout
import app.layout.ViewUtils
import io.getstream.log.TaggedLogger as LoggerHolder
import app.menu.DatabaseHelper
import app.navigation.AppNavigator
import app.playback.PlayerCallback
import app.result.ChannelId
import app.result.StreamErrorWrapper
import app.search.FilterMatch
import app.services.MultiRoleHandler
import app.sqlite.SqlStatement
import app.userstate.SetAnonymousUserEvent
import app.userstate.SetUserEvent
import app.userstate.UnsetUserEvent
import app.userstate.UserStateHandler
import app.userstate.UserStateTransition
import events.UserUpdatedEvent
import app.utils.AccessChecker
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.webview2.AnalyticsTracker
import app.webview2.ProviderContainer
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
import com.google.android.material.imageview.ShapeableImageView
import io.TargetNameProvider
import io.getstream.chat.android.client.clientstate.UserState
import io.getstream.chat.android.client.socket.b0_2
import io.getstream.chat.android.client.socket.c0_2
import io.getstream.chat.android.client.socket.e_2
import io.getstream.chat.android.client.socket.f0_2
import io.getstream.chat.android.client.socket.f_2
import io.getstream.chat.android.client.socket.g_2
import io.getstream.chat.android.client.socket.h
import io.getstream.chat.android.client.socket.i_2
import io.getstream.chat.android.client.socket.j_2
import io.getstream.chat.android.client.socket.k_2
import io.getstream.chat.android.client.socket.l_2
import io.getstream.chat.android.client.socket.m_2
import io.getstream.chat.android.client.socket.n_2
import io.getstream.chat.android.client.socket.o_2
import io.getstream.chat.android.client.socket.p0_2
import io.getstream.chat.android.client.socket.p_2
import io.getstream.chat.android.client.socket.q_2
import io.getstream.chat.android.client.socket.s_2
import io.getstream.chat.android.client.socket.t_2
import io.getstream.chat.android.client.socket.u_2
import io.getstream.chat.android.client.socket.v_2
import io.getstream.chat.android.client.socket.w_2
import io.getstream.chat.android.client.socket.x_2
import io.getstream.chat.android.client.socket.y
import io.getstream.chat.android.client.socket.z_2
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.ChannelData
import io.getstream.chat.android.models.Command
import io.getstream.chat.android.models.Option
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.mergeFromEvent
import io.getstream.chat.android.models.toChannelData
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCenterContent
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCommandSuggestionsContent
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerLeadingContent
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerMentionSuggestionsContent
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GiphyMediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.PollView
import io.getstream.chat.android.ui.viewmodel.messages.m0_2
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView
import io.getstream.log.Priority
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection

/**
 * Each kind selects one fixed pairing of target type and argument type, and each branch casts
 * both. A target that does not match its kind throws ClassCastException on the first cast. Any
 * kind above 28 falls into the permission check at the end.
 */
public class ActionDispatcher(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val action = target as ActionHolder
                val file = p1 as File
                // The work is not run here but posted to the holder's handler, with the file
                // passed along unchanged.
                action.handler.post(
                    DispatchRunnable(
                        5,
                        action,
                        file
                    )
                )
                Unit
            }


            1 -> {
                val activity = target as ChatContactsActivity
                val newChat = p1 as List<AppUser>

                val contactListAdapter = ContactListAdapter()
                // An empty list leaves the adapter with no items, but the adapter and layout
                // manager are still attached.
                if (newChat.isNotEmpty()) {
                    val list = contactListAdapter.items
                    list.clear()
                    // Builds a sectioned list in which a header character precedes the first user
                    // of each initial letter. For example, amy, Ann, bob gives 'A', amy, Ann, 'B',
                    // bob.
                    if (newChat[0].chatUserName.isNotEmpty()) {
                        list.add(Character.toUpperCase(newChat[0].chatUserName[0]))
                        list.add(newChat[0])
                    }
                    // Each step compares user counter with user counter + 1, so the loop runs size
                    // - 1 times. A single user never enters it.
                    val size = newChat.size - 1
                    var counter = 0
                    while (counter < size) {
                        if (newChat[counter].chatUserName.isNotEmpty() && newChat[counter + 1].chatUserName.isNotEmpty()) {
                            // Initials are compared case-insensitively. A header is added only
                            // when the letter changes from the previous user, so an input not
                            // sorted by name gets repeated headers.
                            if (Character.toUpperCase(newChat[counter].chatUserName[0])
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
                activity.disposable = contactListAdapter.clickSubject
                    .subscribe(
                        ActionConsumer(
                            activity,
                            0
                        ), ErrorLogConsumer
                    )
                Unit
            }

            2 -> {
                val cache = target as coil.disk.e_2
                // The exception is only type-checked; its content is not used.
                p1 as IOException
                cache.s = true
                Unit
            }

            3 -> {
                val button = target as CustomMessageSendButton
                val string = p1 as String
                val imageView = button.sendIcon
                // The button text, the view model and the icon are all driven by the same string
                // within one call.
                button.text = string
                button.messageComposerViewModel.j(string)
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

                // toMutableList hands the differ its own copy, so later changes to the caller's
                // list do not reach it.
                val chatList = data.toMutableList()
                val searchResultList = (it.viewModel.items)
                // Search visibility follows the view model's items, not the list passed in here.
                if (searchResultList.isNotEmpty()) {
                    it.searchLayout.setVisibility(0)
                } else {
                    it.searchLayout.setVisibility(8)
                }
                // With an empty list the adapter is not updated. Its previous items stay in place
                // while the list view is hidden.
                if (chatList.isEmpty()) {
                    it.noChats.setVisibility(0)
                    it.getChatList().setVisibility(8)
                } else {
                    it.getChatList().setVisibility(0)
                    it.noChats.setVisibility(8)
                    val chatListAdapter: ChatListAdapter =
                        it.getChatList().adapter as ChatListAdapter

                    chatListAdapter.differ.submitList(chatList as MutableList<Any>, null)
                }
                Unit
            }

            5 -> {
                val this_ = target as DefaultMessageComposerCenterContent
                val it = p1 as Attachment

                val function1 = this_.h
                // A null listener makes the selection a no-op.
                function1?.invoke(it)
                Unit
            }

            6 -> {
                val this_ = target as DefaultMessageComposerCommandSuggestionsContent
                val command = p1 as Command

                val function1 = this_.f
                // A null listener makes the command selection a no-op.
                function1?.invoke(command)
                Unit
            }

            7 -> {
                val it = target as DefaultMessageComposerLeadingContent
                val elevation = p1 as Int

                val context = it.context
                val g0 = com.velnevio.avacme.R.color.stream_ui_grey
                val mutate = android.support.v4.media.session.g_2.g(context, g0)

                val drawableFrom = AccessChecker.createDrawable(
                    mutate,
                    elevation,
                    android.support.v4.media.session.g_2.g(
                        it.context,
                        com.velnevio.avacme.R.color.stream_ui_grey_gainsboro
                    )
                )
                // This branch returns the drawable itself instead of Unit.
                drawableFrom
            }

            8 -> {
                val this_ = target as DefaultMessageComposerMentionSuggestionsContent
                val it = p1 as User

                val function1 = this_.f
                // A null listener makes the mention selection a no-op.
                function1?.invoke(it)
                Unit
            }

            9 -> {
                val activity = target as LmsHomeActivity
                val it = p1 as ApiResult<*>

                when (it.status) {
                    Result.Status.LOADING -> {
                        activity.showLoading()
                    }

                    Result.Status.SUCCESS -> {
                        // A null grid on success requests the data again instead of drawing
                        // anything, and loading is hidden right away.
                        val data = it.data as HomeScreenGrid?
                        if (data == null) {
                            AppNavigator.startDataRetrieval(
                                23,
                                activity.getConference().eventId
                            )
                            activity.hideLoading()
                        } else {
                            val brickWall = activity.brickWall
                            // The wall is cleared first so that a repeated success result does not
                            // stack a second grid under the old one.
                            brickWall.removeAllViews()
                            val offlineDbHelper = DatabaseHelper(
                                activity.applicationContext,
                                27
                            )
                            val analyticsTracker = AnalyticsTracker(
                                11,
                                offlineDbHelper, "18455"
                            )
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

                            val accountDetails = EventScribeApplication.getAccountDetails()

                            val gui = EventScribeApplication.getConfigInfo()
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

                            homeScreenGrid.populateGrid(
                                linearLayout,
                                eventConfiguration,
                                hmm
                            )

                            // The runnable runs 2500 ms later on the wall's handler, after the
                            // grid has been populated.
                            activity.brickWall.postDelayed(
                                androidx.activity.d_2(activity, 29),
                                2500L
                            )
                        }
                    }

                    Result.Status.ERROR -> {
                        activity.hideLoading()
                        // The error message may be null; the alert still shows with the "Alert"
                        // title.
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
                val conduit = p1 as StreamEvent

                // The result is true as soon as the event is an instance of any listed class. An
                // empty array always gives false.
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
                val fail = p1 as StreamErrorWrapper

                // copy returns a new Attachment marked Failed with the wrapped error. The target
                // attachment is left unchanged.
                it.copy(uploadState = Attachment.UploadState.Failed(fail))
            }

            12 -> {
                val this_ = target as StreamEvent
                val it = p1 as p0_2

                it.onEvent(this_)
                Unit
            }

            13 -> {
                val state = target as c0_2
                val it = p1 as p0_2

                // The state must be an s_2 here; any other c0_2 throws on this cast.
                val event = (state as s_2).a
                val observer = it as io.getstream.chat.android.client.utils.observable.a_2
                io.getstream.chat.android.client.utils.observable.b_2.a(observer.a, event)
                Unit
            }

            // transitions are keyed by state class, then by event class
            14 -> {
                val this_ = target as f0_2
                val it = p1 as StateMachineBuilder

                // y is used both as the initial state value and, further down, as a transitions
                // key through y::class.
                it.initialState = y
                it.defaultHandler = f_2(this_, 0)
                val exceptionToClosedHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(b0_2::class, exceptionToClosedHandler)
                exceptionToClosedHandler.put(h::class, e_2(1))
                exceptionToClosedHandler.put(i_2::class, e_2(12))
                exceptionToClosedHandler.put(q_2::class, e_2(23))
                exceptionToClosedHandler.put(l_2::class, g_2(4))
                exceptionToClosedHandler.put(p_2::class, g_2(9))
                exceptionToClosedHandler.put(k_2::class, g_2(10))
                exceptionToClosedHandler.put(m_2::class, g_2(11))
                exceptionToClosedHandler.put(o_2::class, g_2(12))
                val exceptionToErrorHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(t_2::class, exceptionToErrorHandler)
                exceptionToErrorHandler.put(h::class, g_2(13))
                exceptionToErrorHandler.put(i_2::class, e_2(27))
                exceptionToErrorHandler.put(q_2::class, g_2(8))
                exceptionToErrorHandler.put(l_2::class, g_2(14))
                exceptionToErrorHandler.put(p_2::class, g_2(15))
                exceptionToErrorHandler.put(k_2::class, g_2(16))
                exceptionToErrorHandler.put(m_2::class, g_2(17))
                exceptionToErrorHandler.put(o_2::class, g_2(18))
                val closedToTransportHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(s_2::class, closedToTransportHandler)
                closedToTransportHandler.put(i_2::class, ExecutorProvider(28))
                closedToTransportHandler.put(q_2::class, ExecutorProvider(29))
                closedToTransportHandler.put(l_2::class, e_2(0))
                closedToTransportHandler.put(p_2::class, e_2(2))
                closedToTransportHandler.put(k_2::class, e_2(3))
                closedToTransportHandler.put(m_2::class, e_2(4))
                closedToTransportHandler.put(o_2::class, e_2(5))
                val waitConnectedToTransportHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(y::class, waitConnectedToTransportHandler)
                waitConnectedToTransportHandler.put(m_2::class, e_2(6))
                waitConnectedToTransportHandler.put(h::class, e_2(7))
                waitConnectedToTransportHandler.put(n_2::class, e_2(8))
                val interruptedToLoggedInHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(x_2::class, interruptedToLoggedInHandler)
                interruptedToLoggedInHandler.put(h::class, e_2(9))
                interruptedToLoggedInHandler.put(i_2::class, e_2(10))
                interruptedToLoggedInHandler.put(p_2::class, e_2(11))
                interruptedToLoggedInHandler.put(k_2::class, e_2(13))
                interruptedToLoggedInHandler.put(m_2::class, e_2(14))
                interruptedToLoggedInHandler.put(o_2::class, e_2(15))
                interruptedToLoggedInHandler.put(j_2::class, e_2(16))
                val interruptedToDisconnectedHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(z_2::class, interruptedToDisconnectedHandler)
                interruptedToDisconnectedHandler.put(h::class, e_2(17))
                interruptedToDisconnectedHandler.put(i_2::class, e_2(18))
                interruptedToDisconnectedHandler.put(l_2::class, e_2(19))
                interruptedToDisconnectedHandler.put(p_2::class, e_2(20))
                interruptedToDisconnectedHandler.put(k_2::class, e_2(21))
                interruptedToDisconnectedHandler.put(m_2::class, e_2(22))
                interruptedToDisconnectedHandler.put(o_2::class, e_2(24))
                val interruptedToErrorHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(u_2::class, interruptedToErrorHandler)
                interruptedToErrorHandler.put(m_2::class, f_2(this_, 1))
                interruptedToErrorHandler.put(h::class, e_2(25))
                val waitConnectedToErrorHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(w_2::class, waitConnectedToErrorHandler)
                waitConnectedToErrorHandler.put(h::class, e_2(26))
                waitConnectedToErrorHandler.put(i_2::class, e_2(28))
                waitConnectedToErrorHandler.put(l_2::class, e_2(29))
                waitConnectedToErrorHandler.put(q_2::class, g_2(0))
                waitConnectedToErrorHandler.put(p_2::class, g_2(1))
                waitConnectedToErrorHandler.put(k_2::class, g_2(2))
                waitConnectedToErrorHandler.put(m_2::class, g_2(3))
                waitConnectedToErrorHandler.put(o_2::class, g_2(5))
                val transportToClosedHandler = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                it.transitions.put(v_2::class, transportToClosedHandler)
                transportToClosedHandler.put(h::class, g_2(6))
                transportToClosedHandler.put(m_2::class, g_2(7))
                Unit
            }

            15 -> {
                val repository = target as io.getstream.chat.android.offline.repository.domain.channelconfig.internal.d_2

                repository.a(p1 as SqlStatement)
                Unit
            }

            16 -> {
                val repository = target as io.getstream.chat.android.offline.repository.domain.message.internal.s_2
                val it = p1 as SqlStatement

                repository.a(it)
                Unit
            }

            17 -> {
                val event = target as ChannelUpdateEvent
                val data = p1 as ChannelData?

                val eventData = event.getChannel().toChannelData()
                // With no existing data, the event's channel data is used as is. Otherwise, the
                // existing data is merged with the event's.
                data?.mergeFromEvent(eventData) ?: eventData
            }

            18 -> {
                val this_ = target as ProviderContainer
                val it = p1 as String

                this_.update(it)
                Unit
            }

            19 -> {
                val view = target as GiphyMediaAttachmentView
                val imageView = p1 as androidx.constraintlayout.widget.d_2

                val imageView1 = view.y.c as ShapeableImageView
                imageView.k(imageView1.id).e.c = view.o().h
                // i takes precedence over j, and -1 means not set for both. With i unset and j at
                // 0.75f, the ratio becomes "0.75". With both unset, it falls back to "1".
                if (view.o().i != -1) {
                    imageView.k(imageView1.id).e.d = view.o().i
                } else if (view.o().j == -1.0f) {
                    imageView.k(imageView1.id).e.z = "1"
                } else {
                    imageView.k(imageView1.id).e.z = view.o().j.toString()
                }

                Unit
            }

            20 -> {
                val this_ = target as SessionStore
                val messageLayout =
                    p1 as androidx.constraintlayout.widget.d_2

                // root must be a ConstraintLayout, or this cast throws before any constraint is
                // applied.
                val constraintLayout = this_.root as ConstraintLayout
                ViewUtils.constrainView(
                    messageLayout,
                    constraintLayout,
                    1
                )
                val constraintLayout2 = this_.root as ConstraintLayout
                ViewUtils.constrainView(
                    messageLayout,
                    constraintLayout2,
                    3
                )

                Unit
            }

            21 -> {
                val pollView = target as PollView
                val it = p1 as Option

                val function1 = pollView.b1
                // Unlike the composer listeners, this one is invoked without a null check.
                function1.invoke(it)
                Unit
            }

            22 -> {
                val p0 = target as m0_2
                val result = p1 as ChannelId
                (p0 as io.getstream.chat.android.ui.viewmodel.messages.u_2).c.invoke(result)
                Unit
            }

            23 -> {
                val block = target as com.nostra13.universalimageloader.core.e_2
                val match = p1 as FilterMatch
                // block.c is a Lazy, so the logger is created on first use and then reused.
                val logger = ((block.c as Lazy<*>).value as LoggerHolder)
                // The target name is looked up and the message built only when VERBOSE is loggable
                // for this tag. When it is not, nothing is computed.
                logger.v { "[filter] target: \"${(block.b as TargetNameProvider).invoke(match.target)}\", distance: ${match.distance}" }
                Unit
            }

            24 -> {
                val binding = target as io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
                val constraintSet =
                    p1 as androidx.constraintlayout.widget.d_2

                // UserAvatarView
                constraintSet.e(
                    (binding.d as UserAvatarView).id, 6
                )
                constraintSet.e(
                    (binding.d as UserAvatarView).id, 7
                )

                // ConstraintLayout
                val layout = binding.e as ConstraintLayout
                constraintSet.e(layout.id, 6)
                constraintSet.e(layout.id, 7)

                Unit
            }

            25 -> {
                val this_ = target as TypeReference
                val p0 = p1 as KTypeProjection
                TypeReference.a(this_, p0)
            }

            26 -> {
                val holder = target as androidx.media3.exoplayer.b_2
                p1 as Int
                holder.c as PlayerCallback

                Unit
            }

            27 -> {
                val activity = target as TaskScannerActivity
                val it = p1 as QRBadgeResponse

                // INVISIBLE hides the bar but keeps its space in the layout.
                activity.progressbar.setVisibility(View.INVISIBLE)
                com.bumptech.glide.e_2.v(activity, it.getTransactionMessage())
                // The activity finishes after every response, whatever the transaction message
                // says.
                activity.finish()

                Unit
            }

            28 -> {
                val handler = target as MultiRoleHandler
                val l = p1 as StateMachineBuilder

                l.defaultHandler = UserStateHandler(handler, 0)
                // The machine always starts in NotSet, so the only way out is through one of the
                // three NotSet entries.
                l.initialState = UserState.NotSet

                // Unlike the socket machine above, each map here is filled first and then stored.
                // An event not listed for a state, such as SetUserEvent while UserSet, goes to the
                // default handler.
                val notSetHandlers = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                notSetHandlers.put(SetUserEvent::class, g_2(28))
                notSetHandlers.put(SetAnonymousUserEvent::class, g_2(29))
                notSetHandlers.put(UnsetUserEvent::class, UserStateHandler(handler, 1))
                l.transitions.put(UserState.NotSet::class, notSetHandlers)

                val userSetHandlers = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                userSetHandlers.put(UserUpdatedEvent::class, UserStateTransition(0))
                userSetHandlers.put(UnsetUserEvent::class, UserStateTransition(1))
                l.transitions.put(UserState.UserSet::class, userSetHandlers)

                val anonymousUserSetHandlers = LinkedHashMap<KClass<*>, Function2<*, *, *>>()
                anonymousUserSetHandlers.put(UserUpdatedEvent::class, UserStateTransition(2))
                anonymousUserSetHandlers.put(UnsetUserEvent::class, UserStateTransition(3))
                l.transitions.put(UserState.AnonymousUserSet::class, anonymousUserSetHandlers)
                Unit
            }

            else -> {
                val context = target as Context
                val permission = p1 as String
                // Only an exact PERMISSION_GRANTED counts; any other result returns false.
                val takeMatchingGroups =
                    ContextHelper.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                takeMatchingGroups
            }
        }
    }
}
