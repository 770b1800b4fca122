/*
 * Runs one media download on its own thread, fetching over OkHttp through an ExoPlayer
 * cache-backed downloader (DASH or progressive) whose cache reads and writes pass through AES
 * cipher wrappers keyed by mSecretKey. The thread loop builds a downloader, copies progress into
 * atomic fields, and on an exception either rethrows it (ending as PAUSED or FAILED) or sleeps
 * with a growing delay and retries. State changes go through changeStateAndNotify, which calls the
 * listener only when the state actually changes. start launches the thread once; pause, halt and
 * cancelAndRemoveFiles set volatile flags, cancel the downloader, close the HTTP source and
 * interrupt the thread. The loop and its final callbacks read those flags. The persistent cache is
 * acquired when the thread begins and released in its finally block.
 */
package ru.valvonex.exodownloader

import android.database.SQLException
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.source.dash.offline.DashDownloader
import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSink
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource
import okhttp3.OkHttpClient
import ru.valvonex.download.task.FileDownloadTask
import ru.valvonex.framework.media.exoplayer.IviOkHttpDataSourceFactory
import ru.valvonex.logging.L
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.tools.NamedThreadFactory
import ru.valvonex.utils.Assert
import ru.valvonex.utils.StorageUtils
import ru.valvonex.utils.ThreadUtils
import java.io.FileNotFoundException
import java.io.InterruptedIOException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class ExoTask(
    private val mCacheProvider: VideoCacheProvider,
    private val mClient: OkHttpClient,
    private val mIsDash: Boolean,
    private val mKey: String,
    private val mUrl: String,
    private val mPath: String,
    private val mListener: ExoDownloadListener?,
    private val mExoLogger: ExoLogger?,
    private val mMaxRetryCount: Int,
    val fileTask: FileDownloadTask,
    private val mSecretKey: ByteArray
) {
    /**
     * Set only when FAILED is entered with a non-null error; read only by toString.
     */
    private var mError: Throwable? = null
    /**
     * Written by the task thread on each attempt, and read and cleared by halt from the caller's
     * thread.
     */
    private var mDownloader: Downloader? = null

    /**
     * Set by halt. The inner catch turns the next exception into an InterruptedException and
     * clears the flag, and finally clears it too. While it is true, notPaused is false.
     */
    @Volatile
    private var mIsAwaitingToHandleInterruption = false

    /**
     * Set by halt and never reset. Once it is true, the loop skips building a downloader, and the
     * outer catch and onFailed report nothing.
     */
    @Volatile
    private var mToBeHalt = false

    /**
     * Volatile because both the task thread and callers of pause or cancelAndRemoveFiles write it.
     */
    @Volatile
    var currentState = ExoDownloadState.IDLE

    /**
     * These three are written from the progress callback on the task thread and read through the
     * getters from other threads.
     */
    private val mTotalBytes = AtomicLong(0)
    private val mDownloadedBytes = AtomicLong(0)
    private val mDownloadedPercent = AtomicReference(0f)
    /**
     * Holds the most recent OkHttpDataSource the factory created, so halt can close it and unblock
     * a pending read.
     */
    private val mSourceHolder = AtomicReference<OkHttpDataSource>()

    val key: String
        get() = mKey

    val url: String
        get() = mUrl

    /**
     * The thread is built at construction, but nothing runs until start. Its name includes the
     * start time as well as key and url.
     */
    private val mTaskThread: Thread = NamedThreadFactory(
        "exo download loop key:$key url:$url "
                + System.currentTimeMillis()
    ).fast().newThread(Runnable {
        var error = false
        // A random suffix makes each usage key unique, so the release in finally matches this
        // acquisition only.
        val cacheUsageKey = getCacheUsageKey(mPath)
        val persistentCache = mCacheProvider.getPersistentCache(mPath, cacheUsageKey)
        try {
            // Starts at -1 so the first failure always counts as progress (unless it is a
            // CacheDataSinkException), which resets errorCount before the increment.
            var previousDownloadedBytes = -1L
            var errorCount = 0

            while (!Thread.currentThread().isInterrupted) {
                try {
                    // When halted, no downloader is created and the break below ends the loop.
                    if (!mToBeHalt) {
                        val downloader =
                            getDownloader(url, mIsDash, mSourceHolder, persistentCache)
                        mDownloader = downloader
                        if (downloader != null) {

                            changeStateAndNotify(ExoDownloadState.STARTED)
                            val lastNotify = AtomicLong(System.currentTimeMillis())
                            // Negative size, byte or percent values mean unknown, so they are
                            // skipped and the last known value is kept.
                            downloader.download { contentLength, bytesDownloaded, percentDownloaded ->
                                if (error) {
                                    error = false
                                }
                                val now = System.currentTimeMillis()
                                val diff = now - lastNotify.get()
                                if (contentLength > 0L) {
                                    mTotalBytes.set(contentLength)
                                }
                                if (bytesDownloaded >= 0L) {
                                    mDownloadedBytes.set(bytesDownloaded)
                                }
                                if (percentDownloaded >= 0f) {
                                    mDownloadedPercent.set(percentDownloaded)
                                }
                                // Throttles onProgress to at most one call per 1.5 s, measured
                                // from when STARTED was set. Callbacks at 400, 800, 1200 and 1600
                                // ms notify only at 1600.
                                if (diff > 1500) {
                                    lastNotify.set(now)
                                    if (notPaused()) {
                                        mListener?.onProgress(this@ExoTask)
                                    }
                                }
                            }
                            // Sends one last progress update after download returns normally.
                            if (!error && notPaused()) {
                                mListener?.onProgress(this@ExoTask)
                            }
                        }
                    }
                    break

                } catch (e: Exception) {

                    if (notPaused()) {
                        mListener?.onProgress(this)
                    }
                    error = true
                    // A halt is pending, so any failure is treated as a stop. mToBeHalt is already
                    // true, so the outer catch changes no state.
                    if (mIsAwaitingToHandleInterruption) {
                        mIsAwaitingToHandleInterruption = false
                        throw InterruptedException("Task stopped. $e ${e.message}")

                    } else if (e is IllegalStateException) {
                        //no need to retry
                        throw e
                    } else if (e is HttpDataSource.InvalidResponseCodeException) {
                        //valid http error, no need to retry
                        throw e
                    } else if (e is InterruptedException || e is InterruptedIOException) {
                        throw e
                    } else if (Thread.currentThread().isInterrupted) {
                        throw InterruptedException()
                    }

                    // The retry budget only counts consecutive failures with no byte progress.
                    // With mMaxRetryCount 3 and failures at 100, 100, 100, 100 bytes, the count
                    // goes 1, 2, 3, 4 and the fourth failure is rethrown.
                    val currentDownloadedBytes = mDownloadedBytes.get()
                    // While waiting to retry, the state drops to IDLE, which calls onPending.
                    changeStateAndNotify(ExoDownloadState.IDLE)

                    if (currentDownloadedBytes != previousDownloadedBytes &&
                        e !is CacheDataSink.CacheDataSinkException
                    ) {
                        //trying to retry to download.
                        previousDownloadedBytes = currentDownloadedBytes
                        errorCount = 0
                    }

                    // A cache write that failed with ENOSPC in its cause is rethrown at once as
                    // out-of-space, without retrying.
                    if (e is CacheDataSink.CacheDataSinkException && e.cause != null) {
                        val message = e.cause?.message
                        if (message != null && message.contains("ENOSPC")) throw ExoOutOfSpaceException(
                            e
                        )
                    }

                    // The decrement cancels the increment below, so database errors never use up
                    // retries.
                    if (e is SQLException) {
                        L.e("exo download sql error", e)
                        L.l4("problem with database, trying to ignore it ...", e)
                        errorCount--
                    }

                    // Past the budget, cache creation or write failures map to
                    // ExoOutOfSpaceException, except when the write failure was caused by a
                    // missing file. Every other exception is rethrown as is.
                    errorCount++
                    if (errorCount > mMaxRetryCount) {
                        if (e is FileNotFoundException) {
                            throw e
                        } else if (e is Cache.CacheException && e.message?.startsWith("Failed to create") == true) {
                            throw ExoOutOfSpaceException(e)
                        } else if (e is CacheDataSink.CacheDataSinkException && e.cause !is FileNotFoundException) {
                            throw ExoOutOfSpaceException(e)
                        } else {
                            throw e
                        }
                    } else {
                        // Linear backoff: 1000 ms after the first error, 1200 ms after the second,
                        // 1400 ms after the third.
                        val timeout = getRetryDelayMillis(errorCount)
                        Thread.sleep(timeout.toLong())
                    }
                }
            }

        } catch (th: Throwable) {
            if (notPaused()) {
                mListener?.onProgress(this)
            }
            error = true
            // Halted tasks report nothing here. Interrupt-like failures become PAUSED, and all
            // other failures become FAILED with the throwable.
            if (!mToBeHalt && !mIsAwaitingToHandleInterruption) {
                if (th is InterruptedIOException || th is InterruptedException || th.cause is InterruptedIOException) {
                    mExoLogger?.log("exoTask pause because error $th")
                    changeStateAndNotify(ExoDownloadState.PAUSED)
                } else {
                    changeStateAndNotify(ExoDownloadState.FAILED, th)
                }
            }

        } finally {
            // Runs on every exit path, so the cache acquired at thread start is always released.
            mExoLogger?.log("task finished, error?=$error, path=$mPath")
            mCacheProvider.releasePersistentCache(mPath, cacheUsageKey)
            mIsAwaitingToHandleInterruption = false
        }

        // COMPLETED is reported only if the loop ended while STARTED and with no error flagged.
        if (currentState == ExoDownloadState.STARTED && !error) {
            changeStateAndNotify(ExoDownloadState.COMPLETED)
        }
    })

    val isCancelled: Boolean
        get() = currentState == ExoDownloadState.CANCELLED

    val totalSizeInBytes: Long
        get() = mTotalBytes.get()

    val downloadedBytes: Long
        get() = mDownloadedBytes.get()

    val downloadedPercent: Int
        get() = mDownloadedPercent.get().toInt()

    /**
     * Does nothing when the state is unchanged. CANCELLED hits no callback here, and FAILED
     * without an error only sets the state.
     */
    private fun changeStateAndNotify(state: ExoDownloadState, error: Throwable? = null) {
        if (currentState != state) {
            currentState = state
            when (state) {
                ExoDownloadState.IDLE -> {
                    mListener?.onPending(this)
                }
                ExoDownloadState.STARTED -> {
                    mListener?.onStart(this)
                }
                ExoDownloadState.PAUSED -> {
                    mListener?.onPaused(this)
                }
                ExoDownloadState.FAILED -> {
                    if (error != null) {
                        mError = error
                        if (!mToBeHalt) {
                            mListener?.onFailed(this, error)
                        }
                    }
                }
                ExoDownloadState.COMPLETED -> {
                    mListener?.onCompleted(this)
                }
                else -> {}
            }
        }
    }

    /**
     * Network bytes come through the OkHttp factory, which records each source it creates. Cached
     * bytes are decrypted on read and encrypted on write with the same key.
     */
    private fun getDownloader(
        url: String,
        isDash: Boolean,
        sourceHolder: AtomicReference<OkHttpDataSource>,
        cache: SimpleCache
    ): Downloader {
        val dataSourceFactory = object : IviOkHttpDataSourceFactory(
            mClient, "MovieAndroid", null, null
        ) {
            override fun createDataSourceInternal(defaultRequestProperties: HttpDataSource.RequestProperties): OkHttpDataSource {
                val source = super.createDataSourceInternal(defaultRequestProperties)
                sourceHolder.set(source)
                return source
            }
        }
        val dataSinkFactory = getCacheWriteDataSinkFactory(cache, mSecretKey)
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setCacheReadDataSourceFactory(getCacheReadDataSourceFactory(mSecretKey))
            .setCacheWriteDataSinkFactory(dataSinkFactory)
        val item = MediaItem.Builder().setUri(Uri.parse(url)).build()
        return if (isDash) {
            DashDownloader(item, cacheDataSourceFactory)
        } else {
            ProgressiveDownloader(item, cacheDataSourceFactory)
        }
    }

    /**
     * False while paused, or once a halt has been requested.
     */
    private fun notPaused(): Boolean =
        (currentState != ExoDownloadState.PAUSED) && !mIsAwaitingToHandleInterruption && !mToBeHalt

    private fun getCacheUsageKey(path: String): String {
        return "ExoDownloadManagerImpl $path ${Math.random()}"
    }

    private fun getCacheReadDataSourceFactory(key: ByteArray): DataSource.Factory {
        return DataSource.Factory {
            AesCipherDataSource(key, FileDataSource())
        }
    }

    private fun getCacheWriteDataSinkFactory(
        cache: SimpleCache,
        key: ByteArray
    ): DataSink.Factory {
        return DataSink.Factory {
            // A fragment size of Long.MAX_VALUE keeps cache files from being split by size.
            val cacheDataSink = CacheDataSink(cache, Long.MAX_VALUE)
            // Each sink gets its own 10 KiB scratch buffer for encryption.
            AesCipherDataSink(key, cacheDataSink, ByteArray(SCRATCH_SIZE))
        }
    }

    private fun getRetryDelayMillis(errorCount: Int): Int {
        return RETRY_PERIOD + (errorCount - 1) * DELAY_VALUE
    }

    /**
     * The state is set directly, without a listener call. halt then stops the thread, and the
     * directory is deleted asynchronously.
     */
    fun cancelAndRemoveFiles() {
        currentState = ExoDownloadState.CANCELLED
        halt()
        StorageUtils.clearAndDeleteDirectoryAsync(mPath)
    }

    /**
     * The flags are set first so the task thread's catch sees them. The source is then closed to
     * break a blocked read, and the thread is interrupted last.
     */
    fun halt() {
        mIsAwaitingToHandleInterruption = true
        mToBeHalt = true
        mDownloader?.cancel()
        mDownloader = null
        mSourceHolder.get()?.let {
            try {
                it.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Interrupts only a live thread that is not already interrupted, so a task that never
        // started is left alone. After 10 s, an assertion fails if the thread is still alive.
        if (!mTaskThread.isInterrupted && mTaskThread.isAlive) {
            mTaskThread.interrupt()
            mExoLogger?.log(" downloadManager cancelTask")
            ThreadUtils.postOnSlowWorkerDelayed(10000L) {
                if (mTaskThread.isAlive) {
                    Assert.fail(
                        "Thread is not yet caught interrupted" + mTaskThread.isInterrupted + " "
                                + mTaskThread.isAlive + " " + key + " " + this@ExoTask
                    )
                }
            }
        }
    }

    /**
     * Also true before start. It becomes false for good after halt.
     */
    fun isRunning(): Boolean {
        return !mToBeHalt && !mIsAwaitingToHandleInterruption && !isCancelled
    }

    /**
     * onPaused fires on the caller's thread before halt, and the task thread then reports nothing
     * more because mToBeHalt is set.
     */
    fun pause() {
        Assert.assertFalse(mTaskThread.isInterrupted)
        mExoLogger?.log("exoTask stop")
        changeStateAndNotify(ExoDownloadState.PAUSED)
        halt()
    }

    /**
     * Thread.start throws IllegalThreadStateException on a second call, and a halted task would
     * skip downloading anyway.
     */
    fun start() {
        Assert.assertFalse(mTaskThread.isInterrupted)
        mTaskThread.start()
    }

    /**
     * The "cancelled" field prints mToBeHalt, which pause also sets.
     */
    override fun toString(): String {
        return """
            ExoTask@${hashCode()}
            $currentState $mKey 
            downloaded=$mDownloadedBytes percent=$mDownloadedPercent total=$mTotalBytes 
            cancelled=$mToBeHalt ${if (mError == null) "" else "error=$mError"}
            $mUrl
            $mPath 
            """.trimIndent()
    }

    companion object {
        /**
         * Size in bytes of the scratch buffer for the AES cache sink.
         */
        private const val SCRATCH_SIZE = 10 * 1024
        private const val RETRY_PERIOD = 1000
        private const val DELAY_VALUE = 200
    }
}
