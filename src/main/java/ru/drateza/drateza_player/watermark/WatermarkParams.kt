/*
 * Holds the watermark mode, opacity reduction and the timings that WatermarkManager reads.
 */
package ru.drateza.drateza_player.watermark

data class WatermarkParams(
    val watermarkType: WatermarkType,
    val transparency: Int, // 0-100%
    val showPeriodSec: Long, // в секундах
    val showDurationMs: Long // в миллисекундах
)
