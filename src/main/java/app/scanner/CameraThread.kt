/*
 * A HandlerThread named CameraHandlerThread that starts itself when it is constructed.
 */
package app.scanner

import android.os.HandlerThread
import me.dm7.barcodescanner.core.BarcodeScannerView

/**
 * Background thread that opens the camera for [scannerView], so the main thread is not blocked
 * while the camera starts.
 */
class CameraThread(@JvmField val scannerView: BarcodeScannerView) : HandlerThread("CameraHandlerThread") {
    /**
     * Because the thread starts here, callers must not call start() again, which would throw
     * IllegalThreadStateException.
     */
    init {
        start()
    }
}
