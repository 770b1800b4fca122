/*
 * Starts bookmark playback for a channel by reporting a BookmarkCatchup switch action through the
 * controller's content-switched callback.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

fun playBookmarkContent(
    controller: TvPlayerViewController,
    channel: ChannelForUi,
    playbill: PlaybillDetailsForUI,
    bookmarkProgram: ProgramBookmark
) {
    with(controller) {
        onContentSwitchedCallback.invoke(
            ChannelSwitcherActionState.BookmarkCatchup(
                channel = channel,
                program = playbill.takeUnless { it.isLive() },
                bookmark = bookmarkProgram,
                type = if (playbill.isLive()) TvPlayerState.PlaybackType.TIMESHIFT else TvPlayerState.PlaybackType.CATCHUP,
            )
        )
    }
}
