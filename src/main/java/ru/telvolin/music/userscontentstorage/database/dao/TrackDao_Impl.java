/*
 * Reads and writes the track table and finds tracks that no playlist_track row refers to. Inserts
 * bind thirteen columns, turning storage type, availability and publish date into stored text or
 * numbers through Converters. isTrackExist maps one row back the other way using the shared
 * __converters field. getOrphanedTracksIds and isTrackExist return Singles that query on each
 * subscription, and modifyTrackAvailableType returns a Single that updates on each subscription.
 * insertTrack and deleteTracksFromTrack run at once on the calling thread. Every write is wrapped
 * in a transaction and rolled back if it throws.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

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
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackEntity;

public final class TrackDao_Impl implements TrackDao {
    public final RoomDatabase __db;

    /**
     * Used when reading rows back; the insert binding makes its own Converters for each bound
     * entity.
     */
    public final Converters __converters = new Converters();

    private final EntityInsertionAdapter __insertionAdapterOfTrackEntity;

    /**
     * Holds the UPDATE for one track's available value; it is acquired and released around each
     * update so the compiled statement can be reused.
     */
    public final SharedSQLiteStatement __preparedStmtOfModifyTrackAvailableType;

    public TrackDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrackEntity = new EntityInsertionAdapter<TrackEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a row that breaks a constraint throw, and since insertTrack binds
                // the whole list in one transaction, nothing from that list is kept. Placeholder 1
                // is _id and 13 is available, in the listed column order.
                return "INSERT OR ABORT INTO `track` (`_id`,`original_id`,`name`,`name_surrogate`,`version`,`duration`,`storage_type`,`explicit`,`token`,`background_video_uri`,`type`,`publish_date`,`available`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TrackEntity e) {
                final Converters __conv = new Converters();
                // Each field goes to the placeholder at its column's position; a null field is
                // bound as NULL.
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getOriginalId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getNameSurrogate(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                final String _v5 = e.getVersion(); if (_v5 == null) { statement.bindNull(5); } else { statement.bindString(5, _v5); }
                final Number _v6 = e.getDuration(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
                // Enums and dates are stored in converted form: storage type and available type as
                // strings, publish date as a Long timestamp. A null from a converter is bound as
                // NULL.
                final String _v7 = __conv.storageTypeToStorageTypeStr(e.getStorageType()); if (_v7 == null) { statement.bindNull(7); } else { statement.bindString(7, _v7); }
                // The Boolean explicit flag is stored as 1 or 0, or NULL when unset; isTrackExist
                // reads any nonzero value back as true.
                final Boolean _v8 = e.getExplicit(); if (_v8 == null) { statement.bindNull(8); } else { statement.bindLong(8, _v8 ? 1 : 0); }
                final String _v9 = e.getToken(); if (_v9 == null) { statement.bindNull(9); } else { statement.bindString(9, _v9); }
                final String _v10 = e.getBackgroundVideoUri(); if (_v10 == null) { statement.bindNull(10); } else { statement.bindString(10, _v10); }
                final String _v11 = e.getType(); if (_v11 == null) { statement.bindNull(11); } else { statement.bindString(11, _v11); }
                final Long _v12 = __conv.dateToTimestamp(e.getPublishDate()); if (_v12 == null) { statement.bindNull(12); } else { statement.bindLong(12, _v12); }
                final String _v13 = __conv.availableTypeToAvailableTypeStr(e.getAvailable()); if (_v13 == null) { statement.bindNull(13); } else { statement.bindString(13, _v13); }
            }
        };
        this.__preparedStmtOfModifyTrackAvailableType = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE track SET available = ? WHERE original_id = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Single<List<String>> getOrphanedTracksIds() {
        // Selects the original ids of tracks whose original_id never appears as a track_id in
        // playlist_track; DISTINCT only trims the subquery and does not change which tracks
        // qualify.
        final String _sql = "SELECT original_id FROM track WHERE original_id NOT IN " +
            "(SELECT DISTINCT pt.track_id FROM playlist_track pt)";
        // Pooled query with no bind arguments, handed back in finalize when the callable is
        // collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<String>>() {
            @Override
            public final List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Only one column is selected, so it is read by position 0 rather than by
                    // name. A NULL original_id is added as null, and no rows gives an empty list.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void insertTrack(final List<TrackEntity> tracks) {
        // Runs at once on the calling thread; the whole list goes in one transaction, so a failing
        // row also rolls back the rows before it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTrackEntity.insert(tracks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<TrackEntity> isTrackExist(final String trackId) {
        final String _sql = "SELECT * FROM track WHERE original_id = ?";
        // One bind argument, the original id to match, is bound once here and reused on every
        // subscription. A null trackId binds NULL, and original_id = NULL matches no row, so that
        // Single fails.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (trackId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, trackId);
        }
        return RxRoom.createSingle(new Callable<TrackEntity>() {
            @Override
            public final TrackEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column indexes are resolved by name because SELECT * returns columns in
                    // table order.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNameSurrogate = CursorUtil.getColumnIndexOrThrow(_cursor, "name_surrogate");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_type");
                    final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfBackgroundVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "background_video_uri");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
                    final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
                    final TrackEntity _result;
                    // Only the first row is mapped; any further rows with the same original_id are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final String _tmpOriginalId;
                        if (_cursor.isNull(_cursorIndexOfOriginalId)) {
                            _tmpOriginalId = null;
                        } else {
                            _tmpOriginalId = _cursor.getString(_cursorIndexOfOriginalId);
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
                        final Integer _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStorageType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStorageType);
                        }
                        final StorageType _tmpStorageType; 
                        // The storage type text goes back through the converter, which also
                        // receives null for a NULL column.
                        _tmpStorageType = __converters.storageTypeStrToStorageType(_tmp);
                        final Boolean _tmpExplicit;
                        final Integer _tmp_1;
                        // explicit is read as an Integer and turned into a Boolean: NULL stays
                        // null, 0 is false, and any other value (1 as the insert writes it) is
                        // true.
                        if (_cursor.isNull(_cursorIndexOfExplicit)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfExplicit);
                        }
                        if (_tmp_1 == null) {
                            _tmpExplicit = null;
                        } else {
                            _tmpExplicit = _tmp_1 != 0;
                        }
                        final String _tmpToken;
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null;
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken);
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
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfPublishDate);
                        }
                        final Date _tmpPublishDate; 
                        // publish_date holds a Long timestamp; fromTimestamp turns it back into a
                        // Date and receives null for a NULL column.
                        _tmpPublishDate = __converters.fromTimestamp(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfAvailable)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfAvailable);
                        }
                        final AvailableType _tmpAvailable; 
                        _tmpAvailable = __converters.availableTypeStrToAvailableType(_tmp_3);
                        _result = new TrackEntity(_tmpId,_tmpOriginalId,_tmpName,_tmpNameSurrogate,_tmpVersion,
                            _tmpDuration,_tmpStorageType,_tmpExplicit,_tmpToken,_tmpBackgroundVideoUri,_tmpType
                            ,_tmpPublishDate,_tmpAvailable);
                    } else {
                        _result = null;
                    }
                    // A miss reaches the subscriber as an EmptyResultSetException error that names
                    // the SQL, not as a null value; the finally block still closes the cursor.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " +
                            _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<Integer> modifyTrackAvailableType(final String trackId, final String availableTypeStr) {
        // The update runs on each subscription, not when this method is called. The Single emits
        // the number of rows changed, for example 0 when no track has that original_id.
        return new SingleFromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement statement = __preparedStmtOfModifyTrackAvailableType.acquire();
                // Binding follows the SQL, not the parameter order: availableTypeStr fills the SET
                // placeholder (1) and trackId fills the WHERE placeholder (2).
                if (availableTypeStr == null) { statement.bindNull(1); } else { statement.bindString(1, availableTypeStr); }
                if (trackId == null) { statement.bindNull(2); } else { statement.bindString(2, trackId); }
                __db.beginTransaction();
                try {
                    final Integer updated = statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return updated;
                } finally {
                    // The statement is released after the transaction ends, even if the update
                    // throws, so the shared statement is free for the next call.
                    __db.endTransaction();
                    __preparedStmtOfModifyTrackAvailableType.release(statement);
                }
            }
        });
    }

    @Override
    public void deleteTracksFromTrack(final Collection<String> trackId) {
        // One placeholder per id inside the IN (...) list
        __db.assertNotSuspendingTransaction();
        // The SQL is built per call with one placeholder per id, so two ids give IN (?,?); an
        // empty collection gives an IN list with no placeholders.
        final StringBuilder _sb__sql = StringUtil.newStringBuilder();
        _sb__sql.append("DELETE FROM track WHERE original_id IN (");
        StringUtil.appendPlaceholders(_sb__sql, trackId.size());
        _sb__sql.append(")");
        final String _sql = _sb__sql.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in iteration order from index 1; a null id binds NULL and removes nothing,
        // since IN never matches NULL.
        for (final String _item : trackId) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Binding happens before the transaction opens; the delete commits only if it finishes
        // without throwing.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
