/*
 * Keeps up to three values in c, e and f plus a flag b, filled differently by each constructor.
 * The constructors store a user id, token and name; two 4x4 float matrices with a timestamped
 * matrix queue; a wrapped ExtractorOutput, a subtitle parser factory and an int-keyed SparseArray
 * of track outputs; or a messaging instance and a subscriber. As an ExtractorOutput it hands seek
 * maps to the wrapped output in c. i() posts a task to the HandlerWrapper in f at most once each
 * time b is set, and the companion's c builds a y-axis rotation.
 */
package androidx.media3.exoplayer

import android.content.Context
import android.opengl.Matrix
import android.os.Looper
import android.util.SparseArray
import androidx.activity.d_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.events.Subscriber
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.common.util.TimedValueQueue
import androidx.media3.extractor.text.SubtitleParser.Factory as SubtitleParserFactory
import androidx.media3.common.util.Clock
import androidx.media3.common.util.HandlerWrapper
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import java.io.File

class b_2 : ExtractorOutput {

    @JvmField
    val c: Any?

    @JvmField
    var e: Any? = null

    @JvmField
    val f: Any?

    @JvmField
    var b: Boolean = false

    constructor(userId: String, userToken: String, userName: String, b1: Boolean) {
        c = userId
        e = userToken
        f = userName
        b = b1
    }

    constructor(context: Context, builderData: Any?) : this() {
        unsupported("image viewer dialog: library internals")
    }

    /**
     * The arrays are sized for 4x4 matrices in android.opengl.Matrix's column-major layout.
     */
    constructor() {
        c = FloatArray(16)
        e = FloatArray(16)
        f = TimedValueQueue<FloatArray>()
    }

    constructor(c: ExtractorOutput?, e: SubtitleParserFactory?) {
        this.c = c
        this.e = e
        f = SparseArray<TrackOutput>()
    }

    constructor(context: Context, looper: Looper?, looper1: Looper?, listener: Any?, clock: Clock) : this() {
        unsupported("becoming-noisy receiver: library internals")
    }

    constructor(f1: Any?, b1: Boolean) : this() {
        unsupported("crash report keys: library internals")
    }

    constructor(messaging: FirebaseMessaging?, subscriber: Subscriber?) {
        f = messaging
        c = subscriber
    }

    constructor(cache: Any?, entry: Any?) : this() {
        unsupported("disk cache editor: library internals")
    }

    constructor(cache: com.bumptech.glide.disklrucache.DiskLruCache, entry: Any?) : this() {
        unsupported("disk cache editor: library internals")
    }

    constructor(context: Context?, trackSelector: DefaultTrackSelector?) : this() {
        unsupported("spatializer tracking: library internals")
    }

    fun a() {
        throw UnsupportedOperationException("disk cache editor: library internals")
    }

    fun b(z: Boolean) {
        throw UnsupportedOperationException("disk cache editor: library internals")
    }

    fun d(i: Int): okio.Path {
        throw UnsupportedOperationException("disk cache editor: library internals")
    }

    fun e(): File? {
        throw UnsupportedOperationException("disk cache editor: library internals")
    }

    @Synchronized
    fun f() {
        throw UnsupportedOperationException("messaging auto-init: library internals")
    }

    @Synchronized
    fun g(): Boolean {
        throw UnsupportedOperationException("messaging auto-init: library internals")
    }

    fun h(): Boolean? {
        throw UnsupportedOperationException("messaging auto-init: library internals")
    }

    /**
     * f is cast before the flag is read, so it must hold a HandlerWrapper even when nothing is
     * posted. Clearing b after posting means a repeat call posts nothing until b is set again.
     */
    fun i() {
        val handler = f as HandlerWrapper
        if (!b) {
            return
        }
        handler.post(d_2(this, 5))
        b = false
    }

    fun j(key: String?, value: String?): Boolean {
        throw UnsupportedOperationException("crash report keys: library internals")
    }

    override fun endTracks() {
        throw UnsupportedOperationException("subtitle track outputs: library internals")
    }

    /**
     * e and f take no part here; the seek map goes straight to the wrapped output.
     */
    override fun seekMap(seekMap: SeekMap) {
        (c as ExtractorOutput).seekMap(seekMap)
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException("subtitle track outputs: library internals")
    }

    companion object {
        // A constructor body ending in a throw trips the compiler's check that every property is
        // set, so the constructors cut for library internals throw through this call.
        private fun unsupported(what: String) {
            throw UnsupportedOperationException(what)
        }

        /**
         * Builds a rotation about the y axis from elements 8 and 10 of rotation, which in
         * column-major order are the x and z of its third column. They are normalised so only
         * their heading counts: x = 3 and z = 4 give length 5, so matrix[0] and matrix[10] get
         * 0.8, matrix[2] gets 0.6 and matrix[8] gets -0.6. If both are zero, 0 is divided by 0 and
         * those entries become NaN.
         */
        @JvmStatic
        fun c(matrix: FloatArray, rotation: FloatArray) {
            Matrix.setIdentityM(matrix, 0)
            val z = rotation[10]
            val x = rotation[8]
            val length = Math.sqrt((x * x + z * z).toDouble()).toFloat()
            val cos = rotation[10] / length
            matrix[0] = cos
            val sin = rotation[8]
            matrix[2] = sin / length
            matrix[8] = -sin / length
            matrix[10] = cos
        }
    }
}
