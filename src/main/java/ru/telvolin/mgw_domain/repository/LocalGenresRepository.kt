/*
 * Local storage contract for channel genres: read them, add a list, clear them all.
 */
package ru.telvolin.mgw_domain.repository

import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre

interface LocalGenresRepository {
    suspend fun getChannelGenres(): List<MgwChannelGenre>

    suspend fun addGenres(genres: List<MgwChannelGenre>)

    suspend fun deleteAll()
}
