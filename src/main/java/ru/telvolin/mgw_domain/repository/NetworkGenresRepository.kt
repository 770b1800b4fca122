/*
 * Contract for fetching channel genres from the network.
 */
package ru.telvolin.mgw_domain.repository

import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre

interface NetworkGenresRepository {
    suspend fun getChannelGenres(): List<MgwChannelGenre>
}
