/*
 * Routes a channel switch to the view: classId 0 goes to the previous channel, and every other
 * value goes to the next one.
 */
package ru.telvolin.mtstv.common.media.tv

import ru.elsavo.common_api.entity.channel.ChannelForUi

class TvPlayerWithControlsViewCreateOnChannelSwitchControl4(
    private val receiver: TvPlayerWithControlsView,
    private val classId: Int
) : Function1<ChannelForUi, Unit>{
    override fun invoke(ui: ChannelForUi) {
        when (classId) {
            0 -> receiver.switchToPreviousChannel(ui)
            else -> receiver.switchToNextChannel(ui)
        }
    }

}
