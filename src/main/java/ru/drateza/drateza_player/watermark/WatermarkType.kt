/*
 * Two watermark modes; MOBILE makes WatermarkManager hide the watermark_tv image.
 */
package ru.drateza.drateza_player.watermark

enum class WatermarkType { MOBILE, TV }
