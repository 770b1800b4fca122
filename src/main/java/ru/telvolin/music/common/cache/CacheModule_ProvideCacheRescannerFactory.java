/*
 * Builds a CacheRescanner for the injection graph from the module and six providers. Each get()
 * calls every provider once, in argument order, and then the module's provide method. The static
 * method checks the module's result for null. The rescanner takes a CacheSentinel eagerly, and the
 * sentinel factory resolves the rescanner only lazily, which keeps the two from building each
 * other recursively.
 */
package ru.telvolin.music.common.cache;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.cacheInfo.CacheInfoRepository;
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager;

public final class CacheModule_ProvideCacheRescannerFactory implements Factory<CacheRescanner> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CacheSentinel> cacheSentinelProvider;

  private final Provider<StorageHelper> storageHelperProvider;

  private final Provider<CacheInfoRepository> cacheInfoRepositoryProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  /**
   * Supplies the manager passed as the last argument of the module's provideCacheRescanner.
   */
  private final Provider<TracksAlbumsArtistsCommonManager> ordinaryTracksAlbumsArtistsCommonManagerProvider;

  public CacheModule_ProvideCacheRescannerFactory(CacheModule module,
      Provider<Context> contextProvider,
      Provider<CacheSentinel> cacheSentinelProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<CacheInfoRepository> cacheInfoRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<TracksAlbumsArtistsCommonManager> ordinaryTracksAlbumsArtistsCommonManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheSentinelProvider = cacheSentinelProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.cacheInfoRepositoryProvider = cacheInfoRepositoryProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.ordinaryTracksAlbumsArtistsCommonManagerProvider = ordinaryTracksAlbumsArtistsCommonManagerProvider;
  }

  @Override
  public CacheRescanner get() {
    // Resolves all six dependencies on every call, so the providers alone decide whether instances
    // are shared.
    return provideCacheRescanner(module, contextProvider.get(), cacheSentinelProvider.get(), storageHelperProvider.get(), cacheInfoRepositoryProvider.get(), playlistRepositoryProvider.get(), ordinaryTracksAlbumsArtistsCommonManagerProvider.get());
  }

  public static CacheModule_ProvideCacheRescannerFactory create(CacheModule module,
      Provider<Context> contextProvider, Provider<CacheSentinel> cacheSentinelProvider,
      Provider<StorageHelper> storageHelperProvider,
      Provider<CacheInfoRepository> cacheInfoRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<TracksAlbumsArtistsCommonManager> ordinaryTracksAlbumsArtistsCommonManagerProvider) {
    return new CacheModule_ProvideCacheRescannerFactory(module, contextProvider, cacheSentinelProvider, storageHelperProvider, cacheInfoRepositoryProvider, playlistRepositoryProvider, ordinaryTracksAlbumsArtistsCommonManagerProvider);
  }

  /**
   * The sentinel arrives typed as Object and is cast before use, so a caller has to pass a
   * CacheSentinel or the cast throws ClassCastException. A null result from the module throws
   * NullPointerException instead of being returned.
   */
  public static CacheRescanner provideCacheRescanner(CacheModule instance, Context context,
      Object cacheSentinel, StorageHelper storageHelper,
      CacheInfoRepository cacheInfoRepository, PlaylistRepository playlistRepository,
      TracksAlbumsArtistsCommonManager ordinaryTracksAlbumsArtistsCommonManager) {
    CacheRescanner rescanner = instance.provideCacheRescanner(context, (CacheSentinel) cacheSentinel, storageHelper, cacheInfoRepository, playlistRepository, ordinaryTracksAlbumsArtistsCommonManager);
    Preconditions.checkNotNullFromProvides(rescanner);
    return rescanner;
  }
}
