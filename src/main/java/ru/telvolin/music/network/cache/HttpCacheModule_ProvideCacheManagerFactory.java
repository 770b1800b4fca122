/*
 * Supplies an HttpCacheManager built by HttpCacheModule from an Android Context. get pulls a
 * Context from the stored provider on each call and routes it through the static
 * provideCacheManager, which calls the module method and rejects a null result.
 */
package ru.telvolin.music.network.cache;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpCacheModule_ProvideCacheManagerFactory implements Factory<HttpCacheManager> {
    private final HttpCacheModule module;
    private final Provider<Context> contextProvider;

    public HttpCacheModule_ProvideCacheManagerFactory(HttpCacheModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public HttpCacheManager get() {
        return provideCacheManager(module, contextProvider.get());
    }

    public static HttpCacheModule_ProvideCacheManagerFactory create(
            HttpCacheModule module,
            Provider<Context> contextProvider
    ) {
        return new HttpCacheModule_ProvideCacheManagerFactory(module, contextProvider);
    }

    public static HttpCacheManager provideCacheManager(HttpCacheModule instance, Context context) {
        HttpCacheManager manager = instance.provideCacheManager(context);
        // Throws rather than let a null manager reach the code that asked for one.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }
}
