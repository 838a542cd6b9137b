package app.factory

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.widget.FrameLayout

import app.chat.callbacks.ExecutorProvider

import com.bumptech.glide.c_2
import com.velnevio.mydefaultpname.chat.ReplyCountFootnoteDecorator
import com.squareup.moshi.f_2
import com.squareup.moshi.Moshi

import io.getstream.chat.android.client.api2.model.dto.utils.internal.ExactDate
import io.getstream.chat.android.client.parser2.adapters.AttachmentDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DateAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamChannelDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamMemberDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamMessageDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamModerationDetailsDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamReactionDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.DownstreamUserDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.ExactDateAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamChannelDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamMemberDataDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamMemberDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamMessageDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamReactionDtoAdapter
import io.getstream.chat.android.client.parser2.adapters.UpstreamUserDtoAdapter
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.chat.android.ui.feature.messages.list.l_2
import io.getstream.chat.android.ui.feature.pinned.list.PinnedMessageListView
import io.getstream.chat.android.ui.viewmodel.channels.r_2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import app.res.ChatModule
import app.webview2.FileNames
import app.channels.ChannelRepository
import app.providers.AttachmentLoader
import app.providers.ContextProvider
import app.providers.ReactionSorter
import app.listitems.DateSeparatorsMapper
import app.listitems.ListItemAdapterFactory
import app.listitems.ListItemFactory
import app.messages.MessageRepository
import app.filters.PredicateFilter
import app.comparators.DiffByContentComparator
import app.dateformat.DateFormatter2
import app.threads.ThreadPoolProvider
import app.scope.ChatScope

import kotlinx.coroutines.d0_2
import kotlinx.coroutines.p0_2

/**
 * Factory class to provide dependencies to the stream-chat sdk.
 */
class ProviderFactory(val id: Int) : Function0<Any> {

    /**
     * The first argument is discarded, and only id selects what invoke returns.
     */
    constructor(ignored: Any?, id: Int) : this(id)

    /**
     * Each id maps to one value. Apart from id 22, which returns the shared ChatModule repository,
     * every call builds a new instance. Any id outside 0 to 28 falls through to the final branch.
     */
    override fun invoke(): Any {
        when (id) {
            0 -> {
                val builder = Moshi.Builder()
                // The target type is Map<String, Any>, so JSON objects come back with untyped
                // values.
                return builder.build().adapter<Any>(
                    FileNames.parameterizedType(
                        Map::class.java,
                        String::class.java,
                        Any::class.java,
                    ),
                )
            }
            1 -> return c_2.i(1) * 1.5f
            2 -> {
                val builder = Moshi.Builder()
                // Date and ExactDate get their own adapters, so the chat DTOs use these formats
                // and not a default.
                builder.add(Date::class.java, DateAdapter())
                builder.add(ExactDate::class.java, ExactDateAdapter())
                builder.add(f_2(6))
                builder.add(DownstreamMessageDtoAdapter.c)
                builder.add(DownstreamModerationDetailsDtoAdapter.c)
                builder.add(UpstreamMessageDtoAdapter.c)
                builder.add(DownstreamChannelDtoAdapter.c)
                builder.add(UpstreamChannelDtoAdapter.c)
                builder.add(AttachmentDtoAdapter.c)
                builder.add(DownstreamReactionDtoAdapter.c)
                builder.add(UpstreamReactionDtoAdapter.c)
                builder.add(DownstreamUserDtoAdapter.c)
                builder.add(UpstreamUserDtoAdapter.c)
                builder.add(DownstreamMemberDtoAdapter.c)
                builder.add(UpstreamMemberDtoAdapter.c)
                builder.add(UpstreamMemberDataDtoAdapter.c)
                builder.add(io.getstream.chat.android.client.api2.a_2.a)
                return builder.build()
            }
            3 -> {
                // The value is read and discarded, and only the returned layout params are used.
                ChannelListView.t
                // wrap_content on both axes, centered
                return FrameLayout.LayoutParams(-2, -2, 17)
            }
            4 -> return okhttp3.OkHttpClient()
            5 -> return listOf(ReplyCountFootnoteDecorator())
            6 -> {
                PinnedMessageListView.b
                return Unit
            }
            7 -> {
                // Locale.US keeps the digits ASCII whatever the device locale is. The Z is a
                // quoted literal, so the format itself carries no zone and needs UTC set
                // explicitly.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format
            }
            // This is the same as id 7 but without milliseconds.
            8 -> {
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format
            }
            9 -> return ThreadPoolProvider(300)
            10 -> {
                val predicate = l_2(23)
                return PredicateFilter(predicate)
            }
            11 -> return DateSeparatorsMapper()
            12 -> return DiffByContentComparator()
            13 -> return ListItemAdapterFactory(listOf(ListItemFactory(0)))
            14 -> return ChannelRepository(ChatModule.logger, ChatModule.context())
            15 -> return MessageRepository(ExecutorProvider(4))
            16 -> return AttachmentLoader(ChatModule.context())
            17 -> return ReactionSorter()
            18 -> return io.getstream.chat.android.ui.common.utils.a_2(ChatModule.context())
            19 -> return ContextProvider(ChatModule.context())
            20 -> return DateFormatter2(ChatModule.context(), Locale.getDefault())
            // The time is read at each call, so every invoke gives the current time rather than a
            // fixed one.
            21 -> return System.currentTimeMillis()
            22 -> return ChatModule.messageRepository
            23 -> {
                p0_2.a
                // The result is built on the ChatScope dispatcher.
                return d0_2.a(ChatScope.dispatcher)
            }
            // Anonymous placeholder user
            24 -> return io.getstream.chat.android.models.User("!anon")
            25 -> {
                val player = MediaPlayer()
                // Only the content type is set on the attributes, and the player is returned
                // unprepared with no data source.
                player.setAudioAttributes(AudioAttributes.Builder().setContentType(2).build())
                return player
            }
            26 -> return true
            27 -> return Unit
            28 -> return System.currentTimeMillis()
            else -> return r_2(io.getstream.chat.android.ui.viewmodel.channels.l_2.s)
        }
    }
}
