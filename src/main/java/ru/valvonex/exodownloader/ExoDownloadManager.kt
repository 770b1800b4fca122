/*
 * Runs downloads one at a time and queues the rest, keeping every change to job and queue state on
 * one dedicated handler thread. The public operations start, pause, cancelAndRemove and halt all
 * go through doInQueue, which runs them on that thread. A start that arrives while a job is
 * running is added to a first-in, first-out queue. Each job is given mPendingTaskStarter so it can
 * pull the next queued task. initialize must be called before any start, because it starts the
 * thread, creates the handler and builds the HTTP client.
 */
package ru.valvonex.exodownloader

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import ru.valvonex.download.task.ContentDownloadTask
import ru.valvonex.download.task.FileDownloadTask
import ru.valvonex.models.OfflineFile
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.tools.NamedThreadFactory
import ru.valvonex.tools.OkHttpHolder
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ExceptionsUtils

class ExoDownloadManager {

    /**
     * Started in initialize and stopped in destroy. The looper of this thread is the only place
     * where the job and queue fields are changed.
     */
    private val mHandlerThread: HandlerThread = NamedThreadFactory("download_manager_handler_thread").newHandlerThread()

    /**
     * Null before initialize and again after destroy.
     */
    private var mHandler: Handler? = null

    private var mCurrentExoDownloadJob: SingleExoDownloadJob? = null
    private lateinit var mClient: OkHttpClient
    private val mPendingTaskQueue: LinkedList<PendingTask> = LinkedList()
    /**
     * Holds a stack trace for each queued task key, recorded when the task is queued. It is read
     * only to build the duplicate-key assertion message.
     */
    private val mPendingTaskTraces: MutableMap<String, Error> = LinkedHashMap()
    /**
     * Holds the caller's stack trace for the operation most recently posted by doInQueue.
     */
    private var mDebugTraceBeforeQueue: Error = Error()
    private lateinit var mSecretKey: ByteArray
    private var mListener: ExoDownloadListener? = null
    private var mExoLogger: ExoLogger? = null
    /**
     * Passed to each new job, so calling setMaxRetryCount later affects only jobs created after
     * the call.
     */
    private var mMaxRetryCount = 5
    /**
     * Jobs other than the current one. pause, cancelAndRemove and halt search, halt or clear this
     * map as well as the current job.
     */
    private val mAllTasksManagers = HashMap<String, SingleExoDownloadJob>()
    @Volatile
    private lateinit var mCacheProvider: VideoCacheProvider
    private lateinit var mOkHttpProvider: OkHttpHolder.OkHttpProvider

    private val mPendingTaskStarter: PendingTaskStarter = object : PendingTaskStarter {
        // Returns true if a queued task was started. When the queue is empty it returns false and
        // clears the current job, so the next start runs the task right away instead of queueing
        // it.
        override fun tryStart(): Boolean {
            val pendingTask = mPendingTaskQueue.poll()
            return if (pendingTask != null) {
                startDownloadInner(pendingTask)
                true
            } else {
                mCurrentExoDownloadJob = null
                false
            }
        }
    }

    fun initialize(secretKey: ByteArray, cacheProvider: VideoCacheProvider,
                   okHttpProvider: OkHttpHolder.OkHttpProvider) {
        mSecretKey = secretKey
        mHandlerThread.start()
        mHandler = Handler(mHandlerThread.looper)
        mCacheProvider = cacheProvider
        mOkHttpProvider = okHttpProvider
        // Builds on the provided client, setting 8000 ms connect and read timeouts and allowing
        // redirects between HTTP and HTTPS.
        val builder = mOkHttpProvider.provide().newBuilder()
        builder.connectTimeout(8000, TimeUnit.MILLISECONDS)
        builder.readTimeout(8000, TimeUnit.MILLISECONDS)
        builder.followSslRedirects(true)
        mClient = builder.build()
    }

    @Suppress("EmptyMethod")
    private fun assertInQueue() {
    }

    /**
     * Runs the operation inline when the call is already on the handler's looper. Otherwise it
     * posts the operation, so all state changes happen in posting order on one thread.
     */
    private fun doInQueue(inQueueOperation: () -> Unit) {
        if (mHandler?.looper == Looper.myLooper()) {
            inQueueOperation()
        } else {
            // Keep the caller's stack trace for debugging queued operations
            val debugTraceBeforeQueue = Error()
            mHandler?.post {
                // Saved so that a duplicate-key assertion raised later in startDownloadInner can
                // show where the queued call came from.
                mDebugTraceBeforeQueue = debugTraceBeforeQueue
                inQueueOperation()
            }
        }
    }

    private fun isJobForFile(task: SingleExoDownloadJob, file: OfflineFile): Boolean {
        return task.task.fileTask.contentTask.offlineFile.key == file.key
    }

