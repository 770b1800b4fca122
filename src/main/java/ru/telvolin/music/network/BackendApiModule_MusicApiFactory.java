/*
 * Supplies MusicApi by handing a by-URL Retrofit factory, taken from its provider, to
 * BackendApiModule.musicApi, and rejects null.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.MusicApi;
import ru.telvolin.music.network.RetrofitProvider.ByUrl;

public final class BackendApiModule_MusicApiFactory implements Factory<MusicApi> {
  private final BackendApiModule module;

  private final Provider<ByUrl> retrofitProvider;

  public BackendApiModule_MusicApiFactory(BackendApiModule module,
      Provider<ByUrl> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MusicApi get() {
    // The provider and the module method are invoked again on each call. No instance is kept.
    return musicApi(module, retrofitProvider.get());
  }

  public static BackendApiModule_MusicApiFactory create(BackendApiModule module,
      Provider<ByUrl> retrofitProvider) {
    return new BackendApiModule_MusicApiFactory(module, retrofitProvider);
  }

  /**
   * Lets callers with a resolved Retrofit factory build the API directly.
   */
  public static MusicApi musicApi(BackendApiModule instance, ByUrl retrofit) {
    MusicApi api = instance.musicApi(retrofit);
    // Throws NullPointerException when the module yields null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
