package io.getstream.chat.android.ui.utils

import app.schedule.Refreshable
import androidx.activity.result.ActivityResultCallback
import androidx.media3.exoplayer.analytics.AnalyticsListener
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.media3.common.util.ListenerSet
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.search.SearchBar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import events.BoothDisplayEvent
import org.greenrobot.eventbus.EventBus
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.permissionx.guolindev.callback.RequestCallback

/**
 * Shared implementation of several small callbacks: [b] selects the behaviour where one entry point
 * serves more than one callback, and [c] holds the object the callback works on.
 */
class f_2(@JvmField val c: Any?, @JvmField val b: Int) :
    RequestCallback,
    SynchronizationGuard.CriticalSection<Any?>,
    SupportSQLiteOpenHelper.Factory,
    SuccessContinuation<Any?, Any?>,
    ActivityResultCallback<Any?>,
    Refreshable,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    ListenerSet.Event<Any>,
    Deferred.DeferredHandler<Any?> {

    /**
     * The event time is not kept; only the target and the selector are stored.
     */
    constructor(eventTime: AnalyticsListener.EventTime, c: Any?, b: Int) : this(c, b)

    override fun onResult(
        allGranted: Boolean,
        granted: List<String>,
        denied: List<String>,
    ) {
        // Granted names map to true and denied names to false. A name in both lists ends up false,
        // because the right-hand map wins in the merge.
        val callback = c as (Map<String, Boolean>) -> Unit
        callback.invoke(granted.associateWith { true } + denied.associateWith { false })
    }

    override fun onActivityResult(result: Any?) {
        throw UnsupportedOperationException("camera attachment result: library internals")
    }

    override fun execute(): Any? {
        return when (b) {
            // Loads the dropped-event metrics (the event store's own transaction).
            5 -> (c as SQLiteEventStore).loadClientMetrics()
            // Removes events older than the cleanup age, recording them as dropped, and returns
            // the number of deleted event rows.
            6 -> (c as SQLiteEventStore).cleanUp()
            // Clears the dropped-event metrics and stores the upload time, in one transaction
            // (the uploader's metrics store, which the store's own reset does).
            7 -> {
                (c as SQLiteEventStore).resetClientMetrics()
                null
            }
            // Schedules an upload for every active transport context.
            else -> {
                (c as WorkInitializer).ensureContextsScheduled()
                null
            }
        }
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = c as Context
        val name = configuration.name
        // Both the callback and the name are checked before the helper is built, so a bad
        // configuration fails here with IllegalArgumentException.
        val callback = configuration.callback as SupportSQLiteOpenHelper.Callback?
            ?: throw IllegalArgumentException("Must set a callback to create the configuration.")

        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }

        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).noBackupDirectory(true).allowDataLossOnRecovery(true).build()
        )
    }

    override fun invoke(listener: Any) {
        throw UnsupportedOperationException("playback metrics listener event: library internals")
    }

    override fun handle(provider: Provider<Any?>) {
        throw UnsupportedOperationException("Crashlytics native component: library internals")
    }

    override fun refresh() {
        val activity = c as BoothDisplayActivity
        EventBus.getDefault().post(BoothDisplayEvent(activity.booth))
    }

    /** Passes content committed by the input method on to the edit text. */
    fun m(content: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = c as AppCompatEditText
        var extras = opts
        // On API 25 and later, flag bit 1 requires requestPermission before the content is used.
        // If that call fails, the content is rejected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and 1) != 0) {
            try {
                content.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = content.unwrap() as Parcelable
            // The extras are copied, so the caller's bundle is not modified.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val clip = ClipData(content.description, ClipData.Item(content.contentUri))
        // The compat builder picks the platform or the compat form by SDK level; both get the
        // same clip and source value (2, the input method).
        val builder = ContentInfoCompat.Builder(clip, 2)
        builder.setLinkUri(content.linkUri)
        builder.setExtras(extras)
        // performReceiveContent returns whatever part it did not consume, so true means the view
        // took all of it.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val searchBar: View = c as SearchBar
        // The bar can take focus in touch mode only while touch exploration is on.
        searchBar.isFocusableInTouchMode = enabled
    }

    override fun then(result: Any?): Task<Any?> {
        val value = c
        // The incoming result is ignored; the task always completes with the stored value.
        return Tasks.forResult<Any?>(value)
    }
}
