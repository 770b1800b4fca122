/*
 * Provides the OkHttpClient for download content info by passing a base client and a
 * HeadersProviderWithoutAuthData to NetworkTransportModule.downloadContentInfoClient. get()
 * resolves both providers on each call and delegates to the static helper, which rejects a null
 * result. Unlike the common and download-info clients, the headers dependency here is the type
 * without auth data.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.api.HeadersProviderWithoutAuthData;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_DownloadContentInfoClientFactory implements Factory<OkHttpClient> {
  private final NetworkTransportModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<HeadersProviderWithoutAuthData> headersProvider;

  public NetworkTransportModule_DownloadContentInfoClientFactory(NetworkTransportModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<HeadersProviderWithoutAuthData> headersProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.headersProvider = headersProvider;
  }

  @Override
  public OkHttpClient get() {
    // The base client is resolved before the headers provider. Both are fetched afresh on each
    // call, and this factory keeps no reference to the client it returns.
    return downloadContentInfoClient(module, baseClientProvider.get(), headersProvider.get());
  }

  public static NetworkTransportModule_DownloadContentInfoClientFactory create(
      NetworkTransportModule module, Provider<OkHttpClient> baseClientProvider,
      Provider<HeadersProviderWithoutAuthData> headersProvider) {
    return new NetworkTransportModule_DownloadContentInfoClientFactory(module, baseClientProvider, headersProvider);
  }

  public static OkHttpClient downloadContentInfoClient(NetworkTransportModule instance,
      OkHttpClient baseClient, HeadersProviderWithoutAuthData headersProviderWithoutAuthData) {
    OkHttpClient client = instance.downloadContentInfoClient(baseClient, headersProviderWithoutAuthData);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
