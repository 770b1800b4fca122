/*
 * Provides the common OkHttpClient, which NetworkTransportModule.commonClient builds from a base
 * client, a HeadersProvider and a YErrorHandler. get() resolves all three providers and passes
 * them to the static commonClient, which checks that the result is not null. The base client
 * arrives through a plain OkHttpClient provider, so the OkHttpClient binding that feeds it is
 * chosen where this factory is created.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.api.HeadersProvider;
import ru.telvolin.music.network.errorhandling.YErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_CommonClientFactory implements Factory<OkHttpClient> {
  private final NetworkTransportModule module;

  private final Provider<OkHttpClient> baseClientProvider;

  private final Provider<HeadersProvider> headersProvider;

  private final Provider<YErrorHandler> errorHandlerProvider;

  public NetworkTransportModule_CommonClientFactory(NetworkTransportModule module,
      Provider<OkHttpClient> baseClientProvider, Provider<HeadersProvider> headersProvider,
      Provider<YErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.headersProvider = headersProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The three providers are resolved left to right on every call, so any unscoped dependency is
    // rebuilt each time a common client is requested.
    return commonClient(module, baseClientProvider.get(), headersProvider.get(), errorHandlerProvider.get());
  }

  public static NetworkTransportModule_CommonClientFactory create(NetworkTransportModule module,
      Provider<OkHttpClient> baseClientProvider, Provider<HeadersProvider> headersProvider,
      Provider<YErrorHandler> errorHandlerProvider) {
    return new NetworkTransportModule_CommonClientFactory(module, baseClientProvider, headersProvider, errorHandlerProvider);
  }

  public static OkHttpClient commonClient(NetworkTransportModule instance, OkHttpClient baseClient,
      HeadersProvider headersProvider, YErrorHandler errorHandler) {
    OkHttpClient client = instance.commonClient(baseClient, headersProvider, errorHandler);
    // A null from the module method fails here.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
