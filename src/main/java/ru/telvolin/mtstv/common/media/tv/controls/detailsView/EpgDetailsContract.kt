package ru.telvolin.mtstv.common.media.tv.controls.detailsView

import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.CrossContentCallback
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/**
 * What the program details panel needs from the control that opened it: the current guide
 * selection (none outside the guide), the player, and the callbacks for switching content,
 * subscribing to a channel and reporting a created reminder.
 */
interface EpgDetailsContract {
    val selectedProgram: PlaybillDetailsForUI? get() = null

    val selectedChannel: ChannelForUi? get() = null

    val selectedCategory: PlayBillCategory? get() = null

    fun getPlayer(): TvPlayer

    val onContentSwitchedCallback: (ChannelSwitcherActionState) -> Unit

    val goToChannelSubscribeCallBack: CrossContentCallback

    /** Told whether a reminder exists for the program shown, after each details update. */
    val onReminderCreated: ((Boolean) -> Unit)? get() = null
}
