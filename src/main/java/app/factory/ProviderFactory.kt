/*
 * Maps an integer id to one dependency object, built each time the instance is invoked as a
 * zero-argument function. The id fixed at construction picks one branch of invoke. Some branches
 * build a Moshi adapter, an HTTP client, date formats, a media player or a placeholder user, or
 * return plain values. The rest throw UnsupportedOperationException. Results are typed as Any, so
 * callers must cast to the type their id yields, and nothing is cached between calls.
 */
package app.factory

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.widget.FrameLayout

import com.bumptech.glide.c_2
import com.velnevio.mydefaultpname.chat.ReplyCountFootnoteDecorator
import com.squareup.moshi.Moshi

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import app.webview2.FileNames

/**
 * Factory class to provide dependencies to the stream-chat sdk.
 */
class ProviderFactory(val id: Int) : Function0<Any> {

    /**
     * Drops the first argument and keeps only the id, so both constructors select the same branch.
     */
    constructor(ignored: Any?, id: Int) : this(id)

    override fun invoke(): Any {
        when (id) {
            0 -> {
                val builder = Moshi.Builder()
                // Requests an adapter for the type that FileNames.parameterizedType builds from
                // Map, String and Any, and builds a new Moshi instance on every call.
                return builder.build().adapter<Any>(
                    FileNames.parameterizedType(
                        Map::class.java,
                        String::class.java,
                        Any::class.java,
                    ),
                )
            }
            // Returns a Float, the result for 1 multiplied by 1.5, so a result of 3f gives 4.5f.
            1 -> return c_2.dpToPxFloat(1) * 1.5f
            2 -> throw UnsupportedOperationException("Stream chat SDK Moshi adapters: library internals")
            3 -> throw UnsupportedOperationException("Stream chat SDK ChannelListView: library internals")
            4 -> return okhttp3.OkHttpClient()
            5 -> return listOf(ReplyCountFootnoteDecorator())
            6 -> throw UnsupportedOperationException("Stream chat SDK PinnedMessageListView: library internals")
            7 -> {
                // The 'Z' is a quoted literal, not a zone pattern, so the UTC zone set next is
                // what makes the text match; epoch 0 formats as 1970-01-01T00:00:00.000Z.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format
            }
            8 -> {
                // Same layout as id 7 without milliseconds, so epoch 0 formats as
                // 1970-01-01T00:00:00Z.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format
            }
            9 -> throw UnsupportedOperationException("Stream chat SDK ThreadPoolProvider: library internals")
            10 -> throw UnsupportedOperationException("Stream chat SDK message list filter: library internals")
            11 -> throw UnsupportedOperationException("Stream chat SDK DateSeparatorsMapper: library internals")
            12 -> throw UnsupportedOperationException("Stream chat SDK DiffByContentComparator: library internals")
            13 -> throw UnsupportedOperationException("Stream chat SDK ListItemAdapterFactory: library internals")
            14 -> throw UnsupportedOperationException("Stream chat SDK ChannelRepository: library internals")
            15 -> throw UnsupportedOperationException("Stream chat SDK MessageRepository: library internals")
            16 -> throw UnsupportedOperationException("Stream chat SDK AttachmentLoader: library internals")
            17 -> throw UnsupportedOperationException("Stream chat SDK ReactionSorter: library internals")
            18 -> throw UnsupportedOperationException("Stream chat SDK UI utils: library internals")
            19 -> throw UnsupportedOperationException("Stream chat SDK ContextProvider: library internals")
            20 -> throw UnsupportedOperationException("Stream chat SDK DateFormatter: library internals")
            // Boxed Long of wall-clock milliseconds read at call time; id 28 returns the same kind
            // of value.
            21 -> return System.currentTimeMillis()
            22 -> throw UnsupportedOperationException("Stream chat SDK ChatModule repository: library internals")
            23 -> throw UnsupportedOperationException("Stream chat SDK chat scope: library internals")
            // Anonymous placeholder user
            24 -> return io.getstream.chat.android.models.User("!anon")
            25 -> {
                // A new player with no data source is returned on each call, so the caller owns it
                // and must configure and release it.
                val player = MediaPlayer()
                player.setAudioAttributes(AudioAttributes.Builder().setContentType(2).build())
                return player
            }
            26 -> return true
            27 -> return Unit
            28 -> return System.currentTimeMillis()
            else -> throw UnsupportedOperationException("Stream chat SDK channel list view model: library internals")
        }
    }
}
