package androidx.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Trace
import android.util.Log
import android.widget.PopupWindow
import androidx.fragment.app.n0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.b0_2
import androidx.lifecycle.s0_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.a_2
import androidx.media3.exoplayer.f0_2
import androidx.media3.exoplayer.h1_2
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.work.CoroutineWorker
import audio.AudioManagerProvider
import buffers.FontFileMapper
import callbacks.LoaderCallback
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.popups.IosToastActivity
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import dispatch.ContextRunnable
import emoji.FontRequestLoader
import fonts.FontFetchResult
import app.leads.actions.LeadActionFunction
import futures.CancellationMarker
import app.animation.AnimatedHolder
import app.animation.PopupController
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerOverlappingContent
import io.getstream.log.Priority
import kotlin.io.FilesKt
import logging.LogFilter
import logging.LoggerHolder
import media.HandlerWrapper
import media.LogUtil
import app.background.FcmIntentHandler
import app.background.IntentTimeoutTask
import app.webview2.ProviderContainer
import pending.PendingCounter
import recreate.ActivityRecreateCallback
import recreate.ActivityRecreateHelper
import storage.FileCleanupTarget
import app.booth.list.ActionRunnable
import typeface.TypefaceCreator
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.util.ArrayDeque

// Runnable that performs one of several small tasks, selected by [b], on the object in [c].
class d_2(c: Any?, b: Int) : Runnable {
   @JvmField
   val b: Int = b

   @JvmField
   val c: Any? = c

   /**
    * Argument order differs from the primary constructor, and the middle argument is discarded.
    */
   constructor(b: Int, ignored: Any?, c: Any?) : this(c, b)

   override fun run() {
      // Each value of b requires c to be the matching type, or the cast throws ClassCastException.
      // Any value above 28 falls to the LmsHomeActivity branch.
      when (this.b) {
         0 -> Companion.invalidateMenu(this.c as n0_2)
         1 -> Companion.runPendingRunnable(this.c as l_2)
         2 -> Companion.runIgnoringStateErrors(this.c as o_2)
         3 -> {
            Companion.runDeferred(this.c as q_2)
         }
         4 -> Companion.dispatchPauseStop(this.c as s0_2)
         5 -> Companion.unregisterReceiver(this.c as androidx.media3.exoplayer.b_2)
         6 -> Companion.notifyIfEnabled(this.c as a_2)
         7 -> Companion.assignAudioSessionId(this.c as f0_2)
         8 -> Companion.deliverMessage(this.c as h1_2)
         9 -> Companion.refreshTimeBar(this.c as DefaultTimeBar)
         10 -> Companion.updateControls(this.c as PlayerControlView)
         11 -> Companion.cancelJobIfFutureCancelled(this.c as CoroutineWorker)
         12 -> Companion.decrementPending(this.c as PendingCounter)
         13 -> Companion.clearFiles(this.c as FileCleanupTarget)
         14 -> Companion.updateCarousel(this.c as CarouselLayoutManager)
         15 -> Companion.showIcon(this.c as PopupController)
         16 -> Companion.syncPopupState(this.c as AnimatedHolder)
         17 -> Companion.requestEditTextLayout(this.c as TextInputLayout)
         18 -> Companion.handleIntent(this.c as Intent)
         19 -> Companion.savePreferences(this.c as io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2)
         20 -> Companion.finishTimedOut(this.c as IntentTimeoutTask)
         21 -> Companion.showConnectionError(this.c as JanusLoadActivity)
         22 -> Companion.reloadWithFilter(this.c as PosterSearchActivity)
         23 -> Companion.finishRentaTra(this.c as RentaTraActivity)
         24 -> Companion.finishToast(this.c as IosToastActivity)
         25 -> Companion.cancelHoldPopup(this.c as DefaultMessageComposerOverlappingContent)
         26 -> Companion.recreateActivity(this.c as Activity)
         27 -> Companion.loadFontMetadata(this.c as FontRequestLoader)
         28 -> Companion.invokeAction(this.c as LeadActionFunction)
         else -> Companion.hideLmsLoading(this.c as LmsHomeActivity)
      }
   }

   companion object {
      fun invalidateMenu(activity: n0_2) {
         activity.invalidateOptionsMenu();
      }

      fun runPendingRunnable(executor: l_2) {
         // c is cleared only after run() returns, so a later call does nothing unless c is set
         // again. If run() throws, c stays set.
         val it: Runnable? = executor.c;
         if (it != null) {
            it.run();
            executor.c = null;
         }
      }

      /**
       * Only these two exact messages are swallowed: state loss after onSaveInstanceState, and a
       * null host handler. Any other IllegalStateException or NullPointerException is rethrown,
       * and so is either one if its message wording differs.
       */
      fun runIgnoringStateErrors(activity: o_2) {
         try {
            o_2.r(activity);
         } catch (e: IllegalStateException) {
            if (e.message != "Can not perform this action after onSaveInstanceState") {
               throw e;
            }
         } catch (e: NullPointerException) {
            if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
               throw e;
            }
         }
      }

