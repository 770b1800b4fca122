package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg

/**
 * Holds the store callbacks dispatch, publish and handleIntent, plus the stories-shown repository
 * and the experiment provider.
 */
internal class HandleClickOnSelectedSettingIntentExecutor(
    private val movieStoriesShownRepository: MovieStoriesShownRepository,
    private val dispatch: (PlayerMsg) -> Unit,
    private val publish: (PlayerLabel) -> Unit,
    private val handleIntent: (PlayerIntent) -> Unit,
    private val playerExperimentProvider: PlayerExperimentProvider,
)
