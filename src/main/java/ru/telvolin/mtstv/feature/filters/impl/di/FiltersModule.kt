/*
 * Builds the filters feature for Koin by including both repository modules and binding three use
 * cases. Each use case gets whichever repository the remote config flag selects when that use case
 * is created.
 */
package ru.telvolin.mtstv.feature.filters.impl.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.feature.filters.api.FiltersRepository
import ru.telvolin.mtstv.feature.filters.api.usecase.CacheFiltersUseCase
import ru.telvolin.mtstv.feature.filters.api.usecase.ClearFiltersCacheUseCase
import ru.telvolin.mtstv.feature.filters.api.usecase.GetAvailableFiltersUseCase
import ru.telvolin.mtstv.feature.filters.data_v1.di.filtersV1Module
import ru.telvolin.mtstv.feature.filters.data_v2.di.filtersV2Module

val filtersModule = module {

    // Both modules must be included because the qualifier looked up below is chosen at runtime and
    // may name either one.
    includes(filtersV1Module, filtersV2Module)

    // The "vitrina_mgw_filters_v2" config flag selects the repository implementation; V1 by default
    fun getFiltersRepository(scope: Scope): FiltersRepository {
        // toBooleanStrictOrNull accepts only the exact strings "true" and "false"; any other
        // value, such as "TRUE" or "1", gives null and falls back to V1.
        val useV2 = scope.get<ConfigParameterProvider>()
            .getConfigParameter("vitrina_mgw_filters_v2")
            .toBooleanStrictOrNull() ?: false
        return scope.get(named(if (useV2) "MGW_FILTERS_REPOSITORY_V2" else "MGW_FILTERS_REPOSITORY_V1"))
    }

    // These are factories, so the flag is read again for each new use case, and a changed value
    // affects only instances created afterwards.
    factory<CacheFiltersUseCase> {
        CacheFiltersUseCaseImpl(getFiltersRepository(this))
    }

    factory<ClearFiltersCacheUseCase> { ClearFiltersCacheUseCaseImpl(getFiltersRepository(this)) }

    factory<GetAvailableFiltersUseCase> {
        GetAvailableFiltersUseCaseImpl(getFiltersRepository(this))
    }

}
