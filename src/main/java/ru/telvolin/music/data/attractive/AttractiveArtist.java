/*
 * Artist handler for likes: fetches a user's liked artists, posts likes and dislikes remotely
 * through LikesProvider, and records changes in the local catalog artist repository. Its fields
 * are injected in the constructor from MusicPlayerComponentHolder's component, and both persist
 * methods block with blockingGet.
 */
package ru.telvolin.music.data.attractive;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import javax.inject.Inject;

import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.database.repositories.catalogArtist.CatalogArtistRepository;
import ru.telvolin.music.di.MusicPlayerComponentHolder;
import ru.telvolin.music.likes.AttractiveEntity;
import ru.telvolin.music.network.providers.music.LikesProvider;
import ru.telvolin.music.network.providers.music.MusicProvider;
import ru.telvolin.music.network.response.LikesResponse;
import ru.telvolin.music.network.response.OkResponse;
import ru.telvolin.music.utils.collect.Lists;

public class AttractiveArtist implements Attractive<Artist> {

    @Inject
    MusicProvider musicProvider;
    @Inject
    LikesProvider likesProvider;
    @Inject
    CatalogArtistRepository catalogArtistRepository;

    public AttractiveArtist() {
        // Injected fields are null until this call returns.
        MusicPlayerComponentHolder.INSTANCE.getComponent().inject(this);
    }

    @Override
    public Single<LikesResponse<Artist>> getLikes(String userId) {
        return likesProvider.getArtistsLikes(userId);
    }

    @Override
    public String name() {
        return "ARTIST";
    }

    @Override
    public void persistDislike(final AttractiveEntity attractiveEntity) {
        // The single id is wrapped in a list, since this modifyLiked takes a list; unlike albums,
        // no bridge row is deleted.
        catalogArtistRepository.modifyLiked(Lists.newLinkedList(attractiveEntity.id()),
                false).blockingGet();
    }

    @Override
    public void persistLike(final AttractiveEntity attractiveEntity) {
        // Callers must pass an Artist, or the cast throws; here the artist is only added or
        // updated, with no separate modifyLiked call as in persistDislike.
        catalogArtistRepository.addOrUpdateArtists(Lists.newLinkedList((Artist) attractiveEntity)).blockingGet();
    }

    @Override
    public Single<OkResponse> postDislike(String userId, String itemId) {
        // Builds the remote unlike request only; local state changes through persistDislike.
        return likesProvider.removeLikedArtist(userId, itemId);
    }

    @Override
    public Single<OkResponse> postLike(String userId, String itemId) {
        return likesProvider.addLikedArtist(userId, itemId);
    }

    @NonNull
    @Override
    public Type type() {
        return Type.ARTIST;
    }
}
