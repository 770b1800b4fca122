/*
 * Keeps a download queue with at most one active task, a deque of waiting tasks and a deque of
 * paused tasks, plus a key-to-task map used to look tasks up and reject a second instance with a
 * known key. Every public method takes mLock and works through the private *Inner helpers, which
 * assume the lock is held. Starting a download goes through mDownloader. Each change ends in
 * fireQueueChanged, which snapshots the state and hands it to listeners through runAfterUnlocked.
 * setDownloader and setNotificationCenter must be called before any enqueue, pause or removal,
 * since both fields are lateinit.
 */
package ru.valvonex.download.process

import java.util.ArrayDeque
import java.util.Deque
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

import ru.valvonex.download.notification.IForegroundNotificationCenter
import ru.valvonex.download.task.ContentDownloadTask
import ru.valvonex.utils.Assert
import ru.valvonex.utils.ThreadUtils
import ru.valvonex.utils.Tracer

class DownloadsQueue {
    /**
     * Volatile so callers can read the active task without taking the lock; it is only assigned
     * inside this class under the lock.
     */
    @Volatile
    var mActiveTask: ContentDownloadTask? = null
        private set
    private lateinit var mDownloader: FilesDownloadProcessHandler
    private var mIsQueuePaused = false
    /**
     * Holds active, waiting and paused tasks, and after clear(false) can still hold keys of paused
     * tasks; a task reachable here but in none of the three places is not counted by contains.
     */
    internal val mKeyToTask: MutableMap<String, ContentDownloadTask> = HashMap()
    private val mWaitingTasks: Deque<ContentDownloadTask> = ArrayDeque()
    internal val mPausedTasks: Deque<ContentDownloadTask> = ArrayDeque()
    private val mDownloadsQueueListeners: MutableSet<DownloadsQueueListener> = HashSet()
    /**
     * Holds only the newest pending snapshot; each fireQueueChanged overwrites it and the first
     * deferred block to run takes and clears it.
     */
    private val mQueueChangedCallback = AtomicReference<Runnable?>()
    private val mLock = ThreadUtils.LockWrapper(ReentrantLock(), LOCK_TIMEOUT_MILLIS)
    internal lateinit var mNotifications: IForegroundNotificationCenter

    /**
     * A key counts only while its task is active, waiting or paused; syncCall's result is compared
     * with true, so a null result reads as false.
     */
    fun contains(key: String): Boolean {
        return mLock.syncCall {
            val task = mKeyToTask[key] ?: return@syncCall false
            if (task == mActiveTask) {
                return@syncCall true
            }
            if (mPausedTasks.contains(task)) {
                return@syncCall true
            }
            if (mWaitingTasks.contains(task)) {
                return@syncCall true
            }
            false
        } == true
    }

    /**
     * Returns false for an unknown key, and for a task that is neither active nor waiting.
     */
    fun pause(key: String): Boolean {
        log(key)
        return mLock.syncCall {
            val task = mKeyToTask[key]
            if (task != null) {
                pauseInner(task)
            } else {
                false
            }
        } ?: false
    }

    /**
     * Resumes only a paused task; an unknown key yields null, which the comparison with true turns
     * into false.
     */
    fun resume(key: String): Boolean {
        return mLock.syncCall {
            val task = mKeyToTask[key]
            if (task != null) {
                resumeInner(task)
            } else {
                null
            }
        } == true
    }

    fun contains(task: ContentDownloadTask): Boolean {
        return mLock.syncCall {
            if (task == mActiveTask) {
                return@syncCall true
            }
            if (mPausedTasks.contains(task)) {
                return@syncCall true
            }
            if (mWaitingTasks.contains(task)) {
                return@syncCall true
            }
            false
        } == true
    }

    fun pause(task: ContentDownloadTask): Boolean {
        log(task)
        return mLock.syncCall { pauseInner(task) } == true
    }

    fun resume(task: ContentDownloadTask): Boolean {
        log(task)
        return mLock.syncCall { resumeInner(task) } == true
    }

