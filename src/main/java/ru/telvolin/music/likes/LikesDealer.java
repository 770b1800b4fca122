/*
 * Keeps an in-memory set of liked ids for each of four kinds (albums, artists, playlists, tracks)
 * and answers membership queries from those sets. init fills the sets from the repositories for an
 * authorized user, or clears them otherwise. init must run before like or dislike, because both
 * use the operation repository it stores. like and dislike change the set at once and post a
 * change event on LikesBus, then persist the change and record an operation in the background.
 * toggleLike also feeds a debounced subject that reports analytics for the final state.
 */
package ru.telvolin.music.likes;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.telvolin.music.data.LikeOperation;
import ru.telvolin.music.data.attractive.Attractive;
import ru.telvolin.music.data.audio.BaseTrackTuple;
import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.data.user.UserData;
import ru.telvolin.music.database.repositories.album.AlbumRepository;
import ru.telvolin.music.database.repositories.artist.ArtistRepository;
import ru.telvolin.music.database.repositories.likesOperation.LikesOperationRepository;
import ru.telvolin.music.database.repositories.playlist.PlaylistRepository;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.utils.IdUtils;
import ru.telvolin.music.utils.Preconditions;
import ru.telvolin.music.utils.collect.YCollections;

import timber.log.Timber;

/**
 * Storage of favorites.
 */
public enum LikesDealer {

    /**
     * The enum's single constant makes the dealer one shared instance whose sets live for the
     * whole process.
     */
    INSTANCE;

    /**
     * Each set is wrapped with Collections.synchronizedSet in the constructor, so single add,
     * remove and contains calls are atomic; liked() hands out copies instead of these sets.
     */
    @NonNull
    private final Set<String> mLikedAlbums;
    @NonNull
    private final Set<String> mLikedTrack;
    @NonNull
    private final Set<String> mLikedArtists;
    @NonNull
    private final Set<String> mLikedPlaylists;

    /**
     * Receives every toggled entity; debounce(2 s) forwards only the last one after two quiet
     * seconds. For example, like then dislike within one second yields a single onDislike.
     */
    private final PublishSubject debounceLikeObservable;
    private AnalyticsInstrumentation analyticsInstrumentation;
    private LikesOperationRepository likesOperationRepository;

    LikesDealer() {
        mLikedAlbums = Collections.synchronizedSet(new HashSet<>());
        mLikedTrack = Collections.synchronizedSet(new HashSet<>());
        mLikedArtists = Collections.synchronizedSet(new HashSet<>());
        mLikedPlaylists = Collections.synchronizedSet(new HashSet<>());
        debounceLikeObservable = PublishSubject.create();
        // Subscribed once for the singleton's lifetime; the cast is needed because the subject is
        // declared without a type argument.
        debounceLikeObservable.debounce(2, TimeUnit.SECONDS).subscribe(entity -> {
            onLikeChanged((AttractiveEntity) entity);
        });
    }

    /**
     * The id leaves the set and listeners are notified before anything is persisted, so readers
     * see the new state at once.
     */
    public void dislike(@NonNull AttractiveEntity entity) {
        Preconditions.nonNull(entity);
        final String entityId = entity.id();
        Attractive attractive = entity.attractive();
        likesFor(attractive).remove(entityId);
        notifyLikesChanged();
        // Schedulers.single() runs on one shared thread, so persistence calls run in submission
        // order; the operation record is subscribed only after persistDislike completes.
        Completable.fromRunnable(() -> attractive.persistDislike(entity))
                .subscribeOn(Schedulers.single()).andThen(likesOperationRepository.addOperation(LikeOperation.newDislike(attractive, entityId)))
                .subscribe();
    }

    /**
     * Stores the analytics and operation repositories for later calls, then starts four
     * independent loads. The final notify fires once the loads are subscribed, which need not mean
     * they have finished, and the load callbacks send no event of their own.
     */
    public void init(
            @NonNull UserData userData,
            @NonNull AlbumRepository albumRepository,
            @NonNull ArtistRepository artistRepository,
            @NonNull PlaylistRepository playlistRepository,
            @NonNull LikesOperationRepository likesOperationRepository,
            @NonNull AnalyticsInstrumentation analyticsInstrumentation) {
        Timber.d("initOK");
        this.analyticsInstrumentation = analyticsInstrumentation;
        this.likesOperationRepository = likesOperationRepository;
        if (userData.authorized()) {
            albumRepository.getLikedAlbumsIds().subscribe(likedAlbumsIds -> {
                YCollections.replace(mLikedAlbums, likedAlbumsIds);
            }, Functions.ON_ERROR_MISSING);
            artistRepository.getLikedArtistsIds().subscribe(likedArtistsIds -> {
                YCollections.replace(mLikedArtists, likedArtistsIds);
            }, Functions.ON_ERROR_MISSING);
            // Playlists counted as liked come from the repository's query by the user's id, not
            // from the playlist set of the library.
            playlistRepository.getAllPlaylistsIdsWithAnotherUid(userData.id()).subscribe(likedPlaylistsIds -> {
                YCollections.replace(mLikedPlaylists, likedPlaylistsIds);
            }, Functions.ON_ERROR_MISSING);
            // The liked tracks are those of the user's library playlist, kind "-99".
            playlistRepository.getNativePlaylistIdByOriginalId(userData.id(), "-99").flatMap(playlistRepository::getBaseTrackTuplesFromPlaylist)
                    .flattenAsObservable(tuples -> tuples).map(BaseTrackTuple::getTrackId).toList().subscribe(likedTrackIds -> {
                // The chain resolves the native playlist id, loads its track tuples, and collects
                // each tuple's track id into one list that replaces the set.
                YCollections.replace(mLikedTrack, likedTrackIds);
            }, Functions.ON_ERROR_MISSING);

        } else {
            // A signed-out user has no likes, so every set is emptied.
            mLikedAlbums.clear();
            mLikedArtists.clear();
            mLikedPlaylists.clear();
            mLikedTrack.clear();
        }
        notifyLikesChanged();
    }

