/*
 * Holds the app's one chat client, built in the object's init block from offline and state plugin
 * factories plus notification settings, and wraps the chat calls the screens use around it.
 * isChatEnabled and getChatUnavailableMessage read per-event settings to decide whether chat is
 * available. fetchChatToken gets a token through the repository, and initChat or initializeChat
 * pass that token to connectUser. After a successful connect, initializeChat registers the push
 * device, starts a repeating sync task and subscribes ChannelUpdateListener to channel events.
 * syncChatUser then opens a channel with another user, or reconnects with the token that
 * initializeChat stored.
 */
package com.velnevio.mydefaultpname.chat

import android.content.Context
import callbacks.ChatUiCallback
import channels.CreateChannelRequest
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import com.velnevio.mydefaultpname.repository.ResponseHandler
import events.ChannelDeletedEvent
import events.ChatEvent
import events.MarkAllReadEvent
import events.NewMessageEvent
import events.NotificationMessageNewEvent
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.MemberData
import io.getstream.chat.android.models.PushProvider
import io.getstream.chat.android.models.User
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import notifications.NotificationCallbacks
import offline.OfflinePluginFactory
import plugins.PluginFactory
import push.PushDeviceGenerator
import io.getstream.result.Result
import rx.CallableTask
import rx.ConferenceTransformer
import rx.RepositoryTransformer
import stateplugin.StatePluginConfig
import uisettings.ChatUiSettings
import app.pool.ExecutorHolder

/**
 * Singleton that handles the instance of the StreamChat client class
 */
object ChatHelper {
    @JvmField
    var PENDING_COUNT: Int = 0

    /**
     * Declared before the init block so it is already set when the block reads it, because
     * property initializers and init blocks run in source order.
     */
    @JvmField
    val context = EventScribeApplication.instance

    @JvmStatic
    lateinit var chatClient: io.getstream.chat.android.client.q_2

    /**
     * Runs once, on first access to ChatHelper, and is the only place chatClient is assigned, so
     * the lateinit property is set before any method here reads it.
     */
    init {
        // build the ChatClient
        val offlinePluginFactory = OfflinePluginFactory(context)
        val statePluginFactory =
            io.getstream.chat.android.state.plugin.factory.a_2(StatePluginConfig(), context)
        val notificationConfig =
            io.getstream.chat.android.client.notifications.handler.e_2(
                57,
                listOf(PushDeviceGenerator(context)),
            )
        val notificationHandler =
            android.support.v4.media.session.g_2.c(context, notificationConfig, NotificationCallbacks(1), 248)
        val builder = io.getstream.chat.android.client.o_2(context)
        val pluginFactories = arrayOf<PluginFactory>(offlinePluginFactory, statePluginFactory)
        // All builder settings are assigned before builder.a() is called, and its result becomes
        // chatClient.
        builder.a_3.addAll(pluginFactories)
        builder.h = notificationConfig
        builder.g = notificationHandler
        builder.e = ChatLogLevel.ALL
        chatClient = builder.a()
        ChatUiSettings.primaryCallback = ChatUiCallback(17)
        ChatUiSettings.tertiaryCallback = ChatUiCallback(18)
        ChatUiSettings.secondaryCallback = ChatUiCallback(19)
    }

    /**
     * indicates current conference has chat enabled
     * as well as the anonymous user flow
     *
     * @param conference Get chat settings from current conference
     */
    @JvmStatic
    fun isChatEnabled(conference: Conference): Boolean {
        val eventId = conference.eventId
        // Checked first: when u holds for the account's share flag, chat is off whatever the event
        // setting says.
        if (com.bumptech.glide.d_2.u(conference.account.accountShareFlag)) {
            return false
        }
        // Only the exact string "0" disables chat, so any other stored value for the event counts
        // as enabled.
        val streamChats = android.support.v4.media.session.g_2.s(
            "streamChats",
            eventId,
        )
        return streamChats != "0"
    }

