/*
 * Koin module that builds a new DrmLicenseUrlProviderImpl on each injection, wired with the
 * injected Huawei API and analytics service, and one shared OkHttpClient under a named qualifier.
 */
package ru.telvolin.mtstv.common.player.di

import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.telvolin.mtstv.common.player.exo.DrmLicenseUrlProvider
import ru.telvolin.mtstv.common.player.exo.DrmLicenseUrlProviderImpl

val exoPlayerModule = module {
    factory<DrmLicenseUrlProvider> {
        DrmLicenseUrlProviderImpl(
            huaweiApi = get(),
            analyticService = get()
        )
    }

    // Declared with single, so every lookup by this qualifier returns the same default-built
    // client.
    single(named("ExoPlayerOkhttpClient")) {
        OkHttpClient.Builder()
            .build()
    }
}
