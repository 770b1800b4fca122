package ru.telvolin.music.database.repositories.cacheInfo

import ru.telvolin.music.users_content_storage_api.CacheInfoStorage

/** Adapts the users' content storage's CacheInfoStorage to CacheInfoRepository. */
class CacheInfoDataSourceRepository(
    private val cacheInfoStorage: CacheInfoStorage,
) : CacheInfoRepository
