/*
 * Shows or hides the movie-story root setting row in the settings panel. A non-null state becomes
 * a one-item adapter list and makes the panel visible; a null state empties the list and hides the
 * panel. An unchanged value is skipped.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import androidx.core.view.isVisible
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade

internal class MovieStoriesRootSettingRenderer(
    private val facade: PlayerFacade,
) : ViewRenderer<PlayerViewState> {
    private var oldValue: MovieStoriesRootSettingViewState? = null

    override fun render(model: PlayerViewState) {
        val newValue = model.movieStoriesRootSetting
        val oldState = oldValue
        oldValue = newValue
        if (oldState != null && newValue == oldState) return

        with(facade.settingsController) {
            movieStorySettingItemAdapter.apply {
                // listOfNotNull turns null into an empty list, so the adapter is cleared rather
                // than given a null item.
                currentItems = listOfNotNull(newValue)
                notifyDataSetChanged()
            }
            viewBinding.settingsPanel.isVisible = newValue != null
        }
    }
}
