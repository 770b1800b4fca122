/*
 * Turns the rows of a prepared Room query into an ArrayList of PlaylistView objects when used as a
 * Callable. The owning PlaylistViewDao_Impl supplies the database handle and the type converters,
 * and the statement given at construction is the query that runs. call() forwards to call_2, which
 * switches on $r8$classId: id 0 goes to loadPlaylistViews, and ids 1, 2 and any other value run
 * the same column mapping inline, so every id yields the same kind of list. Each run opens and
 * closes its own cursor, while the statement stays held until finalize releases it.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.userscontentstorage.database.models.views.PlaylistView;

/**
 * Runs a playlist view query and maps every row to a {@link PlaylistView}; the class id picks one of the
 * merged query variants, all of which read the same columns.
 */
public final class PlaylistViewDao_Impl$1 implements Callable {

    /**
     * Selects the branch taken in call_2 and in finalize. Any int is accepted, because values
     * other than 0, 1 and 2 fall to the default branches, which behave like the rest.
     */
    public final int $r8$classId;
    /**
     * Owning DAO. Each query reads its __db to open the cursor and its __converters to turn stored
     * timestamps and storage type strings into objects, so both must be set before call() runs.
     */
    public final PlaylistViewDao_Impl this$0;
    /**
     * Prepared statement that every call of call() runs again. The query branches never release
     * it; only finalize does, so it stays usable for repeated calls on the same instance.
     */
    public final RoomSQLiteQuery val$_statement;

    /**
     * Only stores the three references. Nothing touches the database until call() is invoked, so
     * construction cannot fail on a bad query.
     */
    public PlaylistViewDao_Impl$1(PlaylistViewDao_Impl this$0, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.$r8$classId = i;
        this.this$0 = this$0;
        this.val$_statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Every case forwards to call_2, so the switch does not change the result. The list is
        // returned as an Object because this class implements the raw Callable.
        switch (this.$r8$classId) {
            case 0:
                return call_2();
            case 1:
                return call_2();
            case 2:
                return call_2();
            default:
                return call_2();
        }
    }

    @Override
    public final void finalize() {
        // Each branch calls release() on the statement, so the statement is released only when the
        // garbage collector finalizes this object, not when a query finishes. After that point the
        // statement must not be run again.
        switch (this.$r8$classId) {
            case 0:
                this.val$_statement.release();
                return;
            case 1:
                this.val$_statement.release();
                return;
            case 2:
                this.val$_statement.release();
                return;
            default:
                this.val$_statement.release();
                return;
        }
    }

