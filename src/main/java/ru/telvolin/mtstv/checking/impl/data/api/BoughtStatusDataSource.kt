/*
 * Fetches bought status over HTTP: each method sends a GET to a relative path built from the ids
 * and reads the body as a BoughtStatusContainerResponse.
 */
package ru.telvolin.mtstv.checking.impl.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import ru.telvolin.mtstv.checking.impl.data.responses.BoughtStatusContainerResponse

class BoughtStatusDataSource(private val client: HttpClient) : BoughtStatusApi {

    override suspend fun getMovieBoughtStatus(movieId: String): BoughtStatusContainerResponse =
        client.get("api/content/movies/" + movieId).body()

    override suspend fun getSeriesBoughtStatus(seriesId: String): BoughtStatusContainerResponse =
        client.get("api/content/series/" + seriesId).body()

    /**
     * Series id comes first, unlike Season's constructor; series "s1" with season "2" requests
     * api/content/series/s1/season/2.
     */
    override suspend fun getSeasonBoughtStatus(seriesId: String, seasonId: String): BoughtStatusContainerResponse =
        client.get("api/content/series/" + seriesId + "/season/" + seasonId).body()

}
