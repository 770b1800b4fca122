/*
 * Koin module that registers the first filter repository and a filter mapper. The repository is a
 * singleton bound to FiltersRepository under the qualifier "MGW_FILTERS_REPOSITORY_V1".
 */
package ru.telvolin.mtstv.feature.filters.data_v1.di

import org.koin.core.qualifier.named
import org.koin.dsl.module

import ru.telvolin.mtstv.feature.filters.api.FiltersRepository
import ru.telvolin.mtstv.feature.filters.data_v1.FiltersMapper
import ru.telvolin.mtstv.feature.filters.data_v1.FiltersV1Repository
import ru.telvolin.mtstv.feature.filters.data_v1.MgwFiltersV1Client

val filtersV1Module = module {
    // Its client uses the Retrofit instance qualified "mgw_retrofit". The second argument is
    // resolved by type, without a qualifier.
    single<FiltersRepository>(named("MGW_FILTERS_REPOSITORY_V1")) {
        FiltersV1Repository(
            MgwFiltersV1Client(get(named("mgw_retrofit"))),
            get()
        )
    }

    // A factory, so every request gets a new FiltersMapper.
    factory { FiltersMapper() }
}
