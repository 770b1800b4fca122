/*
 * One track row holds its id, display title and whether it is selected.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model

data class SettingsTrackUi(
    val id: TrackUiId,
    val title: String,
    val selected: Boolean,
)
