package androidx.leanback.app

import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor

/** What the subscriptions page's image tracker does once its first card image has loaded. */
class ImageLoadTrackerAction(private val visor: PerformancePointVisor) : suspend () -> Unit {
    override suspend fun invoke() = visor.onVisiblePointFinished()
}
