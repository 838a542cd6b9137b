package app.webview2

import android.media.MediaCodec

/**
 * Holds a codec crypto info for the encryption pattern that goes with it (API 24 on).
 */
class CryptoInfoWrapper(@JvmField val cryptoInfo: MediaCodec.CryptoInfo)
