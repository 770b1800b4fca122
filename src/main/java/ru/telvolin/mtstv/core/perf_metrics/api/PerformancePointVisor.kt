package ru.telvolin.mtstv.core.perf_metrics.api

import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext
import kotlin.coroutines.CoroutineContext

/** Collects performance points; present in Koin only when performance metrics are switched on. */
interface PerformancePointVisor {
    fun tryHandlePoint(perfPoint: PerfPoint)

    fun onBannerImageLoaded() = tryHandlePoint(MainTabBannerImageLoaded())

    fun onBannerDrawn() = tryHandlePoint(MainTabBannersDrown())

    /** The subscriptions screen's first card image has loaded (the point its scenario waits for). */
    fun onVisiblePointFinished() = tryHandlePoint(FirstSubscriptionImageLoaded())
}

/** One thread for all load trackers, so their counters need no locking. */
val loadTrackerDispatcher: CoroutineContext = Dispatchers.Default.limitedParallelism(1)

/** Passes [point] to the visor when metrics are on; does nothing otherwise. */
fun trySendPoint(point: PerfPoint) {
    GlobalContext.getOrNull()?.getOrNull<PerformancePointVisor>()?.tryHandlePoint(point)
}