    @JvmStatic
    fun getChatUnavailableMessage(
        context: BaseActivity,
        conference: Conference,
    ): String? {
        // The checks run in the same order as in isChatEnabled, so whenever that returns false one
        // of the two specific messages below is chosen. The default is returned only when both
        // checks pass.
        val defaultMessage: String = context.getString(R.string.chat_not_available)
        val eventId = conference.eventId

        // Anonymous user flow
        if (com.bumptech.glide.d_2.u(conference.account.accountShareFlag)) {
            return context.getString(R.string.cannot_send_anonymous_message)
        }

        // Chat not enabled
        if (android.support.v4.media.session.g_2.s("streamChats", eventId) == "0") {
            val reason = android.support.v4.media.session.g_2.s("streamChatsErrorReason", eventId)
            // A reason of "-1", in any letter case, is replaced by the localized chat_not_enabled
            // text. Any other reason is returned as stored, so its text reaches the user
            // unchanged.
            if (reason.equals("-1", ignoreCase = true)) {
                return context.getString(R.string.chat_not_enabled)
            }
            return reason
        }

        // We don't know the reason
        return defaultMessage
    }

    /**
     * @return Single with the chat token
     */
    @JvmStatic
    fun fetchChatToken(conference: Conference): Single<*> {
        val eventId: String = conference.eventId
        val accountID: String = conference.account.accountID

        // The repository response is mapped with ChatTokenMapper, then passed through
        // RepositoryTransformer and ConferenceTransformer with the same conference. The result is
        // typed Single<*>, so callers cast the value, as initChat does to String.
        val single = ChatTokenRepository.requestChatToken(
            eventId,
            accountID,
        )
            .map(ChatTokenMapper.INSTANCE)
        val responseHandler = ResponseHandler()
        return single
            .compose(RepositoryTransformer(2, responseHandler, conference))
            .compose(
                ConferenceTransformer(
                    2,
                    conference,
                ),
            )
    }

    /**
     * Fetches the conference's chat token and connects its user (off the main thread); emits the
     * connect result (a Result) on the main thread.
     */
    @JvmStatic
    fun initChat(conference: Conference): Single<*> =
        fetchChatToken(conference)
            .cast(String::class.java)
            .observeOn(Schedulers.io())
            .map { token -> connectUser(token, conference).execute() }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Connect the user to the chat client
     */
    @JvmStatic
    fun connectUser(
        chatToken: String,
        conference: Conference,
    ): io.getstream.result.call.Call<*> {
        // The chat user id joins event id, client id and account id with underscores, e.g. event
        // "12", client "3" and account "45" give "12_3_45", so one account gets a separate chat
        // user per event and client. The !! on the first name throws if it is null.
        val id = conference.eventId + "_" + conference.clientId + "_" + conference.account.accountID
        val user =
            User(
                id = id,
                name = conference.account.accountShareFirstName!!,
            )
        // Returns the call without running it. initChat and initializeChat run it with the
        // blocking execute(), while syncChatUser uses enqueue().
        return io.getstream.chat.android.client.q_2.i(
            chatClient,
            user,
            chatToken,
        )
    }

    /**
     * Uses the shared first and last names only when y holds for both of them; otherwise it uses
     * firstName and lastName from extraData. A missing name becomes an empty string.
     */
    @JvmStatic
    fun getDisplayName(user: User): String {
        // Prefer the shared names when both of them are set
        val shared =
            com.bumptech.glide.d_2.y(user.extraData["sharedFirstName"] as String?) &&
                    com.bumptech.glide.d_2.y(user.extraData["sharedLastName"] as String?)
        val fullName: String

        if (shared) {
            // Use shared names
            fullName = ((user.extraData["sharedFirstName"] as String?) ?: "") + " " +
                    ((user.extraData["sharedLastName"] as String?) ?: "")
        } else {
            // Use non-shared names
            fullName = ((user.extraData["firstName"] as String?) ?: "") + " " +
                    ((user.extraData["lastName"] as String?) ?: "")
        }
        // trim removes the joining space when a part is missing, e.g. firstName "Ana" with no
        // lastName gives "Ana " and then "Ana".
        return fullName.trim()
    }

