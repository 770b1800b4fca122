/*
 * Next-series button state: focus, visibility, playlist type and a timeout that defaults to
 * 10_000. The button's label resource is chosen from the playlist type.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodCreditsControlView.PlaylistType

@Stable
data class NextSeriesButtonState(
    val focused: Boolean = false,
    val isVisible: Boolean = false,
    val playlistType: PlaylistType = PlaylistType.SERIES,
    val nextBtnTimeout: Long = 10_000,
) {

    @StringRes
    fun getTextResource(essentialInfoTimeout: Boolean): Int {
        return when (playlistType) {
            PlaylistType.SERIES -> if (essentialInfoTimeout) R.string.titre_buttons_next_episode_with_seconds else R.string.titre_buttons_next_episode
            PlaylistType.MOVIES -> if (essentialInfoTimeout) R.string.titre_buttons_next_movie_with_seconds else R.string.titre_buttons_next_movie
        }
    }
}
