package ru.telvolin.mtstv.common.posters2.utils

import android.os.Process
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Threads of a card poster pool: named "[poolName]-N", background priority, never keeping the app alive. */
class LoadPosterThreadFactory(private val poolName: String) : ThreadFactory {
    private val counter = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread({
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            runnable.run()
        }, "$poolName-${counter.incrementAndGet()}").apply { isDaemon = true }
}
