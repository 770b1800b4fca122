package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import ru.telvolin.mtstv.common.posters2.view.ButtonVodCardSelectionState
import ru.telvolin.mtstv.common.posters2.view.PlayerVodData

/** A title card of a row with its focus: none, on the poster or on its button. */
data class VodStateful(
    val vodData: PlayerVodData,
    val selection: ButtonVodCardSelectionState = ButtonVodCardSelectionState.NONE,
)
