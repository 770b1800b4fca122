/*
 * Contracts for reading, caching and clearing the available filters; only the read reports failure
 * through a Result.
 */
package ru.telvolin.mtstv.feature.filters.api.usecase

import ru.telvolin.mtstv.feature.filters.api.FilterInfo

interface GetAvailableFiltersUseCase {
    suspend operator fun invoke(params: Unit): Result<FilterInfo>
}

interface CacheFiltersUseCase {
    operator fun invoke(filterInfo: FilterInfo)
}

interface ClearFiltersCacheUseCase {
    operator fun invoke(params: Unit)
}
