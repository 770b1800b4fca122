package ru.telvolin.music.network.cache

/** A disk cache of response bodies by request key; a read fails when the entry is missing or too old. */
interface HttpCache {
    operator fun get(key: String, cacheDurationMillis: Long): String
    fun put(key: String, value: String)
}
