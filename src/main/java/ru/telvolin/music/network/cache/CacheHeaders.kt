/*
 * Pairs a cache key with a cache duration as a value.
 */
package ru.telvolin.music.network.cache

internal data class CacheHeaders(
    val cacheKey: String,
    val cacheDuration: Long,
)
