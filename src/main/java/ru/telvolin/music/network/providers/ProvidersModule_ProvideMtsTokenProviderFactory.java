/*
 * Dagger Factory assembling the MtsTokenProvider binding from six dependencies: an SSO login
 * repository, a token API, the MusicApi, a secure token repository, a logout use case and the app
 * config. get resolves all six and hands them to ProvidersModule.provideMtsTokenProvider, and its
 * result is an input of ProvidersModule_ProvideAuthAccessTokenProviderFactory.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MtsAccessTokensApi;
import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.data.user.LogoutUseCase;
import ru.telvolin.music.data.user.MtsTokenSecureRepository;
import ru.telvolin.music.database.repositories.ssoLogin.SsoLoginRepository;
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider;

public final class ProvidersModule_ProvideMtsTokenProviderFactory implements Factory<MtsTokenProvider> {
  /**
   * Module whose provides method receives the six resolved values; the factory adds no logic of
   * its own.
   */
  private final ProvidersModule module;

  private final Provider<SsoLoginRepository> ssoLoginRepositoryProvider;

  private final Provider<MtsAccessTokensApi> mtsAccessTokensApiProvider;

  private final Provider<MusicApi> musicApiProvider;

  private final Provider<MtsTokenSecureRepository> mtsTokenRepositoryProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<AppConfig> appConfigProvider;

  /**
   * Stores the six Providers unresolved, so building the factory never triggers construction of a
   * repository or API.
   */
  public ProvidersModule_ProvideMtsTokenProviderFactory(ProvidersModule module,
      Provider<SsoLoginRepository> ssoLoginRepositoryProvider,
      Provider<MtsAccessTokensApi> mtsAccessTokensApiProvider,
      Provider<MusicApi> musicApiProvider,
      Provider<MtsTokenSecureRepository> mtsTokenRepositoryProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.ssoLoginRepositoryProvider = ssoLoginRepositoryProvider;
    this.mtsAccessTokensApiProvider = mtsAccessTokensApiProvider;
    this.musicApiProvider = musicApiProvider;
    this.mtsTokenRepositoryProvider = mtsTokenRepositoryProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Resolves the six providers in declaration order, SSO repository first and app config last; if
   * any get throws, later ones are not resolved and the module method is not called. Every call
   * repeats all six lookups.
   */
  @Override
  public MtsTokenProvider get() {
    return provideMtsTokenProvider(module, ssoLoginRepositoryProvider.get(), mtsAccessTokensApiProvider.get(), musicApiProvider.get(), mtsTokenRepositoryProvider.get(), logoutUseCaseProvider.get(), appConfigProvider.get());
  }

  /**
   * Parameter order here matches the constructor, so the factory can be wired from six providers
   * at once.
   */
  public static ProvidersModule_ProvideMtsTokenProviderFactory create(ProvidersModule module,
      Provider<SsoLoginRepository> ssoLoginRepositoryProvider,
      Provider<MtsAccessTokensApi> mtsAccessTokensApiProvider,
      Provider<MusicApi> musicApiProvider,
      Provider<MtsTokenSecureRepository> mtsTokenRepositoryProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<AppConfig> appConfigProvider) {
    return new ProvidersModule_ProvideMtsTokenProviderFactory(module, ssoLoginRepositoryProvider, mtsAccessTokensApiProvider, musicApiProvider, mtsTokenRepositoryProvider, logoutUseCaseProvider, appConfigProvider);
  }

  /**
   * Takes already-resolved values in the same order that get passes them, and throws
   * NullPointerException if the module returns null.
   */
  public static MtsTokenProvider provideMtsTokenProvider(ProvidersModule instance,
      SsoLoginRepository ssoLoginRepository, MtsAccessTokensApi mtsAccessTokensApi,
      MusicApi musicApi, MtsTokenSecureRepository mtsTokenRepository,
      LogoutUseCase logoutUseCase, AppConfig appConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideMtsTokenProvider(ssoLoginRepository, mtsAccessTokensApi, musicApi, mtsTokenRepository, logoutUseCase, appConfig));
  }
}
