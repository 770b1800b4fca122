/*
 * Dagger Factory for the AuthProvider binding, built by
 * ProvidersModule.provideAuthAccessTokenProvider from two token sources, one of them the
 * MtsTokenProvider that ProvidersModule_ProvideMtsTokenProviderFactory supplies.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.network.providers.authProvider.AuthProvider;
import ru.telvolin.music.network.providers.mtsToken.MtsTokenProvider;
import ru.telvolin.yandex.auth.providers.YandexAuthProvider;

public final class ProvidersModule_ProvideAuthAccessTokenProviderFactory implements Factory<AuthProvider> {
  private final ProvidersModule module;

  /**
   * Both dependencies are held as Providers, so neither is created until get is called.
   */
  private final Provider<YandexAuthProvider> yandexAuthProvider;

  private final Provider<MtsTokenProvider> mtsTokenProvider;

  public ProvidersModule_ProvideAuthAccessTokenProviderFactory(ProvidersModule module,
      Provider<YandexAuthProvider> yandexAuthProvider,
      Provider<MtsTokenProvider> mtsTokenProvider) {
    this.module = module;
    this.yandexAuthProvider = yandexAuthProvider;
    this.mtsTokenProvider = mtsTokenProvider;
  }

  /**
   * Obtains the first token source, then the second, on every call; resolving the second also
   * resolves the six inputs of the MtsTokenProvider factory.
   */
  @Override
  public AuthProvider get() {
    return provideAuthAccessTokenProvider(module, yandexAuthProvider.get(), mtsTokenProvider.get());
  }

  public static ProvidersModule_ProvideAuthAccessTokenProviderFactory create(
      ProvidersModule module, Provider<YandexAuthProvider> yandexAuthProvider,
      Provider<MtsTokenProvider> mtsTokenProvider) {
    return new ProvidersModule_ProvideAuthAccessTokenProviderFactory(module, yandexAuthProvider, mtsTokenProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so an AuthProvider obtained here is
   * never null.
   */
  public static AuthProvider provideAuthAccessTokenProvider(ProvidersModule instance,
      YandexAuthProvider yandexAuthProvider, MtsTokenProvider mtsTokenProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthAccessTokenProvider(yandexAuthProvider, mtsTokenProvider));
  }
}
