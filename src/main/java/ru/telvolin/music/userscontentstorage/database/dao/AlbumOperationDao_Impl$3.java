/*
 * Reads every row of album_operation returned by its prepared query and turns each into an
 * AlbumOperationEntity, decoding the stored operation text into a LikeOperation.Type through the
 * owning DAO's converters. AlbumOperationDao_Impl builds one per getOperations call and hands it
 * to RxRoom, which runs call when the Single is subscribed. The pooled query stays held until this
 * object is finalized, so call can run more than once.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.LikeOperation;
import ru.telvolin.music.userscontentstorage.database.models.entities.AlbumOperationEntity;

public final class AlbumOperationDao_Impl$3 implements Callable {
    /**
     * Owning DAO: supplies the database to query and the Converters instance that decodes the
     * operation column.
     */
    public final AlbumOperationDao_Impl outer;
    public final RoomSQLiteQuery statement;

    @Override
    public final java.lang.Object call() {
        // No cancellation signal is passed; the cursor is closed in the finally block even if a
        // column lookup or a conversion throws.
        Cursor _cursor = DBUtil.query(this.outer.__db, this.statement, false);
        ArrayList _result;
        try {
            // Columns are found by name, so their order in the result does not matter; a missing
            // column throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
            // Sized to the row count; an empty table yields an empty list, never null.
            _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL _id is kept as null instead of being read as a number.
                Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                String _tmpAlbumId = _cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId);
                String _tmp = _cursor.isNull(_cursorIndexOfOperation) ? null : _cursor.getString(_cursorIndexOfOperation);
                // A NULL operation column reaches the converter as null, and whatever it returns
                // is stored in the entity.
                LikeOperation.Type _tmpType = this.outer.converters.likeOperationStringToLikeOperationType(_tmp);
                _result.add(new AlbumOperationEntity(_tmpId, _tmpAlbumId, _tmpType));
            }
        } finally {
            _cursor.close();
        }
        return _result;
    }

    public AlbumOperationDao_Impl$3(AlbumOperationDao_Impl albumOperationDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.outer = albumOperationDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // The query goes back to Room's pool only here, not after each call.
        this.statement.release();
    }
}
