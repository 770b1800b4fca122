/*
 * Runs a Room query against the DAO's database and turns the result rows into CatalogTrackView
 * objects, as a Callable. The classId passed at construction picks the shape of the result: call
 * sends 1 to readFirst, which returns one view or throws on an empty result, and sends every other
 * value to readList, which returns an ArrayList of views. Both readers follow the same steps: look
 * up 22 column indexes by name, walk the cursor, turn nullable SQLite values into boxed Java
 * values or nulls, and pass the storage-type text and the publish timestamp through the DAO's
 * converters. Each read opens and closes its own cursor. The query statement belongs to this
 * object and is released only in finalize, so call can run more than once against the same
 * statement.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.views.CatalogTrackView;

/**
 * Callable and ArrayList are used raw, so call returns Object. Callers must cast the result to an
 * ArrayList of CatalogTrackView or to a CatalogTrackView, depending on the classId they passed.
 * The annotation silences the unchecked warnings that this raw use produces.
 */
@SuppressWarnings("unchecked")
public final class CatalogTrackViewDao_Impl$1 implements Callable {
  // 1 reads a single row (empty result throws), any other value reads a list
  public final int classId;

  /**
   * The query that every call runs. It is not released after a read, only in finalize, so its SQL
   * and bound arguments are reused each time call runs.
   */
  public final RoomSQLiteQuery statement;

  /**
   * Supplies the database handle (__db) that the query runs on and the converters used for
   * storage_type and publish_date. A change to those converters changes what every row read here
   * becomes.
   */
  public final CatalogTrackViewDao_Impl dao;

  /**
   * Stores the three values as given, with no checks. A null dao or statement only fails later,
   * when call or finalize dereferences it. Any int is accepted for classId.
   */
  public CatalogTrackViewDao_Impl$1(CatalogTrackViewDao_Impl dao, RoomSQLiteQuery statement,
      int classId) {
    this.classId = classId;
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    switch (this.classId) {
      case 0:
        return this.readList();
      case 1:
        return this.readFirst();
      default:
        return this.readList();
    }
  }

  @Override
  public final void finalize() {
    switch (this.classId) {
      case 0:
        statement.release();
        break;
      case 1:
        statement.release();
        break;
      default:
        statement.release();
        break;
    }
  }

