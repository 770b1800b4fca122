/*
 * Sealed set of three singleton ad placements, so a when over them can be exhaustive.
 */
package ru.drateza.drateza_player.model

sealed class AdType {
    object Preroll : AdType()
    object Midroll : AdType()
    object Postroll : AdType()
    companion object
}
