package ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker

import kotlinx.coroutines.CoroutineScope

/** Counts distinct loaded items (cards drawn, images loaded). */
interface LoadTracker {
    fun onLoad(value: Any)
}

/** Makes the tracker that fires [onLimitReached] once [loadLimit] distinct items have loaded. */
class LoadTrackerProvider(
    scope: CoroutineScope,
    loadLimit: Int,
    onLimitReached: suspend () -> Unit,
) {
    val flowLoadTracker: LoadTracker = FlowLoadTracker(scope, loadLimit, onLimitReached)
}
