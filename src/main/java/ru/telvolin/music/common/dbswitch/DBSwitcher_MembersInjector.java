/*
 * Dagger members injector for DBSwitcher. It holds one Provider per injected field. injectMembers
 * asks each provider for a value, in field order, and assigns it through the matching static
 * inject method. The component can also call those static methods one by one.
 */
package ru.telvolin.music.common.dbswitch;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.telvolin.music.common.cache.CacheRescanner;
import ru.telvolin.music.database.repositories.album.AlbumRepository;
import ru.telvolin.music.database.repositories.artist.ArtistRepository;
import ru.telvolin.music.database.repositories.likesOperation.LikesOperationRepository;
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.users_content_storage_api.SetDatabase;

/** Sets DBSwitcher's fields (package-private, so set from here) for the component's inject(DBSwitcher). */
public final class DBSwitcher_MembersInjector implements MembersInjector<DBSwitcher> {
  /**
   * Each provider is read once per injectMembers call. Whether two DBSwitchers share an instance
   * therefore depends on the binding's scope.
   */
  private final Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider;

  private final Provider<AlbumRepository> albumRepositoryProvider;

  private final Provider<ArtistRepository> artistRepositoryProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private final Provider<LikesOperationRepository> likesOperationRepositoryProvider;

  /**
   * The field keeps the m prefix of DBSwitcher's field, which also shapes the name
   * injectMCacheRescanner.
   */
  private final Provider<CacheRescanner> mCacheRescannerProvider;

  private final Provider<SetDatabase> setDatabaseProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public DBSwitcher_MembersInjector(Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider,
      Provider<AlbumRepository> albumRepositoryProvider, Provider<ArtistRepository> artistRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<LikesOperationRepository> likesOperationRepositoryProvider,
      Provider<CacheRescanner> mCacheRescannerProvider, Provider<SetDatabase> setDatabaseProvider) {
    this.analyticsInstrumentationProvider = analyticsInstrumentationProvider;
    this.albumRepositoryProvider = albumRepositoryProvider;
    this.artistRepositoryProvider = artistRepositoryProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.likesOperationRepositoryProvider = likesOperationRepositoryProvider;
    this.mCacheRescannerProvider = mCacheRescannerProvider;
    this.setDatabaseProvider = setDatabaseProvider;
  }

  /**
   * The component calls this static factory. It forwards the seven providers in the same order the
   * constructor takes them.
   */
  public static MembersInjector<DBSwitcher> create(
      Provider<AnalyticsInstrumentation> analyticsInstrumentationProvider,
      Provider<AlbumRepository> albumRepositoryProvider, Provider<ArtistRepository> artistRepositoryProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<LikesOperationRepository> likesOperationRepositoryProvider,
      Provider<CacheRescanner> mCacheRescannerProvider, Provider<SetDatabase> setDatabaseProvider) {
    return new DBSwitcher_MembersInjector(analyticsInstrumentationProvider, albumRepositoryProvider,
        artistRepositoryProvider, playlistRepositoryProvider, likesOperationRepositoryProvider,
        mCacheRescannerProvider, setDatabaseProvider);
  }

  /**
   * Resolves and assigns all seven fields. A provider that throws stops the injection, leaving the
   * fields after it unset.
   */
  @Override
  public void injectMembers(DBSwitcher instance) {
    // Analytics is resolved first, because it is the first field declared.
    injectAnalyticsInstrumentation(instance, analyticsInstrumentationProvider.get());
    injectAlbumRepository(instance, albumRepositoryProvider.get());
    injectArtistRepository(instance, artistRepositoryProvider.get());
    injectPlaylistRepository(instance, playlistRepositoryProvider.get());
    injectLikesOperationRepository(instance, likesOperationRepositoryProvider.get());
    // Goes through injectMCacheRescanner because the target field is mCacheRescanner.
    injectMCacheRescanner(instance, mCacheRescannerProvider.get());
    injectSetDatabase(instance, setDatabaseProvider.get());
  }

  /**
   * The static setters write straight to DBSwitcher's fields. This needs them to be non-private
   * and in the same package.
   */
  public static void injectAnalyticsInstrumentation(DBSwitcher instance,
      AnalyticsInstrumentation analyticsInstrumentation) {
    instance.analyticsInstrumentation = analyticsInstrumentation;
  }

  public static void injectAlbumRepository(DBSwitcher instance, AlbumRepository albumRepository) {
    instance.albumRepository = albumRepository;
  }

  public static void injectArtistRepository(DBSwitcher instance, ArtistRepository artistRepository) {
    instance.artistRepository = artistRepository;
  }

  public static void injectPlaylistRepository(DBSwitcher instance, PlaylistRepository playlistRepository) {
    instance.playlistRepository = playlistRepository;
  }

  public static void injectLikesOperationRepository(DBSwitcher instance,
      LikesOperationRepository likesOperationRepository) {
    instance.likesOperationRepository = likesOperationRepository;
  }

  /**
   * The parameter is named cacheRescanner, but it lands in the field mCacheRescanner.
   */
  public static void injectMCacheRescanner(DBSwitcher instance, CacheRescanner cacheRescanner) {
    instance.mCacheRescanner = cacheRescanner;
  }

  /**
   * Set last; DBSwitcher's code must not read it until injection has finished.
   */
  public static void injectSetDatabase(DBSwitcher instance, SetDatabase setDatabase) {
    instance.setDatabase = setDatabase;
  }
}
