package app.media2

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Format
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.dvb.DvbParser
import androidx.media3.extractor.text.pgs.PgsParser
import androidx.media3.extractor.text.ssa.SsaParser
import androidx.media3.extractor.text.subrip.SubripParser
import androidx.media3.extractor.text.ttml.TtmlParser
import androidx.media3.extractor.text.tx3g.Tx3gParser
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser
import androidx.media3.extractor.text.webvtt.WebvttParser

import app.injection.MembersInjector
import app.poster.ui.PosterCallbacks
import app.time.Clock

import com.velnevio.mydefaultpname.base.ListFilter
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.todos.TodoData

import io.getstream.chat.android.models.User

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONObject

// variant selects which list type filter() works on (14 = todos, otherwise meetings)
class ChatLogger(@JvmField val variant: Int) : SubtitleParser.Factory, OnApplyWindowInsetsListener, ExtractorOutput,
    ListFilter, MembersInjector, Clock {

    /**
     * The argument is ignored; variant 15 sends filter() down its meeting branch.
     */
    constructor(options: Any?) : this(15)

    /**
     * Variant 19 also selects the meeting branch in filter().
     */
    constructor() : this(19) {
        SimpleDateFormat("HHmmssSSS", Locale.US)
    }

    fun currentUser(): User? {
        return io.getstream.chat.android.client.p_2.d().r()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // system bar insets
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Any padding the view already had is overwritten by the bar sizes, not added to them.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Returning CONSUMED stops these insets from being passed on to the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    fun a(i: Int) {
    }

    /**
     * Divides weight by the square of height, with height given in centimetres and first turned
     * into metres. For example, 70 and 175 give 1.75 m, then 70 / 3.0625 ≈ 22.86. A height of 0
     * divides by zero and yields Infinity, or NaN when weight is also 0.
     */
    fun b(weight: Double, height: Double): Double {
        val meters = height / 100.0
        return weight / (meters * meters)
    }

    /**
     * Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
     * negative.
     */
    fun c(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    fun d(p0: Bitmap) {
        // After recycle() the bitmap's pixels are released, so it must not be drawn or read again.
        p0.recycle()
    }

    /**
     * Text formats (vtt, ssa, subrip, ttml) map to 1. DVB, PGS, MP4-embedded VTT, tx3g and vobsub
     * map to 2. Vobsub gets a value here even though create() throws for it.
     */
    override fun getCueReplacementBehavior(format: Format): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa" -> return 1
                "application/vobsub" -> return 2
                "application/x-subrip", "application/ttml+xml" -> return 1
            }
        }
        // Reached both for a null MIME type and for any string not listed; a null shows as "null"
        // in the message.
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    override fun filter(original: List<Any?>?, filterPhrase: CharSequence?): List<Any?>? {
        var filteredList = original
        when (variant) {
            14 -> if (com.bumptech.glide.d_2.y(filterPhrase)) {
                val newTodoList: MutableList<Any> = ArrayList(original!!.size)
                for (i in 0 until original.size) {
                    val todo = original.get(i) as TodoData
                    val fields1: Array<out String?> = arrayOf(
                        (original.get(i) as TodoData).title,
                        (original.get(i) as TodoData).notes,
                        (original.get(i) as TodoData).completionNotes)
                    for (field1 in fields1) {
                        // A null field becomes an empty string and is then put through the same
                        // check as any other field.
                        val fi = field1?.lowercase(Locale.getDefault()) ?: ""
                        val phrase = filterPhrase.toString().lowercase(Locale.getDefault())
                        if (com.bumptech.glide.d_2.y(fi) && fi.contains(phrase)) {
                            newTodoList.add(todo)
                            break
                        }
                    }
                }
                filteredList = newTodoList
            }
            else -> if (com.bumptech.glide.d_2.y(filterPhrase)) {
                val newMeetingList: MutableList<Any> = ArrayList(original!!.size)
                for (i in 0 until original.size) {
                    val meeting = original.get(i) as MeetingData
                    val fields1: Array<out String?> = arrayOf(
                        (original.get(i) as MeetingData).title,
                        (original.get(i) as MeetingData).notes,
                        (original.get(i) as MeetingData).location)
                    for (field1 in fields1) {
                        val fi = field1?.lowercase(Locale.getDefault()) ?: ""
                        val phrase = filterPhrase.toString().lowercase(Locale.getDefault())
                        if (com.bumptech.glide.d_2.y(fi) && fi.contains(phrase)) {
                            newMeetingList.add(meeting)
                            break
                        }
                    }
                }
                filteredList = newMeetingList
            }
        }
        return filteredList
    }

    override fun injectMembers(o: Any?) {
        // Only casts, assigning nothing. A non-null object of another type throws
        // ClassCastException; null passes.
        o as ChatListActivity?
    }

    // hours left over after whole days
    fun h(seconds: Long): Int {
        // For 90000 seconds, toDays gives 1 and toHours gives 25, so 25 - 24 = 1. For negative
        // input such as -3600, toHours gives -1 and max clamps the result to 0.
        val d = TimeUnit.SECONDS.toDays(seconds).toInt()
        return Math.max(TimeUnit.SECONDS.toHours(seconds) - d * 24, 0L).toInt()
    }

    override fun getTime(): Long {
        // Wall-clock milliseconds since the epoch, which can jump when the device clock is
        // changed.
        return System.currentTimeMillis()
    }

    fun j(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * A null MIME type becomes "" and falls to the else branch. DVB, tx3g and SSA parsers are
     * built from the format's initializationData, and the others need none.
     */
    override fun create(format: Format): SubtitleParser
    =  when(format.sampleMimeType?:""){
        "application/dvbsubs"->DvbParser(format.initializationData)
        "application/pgs"->PgsParser()
        "application/x-mp4-vtt"->Mp4WebvttParser()
        "text/vtt"->WebvttParser()
        "application/x-quicktime-tx3g"->Tx3gParser(format.initializationData)
        "text/x-ssa"->SsaParser(format.initializationData)
        // The media library of the build (1.4.1) has no public vobsub parser.
        "application/vobsub"->throw UnsupportedOperationException("vobsub parser: library internals")
        "application/x-subrip"->SubripParser()
        "application/ttml+xml"->TtmlParser()
        else->throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
    }

    /** The stream loader factory's build; its loader kind is the image library's internals. */
    fun l(model: Any?): Any {
        throw UnsupportedOperationException("model loader factory: library internals")
    }

    fun m(o: Any?) {
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun seekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    fun p(pcs: PosterCallbacks, json: JSONObject): Any {
        return createSettings(pcs)
    }

    fun q() {
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    /**
     * Returns true only for MIME types that both e() and k() accept, so calling either after a
     * true result does not throw.
     */
    override fun supportsFormat(format: Format): Boolean {
        // A null MIME type returns false here, whereas create() and getCueReplacementBehavior()
        // throw for it.
        return when (format.sampleMimeType) {
            "text/x-ssa", "text/vtt", "application/x-mp4-vtt", "application/x-subrip", "application/x-quicktime-tx3g", "application/pgs", "application/dvbsubs", "application/ttml+xml" -> true
            else -> false
        }
    }

    companion object {
        @JvmStatic
        fun toDate(z: Long?): Date? {
            // Null maps to null in both directions, so toMillis(toDate(x)) returns x for every
            // value, null included.
            return if (z != null) Date(z) else null
        }

        @JvmStatic
        fun toMillis(date: Date?): Long? {
            return if (date != null) date.time else null
        }

        // The crash reporter's default settings, its source stream and the chat attachment
        // queries below are library internals with no public API doing the same work.
        @JvmStatic
        fun createSettings(pcs: PosterCallbacks): Any {
            throw UnsupportedOperationException("crash reporter settings: library internals")
        }

        @JvmStatic
        fun String.encodeToSource(): okio.Source {
            throw UnsupportedOperationException("string source: library internals")
        }

        @JvmStatic
        fun fileToSource(file: File): okio.Source = file.toString().encodeToSource()

        @JvmStatic
        fun queryMediaFiles(context: Context, selection: String?): List<Any> {
            throw UnsupportedOperationException("chat attachment metadata: library internals")
        }

        // distance between the vertical centers of two views
        @JvmStatic
        fun verticalGap(first: View, second: View): Float {
            // Each center is top plus paddingTop plus half the height. For example, first with top
            // 0, padding 10 and height 100 gives 60; second with top 200, padding 0 and height 40
            // gives 220. The result is 160, and abs makes the argument order irrelevant.
            val firstCenter = first.height / 2.0f + (first.top + first.paddingTop).toFloat()
            val secondTop = (second.top + second.paddingTop).toFloat()
            return Math.abs(second.height / 2.0f + secondTop - firstCenter)
        }

        @JvmStatic
        fun cursorToAttachment(c: Cursor): Any {
            throw UnsupportedOperationException("chat attachment metadata: library internals")
        }

        @JvmStatic
        fun attachmentsFromUris(context: Context, uris: List<Uri>): ArrayList<Any> {
            throw UnsupportedOperationException("chat attachment metadata: library internals")
        }
    }
}
