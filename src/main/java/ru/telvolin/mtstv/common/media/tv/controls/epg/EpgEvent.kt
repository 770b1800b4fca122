/*
 * Events the guide controller sends to the guide view. The data classes carry what to draw, the
 * objects are bare commands.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg

import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

/** What the guide's controller asks the guide view to show. */
sealed class EpgEvent : Event {
    data class ShowTeleLike(val show: Boolean) : EpgEvent()
    /** show false hides the stub. */
    data class ShowEmptyArchiveStub(val show: Boolean) : EpgEvent()
    /**
     * Carries both the column being left and the one entered, so the view can update both.
     */
    data class SetCurrentColumn(val oldColumn: EpgColumns, val newColumn: EpgColumns) : EpgEvent()
    /**
     * forceFocus tells the view whether to move focus into the details panel.
     */
    data class ShowDetails(val program: PlaybillDetailsForUI, val forceFocus: Boolean) : EpgEvent()
    data class UpdateDetails(val program: PlaybillDetailsForUI) : EpgEvent()
    data class ShowHideFavouriteDesc(val isFocused: Boolean) : EpgEvent()
    /**
     * Carries the channel whose list settings are to be adjusted.
     */
    data class ChannelsAdjust(val channel: ChannelForPlaying) : EpgEvent()
    object UpdateProgramsUi : EpgEvent()
    object HideControl : EpgEvent()
    object ProgramNotRecorded : EpgEvent()
}
