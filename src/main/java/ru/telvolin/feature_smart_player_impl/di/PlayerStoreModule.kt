/*
 * Builds the main player store lazily from the shared player dependencies. A store factory is
 * given an action executor factory and an intent executor factory, each fed the use cases it
 * needs. The mapper and experiment provider go straight to the store factory. The store is created
 * with the start params and a lambda that reads the timeline store's progress state on every call.
 * The timeline store is therefore touched only when that lambda runs, not when this module or the
 * player store is built. ActorFramesModule reads this store's state through its own accessors.
 */
package ru.telvolin.feature_smart_player_impl.di

import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerStoreFactory
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.PlayerActionExecutorFactory
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.PlayerIntentExecutorFactory

internal class PlayerStoreModule(
    params: VodPlayerStartParams,
    deps: PlayerDependencies,
    private val timelineModule: TimelineModule,
) {

    val playerStore by lazy {
        // deps.playerExperimentProvider is passed to both executor factories and to the store
        // factory, and deps.internetCheckerUseCase goes to both executor factories.
        PlayerStoreFactory(
            storeFactory = deps.storeFactory,
            actionExecutorFactory =
                PlayerActionExecutorFactory(
                    seriesInfoMemoryCache = deps.seriesInfoMemoryCache,
                    playerExperimentProvider = deps.playerExperimentProvider,
                    internetCheckerUseCase = deps.internetCheckerUseCase,
                    resolveLabelType = deps.resolveLabelTypeUseCase,
                    parentControlUseCase = deps.parentControlUseCase,
                ),
            intentExecutorFactory =
                PlayerIntentExecutorFactory(
                    stringProvider = deps.stringProvider,
                    huaweiBookmarkUseCase = deps.huaweiBookmarkUseCase,
                    createBookmarkUseCase = deps.createBookmarkUseCase,
                    movieStoriesShownRepository = deps.movieStoriesShownRepository,
                    switchModeUseCase = deps.switchModeUseCase,
                    getCopyVodByEpisode = deps.getCopyVodByEpisode,
                    huaweiPlayVodUseCase = deps.playVodUseCase,
                    internetCheckerUseCase = deps.internetCheckerUseCase,
                    maintenanceUseCase = deps.maintenanceUseCase,
                    heartBeatTypeSwitcher = deps.heartBeatTypeSwitcher,
                    playerExperimentProvider = deps.playerExperimentProvider,
                ),
            iviPlayableMediaMapper = deps.iviPlayableMediaMapper,
            playerExperimentProvider = deps.playerExperimentProvider,
        ).create(
            startParams = params,
            progressStateAccessor = playerStoreProgressStateAccessor(),
        )
    }

    // Прогресс воспроизведения берётся из модуля таймлайна
    private fun playerStoreProgressStateAccessor() =
        { timelineModule.timelineStore.state.progressState }
}
