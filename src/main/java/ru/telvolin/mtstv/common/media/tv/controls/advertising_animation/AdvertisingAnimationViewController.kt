/*
 * Backs the advertising overlay on the TV player. It splits the current program's content link
 * into an ad id and a deep link, opens that link, and for Ads.Cinema loads the series card and its
 * favourites state. Results reach the view as AdvertisingAnimationEvent values offered to
 * eventsQueue. SerialDetailsHandler and the favourites action classes also feed that queue through
 * the controller's internal fields. Every method casts player to TvOttPlayerView, so the
 * controller must be attached to that player type.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

import android.net.Uri
import android.os.Handler
import android.os.Looper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.analytics.service.sendPopupClick
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController
import ru.telvolin.mtstv.common.media.tv.controls.usecase.AdsKionHitConfigsUseCase
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.core.rx_utils.RxViewModel.ErrorNotifier
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.applyIoToMainSchedulers

class AdvertisingAnimationViewController : BaseCustomViewController(), KoinComponent {
    private val deepLinkHandler by inject(DeepLinkHandler::class.java)

    private val vodDetailsUseCase by inject<HuaweiVodDetailsUseCase>()
    private val favoritesUseCase by inject<HuaweiFavoritesUseCase>()
    private val adsKionHitConfigsUseCase by inject<AdsKionHitConfigsUseCase>()

    private val compositeDisposable = CompositeDisposable()

    private var currentState: AdsViewState? = null
    private val analyticService by inject<AnalyticService>()

    /**
     * The internal members below are shared with the handler and action classes of this package,
     * which post to them from outside the controller.
     */
    internal val liveOnFavoriteChanged = LiveEvent<FavoriteState>()
    internal val handler = Handler(Looper.getMainLooper())
    internal val huaweiApi by inject<HuaweiApi>()
    internal val liveErrorNotifier = ErrorNotifier()


    /**
     * Set from the favourites list by checkSerialInFavorites and overwritten by the add and remove
     * actions; its value chooses which animation is queued.
     */
    internal var isSerialInFavorite = false
    private var vodId = ""

    fun sendAnalyticOnPopupClick(popupName: String, popupAction: String) {
        val state = (player as TvOttPlayerView).currentState
        // When there is no actual program, programId receives the text "null", because toString is
        // called on the nullable id.
        analyticService.sendPopupClick(
            screenName = ANALYTIC_SCREEN_NAME,
            popupName = popupName,
            popupAction = popupAction,
            programName = state.actualProgram?.name,
            programId = state.actualProgram?.id.toString(),
            orientation = state.type.name,
            channelName = state.channel?.name,
            channelId = state.channel?.id
        )
    }

    fun sendAnalyticOnPopupShow(popupName: String) {
        val state = (player as TvOttPlayerView).currentState
        analyticService.sendPopupShow(
            screenName = ANALYTIC_SCREEN_NAME,
            popupName = popupName,
            programName = state.actualProgram?.name,
            programId = state.actualProgram?.id.toString(),
            orientation = state.type.name,
            channelName = state.channel?.name,
            channelId = state.channel?.id
        )
    }

    // The content link starts with the ad id; the URL follows after the second character
    fun getIdAndUrlForAds(): Pair<String, String?> {
        val currentProgram = (player as TvOttPlayerView).currentState.actualProgram
        val videoUrl = currentProgram?.contentLink
        val videoId = videoUrl?.first().toString()
        val videoUrlWithoutId = videoUrl?.substring(2)
        return Pair(videoId, videoUrlWithoutId)
    }

    /** Opens what the advert points at (the series, the cartoons or the new films). */
    fun openAdvertisedContent() {
        // Only the URL part is handed to the deep link handler; with no URL nothing happens.
        getIdAndUrlForAds().second?.let { deepLinkHandler.handle(it, null, false) }
    }

    /**
     * For a series advert, loads the series' details for its card and finds whether the series is
     * in the favourites; the view then shows the add or remove animation. Other adverts need
     * nothing more.
     */
    fun getDataForDescription(ads: Ads?) {
        // Only Ads.Cinema continues; null and any other value return at once.
        if (ads != Ads.Cinema) return
        val vodId = getIdAndUrlForAds().second?.let { Uri.parse(it).lastPathSegment }.orEmpty()
        if (vodId.isEmpty()) return
        this.vodId = vodId
        // The series' card (title, year, countries, genres, poster) is shown under the advert.
        val serialDetailsHandler = SerialDetailsHandler(this)
        compositeDisposable.add(
            vodDetailsUseCase.getVodDetails(vodId, null)
                .applyIoToMainSchedulers()
                .subscribe({ serialDetailsHandler(it) }, { Timber.e(it) })
        )
        // The details request and this favourites check run independently, so the description and
        // animation events may reach the queue in either order; a failure of either is only
        // logged.
        scope.launch {
            try {
                checkSerialInFavorites(vodId)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
            }
        }
    }

    private suspend fun checkSerialInFavorites(id: String) {
        // All favourite lists are flattened and matched by vodId; no match gives false, so
        // ShowLottieAnimation(false) is queued.
        isSerialInFavorite = favoritesUseCase.getFavorites().flatMap { it.favorites }.any { it.vod?.vodId == id }
        eventsQueue.offer(AdvertisingAnimationEvent.ShowLottieAnimation(isSerialInFavorite))
    }

    companion object {
        private const val ANALYTIC_SCREEN_NAME = "/tv_player"
    }

}
