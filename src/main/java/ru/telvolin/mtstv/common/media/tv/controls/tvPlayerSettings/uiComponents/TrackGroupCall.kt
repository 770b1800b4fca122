/*
 * Passes every argument unchanged to TrackGroup and adds no state or logic of its own.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.uiComponents

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model.SettingsTrackUi
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.TrackGroup

@Composable
internal fun TrackGroupCall(
    modifier: Modifier,
    @StringRes
    trackTypeTitle: Int,
    tracks: List<SettingsTrackUi>,
    shouldFocusFirstItem: Boolean,
    onTrackClick: (SettingsTrackUi) -> Unit,
) {
    // trackTypeTitle is a string resource id, as its annotation marks it. The tracks go on in the
    // order given, and each click reports the clicked track.
    TrackGroup(
        modifier = modifier,
        trackTypeTitle = trackTypeTitle,
        tracks = tracks,
        shouldFocusFirstItem = shouldFocusFirstItem,
        onTrackClick = onTrackClick,
    )
}
