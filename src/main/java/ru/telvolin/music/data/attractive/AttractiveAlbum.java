/*
 * Album handler for likes: fetches a user's liked albums and posts likes and dislikes to the
 * remote side through LikesProvider, and mirrors each change in the local catalog album
 * repository. Its fields are filled by injection in the constructor from the component held by
 * MusicPlayerComponentHolder, so that component must be ready before an instance is built. The
 * persist methods block the calling thread with blockingGet until the repository work finishes.
 */
package ru.telvolin.music.data.attractive;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import javax.inject.Inject;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.database.repositories.catalogAlbum.CatalogAlbumRepository;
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
import ru.telvolin.music.utils.collect.Lists;

public class AttractiveAlbum implements Attractive<Album> {

    @Inject
    MusicProvider musicProvider;
    @Inject
    LikesProvider likesProvider;
    @Inject
    CatalogAlbumRepository catalogAlbumRepository;
    @Inject
    CatalogTrackRepository catalogTrackRepository;
    @Inject
    TrackCacheInfoRepository trackCacheInfoRepository;
    @Inject
    @CatalogTracksAlbumsArtistsCommon
    TracksAlbumsArtistsCommonManager catalogTracksAlbumsArtistsCommonManager;

    public AttractiveAlbum() {
        // Every injected field stays null until this call returns.
        MusicPlayerComponentHolder.INSTANCE.getComponent().inject(this);
    }

    @Override
    public Single<LikesResponse<Album>> getLikes(String userId) {
        return likesProvider.getLikedAlbums(userId);
    }

    @Override
    public String name() {
        return "ALBUM";
    }

    @Override
    public void persistDislike(final AttractiveEntity attractiveEntity) {
        // Clears the liked flag, then deletes the album bridge; each step blocks before the next
        // starts.
        catalogAlbumRepository.modifyLiked(attractiveEntity.id(), false).blockingGet();
        catalogAlbumRepository.deleteAlbumBridge(attractiveEntity.id()).blockingGet();
    }

    @Override
    public void persistLike(final AttractiveEntity attractiveEntity) {
        // Callers must pass an Album here; any other entity fails the cast with
        // ClassCastException.
        Album album = (Album) attractiveEntity;
        // The first track acts as a sample for the whole list: tracks are pushed only when the
        // list is non-empty and that first track has full data.
        if (!album.getFullTracks().isEmpty() && album.getFullTracks().get(0).hasFullData()) {
            catalogTracksAlbumsArtistsCommonManager.pushDataInDB(album.getFullTracks());
        }

        // The album is written first and then marked liked, the second call blocking until done.
        catalogAlbumRepository.addOrUpdateAlbums(Lists.newLinkedList(album));
        catalogAlbumRepository.modifyLiked(attractiveEntity.id(), true).blockingGet();
    }

    @Override
    public Single<OkResponse> postDislike(String userId, String itemId) {
        // Only the remote request is built here; nothing local changes until persistDislike is
        // called.
        return likesProvider.removeLikedAlbum(userId, itemId);
    }

    @Override
    public Single<OkResponse> postLike(String userId, String itemId) {
        // Returns the remote request unsubscribed; the caller decides when it runs.
        return likesProvider.addLikedAlbum(userId, itemId);
    }

    @NonNull
    @Override
    public Type type() {
        return Type.ALBUM;
    }
}
