/*
 * Turns each row that its prepared query returns from artist_operation into an
 * ArtistOperationEntity, decoding the operation text into a LikeOperation.Type through the owning
 * DAO's converters. ArtistOperationDao_Impl creates one per getOperations call and gives it to
 * RxRoom, which runs call on each subscription. The pooled query is released only at finalization,
 * so repeated calls reuse it.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.LikeOperation;
import ru.telvolin.music.userscontentstorage.database.models.entities.ArtistOperationEntity;

public final class ArtistOperationDao_Impl$3 implements Callable {
    /**
     * Owning DAO: the source of the database and of the Converters instance used below.
     */
    public final ArtistOperationDao_Impl outer;
    public final RoomSQLiteQuery statement;

    @Override
    public final java.lang.Object call() {
        // The cursor is opened without a cancellation signal and is closed in finally, whatever
        // happens inside the loop.
        Cursor cursor = DBUtil.query(this.outer.__db, this.statement, false);
        ArrayList arrayList;
        try {
            // Looking columns up by name makes their order irrelevant; a missing column throws
            // before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "operation");
            // Pre-sized to the row count; no rows gives an empty list.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL _id stays null instead of being read as a number.
                Integer _tmpId = cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow));
                String _tmpArtistId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String _tmp = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                // A NULL operation column reaches the converter as null; the entity gets whatever
                // it returns.
                LikeOperation.Type _tmpType = this.outer.converters.likeOperationStringToLikeOperationType(_tmp);
                arrayList.add(new ArtistOperationEntity(_tmpId, _tmpArtistId, _tmpType));
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    public ArtistOperationDao_Impl$3(ArtistOperationDao_Impl artistOperationDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.outer = artistOperationDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // The query is returned to Room's pool here rather than after each call.
        this.statement.release();
    }
}
