package ru.valvonex.mapi

/** Where a request takes its answer from. */
enum class LoadType {
    FROM_CACHE_AND_SERVER,
    ONLY_FROM_CACHE,
    ONLY_FROM_SERVER
}