    /**
     * Mirrors dislike, but only accepts ids whose storage type is YCATALOG.
     */
    public void like(@NonNull AttractiveEntity entity) {
        Preconditions.nonNull(entity);
        Preconditions.assertTrue(IdUtils.getIdStorageType(entity.id()) == StorageType.YCATALOG);
        final String entityId = entity.id();
        Attractive attractive = entity.attractive();
        likesFor(attractive).add(entityId);
        notifyLikesChanged();

        // Stamped before the background runnable runs, so persistLike sees the timestamp.
        entity.setLikedTimestamp(new Date());

        Completable.fromRunnable(() -> attractive.persistLike(entity))
                .subscribeOn(Schedulers.single()).andThen(likesOperationRepository.addOperation(LikeOperation.newLike(attractive, entityId)))
                .subscribe();
    }

    /**
     * Picks the set by comparing identity with the four Attractive constants; any other value
     * throws IllegalStateException, so every method taking an entity or kind throws for it.
     */
    private Set<String> likesFor(@NonNull Attractive<?> attractive) {
        if (attractive == Attractive.ALBUM) {
            return mLikedAlbums;
        } else if (attractive == Attractive.ARTIST) {
            return mLikedArtists;
        } else if (attractive == Attractive.PLAYLIST) {
            return mLikedPlaylists;
        } else if (attractive == Attractive.TRACK) {
            return mLikedTrack;
        } else {
            throw new IllegalStateException("unknown: " + attractive);
        }
    }

    /**
     * The event carries no payload, so listeners must query the dealer again for the state they
     * need.
     */
    private static void notifyLikesChanged() {
        LikesBus.likeEventsSubject().onNext(new LikesBus.LikesChangedEvent());
    }

    /**
     * Reads the current membership rather than the last action, so the report reflects the state
     * when the debounce fires.
     */
    private void onLikeChanged(AttractiveEntity entity) {
        if (isLiked(entity)) {
            analyticsInstrumentation.onLike(entity.attractive().name());
        } else {
            analyticsInstrumentation.onDislike(entity.attractive().name());
        }
    }

    public boolean isAlbumLiked(@NonNull String albumId) {
        return mLikedAlbums.contains(albumId);
    }

    public boolean isArtistLiked(@NonNull String artistId) {
        return mLikedArtists.contains(artistId);
    }

    public boolean isLiked(@NonNull AttractiveEntity entity) {
        Preconditions.nonNull(entity);
        return likesFor(entity.attractive()).contains(entity.id());
    }

    public boolean isPlaylistLiked(@NonNull String playlistId) {
        return mLikedPlaylists.contains(playlistId);
    }

    /**
     * Returns a copy, so callers can iterate or change it without touching the shared set.
     */
    @NonNull
    public Set<String> liked(@NonNull Attractive<?> attractive) {
        return YCollections.asHashSet(likesFor(attractive));
    }

    public void resetLikes(@NonNull Attractive<?> attractive, @NonNull Collection<String> newLikesIds) {
        final Set<String> likes = likesFor(attractive);
        // Only a change in content triggers work. For example, a set {a, b} reset with [b, a]
        // causes no replace and no event.
        if (!YCollections.orderIndepEquals(likes, newLikesIds)) {
            YCollections.replace(likes, newLikesIds);
            notifyLikesChanged();
        }
    }

    /**
     * Only this path feeds analytics; direct calls to like or dislike do not.
     */
    public void toggleLike(@NonNull AttractiveEntity entity) {
        if (isLiked(entity)) {
            dislike(entity);
        } else {
            like(entity);
        }
        // Pushed after the state change, so the debounced isLiked check sees it.
        debounceLikeObservable.onNext(entity);
    }
}
