/*
 * Stops playback, fetches a bookmark only if the variant-A check passes, then stores the action
 * state before preparing scheduled content.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView

internal suspend fun OnChannelSwitchViewController.initSuspend(actionState: ChannelSwitcherActionState) {
  (this.player as TvOttPlayerView).stop()
  if (this.isBookmarkVariantAUseCase.invoke()) {
    this.getBookmarkIfNeed(actionState)
  }
  this.actionState = actionState
  this.prepareToScheduleContent(actionState)
}
