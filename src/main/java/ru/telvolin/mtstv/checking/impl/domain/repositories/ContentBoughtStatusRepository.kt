package ru.telvolin.mtstv.checking.impl.domain.repositories

import ru.telvolin.mtstv.checking.api.usecases.models.BoughtStatus

/** Whether the user owns a movie, a series or a season; unknown answers count as not bought. */
interface ContentBoughtStatusRepository {
    suspend fun getMovieBoughtStatus(id: String): BoughtStatus
    suspend fun getSeriesBoughtStatus(id: String): BoughtStatus
    suspend fun getSeasonBoughtStatus(id: String, seasonId: String): BoughtStatus
}
