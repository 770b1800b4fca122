/*
 * Lists the four states a player can report, from not ready to error.
 */
package ru.telvolin.feature.music.domain.model

enum class PlayerState {
    NOT_READY,
    PLAYING,
    PAUSED,
    ERROR
}
