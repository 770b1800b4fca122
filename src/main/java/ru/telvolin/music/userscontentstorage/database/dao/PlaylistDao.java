/*
 * Declares the playlist-row queries. PlaylistTransaction and CatalogPlaylistTransaction use them
 * to find playlists by kind and uid, insert or update headers and delete playlists after their
 * track rows.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.PlaylistsWithAnotherUid;

/** The Room DAO behind PlaylistDao_Impl: the queries that class carries out. */
public interface PlaylistDao {
    /**
     * Both transactions call this only after deleting the playlist's track rows, and
     * deletePlaylistFromDataBaseByUidAndKind sums the returned counts.
     */
    int deletePlaylistFromPlaylist(long playlistId);
    Single<List<PlaylistsWithAnotherUid>> getAllPlaylistsIdsWithAnotherUid(String uid);
    /**
     * The transactions treat 0 as no cache playlist and then create one with insertPlaylist.
     */
    long getNativeIdOfCachedPlaylist();
    Single<Long> getNativePlaylist(String uid, String originalId);
    Single<PlaylistEntity> getPlaylistFromId(String uid, String originalId);
    Observable<List<PlaylistEntity>> getPlaylistHeader(long id);
    Single<PlaylistEntity> getPlaylistHeaderSingle(long id);
    /**
     * The transactions block on this Single and then pick the playlist by uid in memory.
     */
    Single<List<PlaylistEntity>> getPlaylistsForKind(String kind);
    void insertOrIgnorePlaylistsSynchronously(List<PlaylistEntity> list);
    /**
     * The returned value is used as the new playlist's native id.
     */
    long insertPlaylist(PlaylistEntity playlistEntity);
    Single<Long> insertPlaylistToReturnSingleRx(PlaylistEntity playlistEntity);
    /**
     * Kotlin suspend function; pinned is passed as an int.
     */
    Object pinFavoritePlaylist(long id, int pinned, Continuation<? super Unit> continuation);
    Completable updatePlaylist(String first, String second, String third, int number, long id);
    void updatePlaylist(PlaylistEntity playlistEntity);
}
