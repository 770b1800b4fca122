/*
 * Passes the four bookmark values, in the same order, to the controller's
 * setProgramBookmarkUseCase and suspends until that call returns.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

suspend fun OnChannelSwitchViewController.suspendUpdateExistedBookmarkCounter(
    currentBookmarkChannelId: String,
    currentBookmarkProgramId: String,
    currentBookmarkPosition: Long,
    currentBookmarkUpdateTime: Long,
) {
    setProgramBookmarkUseCase(
        currentBookmarkChannelId,
        currentBookmarkProgramId,
        currentBookmarkPosition,
        currentBookmarkUpdateTime
    )
}
