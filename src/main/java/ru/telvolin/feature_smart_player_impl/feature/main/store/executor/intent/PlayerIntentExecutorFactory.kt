/*
 * Holds the dependencies that the player store's intent executors need and hands them out in two
 * ways. The first group of methods builds each executor directly, joining the store callbacks from
 * the caller with dependencies held in fields; every call makes a new instance. The second group
 * builds nothing. It returns a Koin ParametersHolder with the caller's scope and callbacks, which
 * playerModule reads to build the executor. Use cases come from the constructor, while callbacks
 * and scopes come from each call.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.data.MovieStoriesShownRepository
import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStorySwitchModeUseCase
import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher
import ru.telvolin.mtstv.huawei.api.domain.usecase.CreateBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase

/**
 * Builds the player's intent executors from the use cases, repositories and providers they depend
 * on; those that playerModule builds get their Koin parameters from here.
 */
internal class PlayerIntentExecutorFactory(
    private val stringProvider: StringProvider,
    private val huaweiBookmarkUseCase: HuaweiBookmarkUseCase,
    private val createBookmarkUseCase: CreateBookmarkUseCase,
    private val movieStoriesShownRepository: MovieStoriesShownRepository,
    private val switchModeUseCase: MovieStorySwitchModeUseCase,
    private val getCopyVodByEpisode: GetCopyVodByEpisode,
    private val huaweiPlayVodUseCase: HuaweiPlayVodUseCase,
    private val internetCheckerUseCase: InternetCheckerUseCase,
    private val maintenanceUseCase: GetMaintenanceStatusUseCase,
    private val heartBeatTypeSwitcher: HeartBeatTypeSwitcher,
    private val playerExperimentProvider: PlayerExperimentProvider,
) {
    /**
     * Needs no held dependency; it passes the three store callbacks through in the order they
     * arrive.
     */
    fun createChangePlayStateIntentExecutor(
        dispatch: (PlayerMsg) -> Unit,
        publish: (PlayerLabel) -> Unit,
        handleIntent: (PlayerIntent) -> Unit,
    ) = ChangePlayStateIntentExecutor(dispatch, publish, handleIntent)

    /**
     * The subtitle and audio executors get the same pair of providers alongside the message
     * dispatcher.
     */
    fun createSetAvailableSubtitlesIntentExecutor(dispatcher: (PlayerMsg) -> Unit) =
        SetAvailableSubtitlesIntentExecutor(dispatcher, stringProvider, playerExperimentProvider)

    fun createSetAvailableAudioTracksIntentExecutor(dispatcher: (PlayerMsg) -> Unit) =
        SetAvailableAudioTracksIntentExecutor(dispatcher, stringProvider, playerExperimentProvider)

    fun createManageSettingsFocusIntentExecutor(dispatcher: (PlayerMsg) -> Unit) =
        ManageSettingsFocusIntentExecutor(dispatcher)

    fun createManageMovieStorySettingsFocusIntentExecutor(dispatcher: (PlayerMsg) -> Unit) =
        ManageMovieStorySettingsFocusIntentExecutor(dispatcher)

    /**
     * Takes no callbacks, so the executor gets only the bookmark use case and the episode lookup
     * and has no store callback from this factory.
     */
    fun createCreateBookmarkIntentExecutor() = CreateBookmarkIntentExecutor(createBookmarkUseCase, getCopyVodByEpisode)

    /**
     * The arguments arrive as publisher, intent handler, dispatcher but go out as dispatcher,
     * publisher, intent handler after the repository, so match by name, not position, when
     * changing either side.
     */
    fun createHandleClickOnTopMenuExecutor(
        labelPublisher: (PlayerLabel) -> Unit,
        handleIntent: (PlayerIntent) -> Unit,
        dispatch: (PlayerMsg) -> Unit,
    ) = HandleClickOnTopMenuExecutor(movieStoriesShownRepository, dispatch, labelPublisher, handleIntent)

    fun createHandleClickOnSelectedSettingIntentExecutor(
        dispatch: (PlayerMsg) -> Unit,
        publish: (PlayerLabel) -> Unit,
        handleIntent: (PlayerIntent) -> Unit,
    ) = HandleClickOnSelectedSettingIntentExecutor(
        movieStoriesShownRepository, dispatch, publish, handleIntent, playerExperimentProvider
    )

    /**
     * Takes four held use cases plus the scope its work runs in and all three store callbacks.
     */
    fun createChangeMovieStoryTypeIntentExecutor(
        scope: CoroutineScope,
        dispatch: (PlayerMsg) -> Unit,
        publish: (PlayerLabel) -> Unit,
        handleIntent: (PlayerIntent) -> Unit,
    ) = ChangeMovieStoryTypeIntentExecutor(
        switchModeUseCase, getCopyVodByEpisode, huaweiPlayVodUseCase, huaweiBookmarkUseCase,
        scope, dispatch, publish, handleIntent
    )

    fun createHandleMovieStoriesTooltipIntentExecutor(scope: CoroutineScope, dispatch: (PlayerMsg) -> Unit) =
        HandleMovieStoriesTooltipIntentExecutor(movieStoriesShownRepository, scope, dispatch)

    /**
     * The order changes here too: handleIntent comes before publish in the parameters but after it
     * in the constructor call.
     */
    fun createHandleClickOnCreditsControl(
        dispatch: (PlayerMsg) -> Unit,
        handleIntent: (PlayerIntent) -> Unit,
        publish: (PlayerLabel) -> Unit,
    ) = HandleClickOnCreditsControlsExecutor(dispatch, publish, handleIntent)

    /**
     * The maintenance check runs in the caller's scope, so work launched by the returned executor
     * lasts only as long as that scope.
     */
    fun createPlayerErrorIntentExecutor(
        intentHandler: (PlayerIntent) -> Unit,
        labelPublisher: (PlayerLabel) -> Unit,
        scope: CoroutineScope,
    ) = PlayerErrorIntentExecutor(maintenanceUseCase, scope, intentHandler, labelPublisher, playerExperimentProvider)

    /**
     * The constructor takes the scope first, then the checker use case, then the dispatcher, which
     * differs from this method's order.
     */
    fun createInternetCheckIntentExecutor(scope: CoroutineScope, dispatch: (PlayerMsg) -> Unit) =
        InternetCheckIntentExecutor(scope, internetCheckerUseCase, dispatch)

    fun createReportVodFinishedIntentExecutor(scope: CoroutineScope) =
        ReportVodFinishedIntentExecutor(huaweiPlayVodUseCase, scope)

    /**
     * Built from the held switcher alone, with no scope and no store callback.
     */
    fun createSwitchHeartBeatTypeIntentExecutor() = SwitchHeartBeatTypeIntentExecutor(heartBeatTypeSwitcher)

    /*
     * The executors below come from playerModule; these build the Koin parameters in the order
     * its definition functions read them.
     */

    fun createPlayVodIntentExecutor(
        scope: CoroutineScope,
        labelPublisher: (PlayerLabel) -> Unit,
        dispatch: (PlayerMsg) -> Unit,
        dispatchIntent: (PlayerIntent) -> Unit,
    ): ParametersHolder = parametersOf(scope, dispatchIntent, dispatch, labelPublisher)

    /**
     * Reorders like the VOD holder above: the intent handler moves to index 1 and the publisher
     * goes last. All three callbacks are one-argument function types that erase to the same
     * runtime class, so only their index tells them apart.
     */
    fun createSeriesAutoPlayIntentExecutor(
        scope: CoroutineScope,
        dispatcher: (PlayerMsg) -> Unit,
        publisher: (PlayerLabel) -> Unit,
        handleIntent: (PlayerIntent) -> Unit,
    ): ParametersHolder = parametersOf(scope, handleIntent, dispatcher, publisher)

    /**
     * With no scope, the dispatcher sits at index 0 and the publisher at 1, unlike the holders
     * that start with a scope.
     */
    fun createIviSeriesAutoPlayIntentExecutor(
        dispatcher: (PlayerMsg) -> Unit,
        publisher: (PlayerLabel) -> Unit,
    ): ParametersHolder = parametersOf(dispatcher, publisher)

    /**
     * Uses the same scope, dispatcher, publisher layout as the next-details and announce-episode
     * holders below.
     */
    fun createSimilarAutoPlayIntentExecutor(
        scope: CoroutineScope,
        dispatcher: (PlayerMsg) -> Unit,
        labelPublisher: (PlayerLabel) -> Unit,
    ): ParametersHolder = parametersOf(scope, dispatcher, labelPublisher)

    fun createShowNextVodDetailsIntentExecutor(
        scope: CoroutineScope,
        dispatcher: (PlayerMsg) -> Unit,
        publisher: (PlayerLabel) -> Unit,
    ): ParametersHolder = parametersOf(scope, dispatcher, publisher)

    fun createAddAnnounceEpisodeIntentExecutor(
        scope: CoroutineScope,
        dispatcher: (PlayerMsg) -> Unit,
        labelPublisher: (PlayerLabel) -> Unit,
    ): ParametersHolder = parametersOf(scope, dispatcher, labelPublisher)

    /**
     * The intent handler takes index 1, and this holder has no dispatcher at all.
     */
    fun createOpenSimilarVodIntentExecutor(
        scope: CoroutineScope,
        handleIntent: (PlayerIntent) -> Unit,
        publisher: (PlayerLabel) -> Unit,
    ): ParametersHolder = parametersOf(scope, handleIntent, publisher)

    /**
     * A holder with one value, the scope, at index 0.
     */
    fun createAnalyticsIntentExecutor(scope: CoroutineScope): ParametersHolder = parametersOf(scope)

    fun createIviSplashIntentExecutor(
        scope: CoroutineScope,
        dispatch: (PlayerMsg) -> Unit,
        publish: (PlayerLabel) -> Unit,
    ): ParametersHolder = parametersOf(scope, dispatch, publish)
}
