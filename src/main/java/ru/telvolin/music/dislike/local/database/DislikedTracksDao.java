/*
 * Declares the dislike table operations. Writes return a Completable, the single-track lookup
 * returns a Maybe, and the user's full set of rows is a plain blocking read.
 * DislikeTrackLocalProvider wraps that read in fromCallable.
 */
package ru.telvolin.music.dislike.local.database;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import java.util.Collection;
import java.util.List;
import ru.telvolin.music.dislike.local.model.DislikeTrackInfo;
import ru.telvolin.music.dislike.local.model.UserInfoWithTracks;
import ru.telvolin.music.dislike.local.model.UsersDislikeInfo;

/** The Room DAO behind DislikedTracksDao_Impl: the queries that class carries out. */
public interface DislikedTracksDao {
    Completable addDislikedTrack(DislikeTrackInfo dislikeTrackInfo);
    Completable addDislikedTracks(List<DislikeTrackInfo> list);
    Maybe<String> getDislikedTrack(String userId, String trackId);
    /**
     * Returns the user row with its tracks, or null when the user has no revision row. The local
     * provider treats null as an empty list of rows.
     */
    UserInfoWithTracks getDislikedTracks(String userId);
    Completable insertUser(UsersDislikeInfo usersDislikeInfo);
    Completable markRemoved(String userId, Collection<String> trackIds);
    Completable markSynchronized(String userId, Collection<String> trackIds);
    Completable removeDislikedTrack(String userId, Collection<String> trackIds);
    /**
     * Deletes only the rows already marked synchronized, so unsent changes survive a sync.
     */
    Completable removeSynchronized(String userId);
    Completable updateRevision(UsersDislikeInfo usersDislikeInfo);
}
