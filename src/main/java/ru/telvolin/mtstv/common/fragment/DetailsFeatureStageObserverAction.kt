/*
 * A stateless action that, when invoked, tries to send the video-content-details-screen-loaded
 * performance point.
 */
package ru.telvolin.mtstv.common.fragment

import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint

import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenLoaded

internal object DetailsFeatureStageObserverAction : Function0<Unit> {
    override fun invoke() {
        trySendPoint(VideoContentDetailsScreenLoaded())
    }
}
