/*
 * Builds a CachePair from a memory cache and the listener that the cache shares. Since the bitmap
 * pool flag is true, build picks DownloadCallback(6, 0) as that listener. It then sizes the cache
 * as a share of the app's memory class. A positive size yields an f_2 whose b is the listener and
 * whose c is a BitmapMemoryCache of that many bytes. Otherwise it wraps the listener in a
 * DispatchingListener.
 */
package cache2

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.getSystemService
import app.conference.util.BadgeManager
import app.listeners.DispatchingListener
import download.DownloadCallback
import io.getstream.chat.android.offline.repository.domain.threads.internal.f_2

/**
 * A builder for creating a [CachePair].
 */
class MemoryCacheBuilder(
    val context: Context,
) {
    // 15% on low-RAM devices, 20% otherwise.
    var memoryCachePercent = try {
        // The !! throws when the service is missing, and the catch then falls back to 0.20.
        if (context.getSystemService<ActivityManager>()!!.isLowRamDevice) 0.15 else 0.20
    } catch (e: Exception) {
        0.20
    }
    val memoryCacheEnabled = true
    val bitmapPoolEnabled = true

    /**
     * Creates a [CachePair] based on the builder options.
     */
    fun build(): CachePair {
        val evictListener = if (bitmapPoolEnabled) {
            DownloadCallback(6, 0.toByte())
        } else {
            BadgeManager(20)
        }

        val memoryCache = if (memoryCacheEnabled) {
            // A non-positive percent skips the memory lookup and leaves a size of 0, which leads
            // to the DispatchingListener branch.
            val maxSize = memoryCachePercent.takeIf { it > 0.0 }
                ?.calculateMemory(context)
                ?: 0
            // With 0.20 and a 256 MB class, maxSize is 0.20 × 256 × 1024 × 1024 = 53,687,091 bytes
            // after toInt drops the fraction.
            if (maxSize > 0) {
                f_2(0)
                    .apply {
                        b = evictListener
                        c = BitmapMemoryCache(maxSize, this)
                    }
            } else {
                DispatchingListener(evictListener, 27)
            }
        } else {
            DispatchingListener(evictListener, 27)
        }
        return CachePair(memoryCache, evictListener)
    }

    /**
     * Returns a percentage of the available memory in bytes based on this [Double].
     */
    private fun Double.calculateMemory(context: Context): Int {
        val memoryClass = context.getAvailableMemory()
        return (this * memoryClass * 1024 * 1024).toInt()
    }

    /**
     * Returns the number of megabytes available for this application.
     */
    private fun Context.getAvailableMemory(): Int {
        return try {
            val activityManager = getSystemService<ActivityManager>()!!
            // When the app sets the large heap flag, the larger memory class is used.
            val largeHeap = applicationInfo.flags and (ApplicationInfo.FLAG_LARGE_HEAP) != 0
            when {
                largeHeap -> activityManager.largeMemoryClass
                else -> activityManager.memoryClass
            }
        } catch (e: Exception) {
            // Any failure here, including a missing service, uses this value.
            256 // Default 256MB
        }
    }
}
