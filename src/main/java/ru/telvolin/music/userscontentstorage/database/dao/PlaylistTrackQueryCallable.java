/*
 * Maps the cursor of one prepared RoomSQLiteQuery from PlaylistTrackDao_Impl into the value an Rx
 * or coroutine wrapper emits. Indices 0 and 7 return one Integer or throw EmptyResultSetException.
 * Index 1 builds PlaylistTrackEntity objects. Index 6 returns a Boolean. Every other index
 * collects the first column as a list of strings that may hold nulls. call() may run many times
 * for an observed query; it closes each cursor in finally, and it leaves the query open for the
 * next run except under index 6.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.models.entities.PlaylistTrackEntity;

/**
 * Runs one of the DAO's read queries; {@code idx} selects which result mapping is used.
 */
public final class PlaylistTrackQueryCallable implements Callable {
    /**
     * Supplies the database to query and the Converters instance used for timestamps.
     */
    public final PlaylistTrackDao_Impl dao;
    /**
     * Must match the shape of the SQL passed in. Index 1 expects the six playlist_track columns,
     * and the string mappings read column 0.
     */
    public final int idx;
    public final RoomSQLiteQuery statement;

    public PlaylistTrackQueryCallable(PlaylistTrackDao_Impl playlistTrackDao, RoomSQLiteQuery query, int i) {
        this.idx = i;
        this.dao = playlistTrackDao;
        this.statement = query;
    }

    // Observed queries keep their statement until the callable is collected; query 6 releases it after its single run.
    @Override
    public final void finalize() {
        int i = this.idx;
        RoomSQLiteQuery query = this.statement;
        // An index with no case here, such as 6, leaves the query untouched when the object is
        // finalized.
        switch (i) {
            case 9:
                query.release();
                break;
            case 8:
                query.release();
                break;
            case 7:
                query.release();
                break;
            case 5:
                query.release();
                break;
            case 4:
                query.release();
                break;
            case 3:
                query.release();
                break;
            case 2:
                query.release();
                break;
            case 1:
                query.release();
                break;
            case 0:
                query.release();
                break;
        }
    }

    @Override
    public final Object call() {
        int i = this.idx;
        RoomSQLiteQuery query = this.statement;
        PlaylistTrackDao_Impl playlistTrackDao = this.dao;
        switch (i) {
            case 0: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    // Null covers both an empty cursor and a NULL first column. Example:
                    // MAX(position) over an empty playlist returns NULL and throws, while
                    // positions 2 and 5 return 5.
                    Integer value = (cursor.moveToFirst() && !cursor.isNull(0)) ? Integer.valueOf(cursor.getInt(0)) : null;
                    if (value == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                    return value;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int playlistIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
                    int trackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int albumIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    // The list is sized from the row count before iterating, so it does not grow
                    // while rows are added.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Nullable columns become null objects, and the timestamp is decoded
                        // through the DAO's shared Converters.
                        result.add(new PlaylistTrackEntity(cursor.getLong(idColumn), cursor.isNull(playlistIdColumn) ? null : Integer.valueOf(cursor.getInt(playlistIdColumn)), cursor.isNull(trackIdColumn) ? null : cursor.getString(trackIdColumn), cursor.isNull(albumIdColumn) ? null : cursor.getString(albumIdColumn), playlistTrackDao.__converters.fromTimestamp(cursor.isNull(timestampColumn) ? null : Long.valueOf(cursor.getLong(timestampColumn))), cursor.isNull(positionColumn) ? null : Integer.valueOf(cursor.getInt(positionColumn))));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 2: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // NULL track ids are kept as null entries rather than skipped, so the list
                        // size equals the row count.
                        result.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 3: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 4: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 5: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 6: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    Boolean result = null;
                    // An empty cursor or a NULL value leaves the result null. Example: a count of
                    // 3 with limit 5 gives 1 and TRUE; 5 with limit 5 gives 0 and FALSE.
                    if (cursor.moveToFirst()) {
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (value != null) {
                            result = Boolean.valueOf(value.intValue() != 0);
                        }
                    }
                    return result;
                } finally {
                    cursor.close();
                    // This path runs once per call of the suspend method, so the query goes back
                    // to Room's pool right after the read.
                    query.release();
                }
            }
            case 7: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    // Same rule as index 0: a missing row or a NULL playlist_id throws instead of
                    // returning null.
                    Integer value = (cursor.moveToFirst() && !cursor.isNull(0)) ? Integer.valueOf(cursor.getInt(0)) : null;
                    if (value == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                    return value;
                } finally {
                    cursor.close();
                }
            }
            case 8: {
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            default: {
                // Reached by index 9 and any unlisted index. It reads column 0 into a string list
                // like indices 2, 3, 4, 5 and 8.
                Cursor cursor = DBUtil.query(playlistTrackDao.__db, query, false);
                try {
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