    // Queues the task behind a running download, otherwise makes it the active one and starts it.
    private fun addInner(
        task: ContentDownloadTask,
        notifyListeners: Boolean = true
    ): Boolean {
        // Rejects a different instance under a known key; the same instance passes, so re-adding
        // an already known task is allowed.
        val alreadyHave = mKeyToTask[task.key]
        if (alreadyHave != null && alreadyHave != task) {
            log("already have in queue", alreadyHave, task)
            return false
        }
        mKeyToTask[task.key] = task
        val isNotActive = task != mActiveTask
        val notWaiting = !mWaitingTasks.contains(task)

        // A download is running: the new task goes to the tail of waiting, unless it is already
        // active or waiting, in which case false is returned and nothing starts.
        if (mActiveTask != null
            && !mPausedTasks.contains(mActiveTask)
            && !mWaitingTasks.contains(mActiveTask)
        ) {
            if (isNotActive && notWaiting) {
                mWaitingTasks.add(task)
                if (notifyListeners) {
                    fireQueueChanged()
                }
                return true
            }
            Tracer.logCallStack("downl add inner don't run")
            return false
        }
        // The active slot is empty or its task also sits in a deque; the previous active task is
        // pushed into waiting so the new task can take the slot.
        if (mActiveTask != null && mActiveTask != task) {
            Assert.assertFalse(
                "active task is already in waiting",
                mWaitingTasks.contains(mActiveTask)
            )
            mWaitingTasks.add(mActiveTask!!)
        }
        mActiveTask = task
        mDownloader.download(task)
        Assert.assertFalse(mWaitingTasks.contains(mActiveTask))
        if (notifyListeners) {
            fireQueueChanged()
        }
        return true
    }

    /**
     * Collections are copied while the lock is held, so listeners get a stable snapshot even if
     * the queue changes before they run. If several calls happen before the deferred blocks run,
     * only the latest snapshot is delivered and later blocks find null.
     */
    private fun fireQueueChanged() {
        val waitingTasks: MutableList<ContentDownloadTask> = ArrayList()
        val pausedTasks: MutableList<ContentDownloadTask> = ArrayList()
        val activeTaskRef = AtomicReference<ContentDownloadTask?>()
        val listeners: MutableList<DownloadsQueueListener> = ArrayList()
        waitingTasks.addAll(mWaitingTasks)
        pausedTasks.addAll(mPausedTasks)
        activeTaskRef.set(mActiveTask)
        listeners.addAll(mDownloadsQueueListeners)
        mQueueChangedCallback.set(object : Runnable {
            override fun run() {
                for (listener in listeners) {
                    listener.onQueueChange(activeTaskRef.get(), waitingTasks, pausedTasks)
                }
            }
        })

        mLock.runAfterUnlocked {
            val callback: Runnable? = mQueueChangedCallback.getAndSet(null)
            callback?.run()
        }
    }

    /**
     * Pausing keeps order: the active task goes to the front of paused, with the waiting tasks
     * after it. Example: active A and waiting [B, C] become paused [A, B, C] with waiting empty.
     */
    private fun pauseAllInner() {
        log(mActiveTask)
        if (mActiveTask != null) {
            Assert.assertFalse(mWaitingTasks.contains(mActiveTask))
            Assert.assertFalse(mPausedTasks.contains(mActiveTask))
            mPausedTasks.addFirst(mActiveTask!!)
        }
        mPausedTasks.addAll(mWaitingTasks)
        mWaitingTasks.clear()
        mIsQueuePaused = true
        mActiveTask = null
        showPausedNotificationInner()
        fireQueueChanged()
    }

    /**
     * Pausing the active task pauses the whole queue; a waiting task moves alone to the front of
     * paused; any other task returns false.
     */
    private fun pauseInner(task: ContentDownloadTask): Boolean {
        if (task == mActiveTask) {
            pauseAllInner()
            return true
        }
        if (mWaitingTasks.remove(task)) {
            Assert.assertFalse(mPausedTasks.contains(task))
            mPausedTasks.remove(task)
            mPausedTasks.addFirst(task)
            fireQueueChanged()
            return true
        }
        Assert.assertTrue(mPausedTasks.contains(task))
        Assert.assertFalse(mWaitingTasks.contains(task))
        return false
    }

    /**
     * The paused notification is hidden only if the removed task was paused, and the next task is
     * started only when no task remains active.
     */
    private fun removeInner(task: ContentDownloadTask, runNext: Boolean) {
        mKeyToTask.remove(task.key)

        val wasPaused = mPausedTasks.remove(task)
        if (wasPaused) {
            mNotifications.hidePausedNotification()
        }
        mWaitingTasks.remove(task)
        if (task == mActiveTask) {
            mActiveTask = null
        }
        fireQueueChanged()
        if (mActiveTask == null && runNext) {
            runNextInner()
        }
    }

