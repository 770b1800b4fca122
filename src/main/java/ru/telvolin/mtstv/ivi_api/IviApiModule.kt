/*
 * Koin module that wires the guest-session stack. A named OkHttp client feeds a named Retrofit
 * instance. That Retrofit builds IviApi, which IviRepository uses, and the repository backs
 * GetIviSessionUseCase. The client and Retrofit are factories, so each lookup builds a new one.
 * IviApi is a single, so it is created once from the first Retrofit resolved.
 */
package ru.telvolin.mtstv.ivi_api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.network.GsonFactory
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.TimberOkHttpLogger
import ru.elsavo.common_api.network.UserAgentProvider
import java.util.concurrent.TimeUnit

val iviApiModule = module {
    factory(named("ivi_okhttp_client")) {
        OkHttpClient.Builder().apply {
            readTimeout(60L, TimeUnit.SECONDS)
            connectTimeout(15L, TimeUnit.SECONDS)
            writeTimeout(60L, TimeUnit.SECONDS)
            // Application interceptors run in the order they are added, so this logger sees the
            // request before the user-agent interceptor changes it.
            addInterceptor(HttpLoggingInterceptor(TimberOkHttpLogger("|IviApi")).apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            addInterceptor(get<UserAgentProvider>().getDefaultInterceptor())
            // Sharing the common dispatcher makes these calls count toward its concurrency limits
            // along with other clients.
            dispatcher(get<OkHttpDispatcherProvider>().commonDispatcher)
        }.build()
    }

    factory(named("ivi_retrofit")) {
        Retrofit.Builder()
            .baseUrl("https://api.valvonex.ru/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulersProvider.io))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.networkGson))
            .client(get<OkHttpClient>(named("ivi_okhttp_client")))
            .build()
    }

    single<IviApi> {
        get<Retrofit>(named("ivi_retrofit")).create(IviApi::class.java)
    }

    factory {
        IviRepository(get())
    }

    factory<GetIviSessionUseCase> { GetIviSessionUseCaseImpl(get()) }
}

/**
 * Gives an empty string when result or session is null.
 */
val iviSessionToString: (IviSessionResponse) -> String = { response ->
    response.result?.session ?: ""
}
