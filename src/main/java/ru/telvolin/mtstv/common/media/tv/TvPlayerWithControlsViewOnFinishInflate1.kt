/*
 * Sets the restart checker's pending action to restart this view's player each time a LiveMode
 * value arrives; the value itself is ignored.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.elsavo.common_api.dom.getting_device_type.LiveMode

class TvPlayerWithControlsViewOnFinishInflate1(
    private val view: TvPlayerWithControlsView
) : suspend (LiveMode) -> Unit {
    override suspend fun invoke(it: LiveMode) {
        view.playerRestartChecker.pendingRestart = { view.restartPlayer() }
    }

}
