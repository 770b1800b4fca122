/*
 * Reads and writes play-event records held in the `PlayAudioBundle` table through Room, mapping
 * each of its 17 columns to a PlayAudioBundle object and back. The constructor builds an insert
 * adapter and a delete adapter bound to the given database. insert and delete each wrap one
 * adapter call in a transaction. The two items methods run a SELECT and copy every row into a new
 * PlayAudioBundle with the same column-by-column steps. The `timestamp` column goes through the
 * shared __converters instance: as a Long on write and back to the entity's type on read.
 */
package ru.telvolin.music.database.playaudio.daoes;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.database.playaudio.converters.Converters;
import ru.telvolin.music.database.playaudio.models.PlayAudioBundle;

public final class PlayAudioBundleDao_Impl implements PlayAudioBundleDao {
  /**
   * Database that both adapters and both queries run against. The constructor passes this same
   * instance to each adapter.
   */
  private final RoomDatabase __db;

  /**
   * Writes one row per call using the INSERT statement from createQuery. The bind indexes 1 to 17
   * must follow the column order written in that SQL.
   */
  private final EntityInsertionAdapter<PlayAudioBundle> __insertionAdapterOfPlayAudioBundle;

  /**
   * Deletes by primary key only. Its bind writes nothing but the entity id.
   */
  private final EntityDeletionOrUpdateAdapter<PlayAudioBundle> __deletionAdapterOfPlayAudioBundle;

  /**
   * One Converters instance serves the insert binding and both read loops, so `timestamp` is
   * converted the same way in both directions.
   */
  public final Converters __converters = new Converters();

