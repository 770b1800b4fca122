/*
 * Reports a switch to bookmarked content through onContentSwitchedCallback. The BookmarkCatchup
 * state carries the channel, the bookmark, a program only when it is not live, and the playback
 * type. The buffering callback rewinds only TIMESHIFT bookmarks, using their rangeTime.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

internal suspend fun OnChannelSwitchViewController.playBookmarkContentSuspend(
  channel: ChannelForUi,
  program: PlaybillDetailsForUI,
  bookmark: ProgramBookmark,
) {
  // a live program is played as timeshift without a program, otherwise as catchup
  val actualProgram: PlaybillDetailsForUI? = if (program.isLive()) null else program
  val playbackType: TvPlayerState.PlaybackType = if (program.isLive()) TvPlayerState.PlaybackType.TIMESHIFT else TvPlayerState.PlaybackType.CATCHUP
  this.onContentSwitchedCallback.invoke(ChannelSwitcherActionState.BookmarkCatchup(channel, actualProgram, bookmark, playbackType))
}
