/*
 * Runs one of two jobs, chosen by which constructor built the object. The first constructor's job
 * records a preferences flag, then either delegates notifications or clears a matching delegate,
 * and always completes the given TaskCompletionSource so anything waiting on it is released. The
 * second constructor's job shows or hides a chat screen's typing indicator for the given user. The
 * payload field holds either the task source or the User, and run casts it back according to mode.
 */
package app.background

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Binder
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import androidx.core.view.Api29Calls
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.chat.ChatActivity
import com.google.android.gms.tasks.TaskCompletionSource
import io.getstream.chat.android.models.User

class BackgroundTask2 : Runnable {
    // 0: configure the notification delegate, 1: update the chat typing indicator
    val mode: Int
    val context: Context
    /**
     * In mode 0, true delegates notifications and false clears the delegate; in mode 1, true shows
     * the typing indicator and false hides it.
     */
    val flag: Boolean
    /**
     * Typed Any because it holds a TaskCompletionSource in mode 0 and a User in mode 1; run relies
     * on mode to cast it to the right type.
     */
    val payload: Any

    constructor(
        context: Context,
        flag1: Boolean,
        tcs: TaskCompletionSource<*>
    ) {
        mode = 0
        this.context = context
        this.flag = flag1
        payload = tcs
    }

    constructor(
        flag: Boolean,
        context1: ChatActivity,
        user: User
    ) {
        mode = 1
        context = context1
        this.flag = flag
        payload = user
    }

    override fun run() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val tcs = payload as TaskCompletionSource<Any?>
                try {
                    // The work is done only when the calling uid matches this app's uid; any other
                    // uid is just logged, and the task is still completed.
                    if (Binder.getCallingUid() == context.applicationInfo.uid) {
                        val appCtx = context.applicationContext ?: context
                        val prefs: SharedPreferences = appCtx.getSharedPreferences(
                            "com.google.firebase.messaging",
                            0
                        )
                        val editor = prefs.edit()
                        // Written before the delegate changes, so the flag stays set even if a
                        // later step throws.
                        editor.putBoolean("proxy_notification_initialized", true)
                        editor.apply()

                        val notificationManager: NotificationManager? =
                            context.getSystemService(NotificationManager::class.java)

                        if (flag) {
                            Api29Calls.delegateNotificationsToPlayServices(notificationManager)
                        } else {
                            val delegate =
                                notificationManager!!.notificationDelegate
                            // It is cleared only when the current delegate equals this package
                            // string. Any other delegate is left alone.
                            if ("com.google.android.gms" == delegate) {
                                Api29Calls.clearNotificationDelegate(notificationManager)
                            }
                        }
                    } else {
                        Log.e(
                            "FirebaseMessaging",
                            "error configuring notification delegate for package ${context.packageName}"
                        )
                    }
                } finally {
                    // Runs on success, on a uid mismatch or on an exception, so a waiter is never
                    // left blocked; trySetResult does nothing if the task is already complete.
                    tcs.trySetResult(null)
                }
            }

            else -> {
                // Only mode 1 reaches this branch, and its constructor takes a ChatActivity, so
                // this cast holds.
                val ctx = context as ChatActivity
                val user = payload as User

                if (flag) {
                    ctx.typingView.setVisibility(View.VISIBLE)
                    val typingText = ctx.getString(R.string.isTyping, user.name)
                    val spannableString = SpannableString(typingText)
                    val spanStart = 0
                    // Bold and black cover indices 0 to 4 only, whatever the length of the user's
                    // name; for a 12-character text, only its first five characters are styled.
                    val spanEnd = 5
                    val boldSpanStyle = StyleSpan(Typeface.BOLD)
                    spannableString.setSpan(
                        boldSpanStyle,
                        spanStart,
                        spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val colorSpan =
                        ForegroundColorSpan(ctx.getColor(R.color.black))

                    spannableString.setSpan(
                        colorSpan,
                        0,
                        5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ctx.tvTyping.setText(spannableString)
                } else {
                    // Hiding leaves the old text in tvTyping; the next show replaces it.
                    ctx.typingView.setVisibility(View.GONE)
                }
            }
        }
    }
}