  /**
   * The adapters are created here and depend on __db, so the database must be ready before any DAO
   * method is called.
   */
  public PlayAudioBundleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayAudioBundle = new EntityInsertionAdapter<PlayAudioBundle>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid. For example, a
        // bundle with id 0 gets the next free rowid. A bundle with id 7 is inserted as 7, and if
        // that id already exists, OR ABORT fails the statement with a constraint error.
        return "INSERT OR ABORT INTO `PlayAudioBundle` (`_id`,`albumId`,`blockId`,`downloadToken`,`endPosition`,`entityId`,`eventId`,`from`,`isFromCache`,`meta`,`timestamp`,`playlistId`,`totalPlayedTime`,`trackId`,`trackLength`,`playId`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PlayAudioBundle value) {
        // The id is bound as is. Only the value 0 becomes NULL, through the nullif in the SQL.
        stmt.bindLong(1, value.getId());
        final String _tmp2 = value.getAlbumId();
        // A null string is bound as SQL NULL instead of being passed to bindString. Each nullable
        // text column below follows the same pattern.
        if (_tmp2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp2);
        }
        final String _tmp3 = value.getBlockId();
        if (_tmp3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp3);
        }
        final String _tmp4 = value.getDownloadToken();
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp4);
        }
        // endPosition is bound with bindDouble, but both readers load it with getFloat.
        stmt.bindDouble(5, value.getEndPosition());
        final String _tmp6 = value.getEntityId();
        if (_tmp6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp6);
        }
        final String _tmp7 = value.getEventId();
        if (_tmp7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp7);
        }
        final String _tmp8 = value.getFrom();
        if (_tmp8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp8);
        }
        // The boolean is stored as 1 or 0. The readers treat any non-zero value as true.
        stmt.bindLong(9, value.isFromCache() ? 1 : 0);
        final String _tmp10 = value.getMeta();
        if (_tmp10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp10);
        }
        // The converter's Long result may be null, and in that case the column is set to NULL
        // instead of a number.
        final Long _tmp11 = __converters.dateToTimestamp(value.getTimestamp());
        if (_tmp11 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp11);
        }
        final String _tmp12 = value.getPlaylistId();
        if (_tmp12 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp12);
        }
        // Like endPosition, totalPlayedTime is written with bindDouble and read back with
        // getFloat.
        stmt.bindDouble(13, value.getTotalPlayedTime());
        final String _tmp14 = value.getTrackId();
        if (_tmp14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp14);
        }
        // trackLength is a primitive long, so it has no null branch and is always bound as a
        // number.
        stmt.bindLong(15, value.getTrackLength());
        final String _tmp16 = value.getPlayId();
        if (_tmp16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp16);
        }
        final String _tmp17 = value.getUserId();
        if (_tmp17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp17);
        }
      }
    };
    this.__deletionAdapterOfPlayAudioBundle = new EntityDeletionOrUpdateAdapter<PlayAudioBundle>(__db) {
      @Override
      protected String createQuery() {
        // Only `_id` identifies the row, so the other fields of the passed bundle have no effect
        // on which row is removed.
        return "DELETE FROM `PlayAudioBundle` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PlayAudioBundle value) {
        // Binds the single placeholder. A bundle whose id matches no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Returns the rowid that SQLite assigned or kept for the new row, as reported by
   * insertAndReturnId.
   */
  @Override
  public long insert(final PlayAudioBundle track) {
    // Room's guard that stops this blocking call from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPlayAudioBundle.insertAndReturnId(track);
      // Marking success before returning lets endTransaction in the finally block commit. If
      // insertAndReturnId throws, the flag is never set and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed. The result is 0 when no row has the bundle's id.
   */
  @Override
  public int delete(final PlayAudioBundle track) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE inside the transaction opened above.
      final int _tmpResult = __deletionAdapterOfPlayAudioBundle.handle(track);
      __db.setTransactionSuccessful();
      return _tmpResult;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every row of the table. An empty table gives an empty list, not null.
   */
  @Override
  public List<PlayAudioBundle> items() {
    final String _sql = "SELECT * FROM PlayAudioBundle";
    // Takes a query object with zero arguments from Room's pool. The finally block hands it back
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, so rows are read straight from the
    // open cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // result lacks any expected column, which stops the read before any rows are mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfBlockId = CursorUtil.getColumnIndexOrThrow(_cursor, "blockId");
      final int _cursorIndexOfDownloadToken = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadToken");
      final int _cursorIndexOfEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfTotalPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPlayedTime");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfTrackLength = CursorUtil.getColumnIndexOrThrow(_cursor, "trackLength");
      final int _cursorIndexOfPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "playId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // The list is created with the cursor's row count as its capacity, so it does not grow while
      // rows are added.
      final List<PlayAudioBundle> _result = new ArrayList<PlayAudioBundle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayAudioBundle _item;
        _item = new PlayAudioBundle();
        final long _tmpId;
        // `_id` is read without a null check because it maps to a primitive long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpBlockId;
        if (_cursor.isNull(_cursorIndexOfBlockId)) {
          _tmpBlockId = null;
        } else {
          _tmpBlockId = _cursor.getString(_cursorIndexOfBlockId);
        }
        _item.setBlockId(_tmpBlockId);
        final String _tmpDownloadToken;
        if (_cursor.isNull(_cursorIndexOfDownloadToken)) {
          _tmpDownloadToken = null;
        } else {
          _tmpDownloadToken = _cursor.getString(_cursorIndexOfDownloadToken);
        }
        _item.setDownloadToken(_tmpDownloadToken);
        final float _tmpEndPosition;
        _tmpEndPosition = _cursor.getFloat(_cursorIndexOfEndPosition);
        _item.setEndPosition(_tmpEndPosition);
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId(_tmpEntityId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        _item.setFrom(_tmpFrom);
        final boolean _tmpIsFromCache;
        final int _tmp;
        // isFromCache comes back as an int. Any non-zero value becomes true, matching the 1/0
        // written by the insert adapter.
        _tmp = _cursor.getInt(_cursorIndexOfIsFromCache);
        _tmpIsFromCache = _tmp != 0;
        _item.setFromCache(_tmpIsFromCache);
        final String _tmpMeta;
        if (_cursor.isNull(_cursorIndexOfMeta)) {
          _tmpMeta = null;
        } else {
          _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
        }
        _item.setMeta(_tmpMeta);
        final Long _tmpTimestamp;
        // A NULL timestamp is passed to fromTimestamp as null instead of being read with getLong.
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(__converters.fromTimestamp(_tmpTimestamp));
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _item.setPlaylistId(_tmpPlaylistId);
        final float _tmpTotalPlayedTime;
        _tmpTotalPlayedTime = _cursor.getFloat(_cursorIndexOfTotalPlayedTime);
        _item.setTotalPlayedTime(_tmpTotalPlayedTime);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
        final long _tmpTrackLength;
        _tmpTrackLength = _cursor.getLong(_cursorIndexOfTrackLength);
        _item.setTrackLength(_tmpTrackLength);
        final String _tmpPlayId;
        if (_cursor.isNull(_cursorIndexOfPlayId)) {
          _tmpPlayId = null;
        } else {
          _tmpPlayId = _cursor.getString(_cursorIndexOfPlayId);
        }
        _item.setPlayId(_tmpPlayId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when mapping throws
      // partway through.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as items(), but the query is capped by LIMIT. A limit of 0 gives an empty list,
   * and a negative limit places no cap in SQLite. With no ORDER BY, SQLite decides which rows fall
   * within the limit.
   */
  @Override
  public List<PlayAudioBundle> items(final int limit) {
    final String _sql = "SELECT * FROM PlayAudioBundle LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound as a long to the single placeholder, at index 1.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfBlockId = CursorUtil.getColumnIndexOrThrow(_cursor, "blockId");
      final int _cursorIndexOfDownloadToken = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadToken");
      final int _cursorIndexOfEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfIsFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromCache");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfTotalPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPlayedTime");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfTrackLength = CursorUtil.getColumnIndexOrThrow(_cursor, "trackLength");
      final int _cursorIndexOfPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "playId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // From here on the mapping repeats the loop in items(). A column change must be made in both
      // loops and in the insert adapter's bind.
      final List<PlayAudioBundle> _result = new ArrayList<PlayAudioBundle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlayAudioBundle _item;
        _item = new PlayAudioBundle();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpBlockId;
        if (_cursor.isNull(_cursorIndexOfBlockId)) {
          _tmpBlockId = null;
        } else {
          _tmpBlockId = _cursor.getString(_cursorIndexOfBlockId);
        }
        _item.setBlockId(_tmpBlockId);
        final String _tmpDownloadToken;
        if (_cursor.isNull(_cursorIndexOfDownloadToken)) {
          _tmpDownloadToken = null;
        } else {
          _tmpDownloadToken = _cursor.getString(_cursorIndexOfDownloadToken);
        }
        _item.setDownloadToken(_tmpDownloadToken);
        final float _tmpEndPosition;
        _tmpEndPosition = _cursor.getFloat(_cursorIndexOfEndPosition);
        _item.setEndPosition(_tmpEndPosition);
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        _item.setEntityId(_tmpEntityId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        _item.setFrom(_tmpFrom);
        final boolean _tmpIsFromCache;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromCache);
        _tmpIsFromCache = _tmp != 0;
        _item.setFromCache(_tmpIsFromCache);
        final String _tmpMeta;
        if (_cursor.isNull(_cursorIndexOfMeta)) {
          _tmpMeta = null;
        } else {
          _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
        }
        _item.setMeta(_tmpMeta);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        // Same timestamp handling as in items(): a null column value reaches fromTimestamp as
        // null.
        _item.setTimestamp(__converters.fromTimestamp(_tmpTimestamp));
        final String _tmpPlaylistId;
        if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null;
        } else {
          _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        }
        _item.setPlaylistId(_tmpPlaylistId);
        final float _tmpTotalPlayedTime;
        _tmpTotalPlayedTime = _cursor.getFloat(_cursorIndexOfTotalPlayedTime);
        _item.setTotalPlayedTime(_tmpTotalPlayedTime);
        final String _tmpTrackId;
        if (_cursor.isNull(_cursorIndexOfTrackId)) {
          _tmpTrackId = null;
        } else {
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        }
        _item.setTrackId(_tmpTrackId);
        final long _tmpTrackLength;
        _tmpTrackLength = _cursor.getLong(_cursorIndexOfTrackLength);
        _item.setTrackLength(_tmpTrackLength);
        final String _tmpPlayId;
        if (_cursor.isNull(_cursorIndexOfPlayId)) {
          _tmpPlayId = null;
        } else {
          _tmpPlayId = _cursor.getString(_cursorIndexOfPlayId);
        }
        _item.setPlayId(_tmpPlayId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches items(): close the cursor first, then release the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter instances have to be supplied from outside for this
   * DAO. __converters is created right here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
