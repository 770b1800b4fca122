/*
 * Supplies a second DownloadInfoApi binding, taken from BackendApiModule.downloadInfoApiProxy. It
 * uses the same kinds of inputs as the plain download-info factory, a client and a Gson converter
 * factory, but calls a different module method.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import ru.telvolin.music.api.DownloadInfoApi;

public final class BackendApiModule_DownloadInfoApiProxyFactory implements Factory<DownloadInfoApi> {
  private final BackendApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public BackendApiModule_DownloadInfoApiProxyFactory(BackendApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public DownloadInfoApi get() {
    // Resolves the client and the converter factory on each call and builds a fresh API through
    // the module. Nothing is stored between calls.
    return downloadInfoApiProxy(module, clientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static BackendApiModule_DownloadInfoApiProxyFactory create(BackendApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new BackendApiModule_DownloadInfoApiProxyFactory(module, clientProvider, gsonConverterFactoryProvider);
  }

  /**
   * Static entry point that takes already-resolved arguments. get() goes through it.
   */
  public static DownloadInfoApi downloadInfoApiProxy(BackendApiModule instance, OkHttpClient client,
      GsonConverterFactory gsonConverterFactory) {
    DownloadInfoApi api = instance.downloadInfoApiProxy(client, gsonConverterFactory);
    // Throws NullPointerException if the module method yields null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