    /** do not call on main thread  */
    @JvmStatic
    fun initializeChat(
        chatToken: String,
        conference: Conference,
    ) {
        // The token is stored before connecting, even if the connect fails, so syncChatUser can
        // later reconnect with it.
        EventScribeApplication.setChatToken(chatToken)
        // connect the ChatUser to the client
        val connectResult: io.getstream.result.call.Call<*> = connectUser(chatToken, conference)
        // execute() blocks until the connect finishes, which is why this method must run off the
        // main thread. Everything below runs only on Result.Success.
        if (connectResult.execute() is Result.Success<*>) {
            ExecutorHolder.start()

            // get device
            val token: String =
                android.support.v4.media.session.g_2.p().getString(
                    "gcmRegistrationId" + conference.eventId,
                    "",
                )!!

            // The device is registered only when y holds for the push token read from preferences
            // under "gcmRegistrationId" plus the event id. The registration is also a blocking
            // execute().
            if (com.bumptech.glide.d_2.y(token)) {
                // register the device for push notifications
                val client = chatClient
                val device = Device(token, PushProvider.FIREBASE, "exampleAppPushProvider")
                val setDeviceResult: io.getstream.result.call.Call<Unit> =
                    client.addDevice(device)
                if (setDeviceResult.execute() is Result.Success<*>) {
                    ExecutorHolder.start()
                } else {
                    ExecutorHolder.start()
                }
            }

            // repeat the task with a one second delay between runs
            val counter = Ref.IntRef()
            // CallableTask(2) runs on the io scheduler and is resubscribed by RepeatDelayFunction
            // one second after each run, for as long as its predicate on the shared counter
            // allows. Results that pass SyncResultFilter go to SyncResultConsumer(0) on the main
            // thread, and errors go to SyncResultConsumer(1).
            Single.fromCallable(
                CallableTask(
                    2,
                ),
            )
                .repeatWhen(RepeatDelayFunction(counter))
                .filter(SyncResultFilter.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SyncResultConsumer(
                        0,
                    ),
                    SyncResultConsumer(
                        1,
                    ),
                )

            // listen for channel events
            val eventTypes = arrayOf<KClass<out ChatEvent>>(
                NewMessageEvent::class,
                MarkAllReadEvent::class,
                ChannelDeletedEvent::class,
                NotificationMessageNewEvent::class,
            )
            val listener = ChannelUpdateListener()
            // subscribeFor takes Java classes, so each KClass is converted with .java. Only these
            // four event types reach ChannelUpdateListener.
            val eventClasses = eventTypes.map { it.java }.toTypedArray()
            chatClient.subscribeFor(eventClasses, listener)
        } else {
            ExecutorHolder.start()
        }
    }

    @JvmStatic
    fun syncChatUser(
        context: Context,
        appUser: AppUser,
    ) {
        // Takes the channel path only when the app user has a chat id and r() is non-null, since
        // r()!!.id below would throw otherwise.
        if (appUser.chatUserId != null && chatClient.r() != null) {
            val extraData = HashMap<String, Any>()
            // Tags the channel with the user's event, e.g. appEventID 42 gives team "team-42".
            extraData.put("team", "team-" + appUser.appEventID)

            val client = chatClient
            // The channel's two members are the other user's chat id and the id from r(). It is
            // created with type "messaging", and its result goes to ChannelResultCallback
            // asynchronously.
            val memberIds = listOf(appUser.chatUserId, chatClient.r()!!.id)
            val members = memberIds.map { MemberData(it) }

            // create the chat channel
            client
                .j(
                    "messaging",
                    "",
                    CreateChannelRequest(members, extraData),
                )
                .enqueue(ChannelResultCallback(appUser, context))
        } else {
            appUser.chatUserId
            chatClient.r().toString()
            ExecutorHolder.start()

            // Reconnects only when r() is null and initializeChat has stored a token. If the chat
            // id is missing but r() is set, nothing more happens here.
            if (chatClient.r() == null && EventScribeApplication.getChatToken() != null
            ) {
                val conference: Conference = EventScribeApplication.getConference()
                val chatToken: String = EventScribeApplication.getChatToken()

                val connectResult: io.getstream.result.call.Call<*> =
                    connectUser(
                        chatToken,
                        conference,
                    )
                // Unlike in initializeChat, this connect is enqueued, so it does not block the
                // calling thread. The callback here takes context first, unlike the one on the
                // channel path.
                connectResult.enqueue(ChannelResultCallback(context, appUser))
            }
        }
    }

    /**
     * Format date to time string according to device default locale
     */
    @JvmStatic
    fun formatTime(date: Date?): String {
        // A null date gives an empty string rather than an exception.
        if (date == null) return ""

        val result =
            SimpleDateFormat("h:mm a", Locale.getDefault())
                .format(date)

        // Markers are rewritten only when the locale prints "AM" or "PM", e.g. 14:05 gives "2:05
        // PM" and then "2:05 p.m."; other locales' markers pass through unchanged.
        return result.replace("AM", "a.m.").replace("PM", "p.m.")
            .trim()
    }
}
