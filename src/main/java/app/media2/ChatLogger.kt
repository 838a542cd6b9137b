package app.media2

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View

import androidx.core.view.b0_2
import androidx.core.view.u2_2

import app.background.ListenerBundle
import app.leads.actions.ColorTintFilter
import app.dispatch2.MultiTypeHandler
import app.poster.ui.PosterCallbacks
import app.webview2.TaggedHolder

import com.velnevio.mydefaultpname.base.ListFilter
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.todos.TodoData

import i3.k_2

import io.getstream.chat.android.models.User

import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import jg.AppSettings

import l2.f0_2
import l2.p_2
import l2.z_2

import org.json.JSONObject

import s5.q_2
import s5.v_2
import s5.x_2

import sr.a0_2
import sr.j_2

import wm.a_2

// variant selects which list type filter() works on (14 = todos, otherwise meetings)
class ChatLogger(@JvmField val variant: Int) : i3.i_2, b0_2, j6.c_2, zi.b_2, jg.b_2, p_2, ListFilter, p5.a_2,
    pc.a_2, qd.a_2, s8.a_2, q_2 {

    /**
     * Variant 15 makes filter() treat items as MeetingData.
     */
    constructor(options: mm.b_2) : this(15)

    constructor() : this(19) {
        SimpleDateFormat("HHmmssSSS", Locale.US)
    }

    fun currentUser(): User? {
        return io.getstream.chat.android.client.p_2.d().r()
    }

    override fun Y(view: View, insets: u2_2): u2_2 {
        // system bar insets
        val bars = insets.a.f(7)
        view.setPadding(bars.a, bars.b, bars.c, bars.d)
        return u2_2.b
    }

    override fun a(i: Int) {
    }

    override fun b(weight: Double, height: Double): Double {
        // Height is in centimetres. For example, 70 and 175 give 70 / 1.75² = 22.86. A height of 0
        // does not throw; the double division yields Infinity or NaN.
        val meters = height / 100.0
        return weight / (meters * meters)
    }

    override fun c(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun d(p0: Bitmap) {
        p0.recycle()
    }

    /**
     * Maps each supported subtitle MIME type to 1 or 2. A null or unknown type throws, so callers
     * should check s() first.
     */
    override fun e(format: androidx.media3.common.q_2): Int {
        val mimeType = format.n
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
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    override fun filter(original: MutableList<Any>?, filterPhrase: CharSequence?): MutableList<Any>? {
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
                        val fi = field1?.lowercase(Locale.getDefault()) ?: ""
                        val phrase = filterPhrase.toString().lowercase(Locale.getDefault())
                        if (com.bumptech.glide.d_2.y(fi) && fi.contains(phrase)) {
                            newTodoList.add(todo)
                            // Stops after the first matching field so an item is added at most
                            // once.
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

    override fun g(o: Any?) {
        // Only checks the type. A non-null object of another type throws ClassCastException, and
        // null passes.
        o as ChatListActivity?
    }

    // hours left over after whole days
    override fun h(seconds: Long): Int {
        val d = TimeUnit.SECONDS.toDays(seconds).toInt()
        // Hours left after whole days are removed. For example, 90000 s is 1 day and 25 hours, so
        // this returns 1. Negative input gives 0, because the truncated days and hours go negative
        // and max clamps them.
        return Math.max(TimeUnit.SECONDS.toHours(seconds) - d * 24, 0L).toInt()
    }

    override fun i(): Long {
        return System.currentTimeMillis()
    }

    override fun j(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Keyed on the same nine MIME types as e() and s(); a type added to one must be added to all
     * three. A null MIME is matched as "" and so throws, with "null" in the message.
     */
    override fun k(format: androidx.media3.common.q_2): k_2
    =  when(format.n?:""){
        "application/dvbsubs"->k3.h(format.q)
        "application/pgs"->ListenerBundle(13)
        "application/x-mp4-vtt"->MultiTypeHandler(3)
        "text/vtt"->TaggedHolder(17)
        "application/x-quicktime-tx3g"->p3.a_2(format.q)
        "text/x-ssa"->m3.a_2(format.q)
        "application/vobsub"->ListenerBundle(format.q)
        "application/x-subrip"->n3.a_2()
        "application/ttml+xml"->o3.d_2()
        else->throw IllegalArgumentException("Unsupported MIME type: ${format.n}")
    }

    override fun l(model: v_2): s5.p_2 {
        return x_2(model.c(s5.f_2::class.java, InputStream::class.java), 1)
    }

    override fun m(o: Any?) {
    }

    override fun n() {
        throw UnsupportedOperationException()
    }

    override fun o(seekMap: z_2) {
        throw UnsupportedOperationException()
    }

    /**
     * json is not read.
     */
    override fun p(pcs: PosterCallbacks, json: JSONObject): AppSettings {
        return createSettings(pcs)
    }

    override fun q() {
    }

    override fun r(id: Int, type: Int): f0_2 {
        throw UnsupportedOperationException()
    }

    /**
     * Returns true for exactly the MIME types that e() and k() accept, so calling either after a
     * true result does not throw.
     */
    override fun s(format: androidx.media3.common.q_2): Boolean {
        return when (format.n) {
            "text/x-ssa", "text/vtt", "application/x-mp4-vtt", "application/x-subrip", "application/x-quicktime-tx3g", "application/pgs", "application/vobsub", "application/dvbsubs", "application/ttml+xml" -> true
            else -> false
        }
    }

    companion object {
        @JvmStatic
        fun toDate(z: Long?): Date? {
            return if (z != null) Date(z) else null
        }

        @JvmStatic
        fun toMillis(date: Date?): Long? {
            return if (date != null) date.time else null
        }

        @JvmStatic
        fun createSettings(pcs: PosterCallbacks): AppSettings {
            // Expires one hour from now (60*60*1000 = 3,600,000 ms). Neither pcs nor any JSON
            // input affects the values.
            return AppSettings(
                System.currentTimeMillis() + 60*60*1000, ColorTintFilter(8,3), f3.d_2(true, false, false),
                10.0, 1.2, 60
            )
        }

        @JvmStatic
        fun String.encodeToSource(): a0_2 {
            val buffer = j_2()
            buffer.h0(this)
            return okio.internal.c_2.d(buffer, false)
        }

        @JvmStatic
        fun fileToSource(file: File): a0_2 = file.toString().encodeToSource()

        @JvmStatic
        fun queryMediaFiles(context: Context, selection: String?): List<a_2> {
            val uri = MediaStore.Files.getContentUri("external")

            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION
            )

            // newest first
            val sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC"

            // A null cursor yields an empty list, and use closes the cursor even if mapping a row
            // throws.
            context.contentResolver.query(uri, projection, selection, null, sortOrder)?.use { c ->
                val out = ArrayList<a_2>()
                while (c.moveToNext()) {
                    out += cursorToAttachment(c)
                }
                return out
            }
            return emptyList()
        }

        // distance between the vertical centers of two views
        @JvmStatic
        fun verticalGap(first: View, second: View): Float {
            // Each view's top includes its top padding. With first top 10, padding 0 and height
            // 100, its center is 60. With second top 200 and height 40, its center is 220, so the
            // gap is 160. abs makes the order of the arguments irrelevant.
            val firstCenter = first.height / 2.0f + (first.top + first.paddingTop).toFloat()
            val secondTop = (second.top + second.paddingTop).toFloat()
            return Math.abs(second.height / 2.0f + secondTop - firstCenter)
        }

        @JvmStatic
        fun cursorToAttachment(c: Cursor): a_2 {
            val nameIdx = c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val sizeIdx = c.getColumnIndex(MediaStore.MediaColumns.SIZE)
            val mimeIdx = c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            val durCol = c.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
            // _ID is the only required column; a missing _ID throws. The other columns fall back
            // to null or 0 when they are absent or null.
            val id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
            val name: String? = if (nameIdx != -1 && !c.isNull(nameIdx)) c.getString(nameIdx) else null
            val size: Long = if (sizeIdx != -1 && !c.isNull(sizeIdx)) c.getLong(sizeIdx) else 0L
            val mimeType: String? = if (mimeIdx != -1 && !c.isNull(mimeIdx)) c.getString(mimeIdx) else null
            // Stays 0 when there is no duration. The conversion below truncates, so 90500 ms
            // becomes 90 s.
            var duration = 0L
            if (durCol != -1 && !c.isNull(durCol)) {
                duration = c.getLong(durCol)
            }
            val contentUri = when {
                // The base URI is chosen by substring match on the MIME type. Anything that is
                // neither image nor video goes under the generic files URI.
                mimeType?.contains("image") == true -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                mimeType?.contains("video") == true -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Files.getContentUri("external")
            }
            val attachment = a_2(ContentUris.withAppendedId(contentUri, id), null, mimeType)
            return attachment.apply {
                // Provide a default type based on mime
                this.b = when {
                    mimeType?.contains("image") == true -> "image"
                    mimeType?.contains("video") == true -> "video"
                    else -> "file"
                }
                g = size
                d = name
                // Duration (seconds) for video
                j = duration / 1000
            }
        }

        @JvmStatic
        fun attachmentsFromUris(context: Context, uris: List<Uri>): ArrayList<a_2> {
            val list = ArrayList<a_2>()
            for (uri in uris) {
                // A URI whose query returns null or no row is skipped. The result can therefore be
                // shorter than uris, and indexes need not line up.
                val cursor = context.contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, OpenableColumns.SIZE),
                    null,
                    null,
                    null,
                )
                cursor?.use { c ->
                    if (c.moveToFirst()) {
                        // Column indices may be -1 if the provider does not supply them
                        val dispIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIdx = c.getColumnIndex(OpenableColumns.SIZE)
                        val mimeIdx = c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)

                        val name: String? = if (dispIdx != -1 && !c.isNull(dispIdx))
                            c.getString(dispIdx) else null

                        // 0 when the size is unknown
                        val sizeValue: Long = if (sizeIdx != -1 && !c.isNull(sizeIdx))
                            c.getLong(sizeIdx) else 0L

                        // falls back to the resolver's type
                        val mime: String? = if (mimeIdx != -1 && !c.isNull(mimeIdx))
                            c.getString(mimeIdx) else context.contentResolver.getType(uri)

                        val type = when {
                            mime?.contains("image") == true -> "image"
                            mime?.contains("video") == true -> "video"
                            else -> "file"
                        }
                        val attachment = a_2(uri, type, mime, name).apply {
                            this.g = sizeValue
                        }
                        list.add(attachment)
                    }
                }
            }
            return list
        }
    }
}
