/*
 * Supplies GoodokApi by passing a by-URL Retrofit factory, taken from its provider, to
 * BackendApiModule.goodokApi, and rejects a null result.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.api.GoodokApi;
import ru.telvolin.music.network.RetrofitProvider.ByUrl;

public final class BackendApiModule_GoodokApiFactory implements Factory<GoodokApi> {
  private final BackendApiModule module;

  private final Provider<ByUrl> retrofitProvider;

  public BackendApiModule_GoodokApiFactory(BackendApiModule module,
      Provider<ByUrl> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoodokApi get() {
    // The provider and the module are consulted on every call. The factory keeps no instance of
    // its own.
    return goodokApi(module, retrofitProvider.get());
  }

  public static BackendApiModule_GoodokApiFactory create(BackendApiModule module,
      Provider<ByUrl> retrofitProvider) {
    return new BackendApiModule_GoodokApiFactory(module, retrofitProvider);
  }

  /**
   * Callable directly with an already-resolved Retrofit factory.
   */
  public static GoodokApi goodokApi(BackendApiModule instance, ByUrl retrofit) {
    GoodokApi api = instance.goodokApi(retrofit);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
