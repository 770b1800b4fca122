package ru.telvolin.mtstv.analytics.feature.activationLost

import ru.telvolin.mtstv.analytics.EventBuilder

/** "activation_lost": the backend code of the session loss and the last activation step reached. */
class ActivationLostEventBuilder(retCode: String, step: ActivationLostAnalytics.ActivationStep?) : EventBuilder("activation_lost") {
    init {
        appendIfNotNull(
            mapOf(
                "ret_code" to retCode,
                "activation_step" to step?.name?.lowercase(),
            )
        )
    }
}
