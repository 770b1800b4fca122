/*
 * Exception for a play-music request made while ads play. Its shuffle-dialog flag is false unless
 * set after construction.
 */
package ru.telvolin.music.common.media.player

class AdsException @JvmOverloads constructor(
    override val message: String = "Click on play music when ads playing",
    override val cause: Throwable = Throwable(),
    var isNeedToShowShuffleDialog: Boolean = false
) : Exception()
