/*
 * Starts VOD playback by pushing the player screen, built from start params, onto the router.
 * trailer builds those params itself from a title's first trailer and uses the mapper only for the
 * cinema type.
 */
package ru.telvolin.mtstv.common.media.vod

import ru.elsavo.common_api.Vod
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodTypeForUi
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke
import ru.terrakok.cicerone.Router

/** Opens the VOD player screen with start params, or with a title's trailer. */
class VodPlayerStarter(
    private val router: Router,
    private val playerScreenProvider: PlayerScreenProvider,
    val startParamsMapper: VodExoPlayerStartParamsMapper,
) {

    /**
     * Every start goes through here; Cicerone's navigateTo adds the screen on top of the current
     * one.
     */
    fun performNavigation(params: VodPlayerStartParams) {
        router.navigateTo(playerScreenProvider.createScreen(params))
    }

    /**
     * Plays the first trailer of [vod]; nothing happens when it has none. [title] replaces the
     * title's own name when given.
     */
    fun trailer(vod: VodDetails, title: String? = null, searchQuery: String?) {
        // Only the first trailer is ever played.
        val trailer = vod.trailers.firstOrNull() ?: return
        // A series or season trailer plays as an episode, with the series title as seriesName; a
        // movie trailer has no seriesName. In both cases the duration is left at 0.
        val isSeries = vod.type == VodTypeForUi.SERIES || vod.type == VodTypeForUi.SEASON
        performNavigation(
            VodPlayerStartParams.Trailer(
                vod = Vod(
                    title = title ?: vod.title,
                    subtitle = trailer.name.orEmpty(),
                    mediaID = trailer.mediaId.toIntOrNull() ?: 0,
                    maxBitRate = trailer.maxBitRate,
                    vodid = vod.vodID.toIntOrNull() ?: 0,
                    type = if (isSeries) Vod.Type.EPISODE else Vod.Type.MOVIE,
                    duration = 0L,
                    seriesName = vod.title.takeIf { isSeries },
                    ageRating = vod.ageRestriction?.numberName,
                    externalId = vod.code,
                    contentProvider = vod.contentProvider,
                    isSmoke = vod.isSmoke(),
                ),
                cinema = startParamsMapper.cinema(trailer.cinema),
                cinemaUrl = trailer.cinemaUrl.orEmpty(),
                isEncrypted = trailer.isEncrypted,
                searchQuery = searchQuery,
            )
        )
    }
}
