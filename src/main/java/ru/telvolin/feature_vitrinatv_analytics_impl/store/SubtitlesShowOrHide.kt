/*
 * Message holding a subtitles flag, matching the state's isSubtitlesShow field by name.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

internal data class SubtitlesShowOrHide(
    val isShow: Boolean
) : VitrinaTvAnalyticsMsg
