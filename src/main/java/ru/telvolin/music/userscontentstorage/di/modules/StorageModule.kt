package ru.telvolin.music.userscontentstorage.di.modules

import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.PlayerHistoryStorage
import ru.telvolin.music.users_content_storage_api.TrackCacheInfoStorage
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao
import ru.telvolin.music.userscontentstorage.database.dao.TrackCacheInfoTransaction
import ru.telvolin.music.userscontentstorage.database.dao.TrackHistoryDao
import ru.telvolin.music.userscontentstorage.database.repository.TrackCacheInfoStorageImpl
import ru.telvolin.music.userscontentstorage.database.repository.TrackHistoryStorageImpl

/** Builds the users' content storages over the DAO providers; a DAO is taken from its provider on each use. */
object StorageModule {

    fun providePlayerHistoryStorage(
        trackHistoryDao: Provider<TrackHistoryDao>,
        hugeArgsDao: Provider<HugeArgsDao>,
    ): PlayerHistoryStorage = TrackHistoryStorageImpl(trackHistoryDao, hugeArgsDao)

    fun provideTrackCacheInfoStorage(
        trackCacheInfoTransaction: Provider<TrackCacheInfoTransaction>,
    ): TrackCacheInfoStorage = TrackCacheInfoStorageImpl(trackCacheInfoTransaction)
}
