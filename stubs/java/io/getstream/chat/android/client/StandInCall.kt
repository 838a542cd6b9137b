// Stand-in helper of the Stream chat client stand-in (the SDK is not served here): a Call (the
// served stream-result-call interface) that runs one request to the stand-in chat service. execute
// blocks; enqueue runs on a worker thread and hands the result to the callback on the main thread.
package io.getstream.chat.android.client

import android.os.Handler
import android.os.Looper
import io.getstream.result.Error
import io.getstream.result.Result
import io.getstream.result.call.Call

class StandInCall<T : Any>(private val request: () -> Result<T>) : Call<T> {
    @Volatile
    private var canceled = false

    override fun execute(): Result<T> = request()

    override fun enqueue(callback: Call.Callback<T>) {
        Thread({
            val result = request()
            if (!canceled) Handler(Looper.getMainLooper()).post { if (!canceled) callback.onResult(result) }
        }, "chat-stand-in-call").start()
    }

    override fun enqueue() {
        Thread({ request() }, "chat-stand-in-call").start()
    }

    override suspend fun await(): Result<T> = request()

    override fun cancel() {
        canceled = true
    }

    companion object {
        fun <T : Any> failure(message: String): Result<T> = Result.Failure(Error.GenericError(message))
    }
}
