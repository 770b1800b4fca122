package ru.valvonex.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import ru.valvonex.tools.NamedThreadFactory
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Main-thread checks, the SDK's worker pools and timed waits.
 */
object ThreadUtils {

    /** How long a main-thread caller waits for work handed to a worker under a deadline. */
    private const val DEADLINE_MS = 5000L

    private val sMainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val sUnboundWorkerPool: ExecutorService by lazy { Executors.newCachedThreadPool(NamedThreadFactory("worker")) }
    private val sSlowUnboundWorkerPool: ExecutorService by lazy { Executors.newCachedThreadPool(NamedThreadFactory("slow-worker")) }
    private val sSingleSlowWorker: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("single-slow-worker"))
    }
    private val sWatchdog: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("command-watchdog"))
    }

    @JvmStatic
    fun isOnMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun assertMainThread() = Assert.assertTrue("must be called on the main thread", isOnMainThread())

    @JvmStatic
    fun assertNotMainThread() = Assert.assertFalse("must not be called on the main thread", isOnMainThread())

    @JvmStatic
    fun getMainThreadHandler(): Handler = sMainHandler

    @JvmStatic
    fun getMainLooper(): Looper = Looper.getMainLooper()

    /** Handler on the looper of an already started thread, or null when it has none yet. */
    @JvmStatic
    fun getHandler(thread: HandlerThread, callback: Handler.Callback?): Handler? {
        val looper = thread.looper ?: return null
        return Handler(looper, callback)
    }

    @JvmStatic
    fun getUnboundWorkerPool(): ExecutorService = sUnboundWorkerPool

    @JvmStatic
    fun getSlowUnboundWorkerPool(): ExecutorService = sSlowUnboundWorkerPool

    @JvmStatic
    fun getAvailableProcessors(): Int = Runtime.getRuntime().availableProcessors()

    /** Runs at once on the main thread, or posts there from another thread. */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (isOnMainThread()) runnable.run() else sMainHandler.post(runnable)
    }

    @JvmStatic
    fun postOnUiThread(runnable: Runnable) {
        sMainHandler.post(runnable)
    }

    @JvmStatic
    fun runOnWorker(runnable: Runnable) {
        sUnboundWorkerPool.execute(runnable)
    }

    /** Runs at once off the main thread, or hands over to a worker from it. */
    @JvmStatic
    fun runOnNonUi(runnable: Runnable) {
        if (isOnMainThread()) sUnboundWorkerPool.execute(runnable) else runnable.run()
    }

    @JvmStatic
    fun runOnSingleSlowWorker(runnable: Runnable) {
        sSingleSlowWorker.execute(runnable)
    }

    @JvmStatic
    fun postOnSlowWorkerDelayed(runnable: Runnable) {
        sSingleSlowWorker.execute(runnable)
    }

    @JvmStatic
    fun postOnSlowWorkerDelayed(delayMs: Long, runnable: Runnable) {
        sSingleSlowWorker.schedule(runnable, delayMs, TimeUnit.MILLISECONDS)
    }

    /** Result of the call run on a worker, or null when it failed or took longer than the deadline. */
    @JvmStatic
    fun <T> tryRunWithDeadline(callable: Callable<T>): T? = tryRunWithDeadlineEx(callable).getOrNull()

    /** Runs the task on a worker and waits for it up to the deadline; true when it finished in time. */
    @JvmStatic
    fun tryRunWithDeadline(runnable: Runnable): Boolean =
        tryRunWithDeadlineEx(Callable { runnable.run(); true }).isSuccess

    @JvmStatic
    fun <T> tryRunWithDeadlineEx(callable: Callable<T>): Result<T> = try {
        Result.success(sUnboundWorkerPool.submit(callable).get(DEADLINE_MS, TimeUnit.MILLISECONDS))
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /** Runs the call on the executor and waits for its result on this thread. */
    @JvmStatic
    fun <T> runBlocking(callable: Callable<T>, executor: ExecutorService): T? = try {
        executor.submit(callable).get()
    } catch (e: Throwable) {
        Assert.fail(e)
        null
    }

    /**
     * Watches the latch: if it is not counted down within timeoutMs, the handler learns how long
     * the command has run, with the trace of the caller that started it.
     */
    @JvmStatic
    fun checkSuccessInTime(signal: CountDownLatch, timeoutMs: Long, handler: CommandTimeoutHandler) {
        val startedBy = Exception("command started here")
        val startTs = System.currentTimeMillis()
        sWatchdog.schedule(Runnable {
            if (signal.count > 0) handler.onError(System.currentTimeMillis() - startTs, startedBy)
        }, timeoutMs, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun handleCommandTimeout(signal: CountDownLatch?, timeoutMs: Long, handler: CommandTimeoutHandler?, exception: Exception?) =
        handleCommandTimeout(signal, timeoutMs, handler, exception, System.currentTimeMillis())

    private fun handleCommandTimeout(
        signal: CountDownLatch?, timeoutMs: Long, handler: CommandTimeoutHandler?, exception: Exception?, startTs: Long
    ) {
        if (signal == null) return
        try {
            if (!signal.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                handler?.onError(System.currentTimeMillis() - startTs, exception ?: TimeoutException())
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }

    /** Keeps the current thread busy for the given time. */
    @JvmStatic
    fun spinCpu(durationMs: Long) {
        val end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(durationMs)
        var x = 0L
        while (System.nanoTime() < end) {
            x += System.nanoTime() and 1
        }
        if (x == Long.MIN_VALUE) Thread.yield()
    }

    /**
     * A lock taken with a time limit: a caller that can't get it in time reports and goes on
     * without it. Tasks queued with runAfterUnlocked run once the lock is released.
     */
    class LockWrapper(
        private val mLock: Lock,
        private val mTimeoutMs: Long
    ) {
        constructor(timeoutMs: Long) : this(ReentrantLock(), timeoutMs)

        private val mAfterUnlocked = ThreadLocal<MutableList<Runnable>?>()

        fun <T> syncCall(callable: Callable<T>): T? {
            val locked = try {
                mLock.tryLock(mTimeoutMs, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                false
            }
            if (!locked) {
                Assert.fail("lock was not acquired in $mTimeoutMs ms")
            }
            var pending: List<Runnable>? = null
            try {
                return callable.call()
            } finally {
                if (locked) {
                    mLock.unlock()
                    if (!(mLock is ReentrantLock && mLock.isHeldByCurrentThread)) {
                        pending = mAfterUnlocked.get()
                        mAfterUnlocked.set(null)
                    }
                }
                pending?.forEach { Assert.safelyRunTask(it) }
            }
        }

        fun sync(runnable: Runnable) {
            syncCall { runnable.run() }
        }

        /** Runs the task once this thread releases the lock, or at once when it doesn't hold it. */
        fun runAfterUnlocked(runnable: Runnable) {
            val list = mAfterUnlocked.get()
            if (mLock is ReentrantLock && mLock.isHeldByCurrentThread) {
                (list ?: ArrayList<Runnable>().also { mAfterUnlocked.set(it) }).add(runnable)
            } else {
                runnable.run()
            }
        }
    }
}
