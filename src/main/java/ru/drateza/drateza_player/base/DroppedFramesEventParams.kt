/*
 * Bundles one dropped-frames report: the analytics event time, the frame count against a limit,
 * elapsed time, buffering state and three optional security levels.
 */
package ru.drateza.drateza_player.base

import androidx.media3.exoplayer.analytics.AnalyticsListener

data class DroppedFramesEventParams(
    val eventTime: AnalyticsListener.EventTime,
    val droppedFramesCount: Int,
    val droppedFramesLimit: Float,
    val elapsedMs: Long,
    val isPlayerBuffering: Boolean,
    val currentSecurityLevel: String?,
    val defaultSecurityLevel: String?,
    val changedSecurityLevel: String?
)
