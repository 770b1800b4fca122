/*
 * Read side of a flag holding the player state for analytics.
 */
package ru.telvolin.music.analytics

interface PlayerScreenStateForAnalytic {
    fun playerState(): Boolean
}
