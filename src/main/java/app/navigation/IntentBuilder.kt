/*
 * Builds explicit intents that carry a single string extra, for starting a screen with one value.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object IntentBuilder {
    /** An intent for [cls] carrying one string extra. */
    @JvmStatic
    fun build(context: Context, cls: Class<*>, key: String, value: String?): Intent {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        return intent
    }
}
