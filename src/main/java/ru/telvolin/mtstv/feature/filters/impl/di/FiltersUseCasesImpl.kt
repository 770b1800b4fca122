/*
 * Adapts a FiltersRepository to the three filter use cases. The read wraps its outcome in a
 * Result, while caching and clearing call straight through and let any exception escape.
 */
package ru.telvolin.mtstv.feature.filters.impl.di

import ru.telvolin.mtstv.feature.filters.api.FilterInfo
import ru.telvolin.mtstv.feature.filters.api.FiltersRepository
import ru.telvolin.mtstv.feature.filters.api.usecase.CacheFiltersUseCase
import ru.telvolin.mtstv.feature.filters.api.usecase.ClearFiltersCacheUseCase
import ru.telvolin.mtstv.feature.filters.api.usecase.GetAvailableFiltersUseCase
import kotlin.coroutines.cancellation.CancellationException

internal class GetAvailableFiltersUseCaseImpl(
    private val repository: FiltersRepository
) : GetAvailableFiltersUseCase {

    override suspend fun invoke(params: Unit): Result<FilterInfo> = try {
        Result.success(repository.getAvailableFilters())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}

internal class CacheFiltersUseCaseImpl(
    private val repository: FiltersRepository
) : CacheFiltersUseCase {

    override fun invoke(filterInfo: FilterInfo) = repository.cacheFilters(filterInfo)
}

internal class ClearFiltersCacheUseCaseImpl(
    private val repository: FiltersRepository
) : ClearFiltersCacheUseCase {

    override fun invoke(params: Unit) = repository.clearCache()
}
