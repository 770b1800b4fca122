/*
 * Groups start, current, programme-progress and end values for the player and for the info panel,
 * together with times and a duration. Unlike Times, Positions also carries a passed value.
 */
package ru.telvolin.mtstv.common.media.info_panel

data class TimeShiftStatus(
    val playerPositions: Positions,
    val infopanelPositions: Positions,
    val times: Times,
    val duration: Long
) {
    data class Positions(
        val start: Long,
        val current: Long,
        val programProgress: Long,
        val end: Long,
        val passed: Long
    )

    data class Times(
        val start: Long,
        val current: Long,
        val programProgress: Long,
        val end: Long
    )
}