      fun runDeferred(target: q_2) {
         q_2.b(target);
      }

      /**
       * ON_STOP requires e, so within this call ON_STOP is sent only after a pause has been
       * recorded. f marks that ON_STOP was dispatched.
       */
      fun dispatchPauseStop(owner: s0_2) {
         val lifecycleRegistry: b0_2 = owner.j;
         if (owner.c == 0) {
            owner.e = true;
            lifecycleRegistry.f(Lifecycle.Event.ON_PAUSE);
         }

         if (owner.b == 0 && owner.e) {
            lifecycleRegistry.f(Lifecycle.Event.ON_STOP);
            owner.f = true;
         }
      }

      /**
       * Android throws IllegalArgumentException if the receiver in e is not currently registered
       * on this context.
       */
      fun unregisterReceiver(session: androidx.media3.exoplayer.b_2) {
         val context: Context = session.c as Context;
         context.unregisterReceiver(session.e as a_2);
      }

      fun notifyIfEnabled(receiver: a_2) {
         if (receiver.c.b) {
            receiver.a.b.W(3, false);
         }
      }

      /**
       * The id is generated on the calling thread and stored in holder.j before the same value is
       * posted to the holder's handler.
       */
      fun assignAudioSessionId(player: f0_2) {
         val holder: io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 = player.U;
         val context: Context = player.h;
         val sessionId: Int? = AudioManagerProvider.getAudioManager(context).generateAudioSessionId();
         holder.j = sessionId;
         (holder.e as HandlerWrapper).post(ContextRunnable(9, holder, sessionId));
      }

      fun deliverMessage(message: h1_2) {
         try {
            // Entering and leaving the monitor makes writes made under this lock by other threads
            // visible here.
            synchronized(message) {
            }
            try {
               message.a.d(message.c, message.d);
            } finally {
               // Runs in finally so a(true) is called even when delivery throws.
               message.a(true);
            }
         } catch (e: ExoPlaybackException) {
            LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            // Logged, then rethrown wrapped so it leaves run() as an unchecked exception.
            throw RuntimeException(e);
         }
      }

      fun refreshTimeBar(timeBar: DefaultTimeBar) {
         timeBar.f(false);
      }

      fun updateControls(view: PlayerControlView) {
         view.g();
      }

      fun cancelJobIfFutureCancelled(worker: CoroutineWorker) {
         // h_2 is acted on only when j.b holds a CancellationMarker.
         if (worker.j.b is CancellationMarker) {
            worker.h_2.c(null);
         }
      }

      /**
       * Does nothing once finished. Example: count 2 drops to 1 and returns. Count 1 drops to 0
       * and completes. Dropping below 0 means more decrements than pending, and it fails with
       * IllegalStateException.
       */
      fun decrementPending(counter: PendingCounter) {
         synchronized(counter.lock) {
            if (!counter.finished) {
               counter.pendingCount--;
               if (counter.pendingCount > 0L) {
                  return;
               }

               if (counter.pendingCount < 0L) {
                  counter.fail(IllegalStateException());
               } else {
                  counter.complete();
               }
            }
         }
      }

      fun clearFiles(target: FileCleanupTarget) {
         // If the first call throws, the second file is not touched.
         FilesKt.e(target.primaryFile, "");
         FilesKt.e(target.secondaryFile, "");
      }

      fun updateCarousel(layoutManager: CarouselLayoutManager) {
         layoutManager.u1();
      }

      fun showIcon(controller: PopupController) {
         controller.animateIcon(true);
      }

      fun syncPopupState(holder: AnimatedHolder) {
         // Read once so both uses agree. wasPopupShowing is assigned after updatePopupState, so
         // during that call it still holds the previous value.
         val popupShowing: Boolean = holder.autoCompleteView.isPopupShowing();
         holder.updatePopupState(popupShowing);
         holder.wasPopupShowing = popupShowing;
      }

      fun requestEditTextLayout(layout: TextInputLayout) {
         layout.f.requestLayout();
      }

      fun handleIntent(intent: Intent) {
         FcmIntentHandler.handle(intent);
      }

      fun savePreferences(store: io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2) {
         // Locks the deque so it cannot change during iteration.
         synchronized(store.h_2 as ArrayDeque<*>) {
            val editor: SharedPreferences.Editor = (store.c as SharedPreferences).edit();
            val key: String = store.e as String;
            val sb = StringBuilder();

            // Each item is followed by the separator, so the result ends with one. Example: "a",
            // "b" with "," gives "a,b,". An empty deque stores "".
            for (item in store.h_2 as ArrayDeque<*>) {
               sb.append(item as String);
               sb.append(store.f as String);
            }

            // commit() writes synchronously while the lock is held.
            editor.putString(key, sb.toString()).commit();
         }
      }

