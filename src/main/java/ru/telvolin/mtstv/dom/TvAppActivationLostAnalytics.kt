/*
 * Remembers the latest activation step in memory and attaches it to the activation-lost event
 * built for each reported return code; the step is held only by this object.
 */
package ru.telvolin.mtstv.dom

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.analytics.feature.activationLost.ActivationLostAnalytics
import ru.telvolin.mtstv.analytics.feature.activationLost.ActivationLostEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService

/** Keeps the last activation step of this launch and sends it with each reported session loss. */
class TvAppActivationLostAnalytics : ActivationLostAnalytics, KoinComponent {

    private val analyticService: AnalyticService by inject()

    /**
     * Volatile so a step set on one thread is seen by trackEvent on another; it stays null until
     * setActivationLost is first called.
     */
    @Volatile
    private var lastStep: ActivationLostAnalytics.ActivationStep? = null

    override fun setActivationLost(step: ActivationLostAnalytics.ActivationStep) {
        lastStep = step
    }

    override fun trackEvent(retCode: String) {
        // Each call builds a fresh event with the step last set, or with null if none was.
        analyticService.maybeSendEvent(ActivationLostEventBuilder(retCode, lastStep))
    }
}
