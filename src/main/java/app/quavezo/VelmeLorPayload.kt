/*
 * Carries the event, account, device and lead identifiers of one scanned lead and, as a
 * completable action, hands itself to an action of kind 13 when subscribed. A no-argument role
 * instead reuses the two final fields for media codec crypto data and leaves the rest at defaults.
 */
package app.quavezo

import android.os.Build
import app.velrivik.VelmeLorAction
import android.media.MediaCodec
import io.reactivex.rxjava3.core.Completable
import java.io.Serializable
import androidx.media3.common.util.Util
import app.webview2.CryptoInfoWrapper
import app.sync3.CompletableAction

class VelmeLorPayload : CompletableAction {
    /**
     * Typed Any? because the no-argument constructor stores a MediaCodec.CryptoInfo here instead
     * of a GUID string.
     */
    @JvmField val leadGuid: Any?
    @JvmField val leadDateScanned: Any?
    @JvmField var eventId: Serializable? = null
    /**
     * Key fields stay 0 and the serializable fields null when built by the no-argument
     * constructor.
     */
    @JvmField var eventKey: Int = 0
    @JvmField var accountId: Serializable? = null
    @JvmField var accountKey: Int = 0
    @JvmField var deviceGuid: Serializable? = null
    @JvmField var deviceName: Serializable? = null
    @JvmField var deviceKey: Int = 0
    @JvmField var leadKey: Int = 0

    constructor(
        eventId: String,
        eventKey: Int,
        accountId: String,
        accountKey: Int,
        deviceGuid: String,
        deviceName: String,
        deviceKey: Int,
        leadKey: Int,
        leadGuid: String,
        leadDateScanned: String
    ) {
        this.eventId = eventId
        this.eventKey = eventKey
        this.accountId = accountId
        this.accountKey = accountKey
        this.deviceGuid = deviceGuid
        this.deviceName = deviceName
        this.deviceKey = deviceKey
        this.leadKey = leadKey
        this.leadGuid = leadGuid
        this.leadDateScanned = leadDateScanned
    }

    override fun toCompletable(): Completable {
        return Completable.fromAction(VelmeLorAction(this, 13))
    }

    // Here the two final fields hold a codec crypto info and, from API 24 on, its wrapper.
    constructor() {
        leadGuid = MediaCodec.CryptoInfo()
        leadDateScanned = if (Util.SDK_INT >= Build.VERSION_CODES.N) CryptoInfoWrapper(leadGuid as MediaCodec.CryptoInfo) else null
    }
}
