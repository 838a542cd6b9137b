/*
 * Subclasses implement doInBackground and call execute; parameters arrive as one array and the
 * result passes untyped from the background step to onPostExecute.
 */
package com.velnevio.mydefaultpname.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The AsyncTask pattern on coroutines: execute runs onPreExecute on the caller's thread,
 * doInBackground on the IO dispatcher, then onPostExecute on the main thread with its result.
 */
abstract class AsyncTaskCoroutine {

    open fun onPreExecute() {}

    abstract fun doInBackground(params: Array<Any?>): Any?

    open fun onPostExecute(result: Any?) {}

    fun execute(vararg params: Any?) {
        onPreExecute()
        val args: Array<Any?> = arrayOf(*params)
        CoroutineScope(Dispatchers.Main).launch {
            // withContext suspends the main-thread coroutine without blocking it; an exception
            // thrown in doInBackground is rethrown here, so onPostExecute is then skipped.
            val result = withContext(Dispatchers.IO) { doInBackground(args) }
            onPostExecute(result)
        }
    }
}
