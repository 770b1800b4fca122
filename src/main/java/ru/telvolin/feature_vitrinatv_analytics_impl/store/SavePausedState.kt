/*
 * Message holding a paused flag, matching the state's playerPaused field by name.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

internal data class SavePausedState(
    val paused: Boolean,
) : VitrinaTvAnalyticsMsg
