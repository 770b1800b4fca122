/*
 * Holds the VOD playback data reported through VodReport and offers one factory per source of the
 * stream URL. Every factory except forTrailer takes its ids from the Vod and the product id from
 * the PlayVodResponse authorization. Only the URL's origin differs: the Amediateka DASH link, the
 * Megogo stream source, or the response's own playURL.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report

import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReport
import ru.elsavo.amediateka_api.response.AmediatekaMoviePlaylistResponse
import ru.elsavo.common_api.Vod
import ru.elsavo.huawei_api.cinema.megogo.model.MegogoStreamResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.vod.PlayVodResponse

/**
 * playURL is a var, so it can be replaced after construction, while the ids stay fixed.
 */
data class PlayVodEntity(
    var playURL: String,
    override val vodId: Int,
    override val mediaId: Int,
    override val subjectId: String,
    override val productId: String,
    override val externalId: String? = null,
) : VodReport {
    companion object {
        /**
         * Here and in the other Vod-based factories, a null subjectId or productID becomes an
         * empty string.
         */
        fun forAmediatekaMovie(
            vod: Vod,
            playVodResponse: PlayVodResponse,
            amediatekaResponse: AmediatekaMoviePlaylistResponse,
        ): PlayVodEntity = PlayVodEntity(
            playURL = amediatekaResponse.video.dash,
            vodId = vod.vodid,
            mediaId = vod.mediaID,
            subjectId = vod.subjectId ?: "",
            productId = playVodResponse.authorizeResult.productID ?: "",
            externalId = vod.externalId,
        )

        /**
         * A missing Megogo data block gives an empty playURL instead of failing.
         */
        fun forMegogoVod(vod: Vod, playVodResponse: PlayVodResponse, megogoStream: MegogoStreamResponse) =
            PlayVodEntity(
                playURL = megogoStream.data?.src ?: "",
                vodId = vod.vodid,
                mediaId = vod.mediaID,
                subjectId = vod.subjectId ?: "",
                productId = playVodResponse.authorizeResult.productID ?: "",
                externalId = vod.externalId,
            )

        /**
         * Trailers carry only a URL, so both numeric ids are 0, the subject and product ids are
         * empty, and externalId stays null.
         */
        fun forTrailer(url: String) = PlayVodEntity(url, 0, 0, "", "")

        fun fromVodAndPlayVodResponse(
            vod: Vod,
            playVodResponse: PlayVodResponse,
        ): PlayVodEntity = PlayVodEntity(
            playURL = playVodResponse.playURL,
            vodId = vod.vodid,
            mediaId = vod.mediaID,
            subjectId = vod.subjectId ?: "",
            productId = playVodResponse.authorizeResult.productID ?: "",
            externalId = vod.externalId,
        )
    }
}
