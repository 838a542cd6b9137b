/*
 * Wraps one string, value, whose role depends on the integer kind: text a Lead field must equal, a
 * join separator, the presenter id sent with a scanned code, or a URL. test matches leads on a
 * field chosen by kind. handle turns a scanned string into a login service request, and
 * getCompletable picks an action code by kind. The constructors set value and the methods read it.
 */
package app.velrivik

import android.content.Context
import app.checkin3.ScanResultHandler
import androidx.core.content.ContextCompat
import app.model.KeyHolder
import app.sync3.CompletableProvider
import intents.IntentFactory
import app.webview2.AccountUpdaterWorkRequestBuilder
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.hermes.HermesLoginService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import java.io.IOException
import java.util.Objects
import org.json.JSONObject
import selection.Statement
import selection.StatementHandler

/**
 * Holds a single string value whose meaning depends on [kind]: a [Lead] field to match,
 * a query, a lead account id or a settings URL.
 */
class LeadFilter : Predicate<Lead>, StatementHandler, CompletableProvider, ScanResultHandler {
    @JvmField
    val kind: Int

    @JvmField
    var value: String? = null

    /**
     * Kind STATE (4) with a null value, so test never matches and handle sends "PresenterID=null".
     */
    constructor() {
        kind = STATE
    }

    constructor(value: String, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(value: String?, kind: Int, @Suppress("UNUSED_PARAMETER") ignored: Boolean) {
        this.kind = kind
        this.value = value
    }

    constructor(url: String?, @Suppress("UNUSED_PARAMETER") options: Any?) {
        kind = FETCH
        // Throws IllegalArgumentException when url is null. options is not read.
        value = requireNotNull(url) { "url must not be null." }
    }

    override fun prepare(statement: Statement) {
    }

    /**
     * value is the separator. Example: value ", " with items a and b gives "a, b". An empty
     * iterator appends nothing, and a null item throws NullPointerException.
     */
    fun appendJoined(builder: StringBuilder, someStrings: Iterator<*>) {
        try {
            if (someStrings.hasNext()) {
                builder.append(Objects.requireNonNull(someStrings.next()).toString())
                while (someStrings.hasNext()) {
                    builder.append(value).append(Objects.requireNonNull(someStrings.next()).toString())
                }
            }
        } catch (impossible: IOException) {
            throw AssertionError(impossible)
        }
    }

    override fun currentValue(): String? = value

    override fun test(o: Lead): Boolean {
        // Kind 0 compares fulln2, kind 1 compares org, and any other kind compares stars. The
        // match is exact and case-sensitive.
        val member = when (kind) {
            FIRST_NAME -> o.fulln2
            ORG -> o.org
            else -> o.stars
        }

        return member != null && member.isNotEmpty() && member.equals(value, ignoreCase = false)
    }

    fun parseSettingsResponse(@Suppress("UNUSED_PARAMETER") response: Any?): JSONObject? {
        // Always throws UnsupportedOperationException, as do both companion helpers below.
        throw UnsupportedOperationException("Crashlytics settings response: library internals")
    }

    override fun handle(context: Context, s: String, conference: Conference) {
        // Takes the text after the last "hermes=". Example: "x?hermes=AB" gives "AB". Without the
        // marker, lastIndexOf returns -1, so the cut starts at index 6, and shorter input throws.
        val sInput = s.substring(s.lastIndexOf("hermes=") + 7)
        val sWho = "PresenterID=" + this.value
        val sEventID = conference.getEventId()
        val requestId = HermesLoginService.requestCode

        val intentHermes = IntentFactory.createIntent(
            context,
            HermesLoginService::class.java,
            "hermesQrCode",
            sInput
        )
        intentHermes.putExtra("whoParam", sWho)
        intentHermes.putExtra("eventId", sEventID)

        // The service starts first, then a KeyHolder carrying the contacting_server text is posted
        // on the default EventBus.
        ContextCompat.startForegroundService(context, intentHermes)
        org.greenrobot.eventbus.EventBus.getDefault().post(
            KeyHolder(
                context.getResources().getString(R.string.contacting_server)
            )
        )
    }

    override fun getCompletable(): Completable = when (kind) {
        // Only kind TAG (7) uses action code 9. All other kinds use 11.
        TAG -> Completable.fromAction(VelmeLorAction(this, 9))
        else -> Completable.fromAction(VelmeLorAction(this, 11))
    }

    companion object {
        private const val FIRST_NAME = 0
        private const val ORG = 1
        private const val STATE = 4
        private const val FETCH = 6
        private const val TAG = 7

        @JvmStatic
        fun addCrashlyticsHeaders(
            @Suppress("UNUSED_PARAMETER") builder: AccountUpdaterWorkRequestBuilder,
            @Suppress("UNUSED_PARAMETER") appInfo: Any?
        ) {
            throw UnsupportedOperationException("Crashlytics settings headers: library internals")
        }

        @JvmStatic
        fun createAppInfoMap(@Suppress("UNUSED_PARAMETER") appInfo: Any?): HashMap<String?, String?> {
            throw UnsupportedOperationException("Crashlytics settings query: library internals")
        }
    }
}
