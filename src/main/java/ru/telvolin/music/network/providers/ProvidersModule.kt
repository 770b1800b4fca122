package ru.telvolin.music.network.providers

import ru.telvolin.music.api.GoodokApi
import ru.telvolin.music.api.MtsAccessTokensApi
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.config.AppConfig
import ru.telvolin.music.data.user.LogoutUseCase
import ru.telvolin.music.data.user.MtsTokenSecureRepository
import ru.telvolin.music.database.repositories.ssoLogin.SsoLoginRepository
import ru.telvolin.music.dislike.network.DislikeApi
import ru.telvolin.music.dislike.provider.DislikeApiProvider
import ru.telvolin.music.network.providers.authProvider.AuthProvider
import ru.telvolin.music.network.providers.authProvider.AuthProviderImpl
import ru.telvolin.music.network.providers.goodok.GoodokProvider
import ru.telvolin.music.network.providers.goodok.GoodokProviderImpl
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProviderImpl
import ru.telvolin.music.network.providers.music.CatalogProvider
import ru.telvolin.music.network.providers.music.CatalogProviderImpl
import ru.telvolin.music.network.providers.music.LikesProvider
import ru.telvolin.music.network.providers.music.LikesProviderImpl
import ru.telvolin.music.network.providers.music.MtsProvider
import ru.telvolin.music.network.providers.music.MtsProviderImpl
import ru.telvolin.music.network.providers.music.MusicProvider
import ru.telvolin.music.network.providers.music.PlaylistProvider
import ru.telvolin.music.network.providers.music.PlaylistProviderImpl
import ru.telvolin.yandex.auth.providers.YandexAuthProvider

/**
 * The player's network providers, each over the Retrofit API BackendApiModule builds. The account,
 * feed, genres, mixes and operator-music providers of the checked-in factories are not here: no
 * file calls a member of them.
 */
class ProvidersModule {

    /** The Yandex access token, got for the MTS token of the signed-in user. */
    fun provideAuthAccessTokenProvider(
        yandexAuthProvider: YandexAuthProvider,
        mtsTokenProvider: MtsTokenProvider,
    ): AuthProvider = AuthProviderImpl(yandexAuthProvider, mtsTokenProvider)

    fun provideCatalogProvider(musicApi: MusicApi): CatalogProvider = CatalogProviderImpl(musicApi)

    fun providePlaylistProvider(musicApi: MusicApi): PlaylistProvider = PlaylistProviderImpl(musicApi)

    fun provideLikesProvider(musicApi: MusicApi): LikesProvider = LikesProviderImpl(musicApi)

    /** The music service as the attractive entities get it: its calls go through the other providers. */
    fun provideMusicProvider(musicApi: MusicApi): MusicProvider = object : MusicProvider {}

    fun provideDislikeApiProvider(dislikeApi: DislikeApi): DislikeApiProvider = DislikeApiProvider(dislikeApi)

    fun provideMtsProvider(musicApi: MusicApi): MtsProvider = MtsProviderImpl(musicApi)

    fun provideGoodokProvider(goodokApi: GoodokApi): GoodokProvider = GoodokProviderImpl(goodokApi)

    /**
     * The signed-out use on a rejected token follows the host's MTS-token flag, the first of AppConfig's
     * fixed flags (the code doesn't name which one it is; all four are false).
     */
    fun provideMtsTokenProvider(
        ssoLoginRepository: SsoLoginRepository,
        mtsAccessTokensApi: MtsAccessTokensApi,
        musicApi: MusicApi,
        mtsTokenRepository: MtsTokenSecureRepository,
        logoutUseCase: LogoutUseCase,
        appConfig: AppConfig,
    ): MtsTokenProvider = MtsTokenProviderImpl(
        ssoLoginRepository, mtsAccessTokensApi, musicApi, mtsTokenRepository, logoutUseCase, appConfig.flagA,
    )
}
