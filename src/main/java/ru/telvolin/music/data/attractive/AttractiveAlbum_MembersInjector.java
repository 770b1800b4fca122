/*
 * Dagger members injector for AttractiveAlbum: it holds one Provider for each injected field, and
 * injectMembers takes a value from every provider and assigns it to the matching field. The static
 * inject helpers set one field each and can be called on their own as well. The fields are written
 * directly, so the helpers rely on being in the same package as AttractiveAlbum, whose fields have
 * no access modifier.
 */
package ru.telvolin.music.data.attractive;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository;
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository;
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository;
import ru.telvolin.music.managers.CatalogTracksAlbumsArtistsCommon;
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager;
import ru.telvolin.music.network.providers.music.LikesProvider;
import ru.telvolin.music.network.providers.music.MusicProvider;

public final class AttractiveAlbum_MembersInjector implements MembersInjector<AttractiveAlbum> {
    /**
     * Providers are kept rather than their values, so each injectMembers call asks every provider
     * again; whether that returns a shared object depends on the provider.
     */
    private final Provider<CatalogTrackRepository> catalogTrackRepositoryProvider;

    private final Provider<CatalogAlbumRepository> catalogAlbumRepositoryProvider;

    private final Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider;

    private final Provider<MusicProvider> musicProvider;

    private final Provider<LikesProvider> likesProvider;

    private final Provider<TracksAlbumsArtistsCommonManager> catalogTracksAlbumsArtistsCommonManagerProvider;

    /**
     * Takes the providers in the same order as create, which simply forwards to this constructor.
     */
    public AttractiveAlbum_MembersInjector(
            Provider<CatalogTrackRepository> catalogTrackRepositoryProvider,
            Provider<CatalogAlbumRepository> catalogAlbumRepositoryProvider,
            Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider,
            Provider<MusicProvider> musicProvider,
            Provider<LikesProvider> likesProvider,
            Provider<TracksAlbumsArtistsCommonManager> catalogTracksAlbumsArtistsCommonManagerProvider) {
        this.catalogTrackRepositoryProvider = catalogTrackRepositoryProvider;
        this.catalogAlbumRepositoryProvider = catalogAlbumRepositoryProvider;
        this.trackCacheInfoRepositoryProvider = trackCacheInfoRepositoryProvider;
        this.musicProvider = musicProvider;
        this.likesProvider = likesProvider;
        this.catalogTracksAlbumsArtistsCommonManagerProvider = catalogTracksAlbumsArtistsCommonManagerProvider;
    }

    /**
     * Static factory returning the injector as a MembersInjector, with arguments passed straight
     * to the constructor.
     */
    public static MembersInjector<AttractiveAlbum> create(
            Provider<CatalogTrackRepository> catalogTrackRepositoryProvider,
            Provider<CatalogAlbumRepository> catalogAlbumRepositoryProvider,
            Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider,
            Provider<MusicProvider> musicProvider,
            Provider<LikesProvider> likesProvider,
            Provider<TracksAlbumsArtistsCommonManager> catalogTracksAlbumsArtistsCommonManagerProvider) {
        return new AttractiveAlbum_MembersInjector(
                catalogTrackRepositoryProvider,
                catalogAlbumRepositoryProvider,
                trackCacheInfoRepositoryProvider,
                musicProvider,
                likesProvider,
                catalogTracksAlbumsArtistsCommonManagerProvider);
    }

    @Override
    public void injectMembers(AttractiveAlbum instance) {
        // Fields are set in this fixed order, one get per provider; if a provider throws, the
        // fields after it stay unset.
        injectCatalogTrackRepository(instance, catalogTrackRepositoryProvider.get());
        injectCatalogAlbumRepository(instance, catalogAlbumRepositoryProvider.get());
        injectTrackCacheInfoRepository(instance, trackCacheInfoRepositoryProvider.get());
        injectMusicProvider(instance, musicProvider.get());
        injectLikesProvider(instance, likesProvider.get());
        injectCatalogTracksAlbumsArtistsCommonManager(instance, catalogTracksAlbumsArtistsCommonManagerProvider.get());
    }

    /**
     * Assigns the package-private field directly, with no null check on either argument.
     */
    public static void injectCatalogAlbumRepository(AttractiveAlbum instance,
                                                    CatalogAlbumRepository catalogAlbumRepository) {
        instance.catalogAlbumRepository = catalogAlbumRepository;
    }

    /**
     * The track repository is assigned here even though AttractiveAlbum's own methods never read
     * it.
     */
    public static void injectCatalogTrackRepository(AttractiveAlbum instance,
                                                    CatalogTrackRepository catalogTrackRepository) {
        instance.catalogTrackRepository = catalogTrackRepository;
    }

    /**
     * The qualifier matches the one on the field, so the manager bound under
     * CatalogTracksAlbumsArtistsCommon is the one supplied.
     */
    @CatalogTracksAlbumsArtistsCommon
    public static void injectCatalogTracksAlbumsArtistsCommonManager(AttractiveAlbum instance,
                                                                     TracksAlbumsArtistsCommonManager catalogTracksAlbumsArtistsCommonManager) {
        instance.catalogTracksAlbumsArtistsCommonManager = catalogTracksAlbumsArtistsCommonManager;
    }

    /**
     * Supplies the provider that getLikes, postLike and postDislike delegate to.
     */
    public static void injectLikesProvider(AttractiveAlbum instance, LikesProvider likesProvider) {
        instance.likesProvider = likesProvider;
    }

    /**
     * Sets the music provider field; AttractiveAlbum's methods do not read it.
     */
    public static void injectMusicProvider(AttractiveAlbum instance, MusicProvider musicProvider) {
        instance.musicProvider = musicProvider;
    }

    /**
     * Sets the track cache repository, which AttractiveAlbum's methods also leave unread.
     */
    public static void injectTrackCacheInfoRepository(AttractiveAlbum instance,
                                                      TrackCacheInfoRepository trackCacheInfoRepository) {
        instance.trackCacheInfoRepository = trackCacheInfoRepository;
    }
}
