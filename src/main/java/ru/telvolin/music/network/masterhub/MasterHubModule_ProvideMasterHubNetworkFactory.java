/*
 * Dagger Factory producing the MasterHubApi from a cache interceptor and a headers provider
 * through MasterHubModule.provideMasterHubNetwork; that MasterHubApi is the input
 * MasterHubModule_MasterHubApiProviderFactory takes.
 */
package ru.telvolin.music.network.masterhub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.music.api.HeadersProvider;
import ru.telvolin.music.network.cache.OkHttpCacheInterceptor;

public final class MasterHubModule_ProvideMasterHubNetworkFactory implements Factory<MasterHubApi> {
  private final MasterHubModule module;

  /**
   * Held as a Provider rather than a value, so the interceptor is only requested when get runs.
   */
  private final Provider<OkHttpCacheInterceptor> okHttpCacheInterceptorProvider;

  private final Provider<HeadersProvider> headersProvider;

  public MasterHubModule_ProvideMasterHubNetworkFactory(MasterHubModule module,
      Provider<OkHttpCacheInterceptor> okHttpCacheInterceptorProvider,
      Provider<HeadersProvider> headersProvider) {
    this.module = module;
    this.okHttpCacheInterceptorProvider = okHttpCacheInterceptorProvider;
    this.headersProvider = headersProvider;
  }

  /**
   * Resolves the interceptor, then the headers provider, then calls the module; if either provider
   * throws, the call stops before the module runs.
   */
  @Override
  public MasterHubApi get() {
    return provideMasterHubNetwork(module, okHttpCacheInterceptorProvider.get(), headersProvider.get());
  }

  public static MasterHubModule_ProvideMasterHubNetworkFactory create(MasterHubModule module,
      Provider<OkHttpCacheInterceptor> okHttpCacheInterceptorProvider,
      Provider<HeadersProvider> headersProvider) {
    return new MasterHubModule_ProvideMasterHubNetworkFactory(module, okHttpCacheInterceptorProvider, headersProvider);
  }

  /**
   * Static entry for callers holding already-resolved arguments; it applies the same null check as
   * get.
   */
  public static MasterHubApi provideMasterHubNetwork(MasterHubModule instance,
      OkHttpCacheInterceptor okHttpCacheInterceptor, HeadersProvider headersProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMasterHubNetwork(okHttpCacheInterceptor, headersProvider));
  }
}
