package ru.telvolin.mtstv.common.media.vod

import ru.elsavo.common_api.Vod
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.terrakok.cicerone.Router

/** Opens the smart player screen for films, episodes and trailers. */
class VodPlayerStarter(
    private val router: Router,
    private val playerScreenProvider: PlayerScreenProvider,
    val startParamsMapper: VodExoPlayerStartParamsMapper
) {

    fun performNavigation(params: VodPlayerStartParams) {
        router.navigateTo(playerScreenProvider.createScreen(params))
    }

    /**
     * Plays the first trailer of vod; title names the trailer (the trailer's or the film's own
     * name when null). A film without trailers opens nothing.
     */
    fun trailer(vod: VodDetails, title: String? = null, searchQuery: String?) {
        val trailer = vod.trailers.firstOrNull() ?: return
        performNavigation(
            VodPlayerStartParams.Trailer(
                vod = Vod(
                    title = title ?: trailer.name ?: vod.title,
                    subtitle = "",
                    mediaID = trailer.mediaId.toIntOrNull() ?: 0,
                    maxBitRate = trailer.maxBitRate,
                    vodid = vod.vodID.toIntOrNull() ?: 0,
                    type = Vod.Type.MOVIE,
                    duration = 0L,
                    subjectId = vod.subjectId,
                    ageRating = vod.ageRestriction?.numberName,
                    externalId = vod.code,
                    contentProvider = vod.contentProvider
                ),
                cinema = PlayVodTypeMapper.invoke(trailer.cinema),
                cinemaUrl = trailer.cinemaUrl.orEmpty(),
                isEncrypted = trailer.isEncrypted,
                searchQuery = searchQuery
            )
        )
    }
}