    /**
     * Appends paused tasks to waiting in their order, which keeps a former active task at the
     * head.
     */
    private fun resumeAllInner() {
        mIsQueuePaused = false
        mWaitingTasks.addAll(mPausedTasks)
        mPausedTasks.clear()
        fireQueueChanged()
        Assert.assertTrue(mPausedTasks.isEmpty())
    }

    /**
     * If the queue is paused or nothing runs, all paused tasks move to waiting before the task is
     * added. Example: paused [A, B] with nothing active, resume B gives waiting [A] and B active.
     */
    private fun resumeInner(task: ContentDownloadTask): Boolean {
        Assert.assertFalse(task.isDownloaded)
        if (mPausedTasks.contains(task)) {
            mPausedTasks.remove(task)
            if (mIsQueuePaused || mActiveTask == null) {
                resumeAllInner()
            }
            return addInner(task)
        }
        return false
    }

    /**
     * Example: paused [A, B, C] become waiting [A, B, C]; A is polled and, with no active task,
     * started by addInner.
     */
    private fun resumePausedInner() {
        log()
        if (!mPausedTasks.isEmpty()) {
            resumeAllInner()
            val nextTask = mWaitingTasks.poll()
            if (nextTask != null) {
                log(nextTask)
                addInner(nextTask)
            } else {
                log(
                    "after resume next task is empty w=$mWaitingTasks p=$mPausedTasks a=$mActiveTask"
                )
            }
        }
    }

    /**
     * Precondition: no active task. The head of waiting is started; when waiting is empty, the
     * notification for the first paused task is shown instead.
     */
    private fun runNextInner() {
        log(mActiveTask)
        Assert.assertNull(mActiveTask)
        if (mWaitingTasks.isNotEmpty()) {
            Tracer.logCallStack("downl")
            val nextTask = mWaitingTasks.poll()
            mPausedTasks.remove(nextTask)
            mWaitingTasks.remove(nextTask)
            if (nextTask != null) {
                addInner(nextTask)
            } else {
                log("on run next task is empty w=$mWaitingTasks p=$mPausedTasks a=$mActiveTask")
            }
        } else {
            Tracer.logCallStack("downl")
            showPausedNotificationInner()
        }

        fireQueueChanged()
    }

    private fun showPausedNotificationInner() {
        log()
        val firstTaskInList = mPausedTasks.firstOrNull()
        firstTaskInList?.let { task -> mNotifications.showPausedNotification(task) }
    }

    fun addQueueListener(downloadsQueueListener: DownloadsQueueListener) {
        mLock.sync { mDownloadsQueueListeners.add(downloadsQueueListener) }
    }

    /**
     * With includePaused false, paused tasks and their keys stay; only waiting and active entries
     * leave the map. Notifications are cancelled in both cases.
     */
    fun clear(includePaused: Boolean) {
        log(mActiveTask)
        mLock.sync {
            if (includePaused) {
                mPausedTasks.clear()
                mKeyToTask.clear()
            } else {
                for (task in mWaitingTasks) {
                    mKeyToTask.remove(task.key)
                }
                if (mActiveTask != null) {
                    mKeyToTask.remove(mActiveTask!!.key)
                }
            }
            mActiveTask = null
            mWaitingTasks.clear()
            mNotifications.cancelAll()
            mIsQueuePaused = false
            fireQueueChanged()
        }
    }

    fun completeAndRunNext(task: ContentDownloadTask) {
        log(task)
        Tracer.logCallStack("downl", task)
        mLock.sync {
            removeInner(task, true)
        }
    }

    fun enque(downloadTask: ContentDownloadTask) {
        log(downloadTask)
        Assert.assertFalse(downloadTask.isDownloaded)
        mLock.sync {
            addInner(downloadTask)
        }
    }

    /**
     * Listeners are told once per task actually added rather than once per addInner call with its
     * own notification.
     */
    fun enqueAll(tasks: List<ContentDownloadTask>) {
        log(tasks.size)
        mLock.sync {
            for (task in tasks) {
                val added = addInner(task, false)
                if (added) {
                    fireQueueChanged()
                }
            }
        }
    }

