package ru.telvolin.mgw_content_api.data

import ru.telvolin.mgw_content_api.models.EpisodesList
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeasonsList
import ru.telvolin.mgw_content_api.models.SeriesMeta

/**
 * VOD metadata from MGW by gid: movies, series, their seasons and episodes, and the user's score.
 * A null limit or offset leaves paging to the server.
 */
interface MgwContentRepository {
    suspend fun getMovie(gid: String): MovieMeta
    suspend fun getSeries(gid: String): SeriesMeta
    suspend fun getSeasons(gid: String, limit: Int? = null, offset: Int? = null): SeasonsList
    suspend fun getSeasonMeta(seriesGid: String, seasonGid: String): SeasonMeta
    suspend fun getEpisodes(seasonGid: String, limit: Int? = null, offset: Int? = null): EpisodesList
    suspend fun setUserRating(gid: String, score: Int)
}
