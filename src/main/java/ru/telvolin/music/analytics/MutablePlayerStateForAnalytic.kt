/*
 * Adds a setter for the player state to the read-only analytics interface.
 */
package ru.telvolin.music.analytics

interface MutablePlayerStateForAnalytic : PlayerScreenStateForAnalytic {
    fun setPlayerState(state: Boolean)
}
