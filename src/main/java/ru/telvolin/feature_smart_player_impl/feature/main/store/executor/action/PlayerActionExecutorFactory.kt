/*
 * Holds the dependencies shared by the player store's action executors and combines them with the
 * per-store callbacks and scope passed to each create method. Some methods build an executor
 * directly, while the others return only a Koin ParametersHolder with the callbacks, leaving
 * construction of that executor to Koin.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.action

import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

internal class PlayerActionExecutorFactory(
    private val seriesInfoMemoryCache: SeriesInfoMemoryCache,
    private val playerExperimentProvider: PlayerExperimentProvider,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    private val resolveLabelType: ResolveLabelTypeUseCase,
    private val parentControlUseCase: ParentControlUseCase
) {
    /**
     * Every initialize executor built here uses the same SeriesInfoMemoryCache held by this
     * factory, so a value cleared by one initialization is gone for all of them.
     */
    fun createInitializeActionExecutor(handleIntent: PlayerIntentHandler) =
        InitializePlayerActionExecutor(seriesInfoMemoryCache, handleIntent)

    /** Koin parameters of the autoplay-config executor (playerModule builds it). */
    fun createAutoPlayConfigActionExecutor(dispatcher: PlayerMsgDispatcher): ParametersHolder = parametersOf(dispatcher)

    /**
     * Only the experiment provider is passed; the executor reaches the config provider through it.
     */
    fun createFetchNextBtnTimeoutActionExecutor(dispatch: PlayerMsgDispatcher) =
        FetchNextBtnTimeoutActionExecutor(playerExperimentProvider, dispatch)

    fun createSubscribeToInternetCheckerActionExecutor(
        scope: CoroutineScope,
        dispatch: PlayerMsgDispatcher,
        publish: PlayerLabelPublisher,
    ) = SubscribeToInternetCheckerActionExecutor(internetCheckerUseCase, scope, dispatch, publish)

    /** Koin parameters of the smoking-view config executor. */
    fun createSmokingViewConfigActionExecutor(dispatcher: PlayerMsgDispatcher): ParametersHolder = parametersOf(dispatcher)

    /** Koin parameters of the splash-hidden executor. */
    fun createSubscribeToSplashHiddenActionExecutor(
        scope: CoroutineScope,
        dispatcher: PlayerMsgDispatcher,
        publish: PlayerLabelPublisher,
    ): ParametersHolder = parametersOf(scope, dispatcher, publish)

    /**
     * Arguments arrive as dispatch, publish, scope but are forwarded in the constructor's order
     * after the two use cases, and the executor's work runs in the supplied scope.
     */
    fun createInitializeAdditionalInfoActionExecutor(
        dispatch: PlayerMsgDispatcher,
        publish: PlayerLabelPublisher,
        scope: CoroutineScope,
    ) = InitializeAdditionalInfoActionExecutor(resolveLabelType, parentControlUseCase, dispatch, publish, scope)
}
