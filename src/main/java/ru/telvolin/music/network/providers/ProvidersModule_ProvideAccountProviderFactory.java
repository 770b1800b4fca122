/*
 * Dagger Factory that builds an AccountProvider by passing a MusicApi to
 * ProvidersModule.provideAccountProvider.
 */
package ru.telvolin.music.network.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.network.providers.music.AccountProvider;

public final class ProvidersModule_ProvideAccountProviderFactory implements Factory<AccountProvider> {
  private final ProvidersModule module;

  private final Provider<MusicApi> musicApiProvider;

  public ProvidersModule_ProvideAccountProviderFactory(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    this.module = module;
    this.musicApiProvider = musicApiProvider;
  }

  /**
   * Pulls a MusicApi from its provider on every call and caches nothing, so whether callers share
   * one AccountProvider depends on how this binding is scoped.
   */
  @Override
  public AccountProvider get() {
    return provideAccountProvider(module, musicApiProvider.get());
  }

  public static ProvidersModule_ProvideAccountProviderFactory create(ProvidersModule module,
      Provider<MusicApi> musicApiProvider) {
    return new ProvidersModule_ProvideAccountProviderFactory(module, musicApiProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null.
   */
  public static AccountProvider provideAccountProvider(ProvidersModule instance,
      MusicApi musicApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountProvider(musicApi));
  }
}
