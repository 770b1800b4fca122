/*
 * Launches showAdvertising on the main dispatcher within the view's scope and keeps the job in
 * advertisingJob.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TvPlayerWithControlsViewCreateOnChannelSwitchControl6(
    private val receiver: TvPlayerWithControlsView
) : Function0<Unit>{
    override fun invoke() {
        receiver.advertisingJob = receiver.scope.launch(Dispatchers.Main) {
            receiver.showAdvertising()
        }
    }

}
