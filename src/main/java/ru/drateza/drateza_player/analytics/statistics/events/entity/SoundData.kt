/*
 * Pairs the mute flag with the volume; both are nullable, so either may be unknown.
 */
package ru.drateza.drateza_player.analytics.statistics.events.entity

data class SoundData(
    val isMuted: Boolean?,
    val volume: Int?
)
