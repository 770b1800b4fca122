/*
 * Declares the reads of PlaylistMView rows, filtered by uid, type, date or id lists, and returned
 * as an Rx Single or Observable, a Flow or a plain list.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistMView;

/** The Room DAO behind PlaylistMViewDao_Impl: the queries that class carries out. */
public interface PlaylistMViewDao {
    Single<List<PlaylistMView>> getAllPlaylists(String uid);
    Single<List<PlaylistMView>> getAllPlaylistsSortedDataCreated(String uid);
    Single<List<PlaylistMView>> getPlaylists(String uid, int type);
    Single<List<PlaylistMView>> getAllPlaylists();
    /**
     * Both collections bind variables in one query, so long lists need splitting, as
     * HugeArgsDao.chopTwoListsAndReturnResult does with at most 499 of each per run.
     */
    List<PlaylistMView> getPlaylistsSynchronously(Collection<String> originalIds, Collection<String> uuId);
    Flow getAllPlaylistsFlow();
    Single<List<PlaylistMView>> getMineAndFavouritesPlaylists();
    Observable<List<PlaylistMView>> getLikedPlaylistsByLastTwoMonth(String uid, Date date);
}
