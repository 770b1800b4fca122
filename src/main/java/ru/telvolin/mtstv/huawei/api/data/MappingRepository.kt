package ru.telvolin.mtstv.huawei.api.data

import ru.elsavo.huawei_api.mgw.model.data.MovieMappingResponse
import ru.elsavo.huawei_api.mgw.model.data.SeriesMappingResponse

/** Finds the MGW card of a film or a series by its IMDb id. */
interface MappingRepository {
    suspend fun getMovieMapping(imdbId: String): MovieMappingResponse

    suspend fun getSeriesMapping(imdbId: String): SeriesMappingResponse
}
