/*
 * Registers the V2 filters repository with Koin under a named qualifier, building its network
 * client from the shared "mgw_retrofit" instance; the mapper is a factory, so each lookup creates
 * a new one.
 */
package ru.telvolin.mtstv.feature.filters.data_v2.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.telvolin.mtstv.feature.filters.api.FiltersRepository
import ru.telvolin.mtstv.feature.filters.data_v2.FiltersMapper
import ru.telvolin.mtstv.feature.filters.data_v2.FiltersV2Repository
import ru.telvolin.mtstv.feature.filters.data_v2.MgwFiltersV2Client

val filtersV2Module = module {

    single<FiltersRepository>(named("MGW_FILTERS_REPOSITORY_V2")) {
        val retrofit: Retrofit = get(named("mgw_retrofit"))
        val filtersClient = MgwFiltersV2Client(retrofit)
        val filtersMapper = get<FiltersMapper>()

        FiltersV2Repository(filtersClient, filtersMapper)
    }

    factory { FiltersMapper() }
}
