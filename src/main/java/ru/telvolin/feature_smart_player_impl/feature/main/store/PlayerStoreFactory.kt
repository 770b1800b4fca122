/*
 * Wires the MVIKotlin store for the VOD player. create returns an object that delegates every
 * Store call to a store made by the injected StoreFactory. That store gets an empty PlayerState, a
 * bootstrapper of start-up actions, a PlayerExecutor built from the action and intent executor
 * factories, and ReducerImpl. The bootstrapper's actions reach the executor in the order listed.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.main.ProgressStateAccessor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.PlayerExecutor
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action.PlayerActionExecutorFactory
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.PlayerIntentExecutorFactory
import ru.telvolin.feature_smart_player_impl.player.ivi.IviPlayableMediaMapper

/**
 * Gives the store a named type, so callers can depend on PlayerStore instead of the generic Store
 * signature.
 */
internal interface PlayerStore : Store<PlayerIntent, PlayerState, PlayerLabel>

/**
 * Builds the VOD player's store. At start it plays the given content and subscribes to the
 * configs, the connection and the splash it needs.
 */
internal class PlayerStoreFactory(
    private val storeFactory: StoreFactory,
    private val actionExecutorFactory: PlayerActionExecutorFactory,
    private val intentExecutorFactory: PlayerIntentExecutorFactory,
    private val iviPlayableMediaMapper: IviPlayableMediaMapper,
    private val playerExperimentProvider: PlayerExperimentProvider,
) {
    /**
     * The anonymous object gets all Store members by delegation, and its empty body adds none.
     * executorFactory is a lambda, so a PlayerExecutor is made when the StoreFactory calls it,
     * using this call's progressStateAccessor.
     */
    fun create(startParams: VodPlayerStartParams, progressStateAccessor: ProgressStateAccessor): PlayerStore =
        object : PlayerStore, Store<PlayerIntent, PlayerState, PlayerLabel> by storeFactory.create(
            name = "PlayerStore",
            initialState = PlayerState(),
            bootstrapper = SimpleBootstrapper(
                PlayerAction.Initialize(startParams),
                PlayerAction.FetchAutoPlayConfig,
                PlayerAction.FetchNextBtnTimeout,
                PlayerAction.SubscribeToInternetChecker,
                PlayerAction.FetchSplashConfig(startParams.isSmoke()),
                PlayerAction.SubscribeToSplashHidden,
                PlayerAction.InitializeAdditionalInfo,
            ),
            executorFactory = {
                PlayerExecutor(actionExecutorFactory, intentExecutorFactory, progressStateAccessor, playerExperimentProvider)
            },
            reducer = ReducerImpl(iviPlayableMediaMapper),
        ) {}

    /**
     * Reads the smoking flag from the two start-param kinds that have one. Any other kind gives
     * false, so FetchSplashConfig receives false for it.
     */
    private fun VodPlayerStartParams.isSmoke(): Boolean = when (this) {
        is VodPlayerStartParams.Ivi -> isSmoke
        is VodPlayerStartParams.VodHolder -> vod.isSmoke
        else -> false
    }
}
