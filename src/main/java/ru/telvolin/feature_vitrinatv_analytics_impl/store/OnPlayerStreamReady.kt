/*
 * Intent holding two Long timings, the stream load time and the initial buffering.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

internal data class OnPlayerStreamReady(
    val loadTimeMs: Long,
    val initialBufferingMs: Long
) : VitrinaTvAnalyticsIntent
