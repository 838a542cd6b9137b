/*
 * Packs two unrelated jobs into one Callable, chosen by constructor: mode 0 turns an
 * AppUserRequest's result into an IndexValue or CountValue event for id, and mode 1 hands out and
 * advances the next_job_scheduler_id counter stored in the handler's WorkDatabase, capped at id.
 */
package com.velnevio.mydefaultpname.service

import android.support.v4.media.session.g_2
import androidx.work.impl.WorkDatabase
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.e_2
import app.dispatch2.MultiTypeHandler
import java.util.concurrent.Callable
import app.model.CountValue
import app.model.IndexValue
import app.requests.AppUserRequest
import androidx.work.impl.model.Preference

class CallableTask private constructor(val mode: Int, val target: Any, val id: Int) :
        Callable<Any> {

    constructor(service: RetrieveEventInfoRxWorkService, request: AppUserRequest, id: Int)
            : this(0, request, id)

    constructor(generator: MultiTypeHandler, maxId: Int) : this(1, generator, maxId)

    override fun call(): Any = when (mode) {
        0 -> {
            val request = target as AppUserRequest
            var success = false
            // An unready request posts no event and leaves success false, so it still throws
            // below.
            if (request.isReady()) {
                success = request.isSuccessful()
                if (success) EventBus.getDefault().post(IndexValue(id))
                else EventBus.getDefault().post(CountValue(id))
                g_2.z(
                    "${e_2.j(id)} downloaded status - ${if (success) "success" else "failed"}"
                )
            }
            // Failure surfaces as an exception from call(); true is only returned on success.
            if (!success) throw Exception("Unable to download ${e_2.j(id)} data")
            true
        }
        else -> {
            val worker = (target as MultiTypeHandler).database as WorkDatabase
            (worker.preferenceDao().getLongValue("next_job_scheduler_id")?.toInt() ?: 0)
                .run {
                    // Store the following id, wrapping around at Int.MAX_VALUE
                    val nextId = if (this == Int.MAX_VALUE) 0 else this + 1
                    // The next value is saved before the range check. With id 100: stored 5
                    // returns 5 and saves 6; stored 150 saves 151, then returns 0 and saves 1.
                    worker.preferenceDao().insertPreference(Preference("next_job_scheduler_id", nextId.toLong()))
                    // Out of range: hand out 0 and continue from 1
                    if (this in 0..id) this else 0.also {
                        worker.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1))
                    }
                }
        }
    }
}
