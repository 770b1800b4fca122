package ru.telvolin.music.userscontentstorage.database.repository

import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.CacheInfoStorage
import ru.telvolin.music.userscontentstorage.database.dao.CacheInfoDao
import ru.telvolin.music.userscontentstorage.database.dao.HugeArgsDao

/** The cache info of downloaded track files over the cache_info table. */
internal class CacheInfoStorageImpl(
    private val cacheInfoDao: Provider<CacheInfoDao>,
    private val hugeArgsDao: Provider<HugeArgsDao>,
) : CacheInfoStorage
