package ru.telvolin.mtstv.common.media.info_panel

import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/**
 * Places a timeshifted live stream on its program. The player reports a position inside the live
 * window (0 is the oldest moment kept, the duration is now); the program has wall-clock start and
 * end. The result gives the same moments as player positions, as offsets from the program start
 * (for the info panel) and as wall-clock times.
 */
class InfopanelPlaybillMapper {

    fun getTimeShiftStatus(
        playbill: PlaybillDetailsForUI?,
        latestPosition: Long,
        duration: Long,
        now: Long = System.currentTimeMillis(),
    ): TimeShiftStatus {
        val safeDuration = duration.coerceAtLeast(0)
        val position = latestPosition.coerceIn(0, safeDuration)
        // Wall-clock time of player position 0.
        val windowStart = now - safeDuration
        val programStart = playbill?.startTime ?: windowStart
        val programEnd = playbill?.endTime?.takeIf { it > programStart } ?: now
        val currentTime = windowStart + position
        val availableTime = minOf(now, programEnd)

        val playerStart = (programStart - windowStart).coerceIn(0, safeDuration)
        val playerPositions = TimeShiftStatus.Positions(
            start = playerStart,
            current = position,
            programProgress = (availableTime - windowStart).coerceIn(0, safeDuration),
            end = programEnd - windowStart,
            passed = (position - playerStart).coerceAtLeast(0),
        )
        val passed = (currentTime - programStart).coerceAtLeast(0)
        val infopanelPositions = TimeShiftStatus.Positions(
            start = 0,
            current = passed,
            programProgress = (availableTime - programStart).coerceAtLeast(0),
            end = programEnd - programStart,
            passed = passed,
        )
        return TimeShiftStatus(
            playerPositions = playerPositions,
            infopanelPositions = infopanelPositions,
            times = TimeShiftStatus.Times(
                start = programStart,
                current = currentTime,
                programProgress = availableTime,
                end = programEnd,
            ),
            duration = programEnd - programStart,
        )
    }

    /** The same for the player's position callback: [changeTimestamp] is the position, [currentTimestamp] the window length. */
    fun getTimeShiftStatus(
        program: PlaybillDetailsForUI?,
        changeTimestamp: Long,
        currentTimestamp: Long,
    ): TimeShiftStatus = getTimeShiftStatus(playbill = program, latestPosition = changeTimestamp, duration = currentTimestamp)

    companion object {
        const val MILLIS_IN_MINUTE = 60_000L
        const val MILLIS_IN_HOUR = 3_600_000L
    }
}
