package ru.elsavo.huawei_api.mgw.data

import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.mgw.model.data.MovieMappingResponse
import ru.elsavo.huawei_api.mgw.model.data.SeriesMappingResponse
import ru.telvolin.mtstv.huawei.api.data.MappingRepository

/** Finds the MGW card (gid, hid, slug) of a film or a series by its IMDb id, for deep links. */
class MappingRepositoryImpl(private val mgwNetworkClient: MgwNetworkClient) : MappingRepository {

    override suspend fun getMovieMapping(imdbId: String): MovieMappingResponse = mgwNetworkClient.getMovieMapping(imdbId)

    override suspend fun getSeriesMapping(imdbId: String): SeriesMappingResponse = mgwNetworkClient.getSeriesMapping(imdbId)
}
