package ru.telvolin.epg_data.repository.genres

import ru.telvolin.epg_data.storage.dao.ChannelGenresDao
import ru.telvolin.epg_data.storage.entities.ChannelGenreEntity
import ru.telvolin.mgw_domain.model.genres.MgwChannelGenre
import ru.telvolin.mgw_domain.repository.LocalGenresRepository

/**
 * Реализация репозитория [LocalGenresRepository]
 * @property channelGenresDao dao для доступа к жанрам телеканалов из БД
 */
class LocalGenresRepositoryImpl(private val channelGenresDao: ChannelGenresDao) : LocalGenresRepository {
    /**
     * Maps every stored row with no filtering. An empty table gives an empty list.
     */
    override suspend fun getChannelGenres(): List<MgwChannelGenre> {
        return channelGenresDao.getAll().map {
            MgwChannelGenre(
                id = it.id,
                title = it.title,
                bwLogoUrl = it.bwLogoUrl,
                imageUrl = it.imageUrl
            )
        }
    }

    /** Genres are stored without a channel (channel id 0): they are the list of all genres. */
    override suspend fun addGenres(genres: List<MgwChannelGenre>) {
        channelGenresDao.insertAll(
            genres.map {
                ChannelGenreEntity(
                    channelId = 0,
                    id = it.id,
                    title = it.title,
                    bwLogoUrl = it.bwLogoUrl,
                    imageUrl = it.imageUrl
                )
            }
        )
    }

    override suspend fun deleteAll() {
        channelGenresDao.deleteAll()
    }
}
