/*
 * Pairs an integer value with a flag that says whether a touch produced the change.
 */
package ru.drateza.drateza_player.base

data class TouchedIntValue(
    val value: Int,
    val changeFromTouching: Boolean
)
