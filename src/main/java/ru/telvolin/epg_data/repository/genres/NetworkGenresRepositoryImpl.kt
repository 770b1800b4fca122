/*
 * Loads the channel genre list from the network API and maps each entry to MgwChannelGenre,
 * keeping both genre image URLs.
 */
package ru.telvolin.epg_data.repository.genres

import ru.telvolin.epg_data.api.MgwChannelsApi
import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre
import ru.telvolin.mgw_domain.repository.NetworkGenresRepository

/**
 * Реализация репозитория [NetworkGenresRepository]
 * @property mgwChannelsApi api для сетевых запросов
 */
class NetworkGenresRepositoryImpl(private val mgwChannelsApi: MgwChannelsApi) : NetworkGenresRepository {

    override suspend fun getChannelGenres(): List<MgwChannelGenre> {
        return mgwChannelsApi.getGenres().genres
            .map {
                // iconBlackAndWhiteImageUrl becomes bwLogoUrl and iconWithBackgroundImageUrl
                // becomes imageUrl.
                MgwChannelGenre(
                    id = it.id,
                    title = it.title,
                    bwLogoUrl = it.iconBlackAndWhiteImageUrl,
                    imageUrl = it.iconWithBackgroundImageUrl,
                )
            }
    }
}
