/*
 * Message holding a bitrate Int, matching the state's bitrateBytes field by name.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

internal data class SaveBitrate(
    val bitrateBytes: Int
) : VitrinaTvAnalyticsMsg
