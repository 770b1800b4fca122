/*
 * Registers the content layer of the MGW client in Koin. A single Retrofit API proxy and a single
 * repository are built once, while the mapper and every use case are created anew on each
 * resolution. Use cases that read an optional search query take it from the caller's parameters.
 * The AVOD and main playback use cases also build an episode use case with those same parameters.
 */
package ru.telvolin.mgw_content_impl.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mgw_content_api.domain.MgwGetTrailerPlayerStartParamsStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwGetVodMetaUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleEpisodePlaybackStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleKinostoryStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainAvodStartUseCase
import ru.telvolin.mgw_content_api.domain.MgwHandleMainPlaybackStartUseCase
import ru.telvolin.mgw_content_impl.data.MgwContentApi
import ru.telvolin.mgw_content_impl.data.MgwContentRepositoryImpl
import ru.telvolin.mgw_content_impl.domain.MgwGetTrailerPlayerStartParamsUseCaseImpl
import ru.telvolin.mgw_content_impl.domain.MgwGetVodMetaUseCaseImpl
import ru.telvolin.mgw_content_impl.domain.MgwHandleEpisodePlaybackStartUseCaseImpl
import ru.telvolin.mgw_content_impl.domain.MgwHandleKinostoryStartUseCaseImpl
import ru.telvolin.mgw_content_impl.domain.MgwHandleMainAvodStartUseCaseImpl
import ru.telvolin.mgw_content_impl.domain.MgwHandleMainPlaybackStartUseCaseImpl
import ru.telvolin.mgw_content_impl.mappers.MetaContentMapper
import ru.telvolin.mtstv.huawei.api.mgw.api.MgwOkHttpClientProvider
import ru.elsavo.huawei_api.mgw.api.MgwOkHttpClientProviderImpl
import ru.elsavo.huawei_api.mgw.api.MgwRetrofitBuilderProviderImpl
import ru.elsavo.huawei_api.mgw.data.PagesMapper
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

public val mgwContentModule: Module = module {
    factory {
        // The same storage instance is shared by both mappers
        val storage = get<HuaweiLocalStorage>()
        // The positional get() calls are resolved by type from other modules, and being a factory,
        // a new mapper is built on each resolution.
        MetaContentMapper(storage, PagesMapper(storage, get(), get()), get())
    }

    single {
        // The cast requires the registered MgwOkHttpClientProvider to be
        // MgwOkHttpClientProviderImpl; any other binding makes resolution throw
        // ClassCastException.
        val okHttpClient = (get<MgwOkHttpClientProvider>() as MgwOkHttpClientProviderImpl).invoke(false)
        val retrofitBuilder = get<MgwRetrofitBuilderProviderImpl>().invoke()

        // callFactory routes every Retrofit call through this client, and being single, the proxy
        // is created once and reused.
        retrofitBuilder
            .callFactory(okHttpClient)
            .build()
            .create(MgwContentApi::class.java)
    }

    // A single repository, so every use case below shares the same instance.
    single<MgwContentRepository> {
        // Because this is single, the mapper factory is resolved only once, so the repository
        // keeps one mapper for its lifetime.
        MgwContentRepositoryImpl(
            mgwContentApi = get(),
            mapper = get()
        )
    }

    // The caller passes its search query (or null) as the only parameter.
    factory<MgwGetTrailerPlayerStartParamsStartUseCase> { params ->
        MgwGetTrailerPlayerStartParamsUseCaseImpl(
            iviAuthParamsUseCase = get(),
            searchQuery = params.getOrNull()
        )
    }

    // As a factory, each resolution yields a new instance, so each outer use case that requests
    // one gets its own copy.
    factory<MgwHandleEpisodePlaybackStartUseCase> { params ->
        MgwHandleEpisodePlaybackStartUseCaseImpl(
            mgwContentRepository = get(),
            iviAuthParamsUseCase = get(),
            seriesInfoMemoryCache = get(),
            searchQuery = params.getOrNull()
        )
    }

    // The episode use case receives the same parameters as the outer definition
    factory<MgwHandleMainAvodStartUseCase> { params ->
        MgwHandleMainAvodStartUseCaseImpl(
            mgwHandleEpisodePlaybackStartUseCase = get<MgwHandleEpisodePlaybackStartUseCase> { params },
            searchQuery = params.getOrNull()
        )
    }

    // Unlike the episode use case, this one takes no auth params use case.
    factory<MgwHandleKinostoryStartUseCase> { params ->
        MgwHandleKinostoryStartUseCaseImpl(
            mgwContentRepository = get(),
            seriesInfoMemoryCache = get(),
            searchQuery = params.getOrNull()
        )
    }

    // Forwarding params gives the nested episode use case the caller's search query.
    factory<MgwHandleMainPlaybackStartUseCase> { params ->
        MgwHandleMainPlaybackStartUseCaseImpl(
            mgwHandleEpisodePlaybackStartUseCase = get<MgwHandleEpisodePlaybackStartUseCase> { params },
            iviAuthParamsUseCase = get(),
            searchQuery = params.getOrNull()
        )
    }

    // No parameters are read here, so any passed by the caller are ignored.
    factory<MgwGetVodMetaUseCase> {
        MgwGetVodMetaUseCaseImpl(
            mgwContentRepository = get()
        )
    }
}
