package ru.telvolin.mtstv.analytics.feature.activationLost

/**
 * Reports where device activation stopped: the flow records the step it reached, and a session
 * loss reported by the backend is sent together with that step.
 */
interface ActivationLostAnalytics {

    fun setActivationLost(step: ActivationStep)

    /** Sends the activation-lost event for the backend code [retCode]. */
    fun trackEvent(retCode: String)

    enum class ActivationStep { ZERO_TOUCH, SMS_REQUEST, ADD_DEVICE, DEVICE_LIMIT_ERROR }
}
