/*
 * Injects seven dependencies into an AttractivePlaylist: four catalog and cache repositories, the
 * music and likes network providers, and a qualified TracksAlbumsArtistsCommonManager. The
 * constructor and create take the providers in the same fixed order and keep them unchanged.
 * injectMembers then draws one value from each provider per playlist and hands it to a static
 * setter. The setters are public, so a single field can be assigned without running the whole
 * injection.
 */
package ru.telvolin.music.data.attractive;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository;
import ru.telvolin.music.database.repositories.catalogPlaylist.CatalogPlaylistRepository;
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository;
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository;
import ru.telvolin.music.managers.CatalogTracksAlbumsArtistsCommon;
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager;
import ru.telvolin.music.network.providers.music.LikesProvider;
import ru.telvolin.music.network.providers.music.MusicProvider;

public final class AttractivePlaylist_MembersInjector implements MembersInjector<AttractivePlaylist> {
    /**
     * Each field holds a Provider rather than a value, so get() runs again for every playlist
     * injected.
     */
    private final Provider<CatalogTrackRepository> catalogTrackRepositoryProvider;
    private final Provider<CatalogAlbumRepository> catalogAlbumRepositoryProvider;
    private final Provider<CatalogPlaylistRepository> catalogPlaylistRepositoryProvider;
    private final Provider<TrackCacheInfoRepository> trackCacheInfoRepositoryProvider;
    private final Provider<MusicProvider> musicProvider;
    private final Provider<LikesProvider> likesProvider;
    private final Provider<TracksAlbumsArtistsCommonManager> catalogTracksAlbumsArtistsCommonManagerProvider;

    /**
     * Parameter order is positional: provider is the track repository, and provider7 is the
     * manager that the qualified field expects. Swapping two providers of different types fails to
     * compile, but the order itself must match create and the field list.
     */
    public AttractivePlaylist_MembersInjector(
            Provider<CatalogTrackRepository> provider,
            Provider<CatalogAlbumRepository> provider2,
            Provider<CatalogPlaylistRepository> provider3,
            Provider<TrackCacheInfoRepository> provider4,
            Provider<MusicProvider> provider5,
            Provider<LikesProvider> provider6,
            Provider<TracksAlbumsArtistsCommonManager> provider7) {
        this.catalogTrackRepositoryProvider = provider;
        this.catalogAlbumRepositoryProvider = provider2;
        this.catalogPlaylistRepositoryProvider = provider3;
        this.trackCacheInfoRepositoryProvider = provider4;
        this.musicProvider = provider5;
        this.likesProvider = provider6;
        this.catalogTracksAlbumsArtistsCommonManagerProvider = provider7;
    }

    /**
     * A static factory equal to calling the constructor with the same seven providers.
     */
    public static MembersInjector<AttractivePlaylist> create(Provider<CatalogTrackRepository> provider, Provider<CatalogAlbumRepository> provider2, Provider<CatalogPlaylistRepository> provider3, Provider<TrackCacheInfoRepository> provider4, Provider<MusicProvider> provider5, Provider<LikesProvider> provider6, Provider<TracksAlbumsArtistsCommonManager> provider7) {
        return new AttractivePlaylist_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AttractivePlaylist attractivePlaylist) {
        // Assigns every one of the seven fields on each call, even ones already set, replacing any
        // earlier values with fresh get() results.
        injectCatalogTrackRepository(attractivePlaylist, catalogTrackRepositoryProvider.get());
        injectCatalogAlbumRepository(attractivePlaylist, catalogAlbumRepositoryProvider.get());
        injectCatalogPlaylistRepository(attractivePlaylist, catalogPlaylistRepositoryProvider.get());
        injectTrackCacheInfoRepository(attractivePlaylist, trackCacheInfoRepositoryProvider.get());
        injectMusicProvider(attractivePlaylist, musicProvider.get());
        injectLikesProvider(attractivePlaylist, likesProvider.get());
        // The manager is fetched last. If any earlier provider throws, this field and the ones
        // after the failing step stay as they were.
        injectCatalogTracksAlbumsArtistsCommonManager(attractivePlaylist, catalogTracksAlbumsArtistsCommonManagerProvider.get());
    }

    /**
     * Each static setter writes a package-visible field of AttractivePlaylist directly, so callers
     * must live in this package.
     */
    public static void injectCatalogTrackRepository(AttractivePlaylist attractivePlaylist, CatalogTrackRepository catalogTrackRepository) {
        attractivePlaylist.catalogTrackRepository = catalogTrackRepository;
    }

    public static void injectCatalogAlbumRepository(AttractivePlaylist attractivePlaylist, CatalogAlbumRepository catalogAlbumRepository) {
        attractivePlaylist.catalogAlbumRepository = catalogAlbumRepository;
    }

    public static void injectCatalogPlaylistRepository(AttractivePlaylist attractivePlaylist, CatalogPlaylistRepository catalogPlaylistRepository) {
        attractivePlaylist.catalogPlaylistRepository = catalogPlaylistRepository;
    }

    public static void injectTrackCacheInfoRepository(AttractivePlaylist attractivePlaylist, TrackCacheInfoRepository trackCacheInfoRepository) {
        attractivePlaylist.trackCacheInfoRepository = trackCacheInfoRepository;
    }

    public static void injectMusicProvider(AttractivePlaylist attractivePlaylist, MusicProvider musicProvider) {
        attractivePlaylist.musicProvider = musicProvider;
    }

    public static void injectLikesProvider(AttractivePlaylist attractivePlaylist, LikesProvider likesProvider) {
        attractivePlaylist.likesProvider = likesProvider;
    }

    /**
     * The qualifier marks which TracksAlbumsArtistsCommonManager binding this setter takes,
     * matching the CatalogTracksAlbumsArtistsCommon qualifier on AttractivePlaylist's field.
     */
    @CatalogTracksAlbumsArtistsCommon
    public static void injectCatalogTracksAlbumsArtistsCommonManager(AttractivePlaylist attractivePlaylist, TracksAlbumsArtistsCommonManager tracksAlbumsArtistsCommonManager) {
        attractivePlaylist.catalogTracksAlbumsArtistsCommonManager = tracksAlbumsArtistsCommonManager;
    }
}
