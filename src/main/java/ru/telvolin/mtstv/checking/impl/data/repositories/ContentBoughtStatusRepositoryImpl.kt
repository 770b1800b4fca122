/*
 * Fetches purchase status for a movie, a series or a season and turns it into a BoughtStatus. Each
 * method casts the injected api to BoughtStatusDataSource, receives a
 * BoughtStatusContainerResponse and maps its boughtStatus string through toBoughtStatus.
 */
package ru.telvolin.mtstv.checking.impl.data.repositories

import ru.telvolin.mtstv.checking.api.usecases.models.BoughtStatus
import ru.telvolin.mtstv.checking.impl.data.api.BoughtStatusApi
import ru.telvolin.mtstv.checking.impl.data.api.BoughtStatusDataSource
import ru.telvolin.mtstv.checking.impl.data.responses.BoughtStatusContainerResponse
import ru.telvolin.mtstv.checking.impl.domain.repositories.ContentBoughtStatusRepository

/**
 * The api passed in must also implement BoughtStatusDataSource, because every method casts it and
 * would otherwise throw ClassCastException.
 */
class ContentBoughtStatusRepositoryImpl(private val api: BoughtStatusApi) : ContentBoughtStatusRepository {

    /**
     * Names are matched ignoring case, so "unpurchased" yields BoughtStatus.UNPURCHASED, and so
     * does null.
     */
    override suspend fun getMovieBoughtStatus(id: String): BoughtStatus =
        (api as BoughtStatusDataSource).getMovieBoughtStatus(id).boughtStatus.toBoughtStatus()


    override suspend fun getSeriesBoughtStatus(id: String): BoughtStatus =
        (api as BoughtStatusDataSource).getSeriesBoughtStatus(id).boughtStatus.toBoughtStatus()


    /**
     * A season is looked up by both the series id and the season id.
     */
    override suspend fun getSeasonBoughtStatus(id: String, seasonId: String): BoughtStatus =
        (api as BoughtStatusDataSource).getSeasonBoughtStatus(id, seasonId).boughtStatus.toBoughtStatus()

    // Unknown or missing status values are treated as not purchased
    private fun String?.toBoughtStatus() =
        BoughtStatus.values().firstOrNull { it.name.equals(this, ignoreCase = true) }
            ?: BoughtStatus.UNPURCHASED
}
