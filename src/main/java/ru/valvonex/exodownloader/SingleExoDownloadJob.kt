/*
 * Wraps one ExoTask built from a pending task and moves its callbacks onto the handler's looper
 * thread before passing them to an outer listener. On completion or failure, the inner listener
 * halts the task, asks the pending-task starter to start another, then notifies the outer
 * listener. On pause it halts without starting another. The pause, halt and cancelAndRemove
 * commands go through the handler, while start runs on the caller's thread. isDone is volatile
 * because the callbacks read it before switching to the handler thread.
 */
package ru.valvonex.exodownloader

import android.os.Handler
import android.os.Looper
import android.util.Log
import okhttp3.OkHttpClient
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.utils.Assert
import java.util.concurrent.Callable

class SingleExoDownloadJob(
        cacheProvider: VideoCacheProvider,
        client: OkHttpClient,
        private val mHandler: Handler,
        pendingTask: ExoDownloadManager.PendingTask,
        maxRetryCount: Int,
        internal val mPendingTaskStarter: ExoDownloadManager.PendingTaskStarter,
        internal val mListener: ExoDownloadListener,
        private var mExoLogger: ExoLogger?,
        secretKey: ByteArray,
) {
    private fun assertInQueue() {
        // Fails unless the caller is on the handler's looper thread. haltInner depends on this
        // because isDone is only written there.
        Assert.assertEquals(mHandler.looper, Looper.myLooper())
    }

    // Runs the execution on the handler's looper, guarded by Assert.safe
    private fun doInQueue(execution: () -> Unit) {
        // On the looper thread the block runs at once, so its effect is visible when the call
        // returns. From any other thread it is posted and runs later.
        if (mHandler.looper == Looper.myLooper()) {
            Assert.safe(Callable { execution() })
        } else {
            mHandler.post { Assert.safe(Callable { execution() }) }
        }
    }

    private val currentTask: ExoTask
    @Volatile
    private var isDone = false

    val key: String get() = currentTask.key
    val task: ExoTask get() = currentTask

    val mExoDownloadListener: ExoDownloadListener = object : ExoDownloadListener {
        override fun onCompleted(exoTask: ExoTask) {
            Assert.assertEquals(exoTask.key, currentTask.key)
            Assert.assertFalse(isDone)
            doInQueue {
                // Checked again after the hop because an earlier queued event may have set isDone
                // while this block waited.
                Assert.assertFalse(isDone)
                Assert.assertEquals(exoTask.key, currentTask.key)
                // Halting first sets isDone, so isRunning is already false when the next pending
                // task is tried and when the outer listener hears of the completion.
                haltInner()
                mPendingTaskStarter.tryStart()
                mListener.onCompleted(exoTask)
            }
        }

        override fun onFailed(exoTask: ExoTask, error: Throwable) {
            Assert.assertEquals(exoTask.key, currentTask.key)
            Assert.assertFalse(isDone)
            doInQueue {
                Assert.assertFalse(isDone)
                Assert.assertEquals(exoTask.key, currentTask.key)
                haltInner()
                mPendingTaskStarter.tryStart()
                mListener.onFailed(exoTask, error)
            }
        }

        override fun onPaused(exoTask: ExoTask) {
            Assert.assertEquals(exoTask.key, currentTask.key)
            Assert.assertFalse(isDone)
            doInQueue {
                Assert.assertFalse(isDone)
                Assert.assertEquals(exoTask.key, currentTask.key)
                // A pause frees the job like completion does, but it does not call tryStart, so no
                // queued task is started here.
                haltInner()
                mListener.onPaused(exoTask)
            }
        }

        override fun onPending(exoTask: ExoTask) {
            // Pending events skip the isDone check, so they are forwarded even after the job is
            // done.
            Assert.assertEquals(exoTask.key, currentTask.key)
            doInQueue {
                Assert.assertEquals(exoTask.key, currentTask.key)
                mListener.onPending(exoTask)
            }

        }

        override fun onProgress(exoTask: ExoTask) {
            Log.d("downl", exoTask.downloadedPercent.toString())

            // Progress is forwarded without the key or isDone checks used by the other callbacks.
            doInQueue {
                mListener.onProgress(exoTask)
            }
        }

        override fun onStart(exoTask: ExoTask) {
            Assert.assertEquals(exoTask.key, currentTask.key)
            Assert.assertFalse(isDone)

            doInQueue {
                Assert.assertFalse(isDone)
                Assert.assertEquals(exoTask.key, currentTask.key)
                mListener.onStart(exoTask)
            }
        }
    }

    init {
        // mExoDownloadListener is declared above this block, so it is already set when passed
        // here. If it were declared below, the task would receive null.
        currentTask = ExoTask(
                cacheProvider,
                client,
                pendingTask.isDash,
                pendingTask.key,
                pendingTask.url,
                pendingTask.path,
                mExoDownloadListener,
                mExoLogger,
                maxRetryCount,
                pendingTask.fileTask,
                secretKey,
        )
    }

    internal fun haltInner() {
        assertInQueue()
        currentTask.halt()
        // Once set, any later start, completion, failure or pause callback fails its
        // assertFalse(isDone) check.
        isDone = true
    }

    fun cancelAndRemove() {
        doInQueue() {
            mExoLogger?.log("downloadManager cancelDownload $key")
            currentTask.cancelAndRemoveFiles()
        }
    }

    fun halt() {
        doInQueue() {
            haltInner()
        }
    }

    val isCancelled get() = currentTask.isCancelled
    /**
     * Reports false once the job is done, even if the task itself still says it is running.
     */
    val isRunning get() = !isDone && currentTask.isRunning()

    fun pause() {
        doInQueue() {
            mExoLogger?.log("downloadManager pauseDownload $key")
            currentTask.pause()
        }
    }

    fun start() {
        // Runs directly on the calling thread without doInQueue, unlike the other commands.
        Assert.assertFalse(isDone)
        currentTask.start()
    }

    override fun toString(): String {
        return "SingleExoDownloadJob, isDone=$isDone isCancelled=$isCancelled isRunning=$isRunning key=$key)"
    }
}
