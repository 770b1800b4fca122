package ru.telvolin.feature_udms_integration.api

/** Turns the UDMS integration on or off (the launcher passes the remote config flag). */
interface SetUdmsEnabledUseCase {
    operator fun invoke(isEnabled: Boolean)
}
