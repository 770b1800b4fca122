/*
 * Holds the player's tuning options, most with defaults, so callers set only what they change.
 */
package ru.drateza.drateza_player.platform_impl

import ru.drateza.drateza_player.watermark.WatermarkParams

data class PlatformPlayerParameters(
    val minBufferMs: Int? = 50000,
    val maxBufferMs: Int? = 50000,
    val liveTimeoutOnPauseActivityMs: Long? = null,
    val timingScheme: String? = null,
    val timingValue: String? = null,
    val isErrorLiveCdnTurnOn: Boolean? = false,
    val resizeMode: Int = 0,
    val watermarkParams: WatermarkParams? = null,
    val isManifestParserLoggingEnabled: Boolean = false,
    val isPrioritizeTimeOverSizeThresholds: Boolean = false,
    val isUseExpForkDataSouse: Boolean = false,
    val isUseHttpMediaDrmCallbackWithLogs: Boolean = false,
)
