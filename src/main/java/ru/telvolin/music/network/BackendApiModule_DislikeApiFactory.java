/*
 * Supplies DislikeApi by taking a by-URL Retrofit factory from its provider and passing it to
 * BackendApiModule.dislikeApi. A null result is rejected.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.dislike.network.DislikeApi;
import ru.telvolin.music.network.RetrofitProvider.ByUrl;

public final class BackendApiModule_DislikeApiFactory implements Factory<DislikeApi> {
  private final BackendApiModule module;

  private final Provider<ByUrl> retrofitProvider;

  public BackendApiModule_DislikeApiFactory(BackendApiModule module,
      Provider<ByUrl> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DislikeApi get() {
    // Each call resolves the provider anew and calls the module method again. This class keeps no
    // instance of its own.
    return dislikeApi(module, retrofitProvider.get());
  }

  public static BackendApiModule_DislikeApiFactory create(BackendApiModule module,
      Provider<ByUrl> retrofitProvider) {
    return new BackendApiModule_DislikeApiFactory(module, retrofitProvider);
  }

  public static DislikeApi dislikeApi(BackendApiModule instance, ByUrl retrofit) {
    DislikeApi api = instance.dislikeApi(retrofit);
    // Fails with NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
