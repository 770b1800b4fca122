/*
 * Six fixed cinema kinds; reordering entries changes their ordinal values.
 */
package ru.drateza.drateza_player.offline.data

enum class CinemaType {
    IVI,
    START,
    MEGOGO,
    AMEDIATEKA,
    OTHER,
    NONE
}
