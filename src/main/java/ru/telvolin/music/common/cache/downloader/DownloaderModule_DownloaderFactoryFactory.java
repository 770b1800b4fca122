/*
 * Exposes DownloaderModule.downloaderFactory through the Dagger Factory interface. Providers for
 * the storage helper, content-fetcher factory and cache-info repository are stored at construction
 * and read only inside get(). get() forwards them to the static downloaderFactory helper, which
 * calls the module and rejects a null.
 */
package ru.telvolin.music.common.cache.downloader;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.common.cache.StorageHelper;
import ru.telvolin.music.common.cache.content.ContentFetcher;
import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository;

public final class DownloaderModule_DownloaderFactoryFactory implements Factory<Downloader.Factory> {
  private final DownloaderModule module;

  private final Provider<StorageHelper> storageHelperProvider;

  /**
   * Yields the factory that creates a ContentFetcher for each track, which the downloader factory
   * is built from.
   */
  private final Provider<ContentFetcher.Factory> fetcherFactoryProvider;

  private final Provider<CacheInfoRepository> cacheInfoRepositoryProvider;

  public DownloaderModule_DownloaderFactoryFactory(DownloaderModule module,
      Provider<StorageHelper> storageHelperProvider,
      Provider<ContentFetcher.Factory> fetcherFactoryProvider,
      Provider<CacheInfoRepository> cacheInfoRepositoryProvider) {
    this.module = module;
    this.storageHelperProvider = storageHelperProvider;
    this.fetcherFactoryProvider = fetcherFactoryProvider;
    this.cacheInfoRepositoryProvider = cacheInfoRepositoryProvider;
  }

  @Override
  public Downloader.Factory get() {
    // All three providers are read on each call, so the module is asked for a Downloader.Factory
    // every time.
    return downloaderFactory(module, storageHelperProvider.get(), fetcherFactoryProvider.get(), cacheInfoRepositoryProvider.get());
  }

  public static DownloaderModule_DownloaderFactoryFactory create(DownloaderModule module,
      Provider<StorageHelper> storageHelperProvider,
      Provider<ContentFetcher.Factory> fetcherFactoryProvider,
      Provider<CacheInfoRepository> cacheInfoRepositoryProvider) {
    return new DownloaderModule_DownloaderFactoryFactory(module, storageHelperProvider, fetcherFactoryProvider, cacheInfoRepositoryProvider);
  }

  public static Downloader.Factory downloaderFactory(DownloaderModule instance,
      StorageHelper storageHelper, ContentFetcher.Factory fetcherFactory,
      CacheInfoRepository cacheInfoRepository) {
    Downloader.Factory factory = instance.downloaderFactory(storageHelper, fetcherFactory, cacheInfoRepository);
    // A null from the module triggers NullPointerException here.
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
