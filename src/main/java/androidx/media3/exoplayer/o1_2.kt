package androidx.media3.exoplayer

import android.content.Context
import android.os.Looper

import io.reactivex.rxjava3.core.Completable

import java.nio.ByteBuffer

import app.velrivik.DeferredAction
import app.conference.util.BadgeManager
import bits.BitReader
import media.DecoderCandidates
import media.TrackFormat
import app.poster.ui.PosterCallbacks
import app.sync3.CompletableProvider
import sizing.TargetSize
import util.Checks
import util.TimeSource

/**
 * A condition that threads can block on until it is opened.
 */
class o1_2 : coil.util.m_2, CompletableProvider {

    /** Selects the variant of this instance. */
    @JvmField
    val b: Int

    /** Whether the condition is open. */
    @JvmField
    var c: Boolean

    constructor() {
        // Default variant 4, starting closed.
        b = 4
        c = false
    }

    constructor(isOpened: Boolean, mode: Int) {
        this.b = mode
        c = isOpened
    }

    constructor(context: Context, looper: Looper, env: TimeSource, mode: Int) {
        var context = context
        this.b = mode
        // The condition starts closed in both modes, and only the application context is used.
        c = false
        when (mode) {
            1 -> {
                context = context.applicationContext
                BadgeManager(context, 5)
                env.createHandler(looper, null)
            }
            else -> {
                context = context.applicationContext
                PosterCallbacks(context)
                env.createHandler(looper, null)
            }
        }
    }

    constructor(candidateDecoders: DecoderCandidates, format: TrackFormat) {
        this.b = 5
        c = false
        val trackType = format.trackType
        val initializationData: ByteBuffer = format.initializationData
        // Throws IllegalArgumentException unless the track type is 3 or 6.
        Checks.checkArgument(trackType == 6 || trackType == 3)

        // The open state is read from the leading bits of the initialization data.
        val scratchBytes = ByteArray(Math.min(4, initializationData.remaining()))
        initializationData.asReadOnlyBuffer().get(scratchBytes)
        val bitArray = BitReader(scratchBytes.size, scratchBytes)
        androidx.media3.container.a_2.a(false)

        // A set leading bit leaves the condition closed.
        if (bitArray.readBit()) {
            c = false
        } else {
            val layeredId = bitArray.readBits(2)
            val hasMore = bitArray.readBit()
            androidx.media3.container.a_2.a(false)
            // When no more fields follow, the condition opens right away.
            if (!hasMore) {
                c = true
            } else {
                val subLayerOrderingInfoPresentFlag: Boolean =
                        if (layeredId != 3 && layeredId != 0) {
                    bitArray.readBit()
                } else {
                    true
                }
                bitArray.skipBit()
                androidx.media3.container.a_2.a(true)
                if (bitArray.readBit()) {
                    androidx.media3.container.a_2.a(true)
                    bitArray.skipBit()
                }
                androidx.media3.container.a_2.a(false)

                if (layeredId != 3) {
                    bitArray.skipBit()
                }
                bitArray.skipBits(0)
                if (layeredId != 2 && layeredId != 0 && !subLayerOrderingInfoPresentFlag) {
                    bitArray.skipBits(3)
                }

                // For layeredId 0 or 3 the value defaults to 255, which is nonzero, so the
                // condition opens.
                val chromaFormatIdc = if (layeredId != 3 && layeredId != 0) bitArray.readBits(8) else 255
                c = chromaFormatIdc != 0
            }
        }
    }

    override fun a(size: TargetSize): Boolean {
        return c
    }

    override fun b(): Boolean {
        return c
    }

    /**
     * Blocks until the condition is opened.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun c() {
        // The loop re-checks after each wakeup, so a spurious wakeup cannot return early. wait
        // releases the monitor so f can open the condition.
        while (!c) (this as java.lang.Object).wait()
    }

    /**
     * Blocks uninterruptibly until the condition is opened, restoring the interrupt flag if
     * the thread was interrupted while waiting.
     */
    @Synchronized
    fun d() {
        var wasInterrupted = false
        while (!c) {
            try {
                (this as java.lang.Object).wait()
            } catch (e: InterruptedException) {
                wasInterrupted = true
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Closes the condition.
     */
    @Synchronized
    fun e() {
        c = false
    }

    /**
     * Opens the condition and releases all threads that are blocked.
     *
     * @return True if the condition was opened, false if the condition was already open.
     */
    @Synchronized
    fun f(): Boolean {
        // Waiters are notified only when the state actually changes from closed to open.
        if (c) {
            return false
        }
        c = true
        (this as java.lang.Object).notifyAll()
        return true
    }

    fun g(condition: Boolean) {
        when (b) {
            0 -> {
                if (c != condition) {
                    c = condition
                }
            }
            else -> {
                if (c != condition) {
                    c = condition
                }
            }
        }
    }

    override fun getCompletable(): Completable {
        val completable = Completable.fromAction(DeferredAction(12))
        return completable
    }
}
