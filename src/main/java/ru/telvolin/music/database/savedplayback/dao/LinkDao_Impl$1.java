/*
 * Runs a prepared Room query for LinkMemento rows and maps each cursor row into a memento, as a
 * Callable that a deferred RxJava source can invoke. The constructor receives the owning
 * LinkDao_Impl and the already acquired statement. call reads through the dao's database and
 * relies on the dao's converter for the link type. finalize hands the statement back to Room when
 * this object is collected.
 */
package ru.telvolin.music.database.savedplayback.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.telvolin.music.data.audio.Link;
import ru.telvolin.music.database.savedplayback.models.LinkMemento;

public final class LinkDao_Impl$1 implements Callable<List<LinkMemento>> {
    /**
     * The statement is released on finalization rather than after call, so call can run more than
     * once against the same statement.
     */
    @Override
    public final void finalize() {
        statement.release();
    }

    /**
     * Owning DAO, used here both for its database handle and for its Link.Type converter.
     */
    public final LinkDao_Impl dao;
    /**
     * Statement acquired by the caller before this object is built. This class takes over
     * releasing it.
     */
    public final RoomSQLiteQuery statement;

    @Override
    public List<LinkMemento> call() throws Exception {
        // The query goes through the dao's shared database handle, so it sees the same data as the
        // dao's other operations.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false);
        try {
            // Each index lookup throws IllegalArgumentException if the result lacks that column,
            // which fails the call before any row is built.
            final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSocialNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "socialNetwork");
            final List<LinkMemento> _result = new ArrayList<LinkMemento>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LinkMemento _item;
                final long _tmpLinkId;
                // linkId and artistId are read as long without a null check.
                _tmpLinkId = _cursor.getLong(_cursorIndexOfLinkId);
                final long _tmpArtistId;
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                final Link.Type _tmpType;
                // The stored type text is handed to the dao's converter to become a Link.Type, and
                // no null check is made here first.
                _tmpType = dao.__Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
                final String _tmpUrl;
                // url, title and socialNetwork become null when their column is NULL, and
                // otherwise keep the stored text.
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpSocialNetwork;
                if (_cursor.isNull(_cursorIndexOfSocialNetwork)) {
                    _tmpSocialNetwork = null;
                } else {
                    _tmpSocialNetwork = _cursor.getString(_cursorIndexOfSocialNetwork);
                }
                // Arguments must follow the LinkMemento constructor order. Three of them are
                // strings, so swapping two would compile but mix up the fields.
                _item = new LinkMemento(_tmpLinkId,_tmpArtistId,_tmpType,_tmpUrl,_tmpTitle,_tmpSocialNetwork);
                _result.add(_item);
            }
            // No matching rows give an empty list, not null.
            return _result;
        } finally {
            // The cursor is closed even when mapping fails.
            _cursor.close();
        }
    }

    public LinkDao_Impl$1(LinkDao_Impl linkDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = linkDao_Impl;
        this.statement = roomSQLiteQuery;
    }
}
