/*
 * Holds a template string and an integer kind, and the kind decides how each role of the same
 * object behaves. The account constructors rewrite @@@@NAME@@@@ placeholders in the template in
 * place, first from presenter, presentation or person data and then from AccountDetails, through
 * replacePlaceholder. The instance is also a Lead predicate, a span filter, a named value and a
 * Completable source, each switching on kind. The companion builds kind-6 instances from codec
 * bytes and formats log lines that begin with the template.
 */
package app.velrivik

import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.menu3.TextUtil
import app.named.NamedValue
import app.person.PersonProfile
import app.span.SpanFilter
import app.span.SpanState
import app.sync3.CompletableProvider
import androidx.media3.common.util.ParsableByteArray
import strings.StringBuilderHelper
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.Presenter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.IllegalFormatException
import java.util.Locale

open class AccountTemplate : Predicate<Lead>,
    SpanFilter, NamedValue, CompletableProvider {
    @JvmField
    var template: String? = null //The Template text.

    /**
     * Fixed per instance. It selects the behavior of the two-argument constructor, test,
     * getCompletable and toString.
     */
    @JvmField
    val kind: Int

    /**
     * Stores the template unchanged for any kind, and the Boolean is not read. parseCodecConfig
     * builds its instances through this constructor.
     */
    constructor(template: String?, kind: Int, ignored: Boolean) {
        this.kind = kind
        this.template = template
    }

    constructor(template: String, kind: Int) {
        this.kind = kind
        // Kinds 7, 9 and 13 keep the text as given. Every other kind gets a prefix that
        // TextUtil.joinMixed builds from the process UID, the PID and the bracket labels.
        if ((kind == 7) || (kind == 9) || (kind == 13)) {
            this.template = template
        } else {
            this.template = TextUtil.joinMixed(
                "UID: [",
                Process.myUid(),
                Process.myPid(),
                "]  PID: [",
                "] "
            ) + template
        }
    }

    constructor(details: AccountDetails?, template: String?) {
        kind = ACCOUNT

        this.template = template

        // Only this constructor accepts null details, and then it leaves the account placeholders
        // in the text.
        if (details != null) {
            fillAccountFields(details)
        }
    }

    constructor(details: AccountDetails?, template: String?, presenter: Presenter) {
        kind = ACCOUNT

        this.template = template

        replacePlaceholder("@@@@HARVESTERID@@@@", presenter.harvestId)
        replacePlaceholder("@@@@USERNAME@@@@", presenter.username)

        fillAccountFields(details)
    }

    constructor(details: AccountDetails?, presentation: Presentation, template: String?) {
        kind = ACCOUNT

        this.template = template

        replacePlaceholder("@@@@PRESENTATIONID@@@@", presentation.id)
        replacePlaceholder("@@@@HARVESTERID@@@@", presentation.harvesterId)

        fillAccountFields(details)
    }

    constructor(details: AccountDetails?, template: String?, person: PersonProfile) {
        kind = ACCOUNT

        this.template = template

        // person.accountId fills @@@@ACCOUNTID@@@@ first, so details.accountID finds nothing left
        // to replace there, while @@@@ACCOUNTID64@@@@ still comes from details.
        replacePlaceholder("@@@@ACCOUNTID@@@@", person.accountId)
        replacePlaceholder("@@@@USERNAME@@@@", person.username)
        replacePlaceholder("@@@@HARVESTERID@@@@", person.harvesterId)

        fillAccountFields(details)
    }

    /**
     * Replaces every occurrence of placeholder in template. template must be non-null, or the !!
     * throws.
     */
    fun replacePlaceholder(placeholder: String, replacement: String?) {
        var replacement = replacement
        if (!d_2.y(replacement)) {
            template = this.template!!.replace(placeholder, "")
            return
        }

        try {
            // The value is URL-encoded, then '+' becomes %20 and encoded '=' and newlines are
            // dropped. Example: "a b=" plus a newline encodes to "a+b%3D%0A" and ends as "a%20b".
            // This also strips the trailing newline and '=' padding of Base64.DEFAULT output.
            replacement = URLEncoder.encode(replacement, "UTF-8")
            replacement = replacement.replace("+", "%20")
            replacement = replacement.replace("%3D", "")
            replacement = replacement.replace("%0A", "")
            template = template!!.replace(placeholder, replacement)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    fun fillAccountFields(details: AccountDetails?) {
        // details must be non-null. Each call edits the result of the previous one on the same
        // template.
        replacePlaceholder("@@@@FIRSTNAME@@@@", details!!.accountFirstName)
        replacePlaceholder("@@@@LASTNAME@@@@", details.accountLastName)
        replacePlaceholder("@@@@EMAIL@@@@", details.accountEmail)
        // The Base64 forms are filled only when the source value passes d_2.y. Otherwise the
        // placeholder is blanked.
        if (d_2.y(details.accountEmail)) {
            replacePlaceholder(
                "@@@@EMAIL64@@@@",
                Base64.encodeToString(details.accountEmail!!.toByteArray(), Base64.DEFAULT)
            )
        } else {
            replacePlaceholder("@@@@EMAIL64@@@@", "")
        }
        replacePlaceholder("@@@@KEY@@@@", details.accountKey)
        replacePlaceholder("@@@@ACCOUNTID@@@@", details.accountID)
        if (d_2.y(details.accountID)) {
            replacePlaceholder(
                "@@@@ACCOUNTID64@@@@",
                Base64.encodeToString(details.accountID!!.toByteArray(), Base64.DEFAULT)
            )
        } else {
            replacePlaceholder("@@@@ACCOUNTID64@@@@", "")
        }
        replacePlaceholder("@@@@LEVEL@@@@", details.accountAccessLevel)
        replacePlaceholder("@@@@CUSTOM1@@@@", details.accountCustom1)
        replacePlaceholder("@@@@CUSTOM2@@@@", details.accountCustom2)
        replacePlaceholder("@@@@CUSTOM3@@@@", details.accountCustom3)
        replacePlaceholder("@@@@CUSTOM4@@@@", details.accountCustom4)
        replacePlaceholder("@@@@CUSTOM5@@@@", details.accountCustom5)
        replacePlaceholder("@@@@CUSTOM6@@@@", details.accountCustom6)
        replacePlaceholder("@@@@CUSTOM7@@@@", details.accountCustom7)
        replacePlaceholder("@@@@CUSTOM8@@@@", details.accountCustom8)
        replacePlaceholder("@@@@CUSTOM9@@@@", details.accountCustom9)
        replacePlaceholder("@@@@CUSTOM10@@@@", details.accountCustom10)
        replacePlaceholder("@@@@ACCOUNTASSOCID@@@@", details.accountAssocID)
        replacePlaceholder("@@@@ACCOUNTREGID@@@@", details.accountRegID)
        // PROFILEEMAIL reuses the account email, and MEMBERID below reuses accountAssocID, so each
        // pair receives the same text.
        replacePlaceholder("@@@@PROFILEEMAIL@@@@", details.accountEmail)
        replacePlaceholder("@@@@EVENTID@@@@", details.accountEventID)
        replacePlaceholder("@@@@MEMBERID@@@@", details.accountAssocID)
        if (d_2.y(details.accountAssocID)) {
            replacePlaceholder(
                "@@@@MEMBERID64@@@@",
                Base64.encodeToString(details.accountAssocID!!.toByteArray(), Base64.DEFAULT)
            )
        } else {
            replacePlaceholder("@@@@MEMBERID64@@@@", "")
        }
        replacePlaceholder("@@@@POSITION@@@@", details.accountPosition)
        replacePlaceholder("@@@@ORGANIZATION@@@@", details.accountOrganization)
    }

    fun logDebug(format: String?, vararg params: Any?) {
        // The level check comes first, so the message is formatted only when it will be written.
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            Log.d("PlayCore", formatLogMessage(this.template, format, *params))
        }
    }

    fun logError(destinationPath: RemoteException, format: String?, vararg params: Any?) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", formatLogMessage(this.template, format, *params), destinationPath)
        }
    }

    fun logInfo(format: String?, vararg params: Any?) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", formatLogMessage(this.template, format, *params))
        }
    }

    override fun getName(): String? = this.template

    override val result: Any?
        get() = this

    override fun accept(s: CharSequence?, start: Int, end: Int, spanState: SpanState): Boolean {
        // s must be non-null, and start..end must be a valid range of it. Example: flags 11
        // (binary 1011) becomes 3 or 4 = 7. The method returns false on a match and true
        // otherwise.
        if (TextUtils.equals(s!!.subSequence(start, end), this.template)) {
            // Keep the two low flag bits and set flag 4 on the matched text.
            spanState.flags = spanState.flags and 3 or 4
            return false
        }
        return true
    }

    override fun getCompletable(): Completable {
        // Kinds 8, 9, 10 and 12 each pass their own code to VelmeLorAction, and every other kind
        // passes 22. The action runs only when the Completable is subscribed.
        when (kind) {
            8 -> return Completable.fromAction(VelmeLorAction(this, 7))
            9 -> return Completable.fromAction(VelmeLorAction(this, 8))
            10 -> return Completable.fromAction(VelmeLorAction(this, 10))
            12 -> return Completable.fromAction(VelmeLorAction(this, 21))
            else -> return Completable.fromAction(VelmeLorAction(this, 22))
        }
    }

    /**
     * Matches a lead whose field selected by [kind] is non-empty and equals the template.
     */
    override fun test(o: Lead): Boolean {
        val query: String?

        query = when (kind) {
            0 -> o.pos
            1 -> o.state
            else -> o.fulln2
        }

        // The comparison is case-sensitive, and a null template never matches.
        return (query != null) && query.isNotEmpty() && query.equals(this.template, ignoreCase = false)
    }

    override fun toString(): String {
        when (kind) {
            // Only kind 11 has its own text form, built from '<', the template and '>'.
            11 -> return TextUtil.appendCharString(StringBuilder("<"), this.template, '>')
            else -> return super.toString()
        }
    }

    companion object {
        private const val ACCOUNT = 3

        @JvmStatic
        fun parseCodecConfig(reader: ParsableByteArray): AccountTemplate? {
            // After two skipped bytes, profile is the top seven bits of the next byte. level joins
            // that byte's lowest bit with the top five bits of the following byte.
            reader.skipBytes(2)
            val firstByte = reader.readUnsignedByte()
            val profile = firstByte shr 1
            val level = ((firstByte and 1) shl 5) or ((reader.readUnsignedByte() shr 3) and 31)
            // Unlisted profiles return null and build no instance.
            val codecConfigString = when (profile) {
                4, 5, 7, 8 -> "dvhe"
                9 -> "dvav"
                10 -> "dav1"
                else -> return null
            }

            // Values below 10 get a leading zero. Example: bytes 0x0A then 0x30 give profile 5 and
            // level 6, so the result is dvhe.05.06.
            val codecConfig = codecConfigString +
                (if (profile < 10) ".0" else ".") + profile +
                (if (level < 10) ".0" else ".") + level
            return AccountTemplate(
                codecConfig,
                6, false
            )
        }

        @JvmStatic
        fun formatLogMessage(tag: String?, message: String?, vararg params: Any?): String {
            var formattedMessage = message
            // Formatting with the US locale runs only when params are given. Without params the
            // message passes through unchanged, even if it contains a stray %.
            if (params.isNotEmpty()) {
                try {
                    formattedMessage =
                        String.format(Locale.US, message!!, *params)
                } catch (e: IllegalFormatException) {
                    // On a bad format string, the raw message is kept with the params joined by ",
                    // " inside brackets. Example: "x=%d" with "a" gives "x=%d [a]".
                    Log.e("PlayCore", "Unable to format $message", e)
                    formattedMessage =
                        StringBuilderHelper.concat(
                            message,
                            " [",
                            TextUtils.join(", ", params),
                            "]"
                        )
                }
            }
            // The tag comes first, followed by " : " and the message.
            return TextUtil.concat3(tag, " : ", formattedMessage)
        }
    }
}
