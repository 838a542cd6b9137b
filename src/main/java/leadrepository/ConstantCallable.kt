/*
 * A Callable that answers by kind. Kind 0 returns the questions in the account details' lead JSON.
 * Any other kind, not just 4, returns the boolean stored under "velriVikScanMode", with false
 * passed as the default.
 */
package leadrepository

import android.support.v4.media.session.g_2
import com.velnevio.mydefaultpname.EventScribeApplication
import java.util.concurrent.Callable

/**
 * A value already held by the app, read without touching the database: kind 0 the event's lead
 * questions from the account's lead JSON, kind 4 the scan mode saved in the preferences.
 */
class ConstantCallable(val kind: Int) : Callable<Any> {
    override fun call(): Any = when (kind) {
        0 -> EventScribeApplication.getAccountDetails().leadJsonObject.data.questions
        else -> g_2.p().getBoolean("velriVikScanMode", false)
    }
}
