/*
 * Intent holding a flag: true when subtitles were shown, false when hidden.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

internal data class OnSubtitlesShowOrHide(
    val isShow: Boolean
) : VitrinaTvAnalyticsIntent