      fun finishTimedOut(task: IntentTimeoutTask) {
         Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.getAction() + " finishing.");
         // trySetResult has no effect if the task was already completed.
         task.taskCompletionSource.trySetResult(null);
      }

      fun showConnectionError(activity: JanusLoadActivity) {
         activity.showError(activity.getString(R.string.error_connecting_to_server));
      }

      fun reloadWithFilter(activity: PosterSearchActivity) {
         val recyclerActivity: BaseRecyclerActivity = activity;
         recyclerActivity.start(recyclerActivity.savedFilterText);
      }

      fun finishRentaTra(activity: RentaTraActivity) {
         activity.finish();
      }

      fun finishToast(activity: IosToastActivity) {
         activity.finish();
      }

      fun cancelHoldPopup(content: DefaultMessageComposerOverlappingContent) {
         val logger: LoggerHolder = content.o();
         val filter: LogFilter = logger.filter;
         val priority: Priority = Priority.VERBOSE;
         val tag: String = logger.tag;
         // The message is logged only when VERBOSE is loggable for this tag.
         if (filter.isLoggable(priority, tag)) {
            logger.delegate.log(priority, tag, "[showHoldPopup] delayed cancellation", null);
         }

         val popup: PopupWindow? = content.i0_3;
         if (popup != null) {
            popup.dismiss();
         }

         // Cleared whether or not a popup existed, so a repeat call finds null.
         content.i0_3 = null;
      }

      fun recreateActivity(activity: Activity) {
         // A finishing activity is never recreated.
         if (!activity.isFinishing()) {
            val handler: Handler = ActivityRecreateHelper.mainHandler;
            val relaunchMethod: Method? = ActivityRecreateHelper.relaunchMethod;
            if (Build.VERSION.SDK_INT < 28) {
               // Below API 28 the activity is relaunched through reflection when the needed members were found.
               if ((Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27 || relaunchMethod != null)
                  && (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.legacyStopMethod != null)) {
                  // Any Throwable in this path, including one from the inner recreate(), is
                  // swallowed and ends in the plain recreate() below.
                  try {
                     val token: Any? = ActivityRecreateHelper.tokenField.get(activity);
                     // A null token or activity thread also falls through to the plain recreate().
                     if (!(token == null)) {
                        val activityThread: Any? = ActivityRecreateHelper.mainThreadField.get(activity);
                        if (!(activityThread == null)) {
                           val application: Application = activity.getApplication();
                           val callback = ActivityRecreateCallback(activity);
                           // The callback is registered before the relaunch. Its removal is posted
                           // in finally, so it is removed even if the relaunch throws.
                           application.registerActivityLifecycleCallbacks(callback);
                           handler.post(ActionRunnable(callback, 12, token, false));

                           try {
                              if ((Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) && relaunchMethod != null) {
                                 relaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false);
                              } else {
                                 activity.recreate();
                              }
                           } finally {
                              handler.post(ActionRunnable(application, 13, callback, false));
                           }

                           return;
                        }
                     }
                  } catch (e: Throwable) {
                  }
               }

               activity.recreate();
            } else {
               activity.recreate();
            }
         }
      }

      fun loadFontMetadata(loader: FontRequestLoader) {
         // With no callback, nothing is fetched at all.
         synchronized(loader.lock) {
            if (loader.callback == null) {
               return;
            }
         }

         try {
            val font: FontFetchResult = loader.fetchFont();
            val resultCode: Int = font.resultCode;
            if (resultCode == 2) {
               synchronized(loader.lock) {
               }
            }

            // A non-zero result is thrown here and reported through onFailed in the catch below.
            if (resultCode != 0) {
               throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }

            val repo: ProviderContainer = try {
               // Each beginSection is matched by an endSection in finally, so trace sections stay
               // balanced when building throws.
               Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
               val typeface: Typeface? = TypefaceCreator.impl.createTypeface(loader.context, arrayOf(font), 0);
               val buffer: MappedByteBuffer? = FontFileMapper.map(loader.context, font.uri);
               // A null typeface or null mapped buffer is treated as a failure to open the font
               // file.
               if (buffer == null || typeface == null) {
                  throw RuntimeException("Unable to open file.");
               }

               try {
                  Trace.beginSection("EmojiCompat.MetadataRepo.create");
                  ProviderContainer(typeface, androidx.work.z_2.x(buffer))
               } finally {
                  Trace.endSection();
               }
            } finally {
               Trace.endSection();
            }

            // The callback is re-read under the lock because it may have been cleared while
            // loading.
            synchronized(loader.lock) {
               val callback: LoaderCallback? = loader.callback;
               if (callback != null) {
                  callback.onLoaded(repo);
               }
            }

            loader.cleanUp();
         } catch (e: Throwable) {
            synchronized(loader.lock) {
               val callback: LoaderCallback? = loader.callback;
               if (callback != null) {
                  callback.onFailed(e);
               }
            }

            loader.cleanUp();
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
