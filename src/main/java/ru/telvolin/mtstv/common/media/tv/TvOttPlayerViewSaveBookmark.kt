/*
 * Coroutine body that saves a playback position as a bookmark for a channel's program.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.CoroutineScope
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class TvOttPlayerViewSaveBookmark(
    private val view: TvOttPlayerView,
    private val channel: ChannelForUi,
    private val program: PlaybillDetailsForUI,
    private val position: Long
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The bookmark is stamped with wall-clock milliseconds taken when the coroutine runs, not
        // when this object was built.
        view.setProgramBookmarkUseCase.invoke(
            channel.platformId,
            program.id,
            position,
            System.currentTimeMillis()
        )
    }
}
