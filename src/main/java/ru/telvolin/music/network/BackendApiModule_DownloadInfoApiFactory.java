/*
 * Supplies DownloadInfoApi from BackendApiModule.downloadInfoApi. On each get() call it feeds that
 * method an OkHttp client and a Gson converter factory, both taken from providers.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import ru.telvolin.music.api.DownloadInfoApi;

public final class BackendApiModule_DownloadInfoApiFactory implements Factory<DownloadInfoApi> {
  private final BackendApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public BackendApiModule_DownloadInfoApiFactory(BackendApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public DownloadInfoApi get() {
    // Both providers are asked on every call before the module method runs, so a failure in either
    // stops the API from being built.
    return downloadInfoApi(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static BackendApiModule_DownloadInfoApiFactory create(BackendApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new BackendApiModule_DownloadInfoApiFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  /**
   * Usable directly with already-resolved arguments. get() delegates to it.
   */
  public static DownloadInfoApi downloadInfoApi(BackendApiModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory) {
    DownloadInfoApi api = instance.downloadInfoApi(client, gsonConverterFactory);
    // A null from the module triggers NullPointerException here instead of being handed to
    // dependents.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
