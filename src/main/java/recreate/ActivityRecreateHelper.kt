/*
 * Looks up, once when the object is first used, the hidden framework members needed to recreate an
 * activity: two Activity fields and up to three ActivityThread methods. A method lookup that fails
 * leaves its handle null instead of throwing.
 */
package recreate

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflection handles used to recreate an activity on API levels below 28 without the extra stop
 * that Activity.recreate() would leave pending: the activity's token and main thread fields (both
 * present on every Android version), and
 * the ActivityThread methods that stop or relaunch it. A method that cannot be found stays null
 * and the caller falls back to a plain recreate().
 */
object ActivityRecreateHelper {
    private const val TAG = "ActivityRecreator"

    /**
     * Bound to the main looper, so a runnable posted from any thread runs on the main thread.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Must stay above the method handles: Kotlin initializes object properties top to bottom, and
     * findMethod would otherwise read null and leave every handle null.
     */
    @JvmField
    val activityThreadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (t: Throwable) {
        null
    }

    /**
     * Unlike the method lookups, the two field lookups are not wrapped in try, so a missing field
     * fails the object's initialization with ExceptionInInitializerError.
     */
    @JvmField
    val mainThreadField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    @JvmField
    val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    /** ActivityThread.performStopActivity(IBinder, boolean, String), API 24 and later. */
    @JvmField
    val stopMethod: Method? = findMethod(
        "performStopActivity",
        android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java
    )

    /** ActivityThread.performStopActivity(IBinder, boolean), before API 24. */
    @JvmField
    val legacyStopMethod: Method? = findMethod(
        "performStopActivity",
        android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!
    )

    /** ActivityThread.requestRelaunchActivity, needed only on API 26 and 27. */
    @JvmField
    val relaunchMethod: Method? = if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1) {
        findMethod(
            "requestRelaunchActivity",
            android.os.IBinder::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType!!,
            Boolean::class.javaPrimitiveType!!, android.content.res.Configuration::class.java,
            android.content.res.Configuration::class.java, Boolean::class.javaPrimitiveType!!,
            Boolean::class.javaPrimitiveType!!
        )
    } else {
        // Any other API level skips the lookup and leaves the handle null.
        null
    }

    /**
     * Returns null when ActivityThread itself was not found or when no declared method matches the
     * name and parameter types exactly; a miss is logged at debug level.
     */
    private fun findMethod(name: String, vararg types: Class<*>): Method? {
        val threadClass = activityThreadClass ?: return null
        return try {
            // getDeclaredMethod finds only methods declared on ActivityThread itself, not
            // inherited ones, and isAccessible lets private ones be invoked.
            threadClass.getDeclaredMethod(name, *types).apply { isAccessible = true }
        } catch (t: Throwable) {
            Log.d(TAG, "ActivityThread.$name not found")
            null
        }
    }
}
