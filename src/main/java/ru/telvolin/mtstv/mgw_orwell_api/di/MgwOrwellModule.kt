/*
 * Registers the Koin bindings for the channel service. The API is a singleton built from a
 * Retrofit builder, an OkHttp client and a base URL, each taken from a provider given this Koin
 * scope. The use case is a factory that wraps that shared API.
 */
package ru.telvolin.mtstv.mgw_orwell_api.di

import org.koin.dsl.module
import ru.telvolin.mtstv.mgw_orwell_api.data.MgwOrwellApi
import ru.telvolin.mtstv.mgw_orwell_api.data.MgwOrwellRepository
import ru.telvolin.mtstv.mgw_orwell_api.data.MgwOrwellRetrofitProvider
import ru.telvolin.mtstv.mgw_orwell_api.domain.MgwGetChannelsUseCase
import ru.telvolin.mtstv.mgw_orwell_api.domain.MgwGetChannelsUseCaseImpl
import ru.elsavo.huawei_api.di.MgwOkHttpClientCreator
import ru.elsavo.huawei_api.di.MgwUrlProvider
import ru.elsavo.huawei_api.di.RetrofitBuilderProvider

// region MGW Orwell (channels)
val mgwOrwellModule = module {
    // Built on first resolution, then shared by every use case instance.
    single<MgwOrwellApi> {
        MgwOrwellRetrofitProvider()(
            RetrofitBuilderProvider(this)(),
            MgwOkHttpClientCreator(this)(),
            MgwUrlProvider(this)()
        )
            .create(MgwOrwellApi::class.java)
    }

    // Each resolution makes a new use case and repository; the interval and timezone providers
    // come from Koin.
    factory<MgwGetChannelsUseCase> {
        MgwGetChannelsUseCaseImpl(
            repository = MgwOrwellRepository(mgwOrwellApi = get()),
            pollingIntervalProvider = get(),
            timezoneProvider = get()
        )
    }
}
// endregion
