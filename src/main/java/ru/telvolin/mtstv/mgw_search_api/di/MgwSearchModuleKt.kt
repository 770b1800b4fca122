/*
 * Registers a Koin module for search: one shared Retrofit-built MgwSearchApi, and a
 * MgwSearchUseCase made anew on each request. Mappers, timezone and base-URL use cases and the IO
 * dispatcher must come from other loaded modules.
 */
@file:JvmName("MgwSearchModuleKt")

package ru.telvolin.mtstv.mgw_search_api.di

import org.koin.dsl.module
import ru.telvolin.mtstv.huawei.api.HuaweiBuildConfigProvider
import ru.telvolin.mtstv.huawei.api.mgw.api.MgwOkHttpClientProvider
import ru.telvolin.mtstv.mgw_search_api.data.MgwSearchApi
import ru.telvolin.mtstv.mgw_search_api.data.MgwSearchRepository
import ru.telvolin.mtstv.mgw_search_api.data.MgwSearchRetrofitProvider
import ru.telvolin.mtstv.mgw_search_api.domain.MgwSearchUseCase
import ru.telvolin.mtstv.mgw_search_api.domain.MgwSearchUseCaseImpl
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.huawei_api.mgw.api.MgwRetrofitBuilderProviderImpl

val mgwSearchModule = module {
    // Created once per Koin container from the builder provider, an OkHttp client requested with
    // true, and the base MGW URL.
    single<MgwSearchApi> {
        MgwSearchRetrofitProvider()(
            retrofitBuilder = get<MgwRetrofitBuilderProviderImpl>()(),
            okHttpClient = get<MgwOkHttpClientProvider>().invoke(true),
            baseUrl = get<HuaweiBuildConfigProvider>().baseMgwUrl
        ).create(MgwSearchApi::class.java)
    }

    // The repository is built inline rather than resolved, so each use case gets a fresh one over
    // the shared API.
    factory<MgwSearchUseCase> {
        MgwSearchUseCaseImpl(
            mgwLinkMapper = get(),
            shelfItemRatingMapper = get(),
            repository = MgwSearchRepository(
                mgwSearchApi = get(),
                getCurrentTimezoneUseCase = get(),
            ),
            getBaseUrlForLabelUseCase = get(),
            dispatcherIo = get(),
        )
    }
}
