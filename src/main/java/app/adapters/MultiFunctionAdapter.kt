package app.adapters

import android.graphics.Bitmap
import android.util.Log

import androidx.media3.common.ParserException
import androidx.media3.common.n0_2
import androidx.media3.common.o0
import androidx.media3.common.o_2
import androidx.media3.common.r_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.image.ImageDecoderException

import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.common.base.Function
import com.google.firebase.messaging.FirebaseMessagingRegistrar

import avatarstyle.AvatarStyleData
import androidx.core.content.ContextCompat as ContextColors
import components.ComponentCreator
import crashlog.ReportLogger
import functions.ValueFunction
import grouping.GroupKeyProvider
import imagecodec.ImageCodecs
import imagedata.ImageSource
import labels.LabelSource
import app.logging.AppLog
import mediasource.SourceInfoWrapper
import mediautil.ListenerEvent
import mediautil.ListenerFlagsEvent
import mediautil.SourceInfo
import reports.QueuedReport
import shapes.ClampedCornerValue
import shapes.CornerTransform
import shapes.CornerValue
import shapes.FixedCornerValue
import styles.StyleMapper
import styles.StyleModel
import textutil.Texts

import io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2
import io.getstream.chat.android.ui.feature.messages.list.d1_2
import io.getstream.chat.android.ui.feature.messages.list.f_2
import io.getstream.chat.android.ui.font.TextStyle
import io.reactivex.rxjava3.functions.BiFunction

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

/**
 * kind selects the behaviour of each interface method. Each method reads only the values it knows
 * and treats any other value as its default branch.
 */
class MultiFunctionAdapter(@JvmField val kind: Int) : Function<Any?, Any?>, ListenerFlagsEvent, ListenerEvent, CornerTransform, Continuation<Any?, Any>, GroupKeyProvider, ValueFunction, ComponentCreator, StyleMapper, OnFailureListener, LabelSource, BiFunction<Boolean, Boolean, Boolean> {
    constructor(source: Any?, kind: Int) : this(kind)

