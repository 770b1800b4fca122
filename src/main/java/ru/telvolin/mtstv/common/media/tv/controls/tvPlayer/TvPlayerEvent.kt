package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.common.media.tv.controls.RewindManager
import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI

/** What the play controls' controller asks the controls view to show. */
sealed class TvPlayerEvent : Event {
    data class SetContent(val state: TvPlayerControlState) : TvPlayerEvent()
    data class UpdateTime(val passedTime: String) : TvPlayerEvent()
    data class SetSeekBarState(val state: RewindManager.SeekbarState) : TvPlayerEvent()
    data class ShowDetails(val program: EpgBottomProgramForUI) : TvPlayerEvent()
    data class HideDetails(val oldState: State?, val isReminderAdded: Boolean) : TvPlayerEvent()
    object AddedToFavourite : TvPlayerEvent()
    object RemovedFromFavourite : TvPlayerEvent()
    object ShowBottomEpg : TvPlayerEvent()
    object HideBottomEpg : TvPlayerEvent()
    object RewindingStarted : TvPlayerEvent()
    object RewindingStopped : TvPlayerEvent()
    object ShowEpg : TvPlayerEvent()
    object ShowSettings : TvPlayerEvent()
    object ShowMessageAboutMaxFavoriteCount : TvPlayerEvent()
    object ProgramIsNotRecorded : TvPlayerEvent()
}

/** Which part of the play controls had the selection before ([previousState]) and has it now. */
data class TvPlayerFocusState(val previousState: State?, val currentState: State)

/** The player started or stopped buffering. */
data class TvPlayerBufferingState(val isBuffering: Boolean) : Event
