/*
 * Handles playlists as one kind of Attractive entity. It stores likes and dislikes in the local
 * catalog database and sends like and unlike requests through LikesProvider. The constructor fills
 * every injected field from the music player component, so no method can run before that
 * injection. Playlist ids encode owner and kind, and PlaylistHeader.ownerFromId and kindFromId
 * split them before each repository or network call.
 */
package ru.telvolin.music.data.attractive;

import io.reactivex.Single;

import javax.inject.Inject;

import ru.telvolin.music.data.playlist.Playlist;
import ru.telvolin.music.data.playlist.PlaylistHeader;
import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository;
import ru.telvolin.music.database.repositories.catalogPlaylist.CatalogPlaylistRepository;
import ru.telvolin.music.database.repositories.catalogTrack.CatalogTrackRepository;
import ru.telvolin.music.database.repositories.trackCacheInfo.TrackCacheInfoRepository;
import ru.telvolin.music.di.MusicPlayerComponentHolder;
import ru.telvolin.music.likes.AttractiveEntity;
import ru.telvolin.music.managers.CatalogTracksAlbumsArtistsCommon;
import ru.telvolin.music.managers.tracksAlbumsArtistsCommon.TracksAlbumsArtistsCommonManager;
import ru.telvolin.music.network.providers.music.LikesProvider;
import ru.telvolin.music.network.providers.music.MusicProvider;
import ru.telvolin.music.network.response.LikesResponse;
import ru.telvolin.music.network.response.OkResponse;
import ru.telvolin.music.utils.collect.YCollections;

public class AttractivePlaylist implements Attractive<PlaylistHeader> {
    @Inject
    CatalogTrackRepository catalogTrackRepository;
    @Inject
    CatalogAlbumRepository catalogAlbumRepository;
    @Inject
    CatalogPlaylistRepository catalogPlaylistRepository;
    @Inject
    TrackCacheInfoRepository trackCacheInfoRepository;
    @Inject
    MusicProvider musicProvider;
    @Inject
    LikesProvider likesProvider;
    @Inject
    @CatalogTracksAlbumsArtistsCommon
    TracksAlbumsArtistsCommonManager catalogTracksAlbumsArtistsCommonManager;

    /**
     * Self-injection lets a plain new AttractivePlaylist() be used directly. The injected fields
     * stay null until this call returns.
     */
    public AttractivePlaylist() {
        MusicPlayerComponentHolder.INSTANCE.getComponent().inject(this);
    }

    @Override
    public Attractive.Type type() {
        return Attractive.Type.PLAYLIST;
    }

    @Override
    public String name() {
        return "PLAYLIST";
    }

    @Override
    public void persistDislike(AttractiveEntity item) {
        String id = item.id();
        String uid = PlaylistHeader.ownerFromId(id);
        String longKind = PlaylistHeader.kindFromId(id);
        catalogPlaylistRepository.deletePlaylist(uid, longKind).blockingGet();
    }

    @Override
    public void persistLike(AttractiveEntity pulseEntity) {
        Playlist playlist = null;
        PlaylistHeader header;
        if (pulseEntity instanceof Playlist) {
            playlist = (Playlist) pulseEntity;
            header = playlist.getHeader();
        } else {
            header = (PlaylistHeader) pulseEntity;
        }
        // A Playlist whose filtered track list is null or empty takes the header-only branch
        // below, exactly like a bare header.
        if (playlist != null && !YCollections.isEmptyOrNull(playlist.getFullFilteredTracks())) {
            // The playlist's tracks are pushed into the database before the playlist that lists
            // them is stored with its contents.
            catalogTracksAlbumsArtistsCommonManager.pushDataInDB(playlist.getFullFilteredTracks());
            catalogPlaylistRepository.modifyPlaylistWithContents(playlist);
        } else {
            // Without contents, only the header is saved, rebuilt with revision set to -1. This
            // branch waits for the write through blockingGet.
            catalogPlaylistRepository.modifyPlaylist(PlaylistHeader.builder(header).revision(-1).build())
                    .blockingGet();
        }
    }

    @Override
    public Single<LikesResponse<PlaylistHeader>> getLikes(String storage) {
        return likesProvider.getLikedPlaylists(storage);
    }

    @Override
    public Single<OkResponse> postLike(String storage, String id) {
        return likesProvider.addLikedPlaylist(storage, PlaylistHeader.ownerFromId(id), PlaylistHeader.kindFromId(id));
    }

    @Override
    public Single<OkResponse> postDislike(String storage, String id) {
        return likesProvider.removeLikedPlaylist(storage, PlaylistHeader.ownerFromId(id), PlaylistHeader.kindFromId(id));
    }
}
