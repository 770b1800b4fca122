/*
 * Success callback for PIN entry: it logs the entered value and asks the content manager to check
 * the pending channel and program again.
 */
package ru.telvolin.mtstv.common.media.tv

import timber.log.Timber

class TvOttPlayerViewShowPinDialog(
    private val view: TvOttPlayerView,
    private val pin: TvPlayContentManager.TvPlayContentStatus.NeedToEnterPin
) : (String) -> Unit {

    override fun invoke(resultNumber: String) {
        Timber.tag("rkn").d("ott player: onSuccess - $resultNumber")
        view.ottPlayContentManager.checkContent(pin.channel, pin.program, pin.type, pin.playWhenReady, null)
    }
}
