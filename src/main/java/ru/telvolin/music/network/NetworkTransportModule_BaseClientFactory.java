/*
 * Provides the base OkHttpClient for the Dagger graph by handing a cache interceptor to
 * NetworkTransportModule.baseClient. get() resolves the interceptor from its provider and passes
 * it to the static baseClient, which also serves callers that already hold an interceptor. Nothing
 * is cached here, so each get() runs the module method again.
 */
package ru.telvolin.music.network;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.network.cache.OkHttpCacheInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkTransportModule_BaseClientFactory implements Factory<OkHttpClient> {
  private final NetworkTransportModule module;

  private final Provider<OkHttpCacheInterceptor> okHttpCacheInterceptorProvider;

  public NetworkTransportModule_BaseClientFactory(NetworkTransportModule module,
      Provider<OkHttpCacheInterceptor> okHttpCacheInterceptorProvider) {
    this.module = module;
    this.okHttpCacheInterceptorProvider = okHttpCacheInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return baseClient(module, okHttpCacheInterceptorProvider.get());
  }

  public static NetworkTransportModule_BaseClientFactory create(NetworkTransportModule module,
      Provider<OkHttpCacheInterceptor> okHttpCacheInterceptorProvider) {
    return new NetworkTransportModule_BaseClientFactory(module, okHttpCacheInterceptorProvider);
  }

  public static OkHttpClient baseClient(NetworkTransportModule instance,
      OkHttpCacheInterceptor okHttpCacheInterceptor) {
    OkHttpClient client = instance.baseClient(okHttpCacheInterceptor);
    // If the module method returns null, this throws a NullPointerException, so the null never
    // reaches the graph.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
