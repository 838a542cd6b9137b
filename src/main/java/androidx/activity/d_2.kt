/*
 * Packs a task code and a target object into a Runnable so the task can be posted and run later.
 * run() switches on the code, casts the stored object to the type that branch needs, and hands it
 * to a matching companion helper. Most helpers make a single call on an activity, view or
 * receiver. The recreate helper relaunches an activity through reflective members held by
 * ActivityRecreateHelper on API levels below 28, and through Activity.recreate otherwise. The
 * object is stored untyped, so pairing a code with the wrong type fails with ClassCastException
 * only when run() executes.
 */
package androidx.activity

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Build
import android.os.Handler
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.popups.IosToastActivity
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.google.android.material.textfield.TextInputLayout
import app.leads.actions.LeadActionFunction
import recreate.ActivityRecreateCallback
import recreate.ActivityRecreateHelper
import app.booth.list.ActionRunnable
import java.lang.reflect.Method

// Runnable that performs one of several small tasks, selected by [b], on the object in [c].
class d_2(c: Any?, b: Int) : Runnable {
   /**
    * Task code, fixed at construction and read on every run(). Codes 0 through 28 each have their
    * own branch, and any other value, including a negative one, falls to the LmsHomeActivity
    * branch.
    */
   @JvmField
   val b: Int = b

   /**
    * Target of the task, stored untyped and cast by the branch that the code selects.
    */
   @JvmField
   val c: Any? = c

   /**
    * Alternate argument order: the middle argument is dropped and the object is stored as c.
    */
   constructor(b: Int, ignored: Any?, c: Any?) : this(c, b)

   override fun run() {
      // Example: d_2(activity, 26).run() casts to Activity and calls recreateActivity, while
      // d_2(x, 99).run() takes the else branch and needs x to be an LmsHomeActivity.
      when (this.b) {
         0 -> Companion.invalidateMenu(this.c as ComponentActivity)
         1 -> throw UnsupportedOperationException("runPendingRunnable: library internals")
         2 -> throw UnsupportedOperationException("runIgnoringStateErrors: library internals")
         3 -> throw UnsupportedOperationException("runDeferred: library internals")
         4 -> throw UnsupportedOperationException("dispatchPauseStop: library internals")
         5 -> Companion.unregisterReceiver(this.c as androidx.media3.exoplayer.b_2)
         6 -> throw UnsupportedOperationException("notifyIfEnabled: library internals")
         7 -> throw UnsupportedOperationException("assignAudioSessionId: library internals")
         8 -> throw UnsupportedOperationException("deliverMessage: library internals")
         9 -> throw UnsupportedOperationException("refreshTimeBar: library internals")
         10 -> throw UnsupportedOperationException("updateControls: library internals")
         11 -> throw UnsupportedOperationException("cancelJobIfFutureCancelled: library internals")
         12 -> throw UnsupportedOperationException("decrementPending: library internals")
         13 -> throw UnsupportedOperationException("clearFiles: library internals")
         14 -> throw UnsupportedOperationException("updateCarousel: library internals")
         15 -> throw UnsupportedOperationException("showIcon: library internals")
         16 -> throw UnsupportedOperationException("syncPopupState: library internals")
         17 -> Companion.requestEditTextLayout(this.c as TextInputLayout)
         18 -> throw UnsupportedOperationException("handleIntent: library internals")
         19 -> throw UnsupportedOperationException("savePreferences: library internals")
         20 -> throw UnsupportedOperationException("finishTimedOut: library internals")
         21 -> Companion.showConnectionError(this.c as JanusLoadActivity)
         22 -> Companion.reloadWithFilter(this.c as PosterSearchActivity)
         23 -> Companion.finishRentaTra(this.c as RentaTraActivity)
         24 -> Companion.finishToast(this.c as IosToastActivity)
         25 -> throw UnsupportedOperationException("cancelHoldPopup: library internals")
         26 -> Companion.recreateActivity(this.c as Activity)
         27 -> throw UnsupportedOperationException("loadFontMetadata: library internals")
         28 -> Companion.invokeAction(this.c as LeadActionFunction)
         else -> Companion.hideLmsLoading(this.c as LmsHomeActivity)
      }
   }

