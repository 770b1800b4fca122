/*
 * Builds SQL over playlist_mview for each playlist lookup and binds its arguments. Most methods
 * hand the statement to PlaylistMViewDao_Impl$1 wrapped as an RxJava Single or Observable, or a
 * coroutine Flow. getPlaylistsSynchronously instead runs its query and maps rows inline on the
 * calling thread. The DAO owns the RoomDatabase and one Converters instance, and the callable
 * reads both. Bind indices start at 1, and the argument count given to acquire must equal the
 * placeholders in the SQL.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;


import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.RxRoom;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.room.util.CursorUtil;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistMView;

@SuppressWarnings("unchecked")
public final class PlaylistMViewDao_Impl implements PlaylistMViewDao {
  /**
   * The database every query runs on. It is package-private so PlaylistMViewDao_Impl$1 in this
   * package can query it.
   */
  final RoomDatabase __db;

  /**
   * Created with the DAO and shared by every query, including runs made later by the callable.
   */
  final Converters __converters = new Converters();

  /**
   * Stores the database without checks; no query runs until a method is called.
   */
  public PlaylistMViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns an empty list, so no converter classes are required from outside; the Converters
   * instance above is built directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * One-shot Single for one uid, leaving out rows with sync 2 or 4. original_id = -99 evaluates to
   * 1 or 0, so sorting it DESC puts rows with that id first, then higher position. A null uid
   * binds NULL, and uid = NULL never matches, so the list would be empty.
   */
  @Override
  public Single<List<PlaylistMView>> getAllPlaylists(String uid) {
    final String _sql = "SELECT * FROM playlist_mview WHERE uid = ? AND sync NOT IN (2, 4) ORDER BY original_id = -99 DESC, position DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Passed unreleased; the kind 0 callable owns the statement from here.
    return RxRoom.createSingle(new PlaylistMViewDao_Impl$1(this, _statement, 0));
  }

  /**
   * Same filter as the uid variant but ascending: rows with original_id -99 go last, then lower
   * position first, with created breaking ties.
   */
  @Override
  public Single<List<PlaylistMView>> getAllPlaylistsSortedDataCreated(String uid) {
    final String _sql = "SELECT * FROM playlist_mview WHERE uid = ? AND sync NOT IN (2, 4) ORDER BY original_id = -99 ASC, position ASC, created ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return RxRoom.createSingle(new PlaylistMViewDao_Impl$1(this, _statement, 4));
  }

  /**
   * Returns the uid's rows whose sync equals type exactly. There is no sync exclusion and no ORDER
   * BY, so row order is SQLite's.
   */
  @Override
  public Single<List<PlaylistMView>> getPlaylists(String uid, int type) {
    final String _sql = "SELECT * FROM playlist_mview WHERE uid = ? AND sync = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Second placeholder; with 1-based indices the type binds to slot 2.
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    return RxRoom.createSingle(new PlaylistMViewDao_Impl$1(this, _statement, 2));
  }

  /**
   * All users' rows except sync 2 and 4: -99 original ids first, then higher pinned values, then
   * newest created.
   */
  @Override
  public Single<List<PlaylistMView>> getAllPlaylists() {
    final String _sql = "SELECT * FROM playlist_mview WHERE sync NOT IN (2, 4) ORDER BY original_id = -99 DESC, pinned DESC, created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new PlaylistMViewDao_Impl$1(this, _statement, 1));
  }

  /**
   * Returns a filled list on the calling thread, unlike the wrapped methods. Both collections must
   * be non-null, since size() is called on each.
   */
  @Override
  public List<PlaylistMView> getPlaylistsSynchronously(Collection<String> originalIds,
      Collection<String> uuId) {
    // Example: two original ids and three uids build original_id IN (?,?) AND uid IN (?,?,?), with
    // five arguments.
    StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM playlist_mview WHERE original_id IN (");
    // each helper call returns the number of placeholders it appended
    StringUtil.appendPlaceholders(_stringBuilder, originalIds.size());
    _stringBuilder.append(") AND uid IN (");
    // Used below to start the uid bindings at originalIds.size() + 1, which is index 3 in the
    // example.
    final int _inputSize = originalIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, uuId.size());
    _stringBuilder.append(")");
    final int _inputSize_1 = uuId.size();
    final String _sql = _stringBuilder.toString();
    // Must equal the total placeholders, so every ? has a bind slot.
    final int _argCount =  _inputSize +  _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null element binds NULL, which never matches inside IN, so it adds no rows.
    for (String _item : originalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Set explicitly to the slot after the original ids, so the uid loop does not depend on where
    // the first loop stopped.
    _argIndex =  _inputSize + 1;
    for (String _item_1 : uuId) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // Room check made before any query runs, so a call from inside a coroutine-based transaction
    // fails early.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameSurrogate = CursorUtil.getColumnIndexOrThrow(_cursor, "name_surrogate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_type");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfCoverInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_info");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
      final int _cursorIndexOfTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks");
      final int _cursorIndexOfTracksStale = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks_stale");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTracksCached = CursorUtil.getColumnIndexOrThrow(_cursor, "tracks_cached");
      final int _cursorIndexOfCatalogTracksCached = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_tracks_cached");
      // Presized to the row count; no match gives an empty list.
      final List<PlaylistMView> _result = new ArrayList<PlaylistMView>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistMView _item_2;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpOriginalId;
        if (_cursor.isNull(_cursorIndexOfOriginalId)) {
          _tmpOriginalId = null;
        } else {
          _tmpOriginalId = _cursor.getString(_cursorIndexOfOriginalId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpLogin;
        if (_cursor.isNull(_cursorIndexOfLogin)) {
          _tmpLogin = null;
        } else {
          _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNameSurrogate;
        if (_cursor.isNull(_cursorIndexOfNameSurrogate)) {
          _tmpNameSurrogate = null;
        } else {
          _tmpNameSurrogate = _cursor.getString(_cursorIndexOfNameSurrogate);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStorageType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStorageType);
        }
        final StorageType _tmpStorageType;
        // The converter gets null when storage_type is NULL, as in the callable.
        _tmpStorageType = __converters.storageTypeStrToStorageType(_tmp);
        final Integer _tmpRevision;
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _tmpRevision = null;
        } else {
          _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreated);
        }
        final Date _tmpCreated;
        // created is read as a boxed Long and then converted; modified and liked follow the same
        // steps.
        _tmpCreated = __converters.fromTimestamp(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfModified);
        }
        final Date _tmpModified;
        _tmpModified = __converters.fromTimestamp(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLiked)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLiked);
        }
        final Date _tmpLiked;
        _tmpLiked = __converters.fromTimestamp(_tmp_3);
        final String _tmpVisibility;
        if (_cursor.isNull(_cursorIndexOfVisibility)) {
          _tmpVisibility = null;
        } else {
          _tmpVisibility = _cursor.getString(_cursorIndexOfVisibility);
        }
        final Integer _tmpSync;
        if (_cursor.isNull(_cursorIndexOfSync)) {
          _tmpSync = null;
        } else {
          _tmpSync = _cursor.getInt(_cursorIndexOfSync);
        }
        final String _tmpCoverInfo;
        if (_cursor.isNull(_cursorIndexOfCoverInfo)) {
          _tmpCoverInfo = null;
        } else {
          _tmpCoverInfo = _cursor.getString(_cursorIndexOfCoverInfo);
        }
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        final int _tmpPinned;
        // Read without isNull because the model takes a primitive int.
        _tmpPinned = _cursor.getInt(_cursorIndexOfPinned);
        final Integer _tmpTracks;
        if (_cursor.isNull(_cursorIndexOfTracks)) {
          _tmpTracks = null;
        } else {
          _tmpTracks = _cursor.getInt(_cursorIndexOfTracks);
        }
        final Integer _tmpTracksStale;
        if (_cursor.isNull(_cursorIndexOfTracksStale)) {
          _tmpTracksStale = null;
        } else {
          _tmpTracksStale = _cursor.getInt(_cursorIndexOfTracksStale);
        }
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        final Integer _tmpTracksCached;
        if (_cursor.isNull(_cursorIndexOfTracksCached)) {
          _tmpTracksCached = null;
        } else {
          _tmpTracksCached = _cursor.getInt(_cursorIndexOfTracksCached);
        }
        final Integer _tmpCatalogTracksCached;
        if (_cursor.isNull(_cursorIndexOfCatalogTracksCached)) {
          _tmpCatalogTracksCached = null;
        } else {
          _tmpCatalogTracksCached = _cursor.getInt(_cursorIndexOfCatalogTracksCached);
        }
        // Argument order must match the constructor; several neighbours share a type, so a swap
        // would still compile.
        _item_2 = new PlaylistMView(_tmpId,_tmpOriginalId,_tmpUid,_tmpLogin,_tmpName,_tmpNameSurrogate,_tmpDescription,_tmpStorageType,_tmpRevision,_tmpCreated,_tmpModified,_tmpLiked,_tmpVisibility,_tmpSync,_tmpCoverInfo,_tmpPosition,_tmpPinned,_tmpTracks,_tmpTracksStale,_tmpDuration,_tmpTracksCached,_tmpCatalogTracksCached);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // This method is one-shot, so it releases its own statement; the wrapped methods leave
      // release to the callable.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Coroutine Flow over rows except sync 2 and 4, with no ORDER BY. Room reruns the callable when
   * playlist_mview changes, and false means no transaction wraps each run.
   */
  @Override
  public Flow getAllPlaylistsFlow() {
    final String _sql = "SELECT * FROM playlist_mview WHERE sync NOT IN (2, 4)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"playlist_mview"}, new PlaylistMViewDao_Impl$1(this, _statement, 6));
  }

  /**
   * Single over every uid's rows except sync 2 and 4, newest created first.
   */
  @Override
  public Single<List<PlaylistMView>> getMineAndFavouritesPlaylists() {
    final String _sql = "SELECT * FROM playlist_mview WHERE sync NOT IN (2, 4) ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new PlaylistMViewDao_Impl$1(this, _statement, 3));
  }

  /**
   * Observable that re-emits on changes to playlist_mview. It selects rows created after date
   * whose uid differs, newest first; it does not filter on liked or exclude any sync value.
   */
  @Override
  public Observable<List<PlaylistMView>> getLikedPlaylistsByLastTwoMonth(String uid, Date date) {
    final String _sql = "SELECT * FROM playlist_mview WHERE created > ? AND uid <> ? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If the converter gives null, NULL is bound, and created > NULL is never true, so every
    // emission is an empty list.
    final Long _tmp = __converters.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null uid binds NULL, and uid <> NULL never matches either, so results are empty in that
    // case too.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Kind 5 callable; the statement stays bound across all reruns.
    return RxRoom.createObservable(__db, new String[] {"playlist_mview"}, new PlaylistMViewDao_Impl$1(this, _statement, 5));
  }
}
