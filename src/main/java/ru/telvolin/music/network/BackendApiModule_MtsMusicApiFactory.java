/*
 * Supplies MtsMusicApi by passing a by-URL Retrofit factory, taken from its provider, to
 * BackendApiModule.mtsMusicApi, and refuses a null result.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.MtsMusicApi;
import ru.telvolin.music.network.RetrofitProvider.ByUrl;

public final class BackendApiModule_MtsMusicApiFactory implements Factory<MtsMusicApi> {
  private final BackendApiModule module;

  private final Provider<ByUrl> retrofitProvider;

  public BackendApiModule_MtsMusicApiFactory(BackendApiModule module,
      Provider<ByUrl> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MtsMusicApi get() {
    // Every call resolves the provider and runs the module method again. Nothing is cached here.
    return mtsMusicApi(module, retrofitProvider.get());
  }

  public static BackendApiModule_MtsMusicApiFactory create(BackendApiModule module,
      Provider<ByUrl> retrofitProvider) {
    return new BackendApiModule_MtsMusicApiFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold the Retrofit factory.
   */
  public static MtsMusicApi mtsMusicApi(BackendApiModule instance, ByUrl retrofit) {
    MtsMusicApi api = instance.mtsMusicApi(retrofit);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
