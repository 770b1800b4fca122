/*
 * Suspending calls that fetch the bought-status container of a movie, a series or a season. A
 * season is addressed with the series id first.
 */
package ru.telvolin.mtstv.checking.impl.data.api

import ru.telvolin.mtstv.checking.impl.data.responses.BoughtStatusContainerResponse

/** Purchase state of content on the MGW gateway. */
interface BoughtStatusApi {
    suspend fun getMovieBoughtStatus(movieId: String): BoughtStatusContainerResponse
    suspend fun getSeriesBoughtStatus(seriesId: String): BoughtStatusContainerResponse
    suspend fun getSeasonBoughtStatus(seriesId: String, seasonId: String): BoughtStatusContainerResponse
}
