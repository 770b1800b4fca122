/*
 * Builds, on first read, the actor-frames store and the store that sends its metrics, both from
 * the shared player dependencies. The actor-frames store is created for the external id from the
 * start params. It also gets two lambdas that read the parent player store's state on each call,
 * so it sees the current values rather than a copy. The metric sender wraps a factory-made store
 * in a delegating store whose executor runs on the IO context.
 */
package ru.telvolin.feature_smart_player_impl.di

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayingState
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesMetricSenderExecutor
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesMetricSenderStore
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesMetricSenderStoreFactory
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFramesStoreFactory
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.DelegatingActorFramesMetricSenderStore
import ru.telvolin.feature_smart_player_impl.utils.getExternalId
import ru.elsavo.common_api.DispatcherIo

/**
 * params and deps are plain constructor parameters that only the lazy initializers below capture,
 * while parent is kept as a field for the accessors.
 */
internal class ActorFramesModule(
    params: VodPlayerStartParams,
    deps: PlayerDependencies,
    private val parent: PlayerStoreModule,
) {

    /**
     * Kotlin's default lazy is synchronized, so the store is built once even on concurrent first
     * reads; parent.playerStore is not read here, only when a passed lambda runs.
     */
    val actorFramesStore by lazy {
        ActorFramesStoreFactory(
            storeFactory = deps.storeFactory,
            playerExperimentProvider = deps.playerExperimentProvider,
            configParameterProvider = deps.configParameterProvider,
            resolveLabelType = deps.resolveLabelTypeUseCase,
            getActorFrames = deps.actorFramesUseCase,
            searchUseCase = deps.searchUseCase,
            vodDetailsUseCase = deps.vodDetailsUseCase,
            favoritesUseCase = deps.favoritesUseCase,
            mgwGetFavoriteVodUseCase = deps.mgwGetFavoriteVodUseCase,
            addFavoriteVodUseCase = deps.addFavoriteVodUseCase,
            deleteFavoriteVodUseCase = deps.deleteFavoriteVodUseCase,
        ).create(
            params.getExternalId(),
            additionalInfoEnabledAccessor = actorFramesAdditionalInfoEnabledAccessor(),
            playingStateAccessor = actorFramesPlayingStateAccessor(),
        )
    }

    /** Sends the actor-frames metrics; created with autoInit = false, so the owner calls init(). */
    val actorFramesMetricSenderStore: ActorFramesMetricSenderStore by lazy {
        DelegatingActorFramesMetricSenderStore(
            ActorFramesMetricSenderStoreFactory(deps.storeFactory) {
                // The factory gets this executor as a lambda, so it is built when the factory
                // calls it; the button id and name go in as one Pair.
                ActorFramesMetricSenderExecutor(
                    DispatcherIo(deps.ioContext),
                    deps.vodAnalyticReportController,
                    ACTOR_ON_PAUSE_BUTTON_ID to ACTOR_ON_PAUSE_BUTTON_NAME
                )
            }
        )
    }

    // Оба аксессора читают состояние основного стора плеера
    private fun actorFramesAdditionalInfoEnabledAccessor(): () -> Boolean =
        { parent.playerStore.state.isAdditionalInfoEnabled }

    /**
     * Invoking the returned lambda can itself create the lazy player store if nothing has read it
     * yet.
     */
    private fun actorFramesPlayingStateAccessor(): () -> PlayingState =
        { parent.playerStore.state.playingState }

}

// the player button the metrics name: id and title of "actors on pause"
private const val ACTOR_ON_PAUSE_BUTTON_ID = "actors_on_pause"
private const val ACTOR_ON_PAUSE_BUTTON_NAME = "Актёры в кадре"
