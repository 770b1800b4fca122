package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_impl.domain.SimilarMoviesPlaylist
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReport
import ru.elsavo.common_api.Vod
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity
import ru.drateza.ivi_player_client.IviPlayableMedia

/**
 * Sealed, so a when over these states can be exhaustive without an else branch.
 */
internal sealed interface PlayerCoreState {
    data object Uninitialized : PlayerCoreState

    sealed interface Initialized : PlayerCoreState {
        /**
         * Unlike Platform, this state keeps trailer status in one isTrailer flag. As a data class,
         * two instances with equal fields compare equal.
         */
        data class Ivi(
            val iviPlayableMedia: IviPlayableMedia,
            val seriesInfo: SeriesInfo?,
            val similarMoviesPlaylist: SimilarMoviesPlaylist?,
            val isTrailer: Boolean,
            val vodId: String,
            val seasonId: String,
            val seriesId: String,
            val externalId: String,
            val vodReportEntity: VodReport,
            val title: String,
            val subtitle: String,
            val ageRating: String,
        ) : Initialized

        /**
         * Trailer status is split into episode and content flags. avodKey may be omitted and then
         * stays null.
         */
        data class Platform(
            val playVodEntity: PlayVodEntity,
            val vod: Vod,
            val seriesInfo: SeriesInfo?,
            val similarMoviesPlaylist: SimilarMoviesPlaylist?,
            val isEncrypted: Boolean,
            val isTrailerEpisode: Boolean,
            val isContentTrailer: Boolean,
            val chapters: List<Chapter>?,
            val avodKey: String? = null,
        ) : Initialized
    }
}

/** Whether the content being played is a movie story (a film that is also cut into episodes). */
internal fun PlayerCoreState.isMovieStory(): Boolean = when (this) {
    is PlayerCoreState.Initialized.Platform -> seriesInfo?.isMovieStory() == true
    is PlayerCoreState.Initialized.Ivi -> seriesInfo?.isMovieStory() == true
    PlayerCoreState.Uninitialized -> false
}
