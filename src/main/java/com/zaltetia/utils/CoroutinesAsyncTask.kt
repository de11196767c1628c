package com.zaltetia.utils

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AsyncTask's shape on coroutines: doInBackground runs on the IO dispatcher, progress and the
 * result are handed to the main thread.
 */
abstract class CoroutinesAsyncTask<Params, Progress, Result>(private val taskName: String) {

    protected abstract fun doInBackground(vararg params: Params): Result

    protected open fun onProgressUpdate(vararg values: Progress?) {}

    protected open fun onPostExecute(result: Result) {}

    protected fun publishProgress(vararg progress: Progress) {
        CoroutineScope(Dispatchers.Main).launch { onProgressUpdate(*progress) }
    }

    fun execute(vararg params: Params) {
        CoroutineScope(Dispatchers.Main + CoroutineName(taskName)).launch {
            val result = withContext(Dispatchers.IO) { doInBackground(*params) }
            onPostExecute(result)
        }
    }
}
