/*
 * Decides what OK does in the settings panel, using the current PlayerState. The checks run in
 * priority order: a movie-story type change wins, then a focused subtitle track, then a focused
 * audio track. With none of these, a label closes the main and settings controllers. Track entries
 * are pairs: the second part carries the focus flag and the first part is passed to the select
 * intent.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepositoryImpl
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg

internal class HandleClickOnSelectedSettingIntentExecutor(
    private val movieStoriesShownRepository: MovieStoriesShownRepository,
    private val dispatch: (PlayerMsg) -> Unit,
    private val publish: (PlayerLabel) -> Unit,
    private val handleIntent: (PlayerIntent) -> Unit,
    private val playerExperimentProvider: PlayerExperimentProvider,
) {
    /**
     * OK in the settings panel: a focused movie-story type other than the current one switches
     * the mode; otherwise the focused subtitle or audio track is selected.
     */
    operator fun invoke(state: PlayerState) {
        val settings = state.movieStorySettings
        val focusedSubtitle = state.subtitlesTracks.firstOrNull { it.second.focused }
        val focusedAudio = state.audioTracks.firstOrNull { it.second.focused }
        when {
            // The switch applies only when focus is off the root item and on a type other than the
            // active one. Pressing OK on the active type falls through to the track checks.
            settings != null && !settings.rootItemFocused && settings.focusedType != settings.type -> {
                (movieStoriesShownRepository as MovieStoriesShownRepositoryImpl).vodPrefs.edit()
                    .putBoolean("cine_stories_settings_was_shown", true)
                    .apply()
                // After the shown flag is stored, the bulb is hidden and the analytics intent is
                // sent ahead of the explicit mode switch.
                dispatch(PlayerMsg.HideMovieStoriesSettingsBulb)
                handleIntent(PlayerIntent.AnalyticsIntent.SwitchMovieStoryClick)
                handleIntent(PlayerIntent.SwitchMovieStoryMode.Explicit)
            }
            // If a subtitle and an audio track are both focused, only the subtitle is applied.
            focusedSubtitle != null -> handleIntent(PlayerIntent.SetSelectedSubtitle(focusedSubtitle.first))
            focusedAudio != null -> handleIntent(PlayerIntent.SetSelectedAudioTrack(focusedAudio.first))
            else -> publish(PlayerLabel.CloseMainAndSettingsControllers)
        }
    }
}
