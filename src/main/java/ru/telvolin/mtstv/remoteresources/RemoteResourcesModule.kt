/*
 * Koin module that wires the remote resources feature: it builds a logged OkHttp client and a
 * Retrofit API, opens a private SharedPreferences store, and registers singletons for the manager,
 * brand config, resources delegate, use case and repository. Each `single` is built once, when
 * first requested, and each `get()` is resolved by its expected type. The preferences are the
 * exception: they are looked up by qualifier name.
 */
package ru.telvolin.mtstv.remoteresources

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.remoteresources.model.data.AppBrandConfig
import ru.telvolin.mtstv.remoteresources.model.data.api.RemoteResourcesApi
import ru.telvolin.mtstv.remoteresources.model.data.repository.RemoteResourcesManager
import ru.telvolin.mtstv.remoteresources.model.data.repository.RemoteResourcesRepository
import ru.telvolin.mtstv.remoteresources.model.usecase.LoadRemoteResourcesUseCase
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider

val remoteResourcesModule = module {
    single {
        val logger = TimberOkHttpLogger("|RemoteResources")
        val httpLoggingInterceptor = HttpLoggingInterceptor(logger)
        // BODY level sends full request and response bodies, not just headers, to the
        // Timber-backed logger.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val clientBuilder = OkHttpClient.Builder().apply {
            readTimeout(60, TimeUnit.SECONDS)
            connectTimeout(15, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            addInterceptor(httpLoggingInterceptor)
            addInterceptor(get<UserAgentProvider>().getDefaultInterceptor())
            // Uses the shared common dispatcher, so these calls share its concurrency limits with
            // other clients built on it.
            dispatcher(get<OkHttpDispatcherProvider>().commonDispatcher)
        }.build()

        // Retrofit requires a base URL, and relative endpoint paths resolve against it. Calls
        // return Rx types whose work is subscribed on the io scheduler.
        val tempUrl = Retrofit.Builder()
            .baseUrl("http://www.remote.example").callFactory(clientBuilder)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
            .build()
        tempUrl.create(RemoteResourcesApi::class.java)
    }
    single(named("remote_resources_pref")) {
        androidContext().getSharedPreferences("ru.telvolin.mtstv.remoteresources_production", Context.MODE_PRIVATE)
    }
    single { RemoteResourcesManager(androidContext(), get(named("remote_resources_pref"))) }
    single { AppBrandConfig(androidContext(), get(), get()) }

    single<ResourcesDelegate> {
        ResourcesDelegateImpl(
            androidContext().resources,
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // The argument qualified "nonCachedConfigProvider" is not defined here, so another loaded
    // module must register it before this use case is created.
    single { LoadRemoteResourcesUseCase(get(), get(), get(), get(named("nonCachedConfigProvider")), get(), get()) }
    single { RemoteResourcesRepository(get()) }
}
