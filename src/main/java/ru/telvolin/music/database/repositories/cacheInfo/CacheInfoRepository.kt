package ru.telvolin.music.database.repositories.cacheInfo

/**
 * The cache info of downloaded track files (how much of each is on disk, and where), as the
 * download control, the cache rescanner and the cache cleaner are handed it; none of them queries
 * it in the build yet.
 */
interface CacheInfoRepository
