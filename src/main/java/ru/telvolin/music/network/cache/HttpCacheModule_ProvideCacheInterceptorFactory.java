/*
 * Supplies an OkHttpCacheInterceptor to the dependency graph by asking HttpCacheModule to build
 * one from an HttpCacheManager. An instance keeps the module and a provider for the manager. get
 * fetches a manager from that provider on every call and passes it through the static
 * provideCacheInterceptor, which can also be called without an instance.
 */
package ru.telvolin.music.network.cache;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpCacheModule_ProvideCacheInterceptorFactory implements Factory<OkHttpCacheInterceptor> {
    private final HttpCacheModule module;
    /**
     * Queried once per get call, so the interceptor is built with whatever manager the provider
     * returns at that moment.
     */
    private final Provider<HttpCacheManager> httpCacheManagerProvider;

    public HttpCacheModule_ProvideCacheInterceptorFactory(HttpCacheModule module, Provider<HttpCacheManager> httpCacheManagerProvider) {
        this.module = module;
        this.httpCacheManagerProvider = httpCacheManagerProvider;
    }

    @Override
    public OkHttpCacheInterceptor get() {
        return provideCacheInterceptor(module, httpCacheManagerProvider.get());
    }

    public static HttpCacheModule_ProvideCacheInterceptorFactory create(
            HttpCacheModule module,
            Provider<HttpCacheManager> httpCacheManagerProvider
    ) {
        return new HttpCacheModule_ProvideCacheInterceptorFactory(module, httpCacheManagerProvider);
    }

    public static OkHttpCacheInterceptor provideCacheInterceptor(HttpCacheModule instance, HttpCacheManager httpCacheManager) {
        OkHttpCacheInterceptor interceptor = instance.provideCacheInterceptor(httpCacheManager);
        // Throws if the module method returned null, so get never hands out a null interceptor.
        Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }
}
