/*
 * A Function2 whose kind makes it either a comparator or a text setter. Callers must pass
 * arguments of the types that kind casts to, or the casts throw.
 */
package app.chat.callbacks

import android.widget.TextView
import com.velnevio.mydefaultpname.appusers.AppUser
import io.MessageItemData

/**
 * A two-argument function whose job [kind] picks: 0 orders chat contacts by last name, then first
 * name (case-insensitive); 4 writes a message item's text into its text view (the message list's
 * text transformer). Other kinds do nothing.
 */
class ExecutorProvider(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val a = first as AppUser
                val b = second as AppUser
                // Null names sort as empty strings, so a user with no last name comes first. For
                // example, "smith" and "Smith" tie and the first names decide.
                val byLast = (a.lastName ?: "").compareTo(b.lastName ?: "", ignoreCase = true)
                if (byLast != 0) byLast else (a.firstName ?: "").compareTo(b.firstName ?: "", ignoreCase = true)
            }
            4 -> {
                val textView = first as TextView
                val item = second as MessageItemData
                // Replaces whatever text the view held with the message's text; the result is
                // Unit.
                textView.text = item.message.text
                Unit
            }
            else -> Unit
        }
    }
}
