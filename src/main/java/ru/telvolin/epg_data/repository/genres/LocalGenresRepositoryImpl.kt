package ru.telvolin.epg_data.repository.genres

import ru.telvolin.epg_data.storage.dao.ChannelGenresDao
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
}
