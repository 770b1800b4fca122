/*
 * Events the program details controller sends to the details view. The data classes carry the
 * program and DetailsState the view redraws from, and the objects are bare commands.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView

import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/** What the program details' controller asks the details view to show. */
sealed class EpgDetailsEvent : Event {
    data class RenderDetails(val program: PlaybillDetailsForUI) : EpgDetailsEvent()
    /**
     * forceFocus tells the view whether to move focus onto the buttons as it draws them.
     */
    data class RenderButtons(
        val state: DetailsState,
        val forceFocus: Boolean,
        val program: PlaybillDetailsForUI?,
    ) : EpgDetailsEvent()
    /**
     * Carries the whole contract, so the description can reach the player and the callbacks.
     */
    data class ShowDescription(
        val detailsContract: EpgDetailsContract,
        val program: PlaybillDetailsForUI?,
        val state: DetailsState,
    ) : EpgDetailsEvent()
    /**
     * minutesToStart is the number shown in the message.
     */
    data class ShowCanNotAddReminderMessage(val minutesToStart: Int) : EpgDetailsEvent()
    object ProgramNotRecorded : EpgDetailsEvent()
    object CloseDetails : EpgDetailsEvent()
}
