/*
 * Immutable record of one ad break: time, completion flag and ad type.
 */
package ru.drateza.drateza_player.model

data class AdGroup(
    val time: Long,
    val isCompleted: Boolean,
    val adType: AdType
)
