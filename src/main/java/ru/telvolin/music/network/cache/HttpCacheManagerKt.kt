/*
 * Size units and disk-cache settings used by HttpCacheManager.
 */
package ru.telvolin.music.network.cache

private const val KB = 1024

/**
 * Equals 1,048,576 bytes.
 */
internal const val MB = KB * 1024

internal const val cacheVersion = 1

internal const val cacheFolderName = "mts-http-cache"