   companion object {
      fun invalidateMenu(activity: ComponentActivity) {
         activity.invalidateOptionsMenu();
      }

      fun unregisterReceiver(session: androidx.media3.exoplayer.b_2) {
         // Both fields are cast without checks: c must be a Context and e a BroadcastReceiver.
         // Context.unregisterReceiver throws IllegalArgumentException if that receiver is not
         // registered.
         val context: Context = session.c as Context;
         context.unregisterReceiver(session.e as BroadcastReceiver);
      }

      fun requestEditTextLayout(layout: TextInputLayout) {
         // The !! throws NullPointerException when the layout has no EditText attached.
         layout.editText!!.requestLayout();
      }

      fun showConnectionError(activity: JanusLoadActivity) {
         // Passes null as the second argument and the connection-error string resolved from the
         // activity's own resources.
         app.utils.AccessChecker.showAlert(activity, null, activity.getString(R.string.error_connecting_to_server));
      }

      fun reloadWithFilter(activity: PosterSearchActivity) {
         // The activity is viewed as BaseRecyclerActivity, so the filter reruns with the text
         // saved on that base class.
         val recyclerActivity: BaseRecyclerActivity<*> = activity;
         recyclerActivity.startFilter(recyclerActivity.savedFilterText);
      }

      fun finishRentaTra(activity: RentaTraActivity) {
         activity.finish();
      }

      fun finishToast(activity: IosToastActivity) {
         activity.finish();
      }

      fun recreateActivity(activity: Activity) {
         // A finishing activity is left alone, so no relaunch is started for a screen that is
         // going away.
         if (!activity.isFinishing()) {
            val handler: Handler = ActivityRecreateHelper.mainHandler;
            val relaunchMethod: Method? = ActivityRecreateHelper.relaunchMethod;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
               // Below API 28 the activity is relaunched through reflection when the needed members were found.
               if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1 || relaunchMethod != null)
                  && (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.legacyStopMethod != null)) {
                  // The reflective path needs both a non-null token and a non-null main-thread
                  // object. If either is null, or any step throws, control reaches the plain
                  // recreate after this block.
                  try {
                     val token: Any? = ActivityRecreateHelper.tokenField.get(activity);
                     if (!(token == null)) {
                        val activityThread: Any? = ActivityRecreateHelper.mainThreadField.get(activity);
                        if (!(activityThread == null)) {
                           val application: Application = activity.getApplication();
                           val callback = ActivityRecreateCallback(activity);
                           // The callback is registered before the relaunch starts and before the
                           // task with code 12 and the token is posted to the main handler.
                           application.registerActivityLifecycleCallbacks(callback);
                           handler.post(ActionRunnable(callback, 12, token, false));

                           try {
                              // On API 26 and 27 the relaunch goes through the reflective method
                              // with fixed arguments. On other levels below 28, Activity.recreate
                              // runs while the callback is registered.
                              if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && relaunchMethod != null) {
                                 relaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false);
                              } else {
                                 activity.recreate();
                              }
                           } finally {
                              // Because this is in finally, the task with code 13, the application
                              // and the callback is queued even when the relaunch throws.
                              handler.post(ActionRunnable(application, 13, callback, false));
                           }

                           // Returning here keeps the fallback recreate below from running a
                           // second time.
                           return;
                        }
                     }
                  } catch (e: Throwable) {
                  }
               }

               // Reached when the reflective members are missing, the token or main-thread object
               // is null, or the catch swallowed a Throwable.
               activity.recreate();
            } else {
               // API 28 and above use the platform recreate directly.
               activity.recreate();
            }
         }
      }

      fun invokeAction(function: LeadActionFunction) {
         function.invoke();
      }

      fun hideLmsLoading(activity: LmsHomeActivity) {
         activity.hideLoading();
      }
   }
}
