/*
 * Wires the screensaver feature into Koin: a Retrofit API feeds the MGW repository and use case,
 * local config and repository feed a second use case, and the view model draws four dependencies
 * from this graph.
 */
package ru.telvolin.mtstv.screensaver.impl

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.mgw.api.MgwOkHttpClientProvider
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager
import ru.telvolin.mtstv.screensaver.impl.model.data.config.ScreensaverConfig
import ru.telvolin.mtstv.screensaver.impl.model.data.repository.LocalScreensaverRepository
import ru.telvolin.mtstv.screensaver.impl.model.data.repository.MgwScreensaverRepository
import ru.telvolin.mtstv.screensaver.impl.model.data.repository.ScreensaverGlideImageLoader
import ru.telvolin.mtstv.screensaver.impl.model.data.server.MgwScreensaverApi
import ru.telvolin.mtstv.screensaver.impl.model.usecase.MgwGetScreensaverUseCase
import ru.telvolin.mtstv.screensaver.impl.model.usecase.ScreensaverUseCase
import ru.telvolin.mtstv.screensaver.impl.ui.ScreensaverViewModel
import ru.elsavo.huawei_api.mgw.api.MgwRetrofitBuilderProviderImpl

val screensaverModule = module {
    // Uses the MGW OkHttp client as Retrofit's call factory, then builds the screensaver API
    // interface from it.
    single {
        get<MgwOkHttpClientProvider>()
            .invoke(false)
            .let { get<MgwRetrofitBuilderProviderImpl>().invoke().callFactory(it).build() }
            .create(MgwScreensaverApi::class.java)
    }
    single { MgwScreensaverRepository(get(), get(), get(), get()) }
    single { MgwGetScreensaverUseCase(get()) }

    single { ScreensaverConfig(get()) }
    single { LocalScreensaverRepository() }
    single { ScreensaverUseCase(get()) }

    // A factory, so each request builds a new loader with the context registered in Koin.
    factory { ScreensaverGlideImageLoader(context = androidContext()) }

    single<ScreensaverManager> {
        // Only exact "true" or "false" parse; any other value, such as "1", falls back to true,
        // selecting ScreensaverManagerImpl once for this singleton.
        val isOriginal = get<ConfigParameterProvider>().getConfigParameter("original_screensaver_enabled").toBooleanStrictOrNull() ?: true
        if (isOriginal) ScreensaverManagerImpl() else MockScreensaverManager()
    }

    viewModel { ScreensaverViewModel(get(), get(), get(), get()) }
}
