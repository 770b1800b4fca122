/*
 * Looks up the bookmark's channel and program, then asks the controller to play the bookmarked
 * program, or hides the controls when that cannot be done. Both lookups finish before the channel
 * check, so a failing program lookup hides the controls even when the channel exists.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

internal class PlayBookmarkContentLambda(
    private val controller: OnChannelSwitchViewController,
    private val bookmark: ProgramBookmark
) {
    suspend operator fun invoke() {
        try {
            // Only the first emitted channel list is searched, matched by platformId against the
            // bookmark's channel id.
            val channel = controller.epgApi.getAllChannels().awaitFirst()
                .find { it.platformId == bookmark.channel.id }
            val program: PlaybillDetailsForUI =
                controller.epgApi.getProgramById(bookmark.id).await()
            if (channel == null) controller.onHideControlCallback.invoke()
            else {
                withContext(Dispatchers.Main) {
                    controller.playBookmarkProgram(
                        channel,
                        program,
                        bookmark
                    )
                }
            }
        } catch (ex: Throwable) {
            // Any failure lands here, including an empty channel stream, since awaitFirst then
            // throws.
            withContext(Dispatchers.Main) {
                controller.onHideControlCallback.invoke()
            }
        }

    }

}
