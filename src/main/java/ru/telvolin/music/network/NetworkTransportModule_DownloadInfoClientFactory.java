/*
 * Provides the download-info OkHttpClient by giving NetworkTransportModule.downloadInfoClient a
 * base client and the full HeadersProvider. That is the same headers type the common client takes,
 * not the one without auth data. get() resolves both providers on each call and passes them to the
 * static downloadInfoClient, which callers with ready instances can also use.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.api.HeadersProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_DownloadInfoClientFactory implements Factory<OkHttpClient> {
  private final NetworkTransportModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<HeadersProvider> headersProvider;

  public NetworkTransportModule_DownloadInfoClientFactory(NetworkTransportModule module,
      Provider<OkHttpClient> baseClientProvider, Provider<HeadersProvider> headersProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.headersProvider = headersProvider;
  }

  @Override
  public OkHttpClient get() {
    return downloadInfoClient(module, baseClientProvider.get(), headersProvider.get());
  }

  public static NetworkTransportModule_DownloadInfoClientFactory create(
      NetworkTransportModule module, Provider<OkHttpClient> baseClientProvider,
      Provider<HeadersProvider> headersProvider) {
    return new NetworkTransportModule_DownloadInfoClientFactory(module, baseClientProvider, headersProvider);
  }

  public static OkHttpClient downloadInfoClient(NetworkTransportModule instance,
      OkHttpClient baseClient, HeadersProvider headersProvider) {
    OkHttpClient client = instance.downloadInfoClient(baseClient, headersProvider);
    // A null from the module method becomes a NullPointerException here instead of being passed to
    // an injection site.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
