/*
 * Provides the download-file OkHttpClient from NetworkTransportModule.downloadFileClient, feeding
 * it a base client and a HeadersProviderWithoutAuthData. Its wiring matches the
 * download-content-info factory, but it calls a different module method, so the two clients can
 * differ in whatever that method sets up. get() resolves both providers each time, and the static
 * helper guards against a null result.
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
public final class NetworkTransportModule_DownloadFileClientFactory implements Factory<OkHttpClient> {
  private final NetworkTransportModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<HeadersProviderWithoutAuthData> headersProvider;

  public NetworkTransportModule_DownloadFileClientFactory(NetworkTransportModule module,
      Provider<OkHttpClient> baseClientProvider,
      Provider<HeadersProviderWithoutAuthData> headersProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.headersProvider = headersProvider;
  }

  @Override
  public OkHttpClient get() {
    return downloadFileClient(module, baseClientProvider.get(), headersProvider.get());
  }

  public static NetworkTransportModule_DownloadFileClientFactory create(
      NetworkTransportModule module, Provider<OkHttpClient> baseClientProvider,
      Provider<HeadersProviderWithoutAuthData> headersProvider) {
    return new NetworkTransportModule_DownloadFileClientFactory(module, baseClientProvider, headersProvider);
  }

  public static OkHttpClient downloadFileClient(NetworkTransportModule instance,
      OkHttpClient baseClient, HeadersProviderWithoutAuthData headersProviderWithoutAuthData) {
    OkHttpClient client = instance.downloadFileClient(baseClient, headersProviderWithoutAuthData);
    // Throws a NullPointerException if the module method returns null, so a provider method that
    // returns nothing is caught at injection time.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
