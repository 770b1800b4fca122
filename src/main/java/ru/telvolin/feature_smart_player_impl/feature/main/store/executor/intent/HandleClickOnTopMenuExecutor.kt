/*
 * Maps a click on a top-menu button to player actions. Share publishes the share-screen label and
 * hides the controls. Settings stores a bulb show count in preferences, hides the movie-stories
 * tooltip, opens settings and logs an analytics click. Any other button is ignored.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepositoryImpl
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCommand
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.feature.main.store.TopMenuButton
import ru.telvolin.mtstv.analytics.feature.player.PlayerButton

internal class HandleClickOnTopMenuExecutor(
    private val movieStoriesShownRepository: MovieStoriesShownRepository,
    private val dispatch: (PlayerMsg) -> Unit,
    private val publish: (PlayerLabel) -> Unit,
    private val handleIntent: (PlayerIntent) -> Unit,
) : (TopMenuButton) -> Unit {
    override fun invoke(selectedBtn: TopMenuButton) {
        when (selectedBtn) {
            TopMenuButton.SHARE -> {
                publish.invoke(PlayerLabel.OpenShareScreen)
                dispatch.invoke(PlayerMsg.HideControls)
            }

            // The count is set to a fixed 3 on every settings click, whatever value was stored
            // before.
            TopMenuButton.SETTINGS -> {
                (movieStoriesShownRepository as MovieStoriesShownRepositoryImpl).vodPrefs
                    .edit()
                    .putInt("cine_stories_bulb_show_count", 3)
                    .apply()
                dispatch.invoke(PlayerCommand.HandleHideMovieStoriesTooltip)
                publish.invoke(PlayerLabel.OpenSettings)

                // The analytics click is sent only after the settings label is published.
                handleIntent(PlayerIntent.AnalyticsIntent.ButtonClick(PlayerButton.SETTINGS))
            }

            else -> Unit
        }
    }
}
