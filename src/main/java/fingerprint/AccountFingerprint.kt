/*
 * A single static function. A null account gives an empty string; otherwise the fields are
 * pipe-joined and encoded as Base64 text.
 */
package fingerprint

import android.util.Base64
import com.velnevio.mydefaultpname.account.AccountDetails

/**
 * The account fingerprint ("afp") of the ARS links: the account's event id, key and id joined with
 * "|" in Base64 (DEFAULT, trimmed), the three-field form the QR scanner reads back from "afp=".
 */
object AccountFingerprint {
    @JvmStatic
    fun encode(account: AccountDetails?): String {
        if (account == null) {
            return ""
        }
        val fields = account.accountEventID + "|" + account.accountKey + "|" + account.accountID
        // toByteArray uses UTF-8, and trim removes the trailing newline that Base64.DEFAULT adds.
        return Base64.encodeToString(fields.toByteArray(), Base64.DEFAULT).trim()
    }
}
