/*
 * Opens a similar title that the user picked in the player, with series and movies taking separate
 * routes. A series only has its details fetched, which are then published as a label that leaves
 * the player for the details screen. For a movie, the details and purchase state are loaded on the
 * IO dispatcher. A purchased movie gets start params and context recommendations and goes back
 * into the store as a PlayVod intent, while any other movie also exits to the details screen.
 * Every request runs in the injected scope, and errors go to the logOnErrorHandler.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent.PlayVod
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel.ExitToNextContentDetails
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.common.media.vod.VodExoPlayerStartParamsMapper
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isAvod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isIvi
import ru.telvolin.mtstv.huawei.api.data.entity.vod.mediaId
import ru.telvolin.mtstv.huawei.api.domain.model.GetContextRecommendations
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSeriesDetailUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseStateUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetStateParams
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity

/**
 * handleIntent sends new intents back into the player store, while publisher emits one-off labels
 * to whoever observes the store.
 */
internal class OpenSimilarVodIntentExecutor(
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val seriesDetailUseCase: HuaweiSeriesDetailUseCase,
    private val getPurchaseState: GetPurchaseStateUseCase,
    private val getContextRecommendations: GetContextRecommendations,
    private val iviAuthParamsUseCase: GetIviAuthParamsUseCase,
    private val startParamsMapper: VodExoPlayerStartParamsMapper,
    private val scope: CoroutineScope,
    private val handleIntent: (PlayerIntent) -> Unit,
    private val publisher: (PlayerLabel) -> Unit
) {

    private val exceptionHandler = SimpleExceptionHandler()

    /**
     * Both branches only launch a coroutine and return at once, so the call never waits for the
     * network.
     */
    operator fun invoke(intent: PlayerIntent.OpenSimilarVod) =
        if (intent.isSeries) handleSeries(intent.vodId) else handleMovie(intent.vodId)

    fun handleMovie(movieId: String) {
        scope.launch(exceptionHandler.logOnErrorHandler) {
            // The await suspends until the Rx source yields, and any error it raises ends this
            // coroutine through the exception handler.
            val details = withContext(Dispatchers.IO) { vodDetailsUseCase.getVodDetails(movieId, null).await() }
            val purchaseState =
                withContext(Dispatchers.IO) {
                    // as the autoplay does: subscribed AVOD content is checked as not subscribed
                    getPurchaseState(
                        GetStateParams(
                            details.isSubscribed && !details.isAvod(),
                            GetPriceEntity(details.vodID, details.mediaId(), details.code)
                        )
                    ).await()
                }
            // Purchased movies start right away, others go to the content details screen
            if (purchaseState is PurchaseState.Purchased) {
                // playMovie suspends inside this same coroutine, so its failures reach the same
                // handler.
                playMovie(details)
            } else {
                publisher(ExitToNextContentDetails(details))
            }
        }
    }

    private suspend fun playMovie(
        details: VodDetails
    ) {
        // One IO block fetches the recommendations once and returns them paired with the start
        // params, so the player and the similar-movies playlist share the same list.
        val (recommendedMovies, startParams) = withContext(Dispatchers.IO) {
            val recommendedMovies = getContextRecommendations(details.code).await()
            // Both branches start from position 0 with the resume override off, so a similar title
            // always plays from the beginning.
            if (!details.isIvi()) {
                recommendedMovies to startParamsMapper.mapToSimpleVodParams(
                    details = details,
                    resumePositionMillis = 0,
                    recommendations = recommendedMovies,
                    isResumeOverrideForced = false,
                    firstWatchForced = null
                )
            } else {
                // If the use case yields any other type, this cast throws, and the handler ends
                // the launch.
                val iviParams = iviAuthParamsUseCase().await() as IviAuthParams
                recommendedMovies to startParamsMapper.mapToIviParams(
                    details = details,
                    iviParams = iviParams,
                    isResumeOverrideForced = false,
                    resumePositionMillis = 0,
                    recommendations = recommendedMovies,
                    playbackStartCause = PlaybackStartCause.USER
                )
            }
        }
        // This runs after withContext returns, so the intent is dispatched on the scope's own
        // dispatcher.
        handleIntent(PlayVod(startParams, SimilarMoviesPlaylist(recommendedMovies)))
    }

    fun handleSeries(seriesId: String) {
        scope.launch(exceptionHandler.logOnErrorHandler) {
            // Unlike the movie path, there is no withContext here, so the await runs on the
            // scope's dispatcher.
            val details = seriesDetailUseCase.getSeriesDetails(seriesId).await()
            publisher(ExitToNextContentDetails(details))
        }
    }
}
