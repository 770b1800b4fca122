package ru.telvolin.feature.music.di

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.telvolin.feature.music.core.DispatcherIo
import ru.telvolin.feature.music.data.YandexMusicApi
import ru.telvolin.feature.music.data.YandexMusicDataStore
import ru.telvolin.feature.music.data.YandexMusicRepositoryImpl
import ru.telvolin.feature.music.data.config.MusicConfigParserImpl
import ru.telvolin.feature.music.data.config.MusicPlaylistIdsParserImpl
import ru.telvolin.feature.music.data.ktor.HttpEngineFactory
import ru.telvolin.feature.music.data.ktor.YandexMusicOkHttpClientProvider
import ru.telvolin.feature.music.data.yandex.YandexMusicEntityMapper
import ru.telvolin.feature.music.domain.CustomMusicItemProvider
import ru.telvolin.feature.music.domain.MusicShelvesConfigProvider
import ru.telvolin.feature.music.domain.MusicUserCenter
import ru.telvolin.feature.music.domain.YandexHeadersProvider
import ru.telvolin.feature.music.domain.YandexMusicRepository
import ru.telvolin.feature.music.domain.config.MusicConfigParser
import ru.telvolin.feature.music.domain.config.MusicPlaylistIdsParser
import ru.telvolin.feature.music.domain.usecase.MusicShelvesUseCase

val musicModule: Module = module {

    factory<MusicPlaylistIdsParser> { MusicPlaylistIdsParserImpl() }

    factory<MusicConfigParser> { MusicConfigParserImpl() }

    factory<YandexMusicEntityMapper> { YandexMusicEntityMapper }

    // Single, so every YandexMusicDataStore shares one client and its connection pool. A factory
    // here would build a new client per injection.
    single<HttpClient> {
        // run makes the provider the receiver, so provide() supplies the config block passed to
        // HttpClient.
        YandexMusicOkHttpClientProvider(get<YandexHeadersProvider>()).run {
            HttpEngineFactory()
            // OkHttp engine configured by the provider's client setup
            HttpClient(OkHttp, provide())
        }
    }

    single<DispatcherIo> { DispatcherIo() }

    // A new data store per request is cheap because it wraps the shared client.
    factory<YandexMusicApi> { YandexMusicDataStore(get<HttpClient>()) }

    factory<YandexMusicRepository> {
        YandexMusicRepositoryImpl(
            api = get<YandexMusicApi>(),
            mapper = get<YandexMusicEntityMapper>()
        )
    }

    // Koin must find definitions for the header, config, user and custom item providers in a
    // loaded module, or creating this use case throws.
    factory<MusicShelvesUseCase> {
        MusicShelvesUseCase(
            yandexMusicRepository = get<YandexMusicRepository>(),
            musicShelvesConfigProvider = get<MusicShelvesConfigProvider>(),
            musicSdkUserCenter = get<MusicUserCenter>(),
            ioDispatcher = get<DispatcherIo>(),
            customMusicItemProvider = get<CustomMusicItemProvider>(),
        )
    }
}
