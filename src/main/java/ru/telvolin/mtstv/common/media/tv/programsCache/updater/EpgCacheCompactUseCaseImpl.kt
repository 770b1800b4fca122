package ru.telvolin.mtstv.common.media.tv.programsCache.updater

import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.mgw_domain.usecase.EpgCacheCompactUseCase
import ru.telvolin.mtstv.common.programs.ProgramsCacheRepositoryImpl

/**
 * Removes passed programs from the cache, keeping only the current day.
 */
class EpgCacheCompactUseCaseImpl(
    private val programsCache: ProgramsCacheRepository
): EpgCacheCompactUseCase() {
    override suspend fun run() {
        // Requires the injected repository to be ProgramsCacheRepositoryImpl; any other
        // implementation throws ClassCastException here.
        val programsCache = programsCache as ProgramsCacheRepositoryImpl
        programsCache.keepCurrentDayOnly()
    }
}