    /**
     * Adds tasks straight to the paused tail without starting anything and without firing a queue
     * change.
     */
    fun enquePausedAll(tasks: List<ContentDownloadTask>) {
        log(tasks.size)
        mLock.sync {
            for (task in tasks) {
                mKeyToTask[task.key] = task
                Assert.assertFalse(mPausedTasks.contains(task))
                Assert.assertFalse(mWaitingTasks.contains(task))
                Assert.assertFalse(mActiveTask == task)
                mPausedTasks.add(task)
            }
        }
    }

    /**
     * Lists every mapped task not in the paused deque, so the active and waiting tasks are both
     * included.
     */
    val notPausedTasks: List<ContentDownloadTask>?
        get() = mLock.syncCall {
            val allTasks = mKeyToTask.values
            val notPausedTasks: MutableList<ContentDownloadTask> = ArrayList()
            for (task in allTasks) {
                if (!mPausedTasks.contains(task)) {
                    notPausedTasks.add(task)
                }
            }
            notPausedTasks
        }

    fun isActive(task: ContentDownloadTask): Boolean {
        // Compares keys, not instances, so another instance with the active task's key also
        // counts.
        return mLock.syncCall { mActiveTask?.key == task.key } == true
    }

    fun isActiveOrWaiting(key: String): Boolean {
        return mLock.syncCall {
            val activeOrWaiting: Boolean = if (mActiveTask?.key == key) {
                true
            } else {
                val task = mKeyToTask[key]
                task != null && mWaitingTasks.contains(task)
            }
            activeOrWaiting
        } == true
    }

    /**
     * A key missing from the map gives null, which counts as false.
     */
    fun isPaused(key: String): Boolean {
        return mLock.syncCall {
            val task = mKeyToTask[key]
            task?.let {
                mPausedTasks.contains(it)
            }
        } == true
    }

    fun notifyStatuses() {
        mLock.syncCall {
            fireQueueChanged()
        }
    }

    fun pauseAll() {
        mLock.syncCall {
            pauseAllInner()
        }
    }

    /**
     * Returns the task found for the key, or null when the key is unknown; null is also what a
     * null syncCall result gives.
     */
    fun remove(taskKey: String, runNext: Boolean): ContentDownloadTask? {
        return mLock.syncCall {
            val task = mKeyToTask[taskKey]
            if (task != null) {
                removeInner(task, runNext)
            }
            task
        }
    }

    fun removeAndRunNext(task: ContentDownloadTask) {
        log(task)
        mLock.sync {
            removeInner(task, true)
        }
    }

    fun removeQueueListener(downloadsQueueListener: DownloadsQueueListener) {
        mLock.sync {
            mDownloadsQueueListeners.remove(downloadsQueueListener)
        }
    }

    /**
     * Waiting tasks with matching keys are dropped first; then each key found in the map is
     * removed from the map, paused deque and active slot. Unknown keys are skipped, and the next
     * task runs if nothing is active.
     */
    fun removeTasks(keys: Collection<String>): List<ContentDownloadTask>? {
        return mLock.syncCall {
            mWaitingTasks.removeAll { keys.contains(it.key) }
            val removed = keys.asSequence()
                .map { k -> mKeyToTask[k] }
                .filterNotNull()
                .onEach { task ->
                    mKeyToTask.remove(task.key)

                    val wasPaused = mPausedTasks.remove(task)
                    if (wasPaused) {
                        Assert.assertNotNull(mNotifications)
                        mNotifications.hidePausedNotification()
                    }
                    if (task == mActiveTask) {
                        mActiveTask = null
                    }
                }
                .toList()
            if (mActiveTask == null) {
                runNextInner()
            }
            fireQueueChanged()
            removed
        }
    }

    fun resumeAll() {
        log()
        mLock.sync {
            resumePausedInner()
        }
    }

    /**
     * Not guarded by the lock; set it before the first enqueue, because addInner calls the
     * downloader.
     */
    fun setDownloader(downloader: FilesDownloadProcessHandler) {
        mDownloader = downloader
    }

    fun setNotificationCenter(downloadHandler: IForegroundNotificationCenter) {
        mNotifications = downloadHandler
    }

    companion object {
        private const val DEBUG = true
        private const val LOCK_TIMEOUT_MILLIS: Long = 5000

        private fun log(vararg obj: Any?) {
            Tracer.logCallStackN(1, *obj)
        }
    }
}
