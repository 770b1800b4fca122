/*
 * Resolves the channel and program behind the controller's bookmark property, not the
 * existedBookmark argument, which is only passed through. On the main dispatcher it then starts
 * playback, hides controls when the channel is missing, or shows an error.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark

suspend fun TvPlayerViewController.playBookmarkContentCoroutine(existedBookmark: ProgramBookmark) {
    val coroutineDispatcher = Dispatchers.Main
    try {
        // Only the first emission of the channel list is used, matched by platformId.
        val channelForUi = epgFacade.allChannels.awaitFirst().firstOrNull { item ->
            item.platformId == bookmark?.channel?.id
        }
        // A null bookmark id is sent as an empty string rather than skipping the request.
        val epgBottomProgramForUI = epgFacade.getProgramById((bookmark?.id ?: ""), false).await()

        if (channelForUi != null) {
            withContext(coroutineDispatcher) {
                playBookmarkContentInner(channelForUI = channelForUi, playbillDetailsForUi = epgBottomProgramForUI, existedBookmark = existedBookmark)
            }
        } else {
            // The bookmarked channel is not in the channel list
            onHideControlCallback()
        }
    } catch (t: Throwable) {
        // A failure from either await also lands here.
        withContext(coroutineDispatcher) {
            playBookmarkContentError()
        }
    }
}
