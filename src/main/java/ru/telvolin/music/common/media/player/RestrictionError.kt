/*
 * Exception for a play request made without a subscription. It carries a shuffle-dialog flag and a
 * ShowingDialogType.
 */
package ru.telvolin.music.common.media.player

data class RestrictionError @JvmOverloads constructor(
    val isShowShuffleDialog: Boolean = false,
    val type: ShowingDialogType = ShowingDialogType.DEFAULT,
    override val message: String = "Click on play music when haven't subscription",
    override val cause: Throwable = Throwable(),
) : Exception()
