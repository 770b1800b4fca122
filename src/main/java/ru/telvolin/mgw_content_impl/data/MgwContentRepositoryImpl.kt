/*
 * Each call forwards its arguments to MgwContentApi and passes the response through
 * MetaContentMapper, so the defaults for missing fields come from the mapper. Nothing here is
 * cached, retried or caught.
 */
package ru.telvolin.mgw_content_impl.data

import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mgw_content_api.models.EpisodesList
import ru.telvolin.mgw_content_api.models.MovieMeta
import ru.telvolin.mgw_content_api.models.SeasonMeta
import ru.telvolin.mgw_content_api.models.SeasonsList
import ru.telvolin.mgw_content_api.models.SeriesMeta
import ru.telvolin.mgw_content_impl.mappers.MetaContentMapper
import ru.telvolin.mgw_content_impl.models.SetUserRatingRequest

/**
 * Reads content cards from MGW and maps them; network and HTTP errors are thrown to the caller.
 */
class MgwContentRepositoryImpl(
    private val mgwContentApi: MgwContentApi,
    private val mapper: MetaContentMapper,
) : MgwContentRepository {

    override suspend fun getMovie(gid: String): MovieMeta = mapper.toMovieMeta(mgwContentApi.getMovie(gid))

    override suspend fun getSeries(gid: String): SeriesMeta = mapper.toSeriesMeta(mgwContentApi.getSeries(gid))

    /**
     * Null limit and offset are passed on unchanged to the API.
     */
    override suspend fun getSeasons(gid: String, limit: Int?, offset: Int?): SeasonsList =
        mapper.toSeasonsList(mgwContentApi.getSeasonsByGid(gid, limit, offset))

    override suspend fun getSeasonMeta(seriesGid: String, seasonGid: String): SeasonMeta =
        mapper.toSeasonMeta(mgwContentApi.getSeasonMetaByGid(seriesGid, seasonGid))

    /**
     * The same pass-through paging as getSeasons, keyed by the season gid.
     */
    override suspend fun getEpisodes(seasonGid: String, limit: Int?, offset: Int?): EpisodesList =
        mapper.toEpisodesList(mgwContentApi.getEpisodesByGid(seasonGid, limit, offset))

    /**
     * The score becomes the rating field of SetUserRatingRequest; the response is not read.
     */
    override suspend fun setUserRating(gid: String, score: Int) {
        mgwContentApi.setUserRating(SetUserRatingRequest(gid = gid, rating = score))
    }
}