    private fun startDownloadInner(task: PendingTask) {
        assertInQueue()
        // A new job starts only when there is no current job or the current one is no longer
        // running. Otherwise the task waits in the queue.
        if (mCurrentExoDownloadJob == null || !mCurrentExoDownloadJob!!.isRunning) {
            val listener = mListener
            Assert.assertNotNull("listener must be not null", listener)
            val cacheProvider = mCacheProvider
            val handler = mHandler
            if (listener != null && handler != null) {
                // Halts the previous, no longer running job before the field is replaced.
                mCurrentExoDownloadJob?.halt()
                mCurrentExoDownloadJob = SingleExoDownloadJob(cacheProvider, mClient, handler, task, mMaxRetryCount, mPendingTaskStarter,
                        listener, mExoLogger, mSecretKey)
                mCurrentExoDownloadJob!!.start()
            } else {
                Assert.fail("Couldn't download task, downloader is null!")
                val error = Exception("Couldn't download task, downloader is null!")
                // The failure goes to the current job's listener when the keys match. Otherwise it
                // goes to a placeholder ExoTask built with an empty key array.
                if (mCurrentExoDownloadJob != null && task.key == mCurrentExoDownloadJob!!.key) {
                    mCurrentExoDownloadJob!!.mExoDownloadListener.onFailed(mCurrentExoDownloadJob!!.task, error)
                } else {
                    listener?.onFailed(ExoTask(cacheProvider, mClient, false, task.key, task.url, task.path, null,
                            mExoLogger, mMaxRetryCount, task.fileTask, ByteArray(0)), error)
                }
            }
        } else {
            // A duplicate key only triggers an assertion, and the task is still queued a second
            // time.
            for (pendingTask in mPendingTaskQueue) {
                val key = pendingTask.key
                if (task.key == key) {
                    Assert.fail("Already contains that key=$key task=$task queue=${mPendingTaskQueue.map { it.key }} trace=${ExceptionsUtils.getIviTrace(mPendingTaskTraces[key])}",
                            mDebugTraceBeforeQueue)
                }
            }
            mPendingTaskQueue.add(task)
            mPendingTaskTraces[task.key] = Error(mDebugTraceBeforeQueue)
        }
    }

    fun cancelAndRemove(file: OfflineFile) {
        doInQueue {
            // Only the current job or the mapped jobs are cancelled, never both. Queued tasks are
            // then dropped by comparing the OfflineFile for equality, while isJobForFile compares
            // only the key.
            if (mCurrentExoDownloadJob != null && isJobForFile(mCurrentExoDownloadJob!!, file)) {
                mCurrentExoDownloadJob!!.cancelAndRemove()
                mCurrentExoDownloadJob = null
            } else {
                val entries = mAllTasksManagers.entries.filter { isJobForFile(it.value, file) }
                entries.forEach {
                    it.value.cancelAndRemove()
                }
                entries.forEach {
                    mAllTasksManagers.remove(it.key)
                }
            }
            mPendingTaskQueue.removeAll { it.fileTask.contentTask.offlineFile == file }
        }
    }

    fun destroy() {
        // halt is posted before quitSafely, and quitSafely still handles messages already due, so
        // the halt operation runs before the thread stops.
        halt()
        mListener = null
        mHandlerThread.quitSafely()
        mHandler = null
    }

    val currentTask: ExoTask?
        get() = mCurrentExoDownloadJob?.task

    fun halt() {
        doInQueue {
            mCurrentExoDownloadJob?.halt()
            mAllTasksManagers.forEach { (_, value) -> value.halt() }
            mAllTasksManagers.clear()
            mCurrentExoDownloadJob = null
            mPendingTaskQueue.clear()
        }
    }

    fun pause(task: ContentDownloadTask) {
        doInQueue {
            // Pausing the current job clears it, so a later start of another task begins
            // immediately. Matching queued tasks are removed as well.
            if (mCurrentExoDownloadJob != null && mCurrentExoDownloadJob!!.task.fileTask.contentTask == task) {
                mCurrentExoDownloadJob!!.pause()
                mCurrentExoDownloadJob = null
            } else {
                mAllTasksManagers.filter { it.value.task.fileTask.contentTask == task }.forEach { (_, value) ->
                    value.pause()
                }
            }
            mPendingTaskQueue.removeAll { it.fileTask.contentTask == task }
        }
    }

    fun setListener(listener: ExoDownloadListener) {
        mListener = listener
    }

    fun setLogger(exoLogger: ExoLogger) {
        mExoLogger = exoLogger
    }

    fun setMaxRetryCount(maxRetryCount: Int) {
        mMaxRetryCount = maxRetryCount
    }

    fun start(task: PendingTask) {
        doInQueue {
            // The start is skipped only when the current job has the same key and is cancelled.
            // For example, a current job with key "a" that has been cancelled ignores start("a"),
            // but start("b") still goes through.
            if (mCurrentExoDownloadJob == null || mCurrentExoDownloadJob!!.key != task.key || !mCurrentExoDownloadJob!!.isCancelled) {
                startDownloadInner(task)
            }
        }
    }

    /**
     * The key is used for duplicate detection and for matching the current job.
     */
    data class PendingTask(val key: String, val url: String, val path: String, val isDash: Boolean, val fileTask: FileDownloadTask)

    interface PendingTaskStarter {
        fun tryStart(): Boolean
    }
}
