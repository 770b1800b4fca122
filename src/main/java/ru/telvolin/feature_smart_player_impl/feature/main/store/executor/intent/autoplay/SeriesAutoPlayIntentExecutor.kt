/*
 * Advances series playback to the next episode. invoke finds the episode after the current one in
 * the state's episode list and copies the current Vod for it. It then either ends playback or
 * raises the loading flag and launches playNext in the given scope. playNext awaits the play
 * entity with chapters, works out an ad URL and dispatches the success message with the new
 * content, then raises the OpenNextFilm intent. The loading flag set in invoke is cleared either
 * by playNext or by the exception handler.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.autoplay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

import ru.telvolin.feature_smart_player_impl.domain.GetCopyVodByEpisode
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import kotlinx.coroutines.launch
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerLabel
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerMsg
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackStartCause
import ru.telvolin.mtstv.common.avod.AdUrlSeriesParams
import ru.telvolin.mtstv.common.avod.GetAdUrl
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isTrailerEpisode
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.elsavo.common_api.Vod
import ru.elsavo.common_api.getMixedGloId
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.toPlayVodType

internal class SeriesAutoPlayIntentExecutor(
    private val playVodUseCase: HuaweiPlayVodUseCase,
    private val getCopyVodByEpisode: GetCopyVodByEpisode,
    private val getAdUrl: GetAdUrl,
    private val scope: CoroutineScope,
    private val handleIntent: (PlayerIntent) -> Unit,
    private val dispatcher: (PlayerMsg) -> Unit,
    private val publisher: (PlayerLabel) -> Unit,
    configParameterProvider: ConfigParameterProvider,
    private val guestUseCase: HuaweiGuestUseCase
) {
    /**
     * Handles a failure anywhere in the coroutine launched by invoke. Without clearing the flag
     * here, the loading state set before the launch would stay on; the error itself reaches the UI
     * as a label.
     */
    private val exceptionHandler = SimpleExceptionHandler { error ->
        dispatcher.invoke(PlayerMsg.SetLoading(false))
        publisher.invoke(PlayerLabel.ShowError(error))
    }

    /**
     * Plays the episode after the current one with the audio language [langCode] (the device's
     * when none is selected); at the end of the series playback finishes.
     */
    operator fun invoke(state: PlayerCoreState.Initialized.Platform, langCode: String?, playbackStartCause: PlaybackStartCause) {
        val playList = state.seriesInfo?.episodeList
        // The current Vod id, turned into a string, is the key into the episode list. A null list
        // makes both this and the copy below null.
        val nextEpisode = playList?.findNextEpisode(state.vod.vodid.toString())
        val nextVod = nextEpisode?.let { getCopyVodByEpisode(state.vod, playList, it, null) }
        // A missing series, no episode after the current one, or a failed copy all end playback
        // instead of starting to load.
        if (nextEpisode == null || nextVod == null) {
            publisher(PlayerLabel.FinishPlayback)
            return
        }
        dispatcher(PlayerMsg.SetLoading(true))
        scope.launch(exceptionHandler.customHandler) {
            playNext(
                nextVod,
                state,
                langCode ?: java.util.Locale.getDefault().language,
                true,
                nextEpisode,
                playbackStartCause
            )
        }
    }

    /**
     * Its steps run strictly in order, and OpenNextFilm is raised only after the success message.
     * Any exception before that point skips both. invoke always passes true for the chapters flag.
     */
    suspend fun playNext(
        vodObject: Vod,
        state: PlayerCoreState.Initialized.Platform,
        langCode: String,
        isNeedChaptersRequestWithExperiment: Boolean,
        nextEpisode: VodDetails.Episode,
        playbackStartCause: PlaybackStartCause
    ) {
        // The play type comes from the content provider of the Vod that is playing now, not the
        // next one. await suspends until the Rx source emits and rethrows its error.
        val vodPage = playVodUseCase.getPlayEntityWithJoinedChapters(
            vodObject,
            state.vod.contentProvider.toPlayVodType(),
            langCode,
            isNeedChaptersRequestWithExperiment,
            null
        ).await()
        dispatcher.invoke(PlayerMsg.SetLoading(false))
        // Without series info, the external id falls back to an empty string for the gloId
        // calculation.
        val seriesExternalId = state.seriesInfo?.externalId ?: ""
        val avodKey = nextEpisode.avodKey
        // An ad is requested only for episodes with an AVOD key that were not purchased
        val adUrl = if (avodKey != null && !nextEpisode.isPurchased) {
            val gloId = vodObject.getMixedGloId(vodObject.seasonId, seriesExternalId)
            getAdUrl(AdUrlSeriesParams(avodKey, vodObject.externalId ?: "", vodObject.ageRating, gloId))
        } else null
        dispatcher.invoke(
            PlayerMsg.InitPlayerSuccess.Platform(
                vodPage.playVodEntity,
                vodObject,
                state.seriesInfo,
                state.similarMoviesPlaylist,
                nextEpisode.isEncrypted,
                nextEpisode.isTrailerEpisode(),
                isContentTrailer = state.isContentTrailer,
                chapters = vodPage.chapters,
                playbackStartCause = playbackStartCause,
                adUrl = adUrl,
                preRelease = nextEpisode.preRelease
            )
        )
        handleIntent.invoke(PlayerIntent.OpenNextFilm)
    }
}