    companion object {
        @JvmStatic
        @Throws(ImageDecoderException::class)
        fun decodeBitmap(length: Int, data: ByteArray): Bitmap {
            // Parse failures carry both sizes in the message. Other IO failures are wrapped
            // unchanged.
            return try {
                e_2.c(length, data)
            } catch (e2: ParserException) {
                throw ImageDecoderException(
                    "Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + length + ")",
                    e2
                )
            } catch (e3: IOException) {
                throw ImageDecoderException(e3)
            }
        }
    }

    override fun call(o: Any): String {
        val i: Int = kind
        val data: PosterData = o as PosterData
        // Kinds 21 to 27 each pick one poster field layout. Any other kind gives "last, first"
        // presenter order.
        when (i) {
            21 -> {
                PosterSearchActivity.defaultOption
                return Texts.concat(data.startTime, " - ", data.endTime)
            }
            22 -> {
                PosterSearchActivity.defaultOption
                val posterDate = data.posterDate
                val timeRange = data.startTime + " - " + data.endTime
                return posterDate + ", " + timeRange
            }
            23 -> {
                PosterSearchActivity.defaultOption
                val posterNumber = data.posterNumber
                // "@" stays the label when the number fails d_2.y or does not parse.
                var label = "@"
                try {
                    if (d_2.y(posterNumber)) {
                        // Rounds the leading number down to its hundred.
                        label = "" + (if (posterNumber.contains(" ")) {
                            // Only the text before the first space is parsed. Example: "245 B"
                            // gives 245 / 100 * 100 = "200".
                            posterNumber.substring(0, posterNumber.indexOf(' ')).toInt() / 100
                        } else {
                            posterNumber.toInt() / 100
                        }) * 100
                    }
                } catch (e: NumberFormatException) {
                    AppLog.debug()
                }
                return label
            }
            24 -> {
                PosterSearchActivity.defaultOption
                return data.room
            }
            25 -> {
                PosterSearchActivity.defaultOption
                // Keeps the first letter or digit, upper-cased. A title with none of them leaves
                // an empty string, and substring then throws StringIndexOutOfBoundsException.
                return Pattern.compile("[^A-Za-z0-9]").matcher(data.title)
                    .replaceAll("")
                    .substring(0, 1)
                    .uppercase(Locale.getDefault())
            }
            26 -> {
                PosterSearchActivity.defaultOption
                return data.posterDate
            }
            27 -> {
                PosterSearchActivity.defaultOption
                return data.posterDate + ", " + data.startTime + " - " + data.endTime
            }
            else -> {
                PosterSearchActivity.defaultOption
                return Texts.concat(data.posterPresenterLastname, ", ", data.posterPresenterFirstName)
            }
        }
    }

    override fun then(task: Task<Any?>): Any {
        val i: Int
        when (kind) {
            10 -> {
                val enqueued: Boolean
                // On success the report file is deleted after enqueueing. A failed delete is only
                // warned about, and the result is still true.
                if (task.isSuccessful) {
                    val result: QueuedReport = task.result as QueuedReport
                    val message = "Crashlytics report successfully enqueued to DataTransport: " + result.reportId
                    val logger: ReportLogger = ReportLogger.shared
                    logger.debug(message)
                    val reportFile = result.file
                    val deleted = reportFile.delete()
                    enqueued = true
                    if (deleted) {
                        logger.debug("Deleted report file: " + reportFile.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    // A failed enqueue returns false and leaves the report file in place.
                    enqueued = false
                }
                return enqueued
            }
            // Kind 11 yields 403 and every other kind yields -1. The task is not read in either
            // case.
            11 -> i = 403
            else -> i = -1
        }
        return i
    }

    override fun dispatch(o: Any, flags: o_2) {
        (o as o0).d(n0_2(flags))
    }

    override fun map(defaultStyle: StyleModel): Any {
        when (kind) {
            17 -> {
                val avatarStyle = defaultStyle as AvatarStyleData
                // Copies every field and sets only the fifth constructor argument to false.
                return AvatarStyleData(
                    avatarStyle.borderWidth,
                    avatarStyle.borderColor,
                    avatarStyle.avatarInitialsTextStyle,
                    avatarStyle.groupAvatarInitialsTextStyle,
                    false,
                    avatarStyle.onlineIndicatorPosition,
                    avatarStyle.onlineIndicatorColor,
                    avatarStyle.onlineIndicatorBorderColor,
                    avatarStyle.avatarShape,
                    avatarStyle.borderRadius
                )
            }
            18 -> {
                val messageStyle = defaultStyle as f_2
                val color = ContextColors.getColor(EventScribeApplication.instance, R.color.transparent)
                // Size 0 and a transparent colour hide the user name.
                val userNameStyle = TextStyle(size = 0, color = color)
                val dateStyle = TextStyle(
                    color = ContextColors.getColor(EventScribeApplication.instance, R.color.sub_text_color)
                )
                f_2.a0_3
                // Copies the style but replaces the user name and date text styles and sets the
                // flag before U to false.
                return f_2(
                    messageStyle.a, messageStyle.b, messageStyle.c, messageStyle.d, messageStyle.e,
                    messageStyle.f, messageStyle.g, messageStyle.h, messageStyle.i,
                    userNameStyle, dateStyle,
                    messageStyle.l, messageStyle.m, messageStyle.n, messageStyle.o, messageStyle.p,
                    messageStyle.q, messageStyle.r, messageStyle.s, messageStyle.t, messageStyle.u,
                    messageStyle.v, messageStyle.w, messageStyle.x, messageStyle.y, messageStyle.z,
                    messageStyle.A, messageStyle.B, messageStyle.C, messageStyle.D, messageStyle.E,
                    messageStyle.F, messageStyle.G, messageStyle.H, messageStyle.I, messageStyle.J,
                    messageStyle.K, messageStyle.L, messageStyle.M, messageStyle.N, messageStyle.O,
                    messageStyle.P, messageStyle.Q, messageStyle.R, messageStyle.S,
                    false,
                    messageStyle.U, messageStyle.V, messageStyle.W, messageStyle.X, messageStyle.Y,
                    messageStyle.Z
                )
            }
            else -> {
                val listStyle = defaultStyle as d1_2
                // 1342177279 is passed through as given.
                return d1_2.a(listStyle, false, false, -1, 1342177279)
            }
        }
    }

    override fun create(container: b_2): Any {
        return FirebaseMessagingRegistrar.a(container)
    }

    override fun invoke(o: Any) {
        val i: Int = kind
        val listener: o0 = o as o0
        when (i) {
            // Kind 5 reports an unexpected playback error wrapping a timeout with code 1003. Every
            // other kind calls q().
            5 -> {
                listener.y(
                    ExoPlaybackException.createForUnexpected(
                        ExoTimeoutException(1),
                        1003
                    )
                )
                return
            }
            else -> {
                listener.q()
                return
            }
        }
    }

    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        // Ignores both inputs and always returns true.
        return true
    }

    override fun onFailure(e: Exception) {
        JanusLoadActivity.loadState
        e.toString()
        AppLog.warn()
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            3 -> {
                val format = input as r_2
                // Example: a = "x", b = "y" gives "x: y".
                return "${format.a}: ${format.b}"
            }
            4 -> return SourceInfoWrapper(input as SourceInfo)
            else -> {
                val source = input as ImageSource
                source.javaClass
                val encoder = ImageCodecs.encoder
                encoder.javaClass
                val stream = ByteArrayOutputStream()
                // The encoder writes straight into the in-memory stream.
                try {
                    encoder.y(source, stream)
                } catch (e2: IOException) {
                    // Write errors leave whatever was written so far.
                }
                return stream.toByteArray()
            }
        }
    }

    override fun transform(state: CornerValue): CornerValue {
        MaskableFrameLayout.h
        // Only fixed values are wrapped in a clamped value; every other kind is returned
        // unchanged.
        return if (state is FixedCornerValue) {
            ClampedCornerValue(state.value)
        } else {
            state
        }
    }
}
