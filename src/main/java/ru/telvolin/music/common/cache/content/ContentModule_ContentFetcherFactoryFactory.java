/*
 * Adapts ContentModule.contentFetcherFactory to the Dagger Factory interface. The constructor only
 * stores the providers. get() resolves all six and passes them, with the module instance, to the
 * static contentFetcherFactory helper. That helper calls the module and rejects a null result.
 * create() is a plain shortcut for the constructor.
 */
package ru.telvolin.music.common.cache.content;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.telvolin.music.data.user.UserCenter;
import ru.telvolin.music.network.providers.musicproxy.MusicProxyProvider;

public final class ContentModule_ContentFetcherFactoryFactory implements Factory<ContentFetcher.Factory> {
  /**
   * Module instance whose contentFetcherFactory method does the actual construction.
   */
  private final ContentModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserCenter> userCenterProvider;

  private final Provider<ContentInfoFetcher> contentInfoFetcherProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<MusicProxyProvider> musicProxyProvider;

  private final Provider<TrackDownloadInstrumentation> instrumentationProvider;

  public ContentModule_ContentFetcherFactoryFactory(
      ContentModule module,
      Provider<Context> contextProvider,
      Provider<UserCenter> userCenterProvider,
      Provider<ContentInfoFetcher> contentInfoFetcherProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<MusicProxyProvider> musicProxyProvider,
      Provider<TrackDownloadInstrumentation> instrumentationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userCenterProvider = userCenterProvider;
    this.contentInfoFetcherProvider = contentInfoFetcherProvider;
    this.httpClientProvider = httpClientProvider;
    this.musicProxyProvider = musicProxyProvider;
    this.instrumentationProvider = instrumentationProvider;
  }

  @Override
  public ContentFetcher.Factory get() {
    // Every call asks all six providers again; whether they hand back shared objects depends on
    // the providers' own scoping, not on this class.
    return contentFetcherFactory(module, contextProvider.get(), userCenterProvider.get(), contentInfoFetcherProvider.get(), httpClientProvider.get(), musicProxyProvider.get(), instrumentationProvider.get());
  }

  public static ContentModule_ContentFetcherFactoryFactory create(ContentModule module,
      Provider<Context> contextProvider, Provider<UserCenter> userCenterProvider,
      Provider<ContentInfoFetcher> contentInfoFetcherProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<MusicProxyProvider> musicProxyProvider,
      Provider<TrackDownloadInstrumentation> instrumentationProvider) {
    return new ContentModule_ContentFetcherFactoryFactory(module, contextProvider, userCenterProvider, contentInfoFetcherProvider, httpClientProvider, musicProxyProvider, instrumentationProvider);
  }

  /**
   * Static entry point for callers that already hold the dependencies and so skip the providers.
   * The info fetcher arrives as Object and is cast to ContentInfoFetcher, so any other type fails
   * with ClassCastException before the module runs.
   */
  public static ContentFetcher.Factory contentFetcherFactory(ContentModule instance, Context context,
      UserCenter userCenter, Object contentInfoFetcher, OkHttpClient httpClient,
      MusicProxyProvider musicProxyProvider,
      TrackDownloadInstrumentation trackDownloadInstrumentation) {
    ContentFetcher.Factory factory = instance.contentFetcherFactory(context, userCenter, (ContentInfoFetcher) contentInfoFetcher, httpClient, musicProxyProvider, trackDownloadInstrumentation);
    // Throws NullPointerException if the module returned null, so a null factory never reaches
    // consumers.
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
