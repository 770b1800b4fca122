package ru.telvolin.music.network.cache

/** How long a cached response stays good, sent in the request's cache duration header. */
object CacheDurationInMillis {
    /** The cache is never used: the request always goes to the network (and its answer is stored). */
    const val ALWAYS_EXPIRED = 0L

    /** The cached answer is given once more and then removed. */
    const val CLEAR_CACHE = -1L

    const val ONE_DAY = 24L * 60 * 60 * 1000
}