    public final ArrayList call_2() {
        // Cases 1, 2 and default repeat the body of loadPlaylistViews column for column. A change
        // to the column list or to the PlaylistView constructor must be made in all four places to
        // keep the ids giving the same result.
        switch (this.$r8$classId) {
            case 0:
                // Id 0 delegates to the private helper instead of an inline copy; the list it
                // returns is built the same way as in the other cases.
                return loadPlaylistViews();
            case 1:
                PlaylistViewDao_Impl playlistViewDao_Impl = this.this$0;
                // Opens a cursor for the held statement on the owning DAO's database. The try
                // block that follows makes sure the cursor is closed whether the mapping finishes
                // or throws.
                Cursor query = DBUtil.query(playlistViewDao_Impl.__db, this.val$_statement, false);
                try {
                    // Column indexes are resolved by name once, before the row loop, so each row
                    // only does index reads. If the query result lacks any of these 25 names,
                    // getColumnIndexOrThrow throws IllegalArgumentException before any row is
                    // read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "playlist_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "keyId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "position_playlist");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "version");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "token");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "available");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "vol");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
                    // The list is sized from the cursor's row count, so it does not grow while
                    // filling. An empty result gives an empty list, because the loop below never
                    // runs.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // The cursor starts before the first row and moveToNext returns false after
                    // the last, so each row is visited once, in the order the query returns them.
                    while (query.moveToNext()) {
                        // _id is read as a primitive int with no null check, unlike every other
                        // column in this row.
                        int i = query.getInt(columnIndexOrThrow);
                        // Checking isNull first keeps SQL NULL apart from zero: a NULL playlist_id
                        // gives a null Integer, while a stored 0 gives Integer 0.
                        Integer valueOf = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                        Integer valueOf2 = query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3));
                        // timestamp is handed to the converter as a Long or as null, so the
                        // converter alone decides how a missing value becomes a Date.
                        Date fromTimestamp = playlistViewDao_Impl.__converters.fromTimestamp(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4)));
                        Integer valueOf3 = query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5));
                        Integer valueOf4 = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                        String string = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        String string2 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                        String string3 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                        String string4 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                        // explicit is read as an Integer here and turned into a Boolean in the
                        // constructor call: NULL stays null, 0 becomes false, and any other value,
                        // such as 1 or 5, becomes true.
                        Integer valueOf5 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                        // Arguments are positional, so their order must match the PlaylistView
                        // constructor exactly: the ten values read above, then explicit as a
                        // Boolean, storage_type through the converter, token, available,
                        // background_video_uri and type as strings, publish_date through the same
                        // timestamp converter, album_id and album_name, position and vol as
                        // Integers, and the artist and cover strings.
                        arrayList.add(new PlaylistView(i, valueOf, valueOf2, fromTimestamp, valueOf3, valueOf4, string, string2, string3, string4, valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0), playlistViewDao_Impl.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), playlistViewDao_Impl.__converters.fromTimestamp(query.isNull(columnIndexOrThrow17) ? null : Long.valueOf(query.getLong(columnIndexOrThrow17))), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18), query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19), query.isNull(columnIndexOrThrow20) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow20)), query.isNull(columnIndexOrThrow21) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow21)), query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22), query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23), query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24), query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25)));
                    }
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed before the caller receives the list.
                    return arrayList;
                } finally {
                    // Closes only the cursor. The statement stays held for later calls and for
                    // finalize.
                    query.close();
                }
            // Same mapping as case 1, with its own cursor and locals. An exception thrown while
            // reading a row leaves through call() after the finally block has closed the cursor.
            case 2:
                PlaylistViewDao_Impl playlistViewDao_Impl2 = this.this$0;
                // A fresh cursor is opened on each call, so two calls on one instance never share
                // row state.
                Cursor query2 = DBUtil.query(playlistViewDao_Impl2.__db, this.val$_statement, false);
                try {
                    // The 25 column names are the same set, in the same order, as in the other
                    // branches; a renamed column in the view must be renamed here too.
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "_id");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "playlist_id");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "keyId");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "timestamp");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "position_playlist");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "duration");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query2, "name_surrogate");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query2, "version");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query2, "original_id");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query2, "explicit");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query2, "storage_type");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query2, "token");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query2, "available");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query2, "background_video_uri");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query2, "type");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query2, "publish_date");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query2, "album_id");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query2, "album_name");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query2, "position");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query2, "vol");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query2, "artist_id");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(query2, "artist_name");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query2, "original_release_year");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query2, "cover_uri");
                    // Presized from the row count as in case 1; zero rows give an empty list.
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        // _id again has no null check and is kept as a primitive int.
                        int i2 = query2.getInt(columnIndexOrThrow26);
                        Integer valueOf6 = query2.isNull(columnIndexOrThrow27) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow27));
                        Integer valueOf7 = query2.isNull(columnIndexOrThrow28) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow28));
                        // A NULL timestamp is passed on as null rather than as 0, so the converter
                        // sees the missing value.
                        Date fromTimestamp2 = playlistViewDao_Impl2.__converters.fromTimestamp(query2.isNull(columnIndexOrThrow29) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow29)));
                        Integer valueOf8 = query2.isNull(columnIndexOrThrow30) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow30));
                        Integer valueOf9 = query2.isNull(columnIndexOrThrow31) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow31));
                        String string5 = query2.isNull(columnIndexOrThrow32) ? null : query2.getString(columnIndexOrThrow32);
                        String string6 = query2.isNull(columnIndexOrThrow33) ? null : query2.getString(columnIndexOrThrow33);
                        String string7 = query2.isNull(columnIndexOrThrow34) ? null : query2.getString(columnIndexOrThrow34);
                        String string8 = query2.isNull(columnIndexOrThrow35) ? null : query2.getString(columnIndexOrThrow35);
                        // explicit is kept as an Integer until the constructor call, where it is
                        // mapped to null, false or true.
                        Integer valueOf10 = query2.isNull(columnIndexOrThrow36) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow36));
                        // Argument order mirrors case 1 and must stay in step with the
                        // PlaylistView constructor; storage_type and publish_date go through the
                        // DAO's converters, the rest are plain reads.
                        arrayList2.add(new PlaylistView(i2, valueOf6, valueOf7, fromTimestamp2, valueOf8, valueOf9, string5, string6, string7, string8, valueOf10 == null ? null : Boolean.valueOf(valueOf10.intValue() != 0), playlistViewDao_Impl2.__converters.storageTypeStrToStorageType(query2.isNull(columnIndexOrThrow37) ? null : query2.getString(columnIndexOrThrow37)), query2.isNull(columnIndexOrThrow38) ? null : query2.getString(columnIndexOrThrow38), query2.isNull(columnIndexOrThrow39) ? null : query2.getString(columnIndexOrThrow39), query2.isNull(columnIndexOrThrow40) ? null : query2.getString(columnIndexOrThrow40), query2.isNull(columnIndexOrThrow41) ? null : query2.getString(columnIndexOrThrow41), playlistViewDao_Impl2.__converters.fromTimestamp(query2.isNull(columnIndexOrThrow42) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow42))), query2.isNull(columnIndexOrThrow43) ? null : query2.getString(columnIndexOrThrow43), query2.isNull(columnIndexOrThrow44) ? null : query2.getString(columnIndexOrThrow44), query2.isNull(columnIndexOrThrow45) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow45)), query2.isNull(columnIndexOrThrow46) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow46)), query2.isNull(columnIndexOrThrow47) ? null : query2.getString(columnIndexOrThrow47), query2.isNull(columnIndexOrThrow48) ? null : query2.getString(columnIndexOrThrow48), query2.isNull(columnIndexOrThrow49) ? null : query2.getString(columnIndexOrThrow49), query2.isNull(columnIndexOrThrow50) ? null : query2.getString(columnIndexOrThrow50)));
                    }
                    // The finally block runs before this list reaches the caller.
                    return arrayList2;
                } finally {
                    // Closes the cursor only; the statement is still released later by finalize.
                    query2.close();
                }
            // Any $r8$classId other than 0, 1 or 2 lands here and runs the same mapping, so an
            // unexpected id still returns a full list rather than failing.
            default:
                PlaylistViewDao_Impl playlistViewDao_Impl3 = this.this$0;
                // Opens its own cursor on the owning DAO's database for the held statement.
                Cursor query3 = DBUtil.query(playlistViewDao_Impl3.__db, this.val$_statement, false);
                try {
                    // A missing column makes getColumnIndexOrThrow throw here, before the list is
                    // created.
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query3, "_id");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query3, "playlist_id");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query3, "keyId");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(query3, "timestamp");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(query3, "position_playlist");
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(query3, "duration");
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(query3, "name");
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(query3, "name_surrogate");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(query3, "version");
                    int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(query3, "original_id");
                    int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(query3, "explicit");
                    int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(query3, "storage_type");
                    int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(query3, "token");
                    int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(query3, "available");
                    int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(query3, "background_video_uri");
                    int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(query3, "type");
                    int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(query3, "publish_date");
                    int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(query3, "album_id");
                    int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(query3, "album_name");
                    int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(query3, "position");
                    int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(query3, "vol");
                    int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(query3, "artist_id");
                    int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(query3, "artist_name");
                    int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(query3, "original_release_year");
                    int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(query3, "cover_uri");
                    // Presized from the row count; an empty result skips the loop and returns an
                    // empty list.
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        // _id is read as a primitive int without an isNull check.
                        int i3 = query3.getInt(columnIndexOrThrow51);
                        Integer valueOf11 = query3.isNull(columnIndexOrThrow52) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow52));
                        Integer valueOf12 = query3.isNull(columnIndexOrThrow53) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow53));
                        // The stored value reaches the converter as a Long, or as null when the
                        // column is NULL.
                        Date fromTimestamp3 = playlistViewDao_Impl3.__converters.fromTimestamp(query3.isNull(columnIndexOrThrow54) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow54)));
                        Integer valueOf13 = query3.isNull(columnIndexOrThrow55) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow55));
                        Integer valueOf14 = query3.isNull(columnIndexOrThrow56) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow56));
                        String string9 = query3.isNull(columnIndexOrThrow57) ? null : query3.getString(columnIndexOrThrow57);
                        String string10 = query3.isNull(columnIndexOrThrow58) ? null : query3.getString(columnIndexOrThrow58);
                        String string11 = query3.isNull(columnIndexOrThrow59) ? null : query3.getString(columnIndexOrThrow59);
                        String string12 = query3.isNull(columnIndexOrThrow60) ? null : query3.getString(columnIndexOrThrow60);
                        // explicit becomes a Boolean in the constructor call: null for NULL, false
                        // for 0, true for any other value.
                        Integer valueOf15 = query3.isNull(columnIndexOrThrow61) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow61));
                        // Argument order must match the PlaylistView constructor, as in the other
                        // branches; storage_type and publish_date are converted through the owning
                        // DAO's converters.
                        arrayList3.add(new PlaylistView(i3, valueOf11, valueOf12, fromTimestamp3, valueOf13, valueOf14, string9, string10, string11, string12, valueOf15 == null ? null : Boolean.valueOf(valueOf15.intValue() != 0), playlistViewDao_Impl3.__converters.storageTypeStrToStorageType(query3.isNull(columnIndexOrThrow62) ? null : query3.getString(columnIndexOrThrow62)), query3.isNull(columnIndexOrThrow63) ? null : query3.getString(columnIndexOrThrow63), query3.isNull(columnIndexOrThrow64) ? null : query3.getString(columnIndexOrThrow64), query3.isNull(columnIndexOrThrow65) ? null : query3.getString(columnIndexOrThrow65), query3.isNull(columnIndexOrThrow66) ? null : query3.getString(columnIndexOrThrow66), playlistViewDao_Impl3.__converters.fromTimestamp(query3.isNull(columnIndexOrThrow67) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow67))), query3.isNull(columnIndexOrThrow68) ? null : query3.getString(columnIndexOrThrow68), query3.isNull(columnIndexOrThrow69) ? null : query3.getString(columnIndexOrThrow69), query3.isNull(columnIndexOrThrow70) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow70)), query3.isNull(columnIndexOrThrow71) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow71)), query3.isNull(columnIndexOrThrow72) ? null : query3.getString(columnIndexOrThrow72), query3.isNull(columnIndexOrThrow73) ? null : query3.getString(columnIndexOrThrow73), query3.isNull(columnIndexOrThrow74) ? null : query3.getString(columnIndexOrThrow74), query3.isNull(columnIndexOrThrow75) ? null : query3.getString(columnIndexOrThrow75)));
                    }
                    // The cursor is closed by the finally block before the list is returned.
                    return arrayList3;
                } finally {
                    // Only the cursor is closed here; the statement stays held until finalize.
                    query3.close();
                }
        }
    }

    /**
     * Used by id 0. Runs the held statement once and returns one PlaylistView per row, in cursor
     * order, with the same column handling as the inline branches of call_2.
     */
    private ArrayList loadPlaylistViews() {
        PlaylistViewDao_Impl playlistViewDao_Impl = this.this$0;
        // The cursor comes from the owning DAO's database and is closed in the finally block
        // below, even when reading a row throws.
        Cursor query = DBUtil.query(playlistViewDao_Impl.__db, this.val$_statement, false);
        try {
            // All 25 indexes are looked up before reading rows; a missing name throws
            // IllegalArgumentException and no rows are read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "playlist_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "keyId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "position_playlist");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "token");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            // Capacity comes from the cursor's row count, so adding rows never resizes the list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // _id is the only column read without a null check.
                int i = query.getInt(columnIndexOrThrow);
                Integer valueOf = query.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow2));
                Integer valueOf2 = query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3));
                // The timestamp converter receives a Long or null, so NULL and 0 stay different
                // going in.
                Date fromTimestamp = playlistViewDao_Impl.__converters.fromTimestamp(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4)));
                Integer valueOf3 = query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5));
                Integer valueOf4 = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                String string = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string2 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string3 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                String string4 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                // explicit stays an Integer here; the constructor call maps it to null, false or
                // true.
                Integer valueOf5 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // Positional arguments must follow the PlaylistView constructor's order; the two
                // dates and the storage type go through the DAO's converters, and every other
                // nullable column becomes null on SQL NULL.
                arrayList.add(new PlaylistView(i, valueOf, valueOf2, fromTimestamp, valueOf3, valueOf4, string, string2, string3, string4, valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0), playlistViewDao_Impl.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), playlistViewDao_Impl.__converters.fromTimestamp(query.isNull(columnIndexOrThrow17) ? null : Long.valueOf(query.getLong(columnIndexOrThrow17))), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18), query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19), query.isNull(columnIndexOrThrow20) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow20)), query.isNull(columnIndexOrThrow21) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow21)), query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22), query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23), query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24), query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25)));
            }
            // The finally block closes the cursor before this list is returned.
            return arrayList;
        } finally {
            // The statement is not released here, so the same instance can run the query again
            // until finalize.
            query.close();
        }
    }
}
