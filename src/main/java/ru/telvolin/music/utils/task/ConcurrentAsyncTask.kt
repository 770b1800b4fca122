package ru.telvolin.music.utils.task

import android.os.AsyncTask

/** Runs short jobs on the shared background pool, several at a time. */
object ConcurrentAsyncTask {

    @JvmStatic
    fun runInBackground(task: Runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task)
    }
}
