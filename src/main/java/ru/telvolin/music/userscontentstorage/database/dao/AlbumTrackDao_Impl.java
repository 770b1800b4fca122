/*
 * Blocking Room access to album_track, whose rows link an album id to a track id together with an
 * album name, a vol value and a position. Rows are added in batches through an adapter that aborts
 * on a conflicting row. They are looked up by track id to report which albums already hold those
 * tracks, and removed by a set of album ids, by a set of track ids, or for one album through a
 * reusable shared statement. Each write runs in its own transaction, and each method first asserts
 * that it is not inside a suspending transaction.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumTrackEntity;
import ru.telvolin.music.userscontentstorage.database.models.model.ExistsTracks;

public final class AlbumTrackDao_Impl implements AlbumTrackDao {
    /**
     * Shared database: every statement here is compiled against it, and every transaction begins
     * and ends on it.
     */
    private final RoomDatabase db;
    /**
     * Built once in the constructor and reused for every batch insert.
     */
    private final EntityInsertionAdapter
            insertionAdapter;
    /**
     * Pooled single-album delete; it must be released after each use so later calls can reuse it.
     */
    private final SharedSQLiteStatement
            deleteAlbumBridgeStatement;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public AlbumTrackDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<AlbumTrackEntity>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a conflicting row throw; because insertAlbumTrack wraps the batch
                // in a transaction, rows already written in that batch are rolled back.
                return "INSERT OR ABORT INTO `album_track` (`_id`,`album_id`,`album_name`,`track_id`,`vol`,`position`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AlbumTrackEntity e) {
                final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
                final String _v2 = e.getAlbumId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
                final String _v3 = e.getAlbumName(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
                final String _v4 = e.getTrackId(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindString(4, _v4); }
                // vol is a primitive, so it is always bound as a number and never as NULL.
                statement.bindLong(5, e.getVol());
                // Unlike vol, position may be null and is then stored as NULL.
                final Number _v6 = e.getPosition(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6.longValue()); }
            }
        };
        this.deleteAlbumBridgeStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM album_track WHERE album_id = ?";
            }
        };
    }

    /**
     * Removes rows with the given album ids from album_track
     *
     * @param albumIds album ids to remove
     */
    @Override
    public void deleteAlbumsFromAlbumTrack(Collection<String> albumIds) {
        // builds the IN clause with one placeholder per id
        db.assertNotSuspendingTransaction();
        // Two album ids give DELETE FROM album_track WHERE album_id IN (?,?); the placeholder
        // count changes with the input, so the statement is compiled on each call.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM album_track WHERE album_id IN (");
        StringUtil.appendPlaceholders(builder, albumIds.size());
        builder.append(")");
        String queryString = builder.toString();
        SupportSQLiteStatement statement = db.compileStatement(queryString);
        int _argIndex = 1;

        for (String _item : albumIds) {
            // A null album id binds NULL, which matches no row in an IN list.
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Binding happens before the transaction; if execution throws, endTransaction rolls the
        // delete back.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns track id, album id pairs for the given track ids
     *
     * @param existingTracks track ids to look up
     */
    @Override
    public List<ExistsTracks> getExistingTracksSynchronously(Collection<String> existingTracks) {
        // One placeholder per requested id follows; for ids a and b the SQL ends in WHERE track_id
        // IN (?,?).
        StringBuilder _stringBuilder = new StringBuilder("SELECT track_id, album_id FROM album_track WHERE track_id IN (");
        // appends one placeholder per id and returns their count
        StringUtil.appendPlaceholders(_stringBuilder, existingTracks.size());
        _stringBuilder.append(")");
        // The argument count passed to acquire equals the number of placeholders appended above,
        // so every position bound below exists.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), existingTracks.size());
        int _argIndex = 1;

        for (String _item : existingTracks) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Unlike the deletes, this read opens no transaction.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false);

        ArrayList<ExistsTracks> _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());

            String _tmp;
            String _tmp_1;
            while (_cursor.moveToNext()) {
                // Columns are read by position, 0 as track_id and 1 as album_id, in the order of
                // the SELECT list. A track stored under two albums yields two entries, and an id
                // with no row yields none.
                _tmp = _cursor.isNull(0) ? null : _cursor.getString(0);
                _tmp_1 = _cursor.isNull(1) ? null : _cursor.getString(1);
                ExistsTracks _item = new ExistsTracks(_tmp, _tmp_1);
                _result.add(_item);
            }
        } finally {
            // Both the cursor and the pooled query are released here, even if reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }

        // An empty list means none of the given track ids are present.
        return _result;
    }

    /**
     * Removes rows with the given track ids from album_track
     *
     * @param tracks track ids to remove
     */
    @Override
    public void deleteTracksFromAlbumTrack(Collection<String> tracks) {
        // builds the IN clause with one placeholder per id
        db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM album_track WHERE track_id IN (");
        StringUtil.appendPlaceholders(builder, tracks.size());
        builder.append(")");
        String queryString = builder.toString();
        SupportSQLiteStatement statement = db.compileStatement(queryString);
        int _argIndex = 1;

        for (String _item : tracks) {
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the album bridge for the given album id from album_track
     *
     * @param albumId album identifier
     */
    @Override
    public void deleteAlbumBridgeFromAlbumTrack(String albumId) {
        this.db.assertNotSuspendingTransaction();
        // acquire hands out the cached statement when it is free; release in the finally block
        // returns it even if execution throws.
        SupportSQLiteStatement statement = this.deleteAlbumBridgeStatement.acquire();
        // A null album id binds NULL; album_id = NULL is never true, so nothing is deleted.
        if (albumId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, albumId);
        }
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAlbumBridgeStatement.release(statement);
        }
    }

    /**
     * Inserts tracks into a database in a table that contains the correspondence between
     * the album identifier and the track identifier in the album
     *
     * @param albumTrackList list of tracks to be inserted
     */

    @Override
    public void insertAlbumTrack(List<AlbumTrackEntity> albumTrackList) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The whole list is inserted in one transaction: either every row is stored, or a
            // conflict on any row leaves none of them.
            this.insertionAdapter.insert((Iterable) albumTrackList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