  /**
   * Runs the statement, builds one CatalogTrackView per row in cursor order and returns them in an
   * ArrayList. A query with no rows gives an empty list, not an exception. Case 0 and the default
   * branch run the same steps, so classId does not change the result here. A direct call with
   * classId 1, which call never makes, takes the default branch.
   */
  public final ArrayList readList() {
    switch (this.classId) {
      case 0: {
        // The cursor is opened before the try, so the finally only closes a cursor that exists. If
        // the query itself throws, nothing was opened and nothing needs closing.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false);
        try {
          // Each lookup throws if the result lacks that column. A query that does not select all
          // 22 columns under exactly these names fails here, before any row is read, and the
          // finally still closes the cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameSurrogate = CursorUtil.getColumnIndexOrThrow(_cursor, "name_surrogate");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_id");
          final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
          final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_type");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
          final int _cursorIndexOfBackgroundVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "background_video_uri");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
          final int _cursorIndexOfVol = CursorUtil.getColumnIndexOrThrow(_cursor, "vol");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
          final int _cursorIndexOfOriginalReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "original_release_year");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
          final int _cursorIndexOfIsPermanent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_permanent");
          // Sized to the row count up front, so a 50-row result fills the list without it having
          // to grow.
          final ArrayList _result = new ArrayList(_cursor.getCount());
          // moveToNext starts before the first row, so the first call lands on row 0 and the loop
          // ends after the last row. An empty cursor skips the body entirely.
          while (_cursor.moveToNext()) {
            final CatalogTrackView _item;
            final int _tmpId;
            // _id is read as a primitive int with no null check, unlike most columns below, so the
            // view gets a plain int here. position is read the same way further down.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpDuration;
            // The null test comes before the get call, so a SQL NULL becomes a Java null rather
            // than whatever value the cursor would return for it. duration, vol and every text
            // column follow this pattern.
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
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
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final String _tmpOriginalId;
            if (_cursor.isNull(_cursorIndexOfOriginalId)) {
              _tmpOriginalId = null;
            } else {
              _tmpOriginalId = _cursor.getString(_cursorIndexOfOriginalId);
            }
            final Boolean _tmpExplicit;
            final Integer _tmp;
            // SQLite has no boolean type, so explicit is read as an integer and kept boxed to let
            // NULL survive. NULL gives null, 0 gives false, and any other value, such as 1 or 5,
            // gives true.
            if (_cursor.isNull(_cursorIndexOfExplicit)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfExplicit);
            }
            if (_tmp == null) {
              _tmpExplicit = null;
            } else {
              _tmpExplicit = _tmp != 0;
            }
            final StorageType _tmpStorageType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStorageType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStorageType);
            }
            // The raw storage_type text, which may be null, goes through the DAO's converter. What
            // comes out for null or an unknown string is decided by that converter, not here.
            _tmpStorageType = dao.__converters.storageTypeStrToStorageType(_tmp_1);
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpAvailable;
            if (_cursor.isNull(_cursorIndexOfAvailable)) {
              _tmpAvailable = null;
            } else {
              _tmpAvailable = _cursor.getString(_cursorIndexOfAvailable);
            }
            final String _tmpBackgroundVideoUri;
            if (_cursor.isNull(_cursorIndexOfBackgroundVideoUri)) {
              _tmpBackgroundVideoUri = null;
            } else {
              _tmpBackgroundVideoUri = _cursor.getString(_cursorIndexOfBackgroundVideoUri);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final Date _tmpPublishDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            // publish_date is stored as a long and turned into a Date by the converter. A NULL
            // column passes a null Long into it.
            _tmpPublishDate = dao.__converters.fromTimestamp(_tmp_2);
            final String _tmpAlbumId;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId = null;
            } else {
              _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbumName;
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null;
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
            }
            final Integer _tmpVol;
            if (_cursor.isNull(_cursorIndexOfVol)) {
              _tmpVol = null;
            } else {
              _tmpVol = _cursor.getInt(_cursorIndexOfVol);
            }
            final int _tmpPosition;
            // Like _id, this uses getInt directly, so the constructor receives an int here rather
            // than a nullable Integer.
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpArtistId;
            if (_cursor.isNull(_cursorIndexOfArtistId)) {
              _tmpArtistId = null;
            } else {
              _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
            }
            final String _tmpArtistName;
            if (_cursor.isNull(_cursorIndexOfArtistName)) {
              _tmpArtistName = null;
            } else {
              _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
            }
            final String _tmpOriginalReleaseYear;
            if (_cursor.isNull(_cursorIndexOfOriginalReleaseYear)) {
              _tmpOriginalReleaseYear = null;
            } else {
              _tmpOriginalReleaseYear = _cursor.getString(_cursorIndexOfOriginalReleaseYear);
            }
            final String _tmpCoverUri;
            if (_cursor.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri = null;
            } else {
              _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
            }
            final Boolean _tmpIsPermanent;
            final Integer _tmp_3;
            // Same three-way rule as explicit: NULL stays null, 0 is false, and any non-zero value
            // is true.
            if (_cursor.isNull(_cursorIndexOfIsPermanent)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPermanent);
            }
            if (_tmp_3 == null) {
              _tmpIsPermanent = null;
            } else {
              _tmpIsPermanent = _tmp_3 != 0;
            }
            // The arguments are positional and must stay in the constructor's order. Swapping two
            // of the many String columns, such as album_name and artist_name, would still compile
            // but would put the values in the wrong fields.
            _item = new CatalogTrackView(_tmpId,_tmpDuration,_tmpName,_tmpNameSurrogate,_tmpVersion,_tmpOriginalId,_tmpExplicit,_tmpStorageType,_tmpToken,_tmpAvailable,_tmpBackgroundVideoUri,_tmpType,_tmpPublishDate,_tmpAlbumId,_tmpAlbumName,_tmpVol,_tmpPosition,_tmpArtistId,_tmpArtistName,_tmpOriginalReleaseYear,_tmpCoverUri,_tmpIsPermanent);
            _result.add(_item);
          }
          // Returning inside the try still runs the finally, so the cursor is closed once the list
          // is complete. The list holds only built views, not the cursor.
          return _result;
        } finally {
          // This runs on a normal return and on any exception from a lookup, a converter or the
          // constructor, so this method does not leave the cursor open. The statement is left
          // unreleased so it can be reused.
          _cursor.close();
        }
      }
      // Reached for any classId other than 0. The mapping below matches case 0 column for column,
      // so a change to the columns or to the view has to be made here, in case 0 and in readFirst
      // to keep the three readers alike.
      default: {
        // A fresh cursor for this read. It shares nothing with case 0 or readFirst except the
        // statement and the DAO.
        final Cursor _cursor_2 = DBUtil.query(dao.__db, statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor_2, "_id");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor_2, "duration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor_2, "name");
          final int _cursorIndexOfNameSurrogate = CursorUtil.getColumnIndexOrThrow(_cursor_2, "name_surrogate");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor_2, "version");
          final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor_2, "original_id");
          final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor_2, "explicit");
          final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor_2, "storage_type");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor_2, "token");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor_2, "available");
          final int _cursorIndexOfBackgroundVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor_2, "background_video_uri");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor_2, "type");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor_2, "publish_date");
          final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor_2, "album_id");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor_2, "album_name");
          final int _cursorIndexOfVol = CursorUtil.getColumnIndexOrThrow(_cursor_2, "vol");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor_2, "position");
          final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor_2, "artist_id");
          final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor_2, "artist_name");
          final int _cursorIndexOfOriginalReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor_2, "original_release_year");
          final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor_2, "cover_uri");
          final int _cursorIndexOfIsPermanent = CursorUtil.getColumnIndexOrThrow(_cursor_2, "is_permanent");
          // Presized from the row count, as in case 0. A zero-row result gives an empty list with
          // capacity 0.
          final ArrayList _result_2 = new ArrayList(_cursor_2.getCount());
          while (_cursor_2.moveToNext()) {
            final CatalogTrackView _item_2;
            final int _tmpId_2;
            _tmpId_2 = _cursor_2.getInt(_cursorIndexOfId);
            final Integer _tmpDuration_2;
            if (_cursor_2.isNull(_cursorIndexOfDuration)) {
              _tmpDuration_2 = null;
            } else {
              _tmpDuration_2 = _cursor_2.getInt(_cursorIndexOfDuration);
            }
            final String _tmpName_2;
            if (_cursor_2.isNull(_cursorIndexOfName)) {
              _tmpName_2 = null;
            } else {
              _tmpName_2 = _cursor_2.getString(_cursorIndexOfName);
            }
            final String _tmpNameSurrogate_2;
            if (_cursor_2.isNull(_cursorIndexOfNameSurrogate)) {
              _tmpNameSurrogate_2 = null;
            } else {
              _tmpNameSurrogate_2 = _cursor_2.getString(_cursorIndexOfNameSurrogate);
            }
            final String _tmpVersion_2;
            if (_cursor_2.isNull(_cursorIndexOfVersion)) {
              _tmpVersion_2 = null;
            } else {
              _tmpVersion_2 = _cursor_2.getString(_cursorIndexOfVersion);
            }
            final String _tmpOriginalId_2;
            if (_cursor_2.isNull(_cursorIndexOfOriginalId)) {
              _tmpOriginalId_2 = null;
            } else {
              _tmpOriginalId_2 = _cursor_2.getString(_cursorIndexOfOriginalId);
            }
            final Boolean _tmpExplicit_2;
            final Integer _tmp_8;
            // Same NULL, 0 and non-zero rule as in case 0: for example, a stored 2 becomes true
            // and a NULL stays null.
            if (_cursor_2.isNull(_cursorIndexOfExplicit)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor_2.getInt(_cursorIndexOfExplicit);
            }
            if (_tmp_8 == null) {
              _tmpExplicit_2 = null;
            } else {
              _tmpExplicit_2 = _tmp_8 != 0;
            }
            final StorageType _tmpStorageType_2;
            final String _tmp_9;
            if (_cursor_2.isNull(_cursorIndexOfStorageType)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor_2.getString(_cursorIndexOfStorageType);
            }
            // Uses the same DAO converter as the other two readers, so every reader maps a given
            // storage_type text to the same value.
            _tmpStorageType_2 = dao.__converters.storageTypeStrToStorageType(_tmp_9);
            final String _tmpToken_2;
            if (_cursor_2.isNull(_cursorIndexOfToken)) {
              _tmpToken_2 = null;
            } else {
              _tmpToken_2 = _cursor_2.getString(_cursorIndexOfToken);
            }
            final String _tmpAvailable_2;
            if (_cursor_2.isNull(_cursorIndexOfAvailable)) {
              _tmpAvailable_2 = null;
            } else {
              _tmpAvailable_2 = _cursor_2.getString(_cursorIndexOfAvailable);
            }
            final String _tmpBackgroundVideoUri_2;
            if (_cursor_2.isNull(_cursorIndexOfBackgroundVideoUri)) {
              _tmpBackgroundVideoUri_2 = null;
            } else {
              _tmpBackgroundVideoUri_2 = _cursor_2.getString(_cursorIndexOfBackgroundVideoUri);
            }
            final String _tmpType_2;
            if (_cursor_2.isNull(_cursorIndexOfType)) {
              _tmpType_2 = null;
            } else {
              _tmpType_2 = _cursor_2.getString(_cursorIndexOfType);
            }
            final Date _tmpPublishDate_2;
            final Long _tmp_10;
            if (_cursor_2.isNull(_cursorIndexOfPublishDate)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor_2.getLong(_cursorIndexOfPublishDate);
            }
            _tmpPublishDate_2 = dao.__converters.fromTimestamp(_tmp_10);
            final String _tmpAlbumId_2;
            if (_cursor_2.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbumId_2 = null;
            } else {
              _tmpAlbumId_2 = _cursor_2.getString(_cursorIndexOfAlbumId);
            }
            final String _tmpAlbumName_2;
            if (_cursor_2.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName_2 = null;
            } else {
              _tmpAlbumName_2 = _cursor_2.getString(_cursorIndexOfAlbumName);
            }
            final Integer _tmpVol_2;
            if (_cursor_2.isNull(_cursorIndexOfVol)) {
              _tmpVol_2 = null;
            } else {
              _tmpVol_2 = _cursor_2.getInt(_cursorIndexOfVol);
            }
            final int _tmpPosition_2;
            _tmpPosition_2 = _cursor_2.getInt(_cursorIndexOfPosition);
            final String _tmpArtistId_2;
            if (_cursor_2.isNull(_cursorIndexOfArtistId)) {
              _tmpArtistId_2 = null;
            } else {
              _tmpArtistId_2 = _cursor_2.getString(_cursorIndexOfArtistId);
            }
            final String _tmpArtistName_2;
            if (_cursor_2.isNull(_cursorIndexOfArtistName)) {
              _tmpArtistName_2 = null;
            } else {
              _tmpArtistName_2 = _cursor_2.getString(_cursorIndexOfArtistName);
            }
            final String _tmpOriginalReleaseYear_2;
            if (_cursor_2.isNull(_cursorIndexOfOriginalReleaseYear)) {
              _tmpOriginalReleaseYear_2 = null;
            } else {
              _tmpOriginalReleaseYear_2 = _cursor_2.getString(_cursorIndexOfOriginalReleaseYear);
            }
            final String _tmpCoverUri_2;
            if (_cursor_2.isNull(_cursorIndexOfCoverUri)) {
              _tmpCoverUri_2 = null;
            } else {
              _tmpCoverUri_2 = _cursor_2.getString(_cursorIndexOfCoverUri);
            }
            final Boolean _tmpIsPermanent_2;
            final Integer _tmp_11;
            if (_cursor_2.isNull(_cursorIndexOfIsPermanent)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor_2.getInt(_cursorIndexOfIsPermanent);
            }
            if (_tmp_11 == null) {
              _tmpIsPermanent_2 = null;
            } else {
              _tmpIsPermanent_2 = _tmp_11 != 0;
            }
            // Same positional order as the case 0 constructor call. The two calls must change
            // together.
            _item_2 = new CatalogTrackView(_tmpId_2,_tmpDuration_2,_tmpName_2,_tmpNameSurrogate_2,_tmpVersion_2,_tmpOriginalId_2,_tmpExplicit_2,_tmpStorageType_2,_tmpToken_2,_tmpAvailable_2,_tmpBackgroundVideoUri_2,_tmpType_2,_tmpPublishDate_2,_tmpAlbumId_2,_tmpAlbumName_2,_tmpVol_2,_tmpPosition_2,_tmpArtistId_2,_tmpArtistName_2,_tmpOriginalReleaseYear_2,_tmpCoverUri_2,_tmpIsPermanent_2);
            _result_2.add(_item_2);
          }
          return _result_2;
        } finally {
          // Closes this branch's cursor on both return and exception, just as the case 0 branch
          // does.
          _cursor_2.close();
        }
      }
    }
  }

  /**
   * Runs the statement and maps only the first row; any further rows are ignored, so a query
   * returning three rows yields the first row's view. With no rows it throws instead of returning
   * null, so a caller of a classId 1 callable gets either a view or an exception.
   */
  private Object readFirst() {
    // Its own cursor, opened fresh on every call, as in readList.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false);
    try {
      // The column lookups happen before moveToFirst, so a missing column throws even when the
      // result is empty, ahead of the empty-result exception.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNameSurrogate = CursorUtil.getColumnIndexOrThrow(_cursor, "name_surrogate");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_id");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_type");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfBackgroundVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "background_video_uri");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfVol = CursorUtil.getColumnIndexOrThrow(_cursor, "vol");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfOriginalReleaseYear = CursorUtil.getColumnIndexOrThrow(_cursor, "original_release_year");
      final int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
      final int _cursorIndexOfIsPermanent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_permanent");
      // Final and assigned exactly once on each branch of the if below. The later null test then
      // decides between returning and throwing.
      final CatalogTrackView _result;
      // moveToFirst returns false when the cursor has no rows; only in that case is _result left
      // null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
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
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpOriginalId;
        if (_cursor.isNull(_cursorIndexOfOriginalId)) {
          _tmpOriginalId = null;
        } else {
          _tmpOriginalId = _cursor.getString(_cursorIndexOfOriginalId);
        }
        final Boolean _tmpExplicit;
        final Integer _tmp;
        // Same three-way rule as in readList: NULL gives null, 0 gives false, and any other
        // integer gives true.
        if (_cursor.isNull(_cursorIndexOfExplicit)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfExplicit);
        }
        if (_tmp == null) {
          _tmpExplicit = null;
        } else {
          _tmpExplicit = _tmp != 0;
        }
        final StorageType _tmpStorageType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStorageType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStorageType);
        }
        // Converted by the same DAO converter as in readList, so a single-row read and a list read
        // agree on storage types.
        _tmpStorageType = dao.__converters.storageTypeStrToStorageType(_tmp_1);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final String _tmpAvailable;
        if (_cursor.isNull(_cursorIndexOfAvailable)) {
          _tmpAvailable = null;
        } else {
          _tmpAvailable = _cursor.getString(_cursorIndexOfAvailable);
        }
        final String _tmpBackgroundVideoUri;
        if (_cursor.isNull(_cursorIndexOfBackgroundVideoUri)) {
          _tmpBackgroundVideoUri = null;
        } else {
          _tmpBackgroundVideoUri = _cursor.getString(_cursorIndexOfBackgroundVideoUri);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final Date _tmpPublishDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        // A NULL publish_date passes a null Long to the converter, as in readList.
        _tmpPublishDate = dao.__converters.fromTimestamp(_tmp_2);
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        final String _tmpAlbumName;
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null;
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        final Integer _tmpVol;
        if (_cursor.isNull(_cursorIndexOfVol)) {
          _tmpVol = null;
        } else {
          _tmpVol = _cursor.getInt(_cursorIndexOfVol);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpArtistId;
        if (_cursor.isNull(_cursorIndexOfArtistId)) {
          _tmpArtistId = null;
        } else {
          _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
        }
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        final String _tmpOriginalReleaseYear;
        if (_cursor.isNull(_cursorIndexOfOriginalReleaseYear)) {
          _tmpOriginalReleaseYear = null;
        } else {
          _tmpOriginalReleaseYear = _cursor.getString(_cursorIndexOfOriginalReleaseYear);
        }
        final String _tmpCoverUri;
        if (_cursor.isNull(_cursorIndexOfCoverUri)) {
          _tmpCoverUri = null;
        } else {
          _tmpCoverUri = _cursor.getString(_cursorIndexOfCoverUri);
        }
        final Boolean _tmpIsPermanent;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPermanent)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPermanent);
        }
        if (_tmp_3 == null) {
          _tmpIsPermanent = null;
        } else {
          _tmpIsPermanent = _tmp_3 != 0;
        }
        // Same positional order as the two calls in readList. All three constructor calls must
        // change together.
        _result = new CatalogTrackView(_tmpId,_tmpDuration,_tmpName,_tmpNameSurrogate,_tmpVersion,_tmpOriginalId,_tmpExplicit,_tmpStorageType,_tmpToken,_tmpAvailable,_tmpBackgroundVideoUri,_tmpType,_tmpPublishDate,_tmpAlbumId,_tmpAlbumName,_tmpVol,_tmpPosition,_tmpArtistId,_tmpArtistName,_tmpOriginalReleaseYear,_tmpCoverUri,_tmpIsPermanent);
      } else {
        _result = null;
      }
      // The null check stands for an empty cursor. A new expression never yields null, so null
      // here can only mean that moveToFirst found no row.
      if (_result != null) {
        return _result;
      } else {
        // The message joins the fixed prefix with the statement's SQL text, so the SQL that found
        // nothing appears in the error. The exception passes through the finally, which still
        // closes the cursor.
        throw new EmptyResultSetException("Query returned empty result set: ".concat(statement.getSql()));
      }
    } finally {
      // Runs on return, on the empty-result exception and on any exception thrown while mapping.
      // The statement itself stays held until finalize.
      _cursor.close();
    }
  }
}
