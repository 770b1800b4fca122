/*
 * Stores played-track history rows in the tracks_history table and reads them back through a Room
 * database. Writes go through one insertion adapter that binds all 22 entity fields, converting
 * enums and dates with the shared Converters instance, and each batch runs inside a single
 * transaction. The two readers return RxJava observables that run their query again whenever
 * tracks_history changes, mapping each cursor row back to an entity with the same converters in
 * reverse. Both readers cap results at the 200 newest rows by timestamp, and the INSERT column
 * order must match bind positions 1 to 22.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.AvailableType;
import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.TracksHistoryEntity;

/**
 * Holds the database, the converters and one insertion adapter, which is built once in the
 * constructor and reused for every batch insert.
 */
public final class TrackHistoryDao_Impl implements TrackHistoryDao {
    /**
     * Shared by the adapter's bind and both read callables, so the enum and date encodings used on
     * write and on read come from one object and must stay compatible with rows already stored.
     */
    public final Converters __converters = new Converters();
    final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfTracksHistoryEntity;

    public TrackHistoryDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Each bind position below must line up one-to-one with the column list in createQuery,
        // and the readers map columns back by name, so adding a field means changing all three
        // places together.
        this.__insertionAdapterOfTracksHistoryEntity = new EntityInsertionAdapter<TracksHistoryEntity>(database) {
            public void bind(SupportSQLiteStatement statement, TracksHistoryEntity value) {
                // Every nullable field binds SQL NULL when absent, so a null written here reads
                // back as null through the isNull checks in the readers.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // The Integer id is widened to long because SQLite binds integers as 64-bit;
                    // for example, id 7 binds as 7L.
                    statement.bindLong(1, (long) value.getId().intValue());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getNameSurrogate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getNameSurrogate());
                }
                if (value.getVersion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getVersion());
                }
                if (value.getOriginalId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getOriginalId());
                }
                // The storage type enum is stored as text produced by the converter; if the
                // converter returns null, the column gets NULL.
                String _tmp = TrackHistoryDao_Impl.this.__converters.storageTypeToStorageTypeStr(value.getStorageType());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (value.getExplicit() == null) {
                    statement.bindNull(7);
                } else {
                    // Booleans are stored as integers: true binds 1 and false binds 0.
                    statement.bindLong(7, value.getExplicit().booleanValue() ? 1 : 0);
                }
                if (value.getToken() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getToken());
                }
                // The availability enum is also stored as converter-produced text, with a null
                // result stored as NULL.
                String _tmp_1 = TrackHistoryDao_Impl.this.__converters.availableTypeToAvailableTypeStr(value.getAvailable());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                if (value.getDuration() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, (long) value.getDuration().intValue());
                }
                if (value.getAlbumId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getAlbumId());
                }
                if (value.getAlbumName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAlbumName());
                }
                if (value.getCoverUri() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCoverUri());
                }
                if (value.getPosition() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, (long) value.getPosition().intValue());
                }
                // vol is a primitive int, so it is bound on every row and never written as NULL.
                statement.bindLong(15, (long) value.getVol());
                // isPermanent is turned into 1 for true and 0 for false, while null stays null and
                // binds NULL below.
                Integer _tmp_2 = value.isPermanent() == null ? null : Integer.valueOf(value.isPermanent().booleanValue() ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, (long) _tmp_2.intValue());
                }
                if (value.getArtistId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getArtistId());
                }
                if (value.getArtistName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getArtistName());
                }
                if (value.getBackgroundVideoUri() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getBackgroundVideoUri());
                }
                if (value.getType() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getType());
                }
                // Both dates pass through dateToTimestamp and are stored as integers; the
                // timestamp column written at position 22 is the one the readers filter and sort
                // on.
                Long _tmp_3 = TrackHistoryDao_Impl.this.__converters.dateToTimestamp(value.getPublishDate());
                if (_tmp_3 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_3.longValue());
                }
                Long _tmp_4 = TrackHistoryDao_Impl.this.__converters.dateToTimestamp(value.getTimestamp());
                if (_tmp_4 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, _tmp_4.longValue());
                }
            }

            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing one on a unique
                // constraint replaces that row instead of aborting the batch.
                return "INSERT OR REPLACE INTO `tracks_history` (`_id`,`name`,`name_surrogate`,`version`,`original_id`,`storage_type`,`explicit`,`token`,`available`,`duration`,`album_id`,`album_name`,`cover_uri`,`position`,`vol`,`is_permanent`,`artist_id`,`artist_name`,`background_video_uri`,`type`,`publish_date`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Writes the whole collection on the calling thread inside one transaction, so if any item
     * fails to insert, the batch is rolled back.
     */
    public void insertPlayedItemsSynchronously(Collection<TracksHistoryEntity> items) {
        // Room check that throws if this blocking call is made from inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTracksHistoryEntity.insert(items);
            // Reached only after every item is inserted; if insert throws, this is skipped and
            // endTransaction rolls the batch back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs on every path, committing when marked successful and rolling back otherwise.
            this.__db.endTransaction();
        }
    }

    /**
     * Emits up to 200 rows whose timestamp is strictly later than fromDate, newest first, and
     * emits a fresh list after each change to tracks_history.
     */
    public Observable<List<TracksHistoryEntity>> datedTracksHistory(Date fromDate) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tracks_history WHERE timestamp > ? ORDER BY timestamp DESC LIMIT 200", 1);
        // The cutoff is converted and bound once here, so every later run of the query uses the
        // same fromDate; a null date binds NULL, and because timestamp > NULL is never true in
        // SQL, the list comes back empty.
        Long _tmp = this.__converters.dateToTimestamp(fromDate);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, _tmp.longValue());
        }
        // The table name array tells Room which invalidations should run call() again; inserts
        // through insertPlayedItemsSynchronously therefore cause a new emission.
        return RxRoom.createObservable(this.__db, new String[]{"tracks_history"}, new Callable() {

            // Returns the pooled query once the callable is garbage-collected.
            public void finalize() {
                _statement.release();
            }

            public List<TracksHistoryEntity> call() throws Exception {
                Integer _tmp;
                Integer _tmp_1;
                Long _tmp_8;
                Long _tmp_11;
                Cursor _cursor = DBUtil.query(TrackHistoryDao_Impl.this.__db, _statement, false);
                try {
                    // Column indexes are looked up by name once per run rather than once per row;
                    // getColumnIndexOrThrow throws if the table lacks any of these columns.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfNameSurrogate = CursorUtil.getColumnIndexOrThrow(_cursor, "name_surrogate");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_id");
                    int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_type");
                    int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                    int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
                    int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfVol = CursorUtil.getColumnIndexOrThrow(_cursor, "vol");
                    int _cursorIndexOfIsPermanent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_permanent");
                    int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
                    int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
                    int _cursorIndexOfBackgroundVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "background_video_uri");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // Presized to the cursor's row count, which the LIMIT keeps at 200 or fewer.
                    List<TracksHistoryEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each nullable column is checked with isNull first, because the primitive
                        // getters cannot express NULL.
                        Integer _tmpId = (_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpNameSurrogate = _cursor.isNull(_cursorIndexOfNameSurrogate) ? null : _cursor.getString(_cursorIndexOfNameSurrogate);
                        String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
                        String _tmpOriginalId = _cursor.isNull(_cursorIndexOfOriginalId) ? null : _cursor.getString(_cursorIndexOfOriginalId);
                        String _tmpStorageType = _cursor.isNull(_cursorIndexOfStorageType) ? null : _cursor.getString(_cursorIndexOfStorageType);
                        // The stored text goes back through the converter to a StorageType, the
                        // reverse of storageTypeToStorageTypeStr on write.
                        StorageType _tmpStorageType_2 = TrackHistoryDao_Impl.this.__converters.storageTypeStrToStorageType(_tmpStorageType);
                        Integer _tmpExplicit = _cursor.isNull(_cursorIndexOfExplicit) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfExplicit));
                        // Any nonzero integer reads as true, so a stored 1 gives true, 0 gives
                        // false, and NULL gives null.
                        Boolean _tmpExplicit_2 = _tmpExplicit == null ? null : Boolean.valueOf(_tmpExplicit.intValue() != 0);
                        String _tmpToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
                        String _tmpAvailable = _cursor.isNull(_cursorIndexOfAvailable) ? null : _cursor.getString(_cursorIndexOfAvailable);
                        // Availability text is converted back to AvailableType the same way as the
                        // storage type.
                        AvailableType _tmpAvailable_2 = TrackHistoryDao_Impl.this.__converters.availableTypeStrToAvailableType(_tmpAvailable);
                        Integer _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDuration));
                        String _tmpAlbumId = _cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId);
                        String _tmpAlbumName = _cursor.isNull(_cursorIndexOfAlbumName) ? null : _cursor.getString(_cursorIndexOfAlbumName);
                        String _tmpCoverUri = _cursor.isNull(_cursorIndexOfCoverUri) ? null : _cursor.getString(_cursorIndexOfCoverUri);
                        // _tmp holds the position column and is passed as the position argument
                        // when the entity is built.
                        if (_cursor.isNull(_cursorIndexOfPosition)) {
                            _tmp = null;
                        } else {
                            _tmp = Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition));
                        }
                        // vol is read without a null check because the adapter always binds it.
                        int _tmpVol = _cursor.getInt(_cursorIndexOfVol);
                        if (_cursor.isNull(_cursorIndexOfIsPermanent)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPermanent));
                        }
                        // Same integer-to-Boolean rule as explicit: 0 is false, any other value is
                        // true, and NULL stays null.
                        Boolean _tmpIsPermanent = _tmp_1 == null ? null : Boolean.valueOf(_tmp_1.intValue() != 0);
                        String _tmpArtistId = _cursor.isNull(_cursorIndexOfArtistId) ? null : _cursor.getString(_cursorIndexOfArtistId);
                        String _tmpArtistName = _cursor.isNull(_cursorIndexOfArtistName) ? null : _cursor.getString(_cursorIndexOfArtistName);
                        String _tmpBackgroundVideoUri = _cursor.isNull(_cursorIndexOfBackgroundVideoUri) ? null : _cursor.getString(_cursorIndexOfBackgroundVideoUri);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = Long.valueOf(_cursor.getLong(_cursorIndexOfPublishDate));
                        }
                        // fromTimestamp reverses dateToTimestamp; a NULL column reaches the
                        // converter as a null Long.
                        Date _tmpPublishDate = TrackHistoryDao_Impl.this.__converters.fromTimestamp(_tmp_8);
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        Date _tmpTimestamp = TrackHistoryDao_Impl.this.__converters.fromTimestamp(_tmp_11);
                        // Arguments follow the same field order as the insert columns, so a
                        // reordering in the entity constructor must be mirrored here.
                        TracksHistoryEntity _item = new TracksHistoryEntity(_tmpId, _tmpName, _tmpNameSurrogate, _tmpVersion, _tmpOriginalId, _tmpStorageType_2, _tmpExplicit_2, _tmpToken, _tmpAvailable_2, _tmpDuration, _tmpAlbumId, _tmpAlbumName, _tmpCoverUri, _tmp, _tmpVol, _tmpIsPermanent, _tmpArtistId, _tmpArtistName, _tmpBackgroundVideoUri, _tmpType, _tmpPublishDate, _tmpTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including a throwing converter, while
                    // the pooled statement stays held so the query can run again.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Same row mapping as datedTracksHistory but without a date filter: the 200 newest rows by
     * timestamp, emitted again after each change to tracks_history.
     */
    public Observable<List<TracksHistoryEntity>> tracksHistory() {
        // Declared with zero arguments, so nothing needs binding before the observable is built.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tracks_history ORDER BY timestamp DESC LIMIT 200", 0);
        return RxRoom.createObservable(this.__db, new String[]{"tracks_history"}, new Callable() {

            // Returns the pooled query once the callable is garbage-collected.
            public void finalize() {
                _statement.release();
            }

            public List<TracksHistoryEntity> call() throws Exception {
                Integer _tmp_1;
                Long _tmp_8;
                Long _tmp_11;
                // Each run queries afresh, so an emission reflects the table as it was when that
                // run executed.
                Cursor _cursor = DBUtil.query(TrackHistoryDao_Impl.this.__db, _statement, false);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfNameSurrogate = CursorUtil.getColumnIndexOrThrow(_cursor, "name_surrogate");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_id");
                    int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_type");
                    int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                    int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
                    int _cursorIndexOfCoverUri = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_uri");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfVol = CursorUtil.getColumnIndexOrThrow(_cursor, "vol");
                    int _cursorIndexOfIsPermanent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_permanent");
                    int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
                    int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
                    int _cursorIndexOfBackgroundVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "background_video_uri");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    List<TracksHistoryEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Integer _tmpId = (_cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId)));
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpNameSurrogate = _cursor.isNull(_cursorIndexOfNameSurrogate) ? null : _cursor.getString(_cursorIndexOfNameSurrogate);
                        String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
                        String _tmpOriginalId = _cursor.isNull(_cursorIndexOfOriginalId) ? null : _cursor.getString(_cursorIndexOfOriginalId);
                        String _tmpStorageType = _cursor.isNull(_cursorIndexOfStorageType) ? null : _cursor.getString(_cursorIndexOfStorageType);
                        StorageType _tmpStorageType_2 = TrackHistoryDao_Impl.this.__converters.storageTypeStrToStorageType(_tmpStorageType);
                        Integer _tmpExplicit = _cursor.isNull(_cursorIndexOfExplicit) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfExplicit));
                        Boolean _tmpExplicit_2 = _tmpExplicit == null ? null : Boolean.valueOf(_tmpExplicit.intValue() != 0);
                        String _tmpToken = _cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken);
                        String _tmpAvailable = _cursor.isNull(_cursorIndexOfAvailable) ? null : _cursor.getString(_cursorIndexOfAvailable);
                        AvailableType _tmpAvailable_2 = TrackHistoryDao_Impl.this.__converters.availableTypeStrToAvailableType(_tmpAvailable);
                        Integer _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDuration));
                        String _tmpAlbumId = _cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId);
                        String _tmpAlbumName = _cursor.isNull(_cursorIndexOfAlbumName) ? null : _cursor.getString(_cursorIndexOfAlbumName);
                        String _tmpCoverUri = _cursor.isNull(_cursorIndexOfCoverUri) ? null : _cursor.getString(_cursorIndexOfCoverUri);
                        // Here position is read inline, with the same null check used for the
                        // other nullable integers.
                        Integer _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition));
                        int _tmpVol = _cursor.getInt(_cursorIndexOfVol);
                        if (_cursor.isNull(_cursorIndexOfIsPermanent)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPermanent));
                        }
                        Boolean _tmpIsPermanent = _tmp_1 == null ? null : Boolean.valueOf(_tmp_1.intValue() != 0);
                        String _tmpArtistId = _cursor.isNull(_cursorIndexOfArtistId) ? null : _cursor.getString(_cursorIndexOfArtistId);
                        String _tmpArtistName = _cursor.isNull(_cursorIndexOfArtistName) ? null : _cursor.getString(_cursorIndexOfArtistName);
                        String _tmpBackgroundVideoUri = _cursor.isNull(_cursorIndexOfBackgroundVideoUri) ? null : _cursor.getString(_cursorIndexOfBackgroundVideoUri);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = Long.valueOf(_cursor.getLong(_cursorIndexOfPublishDate));
                        }
                        // Publish date and timestamp both go through fromTimestamp, mirroring the
                        // dateToTimestamp calls in the adapter.
                        Date _tmpPublishDate = TrackHistoryDao_Impl.this.__converters.fromTimestamp(_tmp_8);
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
                        }
                        Date _tmpTimestamp = TrackHistoryDao_Impl.this.__converters.fromTimestamp(_tmp_11);
                        TracksHistoryEntity _item = new TracksHistoryEntity(_tmpId, _tmpName, _tmpNameSurrogate, _tmpVersion, _tmpOriginalId, _tmpStorageType_2, _tmpExplicit_2, _tmpToken, _tmpAvailable_2, _tmpDuration, _tmpAlbumId, _tmpAlbumName, _tmpCoverUri, _tmpPosition, _tmpVol, _tmpIsPermanent, _tmpArtistId, _tmpArtistName, _tmpBackgroundVideoUri, _tmpType, _tmpPublishDate, _tmpTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Reports no converter classes to supply from outside; the Converters used above are created
     * directly in the field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
