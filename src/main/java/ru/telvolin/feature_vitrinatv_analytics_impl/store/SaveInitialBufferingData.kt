/*
 * Message holding load and initial-buffering timings, matching two same-named state fields.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

internal data class SaveInitialBufferingData(
    val loadTimeMs: Long,
    val initialBufferingMs: Long
) : VitrinaTvAnalyticsMsg
