package app.scanner

/**
 * A camera-open request running on a [CameraThread]: which thread (and so which scanner view) and
 * which camera id.
 */
class ScannerHost(@JvmField val thread: Any, @JvmField val cameraId: Int)
