/*
 * Lists the two playback states, playing or paused.
 */
package ru.telvolin.mtstv.common.analytics

enum class CurrentState {
    PLAY, PAUSE
}
