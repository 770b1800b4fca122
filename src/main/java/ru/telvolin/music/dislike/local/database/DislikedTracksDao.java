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
    Maybe<String> getDislikedTrack(String str, String str2);
    UserInfoWithTracks getDislikedTracks(String str);
    Completable insertUser(UsersDislikeInfo usersDislikeInfo);
    Completable markRemoved(String str, Collection<String> collection);
    Completable markSynchronized(String str, Collection<String> collection);
    Completable removeDislikedTrack(String str, Collection<String> collection);
    Completable removeSynchronized(String str);
    Completable updateRevision(UsersDislikeInfo usersDislikeInfo);
}
