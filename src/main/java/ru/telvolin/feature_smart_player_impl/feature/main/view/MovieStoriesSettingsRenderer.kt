/*
 * Copies the movie-story settings items into the adapter of movieStorySettingsController and
 * refreshes the whole adapter. It skips a list equal to the previous one.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.view

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade

internal class MovieStoriesSettingsRenderer(
    private val facade: PlayerFacade,
) : ViewRenderer<PlayerViewState> {
    /**
     * Compared with equals, so a new list with the same elements in the same order counts as
     * unchanged.
     */
    private var oldValue: List<*>? = null

    override fun render(model: PlayerViewState) {
        val newValue = model.movieStoriesSettingItems
        val oldState = oldValue
        oldValue = newValue
        if (oldState != null && newValue == oldState) return

        facade.movieStorySettingsController.movieStorySettingsAdapter.apply {
            currentItems = newValue
            notifyDataSetChanged()
        }
    }
}
