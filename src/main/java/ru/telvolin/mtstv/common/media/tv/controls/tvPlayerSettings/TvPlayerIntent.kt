/*
 * Models user actions from the TV player settings panel as a sealed type, so handlers can match
 * them exhaustively.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings

import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model.TrackUiId

sealed interface TvPlayerIntent {
    /**
     * Carries the identifier of the track the user clicked.
     */
    data class OnTrackClicked(val trackUiId: TrackUiId) : TvPlayerIntent

    /** Back on the panel: it closes. */
    object CloseSettings : TvPlayerIntent
}
