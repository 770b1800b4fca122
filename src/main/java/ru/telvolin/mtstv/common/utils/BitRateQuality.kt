/*
 * Bitrate tiers, each with start and end Mbps bounds and a typical average.
 */
package ru.telvolin.mtstv.common.utils

enum class BitRateQuality(
    val startMbs: Int,
    val endMbs: Int,
    val avgMbs: Int,
) {
    SD(0, 4, 2),
    HD(5, 7, 6),
    FULL_HD(8, 14, 10),
    UHD(15, 30, 20),
    _4K(31, Int.MAX_VALUE, 40)
}
