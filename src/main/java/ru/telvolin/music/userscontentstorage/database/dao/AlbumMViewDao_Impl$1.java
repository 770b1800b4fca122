/*
 * Reads the rows of a prepared album query into a list of AlbumMView objects. Each row supplies
 * nineteen named columns, and the DAO's converters turn the timestamp, storage type and album type
 * columns into objects. call() passes every classId to call_2(), which sends ids 0 to 12 to the
 * readAlbumMViews method with that number and reads rows inline for 13, 14, 15 and any other id;
 * every path reads the same columns the same way. Each call opens a fresh cursor on the DAO's
 * database and closes it in a finally block. The bound statement is kept across calls and handed
 * back only in finalize(), so one instance can be called repeatedly.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.AlbumType;
import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.views.AlbumMView;

// Runs a prepared album view query; classId selects which of the merged query callables this instance stands for.
public final class AlbumMViewDao_Impl$1 implements Callable {
    /**
     * Chooses the branch in call_2(). Values 0 to 12 pick the readAlbumMViews method with that
     * number, 13 to 15 pick an inline case, and any other value, negative or above 15, falls to
     * the default case. call() and finalize() do the same work for every value, so this field only
     * matters inside call_2().
     */
    public final int classId;
    /**
     * Owning DAO. Every read path uses its __db to run the statement and its __converters to turn
     * the timestamp, storage type and album type columns into objects, so both must be ready
     * before call() runs.
     */
    public final AlbumMViewDao_Impl dao;
    /**
     * Query with its arguments already bound. Reading never releases it, so the same bound
     * statement runs again on every call(); it is handed back only in finalize(), and from then on
     * this instance must not run the query.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores the three values with no checks. A null dao surfaces as a NullPointerException the
     * first time a read path reaches dao.__db, and a null statement makes finalize() throw when it
     * calls release().
     */
    public AlbumMViewDao_Impl$1(AlbumMViewDao_Impl dao, RoomSQLiteQuery statement, int classId) {
        this.classId = classId;
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Hands the statement back when the garbage collector finalizes this object, not at the end of
     * call(). That timing is what lets call() run any number of times on one bound statement. The
     * JVM ignores any exception a finalizer throws, so a failure here is not reported anywhere.
     */
    @Override
    public final void finalize() {
        // Every case, the default included, makes the same release() call, so the statement is
        // handed back whatever classId holds; a new id needs no case of its own in this switch.
        switch (this.classId) {
            case 0:
                this.statement.release();
                break;
            case 1:
                this.statement.release();
                break;
            case 2:
                this.statement.release();
                break;
            case 3:
                this.statement.release();
                break;
            case 4:
                this.statement.release();
                break;
            case 5:
                this.statement.release();
                break;
            case 6:
                this.statement.release();
                break;
            case 7:
                this.statement.release();
                break;
            case 8:
                this.statement.release();
                break;
            case 9:
                this.statement.release();
                break;
            case 10:
                this.statement.release();
                break;
            case 11:
                this.statement.release();
                break;
            case 12:
                this.statement.release();
                break;
            case 13:
                this.statement.release();
                break;
            case 14:
                this.statement.release();
                break;
            case 15:
                this.statement.release();
                break;
            default:
                this.statement.release();
                break;
        }
    }

    /**
     * Callable entry point. It adds no work of its own and returns the list built by call_2(),
     * typed as Object. Exceptions from the query, from a missing column or from a converter are
     * not caught here; they pass straight up to whatever runs the Callable.
     */
    @Override
    public final Object call() {
        // All seventeen branches, default included, make the same call, so classId changes nothing
        // at this level; the choice is made inside call_2().
        switch (this.classId) {
            case 0:
                return call_2();
            case 1:
                return call_2();
            case 2:
                return call_2();
            case 3:
                return call_2();
            case 4:
                return call_2();
            case 5:
                return call_2();
            case 6:
                return call_2();
            case 7:
                return call_2();
            case 8:
                return call_2();
            case 9:
                return call_2();
            case 10:
                return call_2();
            case 11:
                return call_2();
            case 12:
                return call_2();
            case 13:
                return call_2();
            case 14:
                return call_2();
            case 15:
                return call_2();
            default:
                return call_2();
        }
    }

    /**
     * Runs the query once and returns one AlbumMView per cursor row, in cursor order, with no
     * filtering or de-duplication: two identical rows give two separate entries. The list is never
     * null, and a query with no rows yields an empty list. Every branch reads the same nineteen
     * columns and passes them to the constructor in the same order, so any change to the columns
     * or to AlbumMView must be made in every branch.
     */
    public final ArrayList call_2() {
        // Ids are matched by number, not by where a method sits in the file. The helpers appear in
        // the order 0, 1, 10, 11, 12, 2 and on to 9, yet classId 2 still reaches
        // readAlbumMViews2().
        switch (this.classId) {
            case 0:
                return readAlbumMViews0();
            case 1:
                return readAlbumMViews1();
            case 2:
                return readAlbumMViews2();
            case 3:
                return readAlbumMViews3();
            case 4:
                return readAlbumMViews4();
            case 5:
                return readAlbumMViews5();
            case 6:
                return readAlbumMViews6();
            case 7:
                return readAlbumMViews7();
            case 8:
                return readAlbumMViews8();
            case 9:
                return readAlbumMViews9();
            case 10:
                return readAlbumMViews10();
            case 11:
                return readAlbumMViews11();
            case 12:
                return readAlbumMViews12();
            case 13:
                // Case 13 does its reading in place instead of calling a helper. Its steps match
                // the helpers', but each boolean is built in a single expression rather than
                // through an if/else.
                RoomSQLiteQuery statement = this.statement;
                // Opens a cursor for the bound statement on the DAO's database. The false argument
                // tells DBUtil not to make a copy, so rows are read from the cursor it returns,
                // and that cursor has to be closed when reading ends.
                Cursor cursor = DBUtil.query(this.dao.__db, statement, false);
                try {
                    // Column positions are looked up by name once, before the loop, and reused for
                    // every row, so the SELECT may list its columns in any order. If any of the
                    // nineteen names is absent from the result, getColumnIndexOrThrow throws
                    // before a row is read, and the finally block still closes the cursor.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_stale");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "genre_code");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "is_explicit_album");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "album_type");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_count");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "tracks");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "tracks_cached");
                    // Sized to the row count so adding never grows the backing array. With
                    // getCount() of 3 the list starts with room for exactly 3 entries; with 0 the
                    // loop body never runs and the empty list is returned.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // moveToNext() starts before the first row and returns false past the last
                    // one, so each row is visited exactly once. The loop has no early exit.
                    while (cursor.moveToNext()) {
                        // _id is read as a plain int with no isNull check, so the code treats this
                        // column as never NULL. tracks_count is read the same way further down.
                        int i = cursor.getInt(columnIndexOrThrow);
                        String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        Integer valueOf = cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4));
                        // SQLite stores these flags as integers. A liked value of 1 gives TRUE, 0
                        // gives FALSE, any other non-zero value such as 2 also gives TRUE, and
                        // NULL stays null, so the field keeps three states.
                        Boolean valueOf2 = valueOf == null ? null : Boolean.valueOf(valueOf.intValue() != 0);
                        Long valueOf3 = cursor.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow5));
                        // The Long, which may be null, goes to the DAO's converter to become a
                        // Date. What a null or a zero value turns into is decided by that
                        // converter, not by this loop.
                        Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf3);
                        String string3 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                        String string4 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        // The raw storage_type text, or null when the cell is NULL, is handed to
                        // the converter, which maps it to a StorageType.
                        StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(string4);
                        String string5 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                        // tracks_stale stays an Integer and is not turned into a Boolean, unlike
                        // liked and is_explicit_album, and the constructor takes it in that form.
                        Integer valueOf4 = cursor.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow9));
                        String string6 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                        String string7 = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                        Integer valueOf5 = cursor.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow12));
                        Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                        String string8 = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                        // album_type text becomes an AlbumType through the converter. This is the
                        // third and last converter call made for each row.
                        AlbumType albumTypeStrToAlbumType = this.dao.__converters.albumTypeStrToAlbumType(string8);
                        // tracks_count is taken as a primitive int with no null check, so the
                        // constructor always receives a number here, never null.
                        int i2 = cursor.getInt(columnIndexOrThrow14);
                        String string9 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                        String string10 = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                        String string11 = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17);
                        Integer valueOf7 = cursor.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow18));
                        Integer valueOf8 = cursor.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow19));
                        // Argument order differs from read order. artist_id and artist_name come
                        // right after is_explicit_album, then tracks and tracks_cached, then the
                        // AlbumType and tracks_count, and version goes last even though it was
                        // read before artist_id. Swapping two String arguments here would still
                        // compile and would silently mix up fields.
                        arrayList.add(new AlbumMView(i, string, string2, valueOf2, fromTimestamp, string3, storageTypeStrToStorageType, string5, valueOf4, string6, string7, valueOf6, string10, string11, valueOf7, valueOf8, albumTypeStrToAlbumType, i2, string9));
                    }
                    // Returned inside the try, so the finally block closes the cursor after the
                    // list is complete and before call() hands it on.
                    return arrayList;
                } finally {
                    // Closes the cursor on every exit, normal or exceptional, so no call leaves a
                    // cursor open; the statement stays bound for the next call.
                    cursor.close();
                }
            // Case 14 repeats case 13 step for step with its own set of locals. Both cases, and
            // every helper, have to change together when a column is added or renamed.
            case 14:
                RoomSQLiteQuery statement2 = this.statement;
                // A fresh cursor is opened for each call, so two calls on one instance each read
                // the rows as they stand at that moment.
                Cursor cursor2 = DBUtil.query(this.dao.__db, statement2, false);
                try {
                    // Nineteen lookups, one per AlbumMView field. If the result no longer had a
                    // column such as cover_uri, this block would throw before any row was read.
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor2, "_id");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor2, "name");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor2, "name_surrogate");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor2, "liked");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor2, "timestamp");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor2, "original_id");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor2, "storage_type");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor2, "cover_uri");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor2, "tracks_stale");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor2, "original_release_year");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor2, "genre_code");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor2, "is_explicit_album");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor2, "album_type");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor2, "tracks_count");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor2, "version");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor2, "artist_id");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor2, "artist_name");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor2, "tracks");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor2, "tracks_cached");
                    // No row limit is applied here, so the list holds as many entries as the query
                    // returns.
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        int i3 = cursor2.getInt(columnIndexOrThrow20);
                        String string12 = cursor2.isNull(columnIndexOrThrow21) ? null : cursor2.getString(columnIndexOrThrow21);
                        String string13 = cursor2.isNull(columnIndexOrThrow22) ? null : cursor2.getString(columnIndexOrThrow22);
                        Integer valueOf9 = cursor2.isNull(columnIndexOrThrow23) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow23));
                        // A liked cell of 0 gives Integer 0 and then Boolean.FALSE. A NULL cell
                        // skips getInt entirely and leaves both values null.
                        Boolean valueOf10 = valueOf9 == null ? null : Boolean.valueOf(valueOf9.intValue() != 0);
                        Long valueOf11 = cursor2.isNull(columnIndexOrThrow24) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow24));
                        // The converter runs once per row, so a result of 50 rows makes 50
                        // fromTimestamp calls, each getting that row's Long or null.
                        Date fromTimestamp2 = this.dao.__converters.fromTimestamp(valueOf11);
                        String string14 = cursor2.isNull(columnIndexOrThrow25) ? null : cursor2.getString(columnIndexOrThrow25);
                        String string15 = cursor2.isNull(columnIndexOrThrow26) ? null : cursor2.getString(columnIndexOrThrow26);
                        StorageType storageTypeStrToStorageType2 = this.dao.__converters.storageTypeStrToStorageType(string15);
                        String string16 = cursor2.isNull(columnIndexOrThrow27) ? null : cursor2.getString(columnIndexOrThrow27);
                        // tracks_stale keeps the raw integer; a stored 1 arrives as Integer 1, not
                        // TRUE, and NULL arrives as null.
                        Integer valueOf12 = cursor2.isNull(columnIndexOrThrow28) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow28));
                        String string17 = cursor2.isNull(columnIndexOrThrow29) ? null : cursor2.getString(columnIndexOrThrow29);
                        String string18 = cursor2.isNull(columnIndexOrThrow30) ? null : cursor2.getString(columnIndexOrThrow30);
                        Integer valueOf13 = cursor2.isNull(columnIndexOrThrow31) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow31));
                        Boolean valueOf14 = valueOf13 == null ? null : Boolean.valueOf(valueOf13.intValue() != 0);
                        String string19 = cursor2.isNull(columnIndexOrThrow32) ? null : cursor2.getString(columnIndexOrThrow32);
                        AlbumType albumTypeStrToAlbumType2 = this.dao.__converters.albumTypeStrToAlbumType(string19);
                        // tracks_count is a primitive here, while tracks and tracks_cached below
                        // are nullable Integers, so only this count can never be null in the
                        // result.
                        int i4 = cursor2.getInt(columnIndexOrThrow33);
                        String string20 = cursor2.isNull(columnIndexOrThrow34) ? null : cursor2.getString(columnIndexOrThrow34);
                        String string21 = cursor2.isNull(columnIndexOrThrow35) ? null : cursor2.getString(columnIndexOrThrow35);
                        String string22 = cursor2.isNull(columnIndexOrThrow36) ? null : cursor2.getString(columnIndexOrThrow36);
                        Integer valueOf15 = cursor2.isNull(columnIndexOrThrow37) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow37));
                        Integer valueOf16 = cursor2.isNull(columnIndexOrThrow38) ? null : Integer.valueOf(cursor2.getInt(columnIndexOrThrow38));
                        // Position 9 in the call gets tracks_stale, position 12 gets the explicit
                        // flag, and position 18 gets tracks_count; the constructor expects exactly
                        // this arrangement.
                        arrayList2.add(new AlbumMView(i3, string12, string13, valueOf10, fromTimestamp2, string14, storageTypeStrToStorageType2, string16, valueOf12, string17, string18, valueOf14, string21, string22, valueOf15, valueOf16, albumTypeStrToAlbumType2, i4, string20));
                    }
                    // The list goes back through call() as the Callable's result, and nothing in
                    // this object keeps a reference to it.
                    return arrayList2;
                } finally {
                    // The finally block runs even if a converter throws midway through a row; the
                    // rows built so far are then discarded together with the exception.
                    cursor2.close();
                }
            // Case 15 is a third inline copy of the same read. It shares no local with the other
            // cases, since each branch has its own numbered set.
            case 15:
                RoomSQLiteQuery statement3 = this.statement;
                // Same database and same statement as every other branch; only the local names
                // differ.
                Cursor cursor3 = DBUtil.query(this.dao.__db, statement3, false);
                try {
                    // A missing column fails here before the list is made, so a failed call never
                    // returns a partly filled list.
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor3, "_id");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor3, "name");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor3, "name_surrogate");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor3, "liked");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor3, "timestamp");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor3, "original_id");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor3, "storage_type");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursor3, "cover_uri");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursor3, "tracks_stale");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursor3, "original_release_year");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursor3, "genre_code");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursor3, "is_explicit_album");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursor3, "album_type");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursor3, "tracks_count");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursor3, "version");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursor3, "artist_id");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursor3, "artist_name");
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursor3, "tracks");
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursor3, "tracks_cached");
                    // Capacity comes from getCount(); with 12 rows the list is built with room for
                    // 12 and never resizes.
                    ArrayList arrayList3 = new ArrayList(cursor3.getCount());
                    while (cursor3.moveToNext()) {
                        int i5 = cursor3.getInt(columnIndexOrThrow39);
                        String string23 = cursor3.isNull(columnIndexOrThrow40) ? null : cursor3.getString(columnIndexOrThrow40);
                        String string24 = cursor3.isNull(columnIndexOrThrow41) ? null : cursor3.getString(columnIndexOrThrow41);
                        Integer valueOf17 = cursor3.isNull(columnIndexOrThrow42) ? null : Integer.valueOf(cursor3.getInt(columnIndexOrThrow42));
                        // The explicit and liked flags both follow the rule non-zero to TRUE, zero
                        // to FALSE, NULL to null; for example a stored 7 becomes TRUE.
                        Boolean valueOf18 = valueOf17 == null ? null : Boolean.valueOf(valueOf17.intValue() != 0);
                        Long valueOf19 = cursor3.isNull(columnIndexOrThrow43) ? null : Long.valueOf(cursor3.getLong(columnIndexOrThrow43));
                        Date fromTimestamp3 = this.dao.__converters.fromTimestamp(valueOf19);
                        String string25 = cursor3.isNull(columnIndexOrThrow44) ? null : cursor3.getString(columnIndexOrThrow44);
                        String string26 = cursor3.isNull(columnIndexOrThrow45) ? null : cursor3.getString(columnIndexOrThrow45);
                        // Storage type text is converted per row with no caching, so each row is
                        // passed through the converter on its own.
                        StorageType storageTypeStrToStorageType3 = this.dao.__converters.storageTypeStrToStorageType(string26);
                        String string27 = cursor3.isNull(columnIndexOrThrow46) ? null : cursor3.getString(columnIndexOrThrow46);
                        Integer valueOf20 = cursor3.isNull(columnIndexOrThrow47) ? null : Integer.valueOf(cursor3.getInt(columnIndexOrThrow47));
                        String string28 = cursor3.isNull(columnIndexOrThrow48) ? null : cursor3.getString(columnIndexOrThrow48);
                        String string29 = cursor3.isNull(columnIndexOrThrow49) ? null : cursor3.getString(columnIndexOrThrow49);
                        Integer valueOf21 = cursor3.isNull(columnIndexOrThrow50) ? null : Integer.valueOf(cursor3.getInt(columnIndexOrThrow50));
                        Boolean valueOf22 = valueOf21 == null ? null : Boolean.valueOf(valueOf21.intValue() != 0);
                        String string30 = cursor3.isNull(columnIndexOrThrow51) ? null : cursor3.getString(columnIndexOrThrow51);
                        AlbumType albumTypeStrToAlbumType3 = this.dao.__converters.albumTypeStrToAlbumType(string30);
                        // A NULL tracks_count is not checked for before getInt, so this column is
                        // taken to be filled on every row.
                        int i6 = cursor3.getInt(columnIndexOrThrow52);
                        String string31 = cursor3.isNull(columnIndexOrThrow53) ? null : cursor3.getString(columnIndexOrThrow53);
                        String string32 = cursor3.isNull(columnIndexOrThrow54) ? null : cursor3.getString(columnIndexOrThrow54);
                        String string33 = cursor3.isNull(columnIndexOrThrow55) ? null : cursor3.getString(columnIndexOrThrow55);
                        Integer valueOf23 = cursor3.isNull(columnIndexOrThrow56) ? null : Integer.valueOf(cursor3.getInt(columnIndexOrThrow56));
                        Integer valueOf24 = cursor3.isNull(columnIndexOrThrow57) ? null : Integer.valueOf(cursor3.getInt(columnIndexOrThrow57));
                        // Same nineteen-argument order as the other branches: version, read as the
                        // fifteenth column, is passed last, after the album type and tracks_count.
                        arrayList3.add(new AlbumMView(i5, string23, string24, valueOf18, fromTimestamp3, string25, storageTypeStrToStorageType3, string27, valueOf20, string28, string29, valueOf22, string32, string33, valueOf23, valueOf24, albumTypeStrToAlbumType3, i6, string31));
                    }
                    return arrayList3;
                } finally {
                    // Closing here does not touch the statement; that is left to finalize(), so
                    // another call() can run it again.
                    cursor3.close();
                }
            // Reached by any classId other than 0 to 15, such as -1 or 16, so an out-of-range id
            // still produces a full album list rather than an error.
            default:
                RoomSQLiteQuery statement4 = this.statement;
                // Opens the cursor without a copy, like the other branches; the rows are read
                // directly from it inside the try.
                Cursor cursor4 = DBUtil.query(this.dao.__db, statement4, false);
                try {
                    // Lookups by name tie this code to the column names of the result, not to
                    // their positions; "_id", for example, need not be the first column.
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursor4, "_id");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursor4, "name");
                    int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursor4, "name_surrogate");
                    int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(cursor4, "liked");
                    int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursor4, "timestamp");
                    int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(cursor4, "original_id");
                    int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(cursor4, "storage_type");
                    int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(cursor4, "cover_uri");
                    int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(cursor4, "tracks_stale");
                    int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(cursor4, "original_release_year");
                    int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(cursor4, "genre_code");
                    int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(cursor4, "is_explicit_album");
                    int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(cursor4, "album_type");
                    int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(cursor4, "tracks_count");
                    int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(cursor4, "version");
                    int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(cursor4, "artist_id");
                    int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(cursor4, "artist_name");
                    int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(cursor4, "tracks");
                    int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(cursor4, "tracks_cached");
                    // An empty result gives getCount() of 0, an empty list and no loop passes; the
                    // method then returns that empty list.
                    ArrayList arrayList4 = new ArrayList(cursor4.getCount());
                    while (cursor4.moveToNext()) {
                        int i7 = cursor4.getInt(columnIndexOrThrow58);
                        String string34 = cursor4.isNull(columnIndexOrThrow59) ? null : cursor4.getString(columnIndexOrThrow59);
                        String string35 = cursor4.isNull(columnIndexOrThrow60) ? null : cursor4.getString(columnIndexOrThrow60);
                        Integer valueOf25 = cursor4.isNull(columnIndexOrThrow61) ? null : Integer.valueOf(cursor4.getInt(columnIndexOrThrow61));
                        // Two-step boolean: the Integer is null only when the cell is NULL, so the
                        // Boolean is null only in that case too.
                        Boolean valueOf26 = valueOf25 == null ? null : Boolean.valueOf(valueOf25.intValue() != 0);
                        Long valueOf27 = cursor4.isNull(columnIndexOrThrow62) ? null : Long.valueOf(cursor4.getLong(columnIndexOrThrow62));
                        // Timestamp conversion is left to the DAO's converter; this branch only
                        // decides between a Long and null.
                        Date fromTimestamp4 = this.dao.__converters.fromTimestamp(valueOf27);
                        String string36 = cursor4.isNull(columnIndexOrThrow63) ? null : cursor4.getString(columnIndexOrThrow63);
                        String string37 = cursor4.isNull(columnIndexOrThrow64) ? null : cursor4.getString(columnIndexOrThrow64);
                        StorageType storageTypeStrToStorageType4 = this.dao.__converters.storageTypeStrToStorageType(string37);
                        String string38 = cursor4.isNull(columnIndexOrThrow65) ? null : cursor4.getString(columnIndexOrThrow65);
                        Integer valueOf28 = cursor4.isNull(columnIndexOrThrow66) ? null : Integer.valueOf(cursor4.getInt(columnIndexOrThrow66));
                        String string39 = cursor4.isNull(columnIndexOrThrow67) ? null : cursor4.getString(columnIndexOrThrow67);
                        String string40 = cursor4.isNull(columnIndexOrThrow68) ? null : cursor4.getString(columnIndexOrThrow68);
                        Integer valueOf29 = cursor4.isNull(columnIndexOrThrow69) ? null : Integer.valueOf(cursor4.getInt(columnIndexOrThrow69));
                        Boolean valueOf30 = valueOf29 == null ? null : Boolean.valueOf(valueOf29.intValue() != 0);
                        String string41 = cursor4.isNull(columnIndexOrThrow70) ? null : cursor4.getString(columnIndexOrThrow70);
                        AlbumType albumTypeStrToAlbumType4 = this.dao.__converters.albumTypeStrToAlbumType(string41);
                        // The primitive read is used for tracks_count in every branch, so a change
                        // in how this count is read must be made in all of them.
                        int i8 = cursor4.getInt(columnIndexOrThrow71);
                        String string42 = cursor4.isNull(columnIndexOrThrow72) ? null : cursor4.getString(columnIndexOrThrow72);
                        String string43 = cursor4.isNull(columnIndexOrThrow73) ? null : cursor4.getString(columnIndexOrThrow73);
                        String string44 = cursor4.isNull(columnIndexOrThrow74) ? null : cursor4.getString(columnIndexOrThrow74);
                        Integer valueOf31 = cursor4.isNull(columnIndexOrThrow75) ? null : Integer.valueOf(cursor4.getInt(columnIndexOrThrow75));
                        Integer valueOf32 = cursor4.isNull(columnIndexOrThrow76) ? null : Integer.valueOf(cursor4.getInt(columnIndexOrThrow76));
                        // The call builds one AlbumMView per row; if the constructor throws, the
                        // finally block closes the cursor and the exception leaves call().
                        arrayList4.add(new AlbumMView(i7, string34, string35, valueOf26, fromTimestamp4, string36, storageTypeStrToStorageType4, string38, valueOf28, string39, string40, valueOf30, string43, string44, valueOf31, valueOf32, albumTypeStrToAlbumType4, i8, string42));
                    }
                    return arrayList4;
                } finally {
                    // Last close in call_2(); each of the seventeen paths closes the cursor it
                    // opened and no other.
                    cursor4.close();
                }
        }
    }

    /**
     * Reading path for classId 0. It opens a cursor on the DAO's database, finds the nineteen
     * column positions once, builds one AlbumMView per row and closes the cursor in finally. When
     * the query finds nothing, the result is an empty list, not null.
     */
    private ArrayList<AlbumMView> readAlbumMViews0() {
        // Per-row holders declared outside the loop. Each if/else below assigns all of its holders
        // on both branches, so each one has a value before the constructor call.
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        // Local copy of the DAO; every converter call and the query go through this one reference.
        AlbumMViewDao_Impl dao = this.dao;
        // The false flag asks DBUtil for the cursor as is, with no copy, so it must be closed in
        // the finally block below.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Positions are resolved once per call; a missing name throws IllegalArgumentException
            // from CursorUtil before the list exists.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // With getCount() of 5 the list is made with capacity 5 and ends with exactly 5
            // entries.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // liked: 1 gives TRUE, 0 gives FALSE, NULL gives null.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // Any Long, including null, is handed to the converter, which alone decides the
                // Date.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // Both branches set i, string and i2 the same way; only the explicit flag differs:
                // null for a NULL cell, FALSE for 0, and TRUE for any non-zero value such as 1 or
                // 3.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                // A NULL album_type cell passes null to the converter below; otherwise the stored
                // text is passed unchanged.
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                int i5 = query.getInt(columnIndexOrThrow14);
                // version is read here but passed last to the constructor, after tracks_count.
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                // artist_id is kept as text and may be null; it goes to the constructor right
                // after the explicit flag.
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // Constructor order: id, name, name_surrogate, liked, date, original_id, storage
                // type, cover_uri, tracks_stale, release year, genre_code, explicit, artist_id,
                // artist_name, tracks, tracks_cached, album type, tracks_count, version.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                // The saved positions are written back unchanged, so name, name_surrogate and
                // liked keep the same column index on every pass; if liked sits at 3, it is still
                // 3 on the next row.
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // Returned from inside the try, so the cursor is closed only after the last row has
            // been read.
            return arrayList;
        } finally {
            // Runs on success and on any exception, leaving the statement bound for later calls.
            query.close();
        }
    }

    /**
     * Reading path for classId 1, step for step the same as readAlbumMViews0(); a change to either
     * must be copied to the other.
     */
    private ArrayList<AlbumMView> readAlbumMViews1() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        // The DAO supplies both the database and the converters; this method never touches the
        // statement except to run it.
        AlbumMViewDao_Impl dao = this.dao;
        // Each call opens its own cursor, so calling twice reads the table twice.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Nineteen lookups; if the query result lacked "tracks_cached", the call would fail
            // here with no rows read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Capacity matches the row count, so no reallocation happens while rows are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // _id is read with no NULL check and is assumed present on every row.
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // A stored 0 for liked becomes Boolean.FALSE; the value is never left as a raw
                // number.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // The storage type is mapped per row; null text goes to the converter as null.
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // The holders copied in this if/else carry name and column indexes through to the
                // constructor and the loop's last three lines.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // Album type text, possibly null, is converted once per row.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // tracks_count is a primitive, so a NULL cell is not told apart from a number at
                // this step.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // Version travels last in the argument list even though it is read before
                // artist_id and artist_name.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                // The write-back leaves the indexes unchanged from one row to the next.
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // An empty result returns an empty list, never null.
            return arrayList;
        } finally {
            // The cursor is closed on every exit from the try.
            query.close();
        }
    }

    /**
     * Reading path for classId 10; it sits after readAlbumMViews1() in the file, but call_2()
     * reaches it only when classId is 10.
     */
    private ArrayList<AlbumMView> readAlbumMViews10() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // Opens a fresh cursor on the DAO's database using the same bound statement as every other
        // call on this instance.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Column lookups happen before the loop, so a renamed column makes the whole call fail
            // rather than leaving some fields empty.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Starts with room for getCount() entries; 0 rows means capacity 0 and an immediate
            // return of the empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // Three-state liked flag: NULL gives null, 0 gives FALSE, any other integer gives
                // TRUE.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The DAO's converter turns the stored Long into a Date; a NULL cell reaches it as
                // null.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // Only the explicit flag depends on the branch taken; for a stored 2 it becomes
                // TRUE, the same as for 1.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // Conversion happens after the NULL check above, so the converter sees either the
                // stored text or null.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                int i5 = query.getInt(columnIndexOrThrow14);
                // version is nullable text, read here and used as the constructor's last argument.
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // Passes tracks_stale as the raw Integer and is_explicit_album as a Boolean; the
                // two flags are handled differently on purpose of the constructor's parameter
                // types.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // Each row becomes one entry, in the order the cursor returns them.
            return arrayList;
        } finally {
            // The finally block releases only the cursor; the statement waits for finalize().
            query.close();
        }
    }

    /**
     * Reading path for classId 11, identical in steps to the other helpers.
     */
    private ArrayList<AlbumMView> readAlbumMViews11() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // Runs the bound statement on the DAO's database with no copy of the cursor.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // A missing column aborts the call before any row is read; the cursor is still closed
            // by the finally block.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Presized list; 8 rows give capacity 8 and 8 entries.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // liked keeps NULL distinct from false, so callers can tell an unset flag from a
                // cleared one.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // A stored timestamp reaches the converter as a Long; a NULL one reaches it as
                // null.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // The if/else copies the same name and index holders on both branches; the
                // explicit flag is the only value that depends on the NULL check.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // Album type conversion is the last converter call for the row.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // tracks_count is always read, with no NULL check, as an int.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // Nineteen arguments in constructor order, not read order: version comes last,
                // after the album type and tracks_count.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                // Column indexes stay constant across rows; these assignments do not move them.
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // The result holds exactly one entry per cursor row.
            return arrayList;
        } finally {
            // The cursor is closed whether the loop finished or threw.
            query.close();
        }
    }

    /**
     * Reading path for classId 12, the last helper number that call_2() routes to a method; ids 13
     * and above are read inline.
     */
    private ArrayList<AlbumMView> readAlbumMViews12() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // One cursor per call; the statement is reused, not rebuilt.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Positions are found by name, so they hold for this cursor only and are looked up
            // again on the next call.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Sized from getCount(), so the list never grows while rows are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // Non-zero becomes TRUE: a stored 4 gives TRUE, 0 gives FALSE, NULL gives null.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The timestamp converter decides how a Long becomes a Date, including for null.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // Both branches copy the same holders; only the explicit flag, null, TRUE or
                // FALSE, depends on the cell.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // The album type text, or null, becomes an AlbumType through the DAO's converter.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                int i5 = query.getInt(columnIndexOrThrow14);
                // version may be NULL and is then passed to the constructor as null.
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // Same argument order as the other paths; artist_id and artist_name sit between
                // the explicit flag and tracks.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // Returns the list even when it holds no entries.
            return arrayList;
        } finally {
            // Closes only the cursor, so the bound statement survives for the next call().
            query.close();
        }
    }

    /**
     * Reading path for classId 2, reached from call_2() by number even though it sits sixth among
     * the helpers in the file.
     */
    private ArrayList<AlbumMView> readAlbumMViews2() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // Runs the statement against the DAO's database; the false flag means no copy of the
        // cursor is made.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // All nineteen names must exist in the result, or getColumnIndexOrThrow throws before
            // the loop.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // With 0 rows the list is empty and the loop is skipped.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // A stored 1 for liked gives TRUE; a NULL keeps the flag null rather than
                // defaulting to false.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The converter receives the Long or null and returns the Date used for this row.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // The holders are set identically on both sides; only the explicit flag depends on
                // whether the cell was NULL.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // Converts album type text once per row, after the NULL check has picked the text
                // or null.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // tracks_count goes to the constructor as an int and is never null.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // version is passed last even though it is read as the fifteenth column.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // Returns one entry per row, in cursor order.
            return arrayList;
        } finally {
            // Cursor closed on every exit; the statement stays bound.
            query.close();
        }
    }

    /**
     * Reading path for classId 3, matching the other helpers step for step.
     */
    private ArrayList<AlbumMView> readAlbumMViews3() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // Opens the cursor with no copy; closing it is left to the finally block below.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Lookups are done once, so their cost does not grow with the number of rows.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Capacity equals getCount(); 2 rows give a list of size 2.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // liked keeps three states: TRUE, FALSE or null.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The Date comes from the DAO's converter and may depend on how it treats null.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // The explicit flag is null for a NULL cell, otherwise TRUE for non-zero and FALSE
                // for 0; the other holders copy across unchanged.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // Converts album type text after its NULL check; a NULL cell gives the converter
                // null.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // Read as an int without a NULL check, so this column is assumed filled.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // The constructor takes tracks_stale as an Integer and the explicit flag as a
                // Boolean; the argument order must match the constructor's parameters.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // The list is complete once the cursor is exhausted and is returned before the cursor
            // is closed.
            return arrayList;
        } finally {
            // The finally block guarantees the close even if a converter throws.
            query.close();
        }
    }

    /**
     * Reading path for classId 4; same columns, conversions and constructor order as every other
     * branch.
     */
    private ArrayList<AlbumMView> readAlbumMViews4() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // A new cursor per call on the DAO's database, with no copy made.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Any missing name makes this method throw before reading a row.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // No resizing: the list starts at the row count.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // Non-zero liked values, such as 9, still become TRUE.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // Passes the Long, or null, straight to the converter.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // Only the explicit flag differs between branches; name and the column indexes are
                // copied the same way on both.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // AlbumType comes from the converter, using the text or null chosen by the NULL
                // check above.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // tracks_count cannot be null in the result, since it is read as a primitive.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // Nineteen arguments, the last three being the album type, tracks_count and
                // version.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // An empty cursor gives an empty list here.
            return arrayList;
        } finally {
            // Closes the cursor; finalize() alone releases the statement.
            query.close();
        }
    }

    /**
     * Reading path for classId 5.
     */
    private ArrayList<AlbumMView> readAlbumMViews5() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // Runs the bound statement with no cursor copy; the cursor must be closed below.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Columns are found by name; their order in the SELECT does not matter.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // The list is presized to getCount(), so 10 rows give 10 slots and 10 entries.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // liked: 0 gives FALSE, 1 gives TRUE, NULL stays null.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The converter builds the Date from the stored Long.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // The explicit flag follows the same non-zero rule as liked; the copied holders
                // are the same on both branches.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // The converter is given the album type text or null.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // No NULL check for tracks_count; it is always read as a number.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // version is the final argument and artist_id the thirteenth; keeping this order
                // is required for fields to land where the constructor expects.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // Rows become entries one for one, none skipped.
            return arrayList;
        } finally {
            // The close runs on every exit path.
            query.close();
        }
    }

    /**
     * Reading path for classId 6.
     */
    private ArrayList<AlbumMView> readAlbumMViews6() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // One fresh cursor for this call, opened on the DAO's database.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // A missing column here throws before the list is built.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Sized from the row count; 0 rows give an empty list returned at once.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // A stored 1 gives TRUE and a stored 0 gives FALSE, with NULL kept as null.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The stored Long or null goes to the converter to produce the Date.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // Only the explicit flag differs between the branches; a stored 6 gives TRUE.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // Album type text or null goes to the converter here.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // tracks_count is read as an int with no NULL check.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // Same constructor order as every other path, with version last.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // The list holds one entry per row of the result.
            return arrayList;
        } finally {
            // Closes the cursor; the statement remains bound.
            query.close();
        }
    }

    /**
     * Reading path for classId 7.
     */
    private ArrayList<AlbumMView> readAlbumMViews7() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // Opens the cursor directly, without a copy, on the DAO's database.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Positions are found once before the loop and reused for each row.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Capacity matches getCount(); with 4 rows, 4 slots are used.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // liked is TRUE for any non-zero value, FALSE for 0 and null for NULL.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The Date is built by the DAO's converter from the Long or null.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // The explicit flag is set from the Integer; the other holders are copied the same
                // way on both branches.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // Converts the album type text or null into an AlbumType.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // Primitive read: tracks_count is never passed as null.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // The nineteen arguments follow the constructor order, not the read order.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // Returns the filled list; an empty result gives an empty list.
            return arrayList;
        } finally {
            // The cursor is closed on both normal and exceptional exit.
            query.close();
        }
    }

    /**
     * Reading path for classId 8.
     */
    private ArrayList<AlbumMView> readAlbumMViews8() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // A fresh cursor on the DAO's database, opened with the no-copy flag.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // A missing name stops the call here with an exception from CursorUtil.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Presized to the row count, so the list never grows while rows are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // liked keeps null apart from FALSE; a stored 0 gives FALSE.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The Long or null goes to the converter to make the Date.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // Only the explicit flag depends on the NULL check; the other holders copy across
                // unchanged.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // The album type is built by the converter from the text or null.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // tracks_count comes in as an int and cannot be null.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // version goes last, after the album type and tracks_count, as in every other
                // path.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // One entry per row is returned, in cursor order.
            return arrayList;
        } finally {
            // The close always runs; the statement stays bound for reuse.
            query.close();
        }
    }

    /**
     * Reading path for classId 9, the last of the helpers in the file.
     */
    private ArrayList<AlbumMView> readAlbumMViews9() {
        int i;
        String string;
        int i2;
        Boolean valueOf;
        Boolean valueOf2;
        int i3;
        AlbumType albumTypeStrToAlbumType;
        String string2;
        String string3;
        String string4;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        AlbumMViewDao_Impl dao = this.dao;
        // Opens a new cursor for the bound statement, without copying it.
        Cursor query = DBUtil.query(dao.__db, roomSQLiteQuery, false);
        try {
            // Column positions are found once by name; a missing column throws before reading.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "liked");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "tracks_stale");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "original_release_year");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "genre_code");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_explicit_album");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_type");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "tracks_count");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "tracks");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "tracks_cached");
            // Starts with room for every row; 0 rows give an empty list returned at once.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i4 = query.getInt(columnIndexOrThrow);
                String string5 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string6 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                Integer valueOf3 = query.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow4));
                // Non-zero liked values give TRUE, zero gives FALSE, NULL gives null.
                Boolean valueOf4 = valueOf3 == null ? null : Boolean.valueOf(valueOf3.intValue() != 0);
                Long valueOf5 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                // The stored Long or null goes to the DAO's converter for the Date.
                Date fromTimestamp = dao.__converters.fromTimestamp(valueOf5);
                String string7 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string8 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                StorageType storageTypeStrToStorageType = dao.__converters.storageTypeStrToStorageType(string8);
                String string9 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                Integer valueOf6 = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                String string10 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string11 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf7 = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // Both branches copy the same holders; the explicit flag becomes null, TRUE or
                // FALSE from the stored value.
                if (valueOf7 == null) {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = null;
                } else {
                    i = columnIndexOrThrow2;
                    string = string5;
                    i2 = columnIndexOrThrow3;
                    valueOf = Boolean.valueOf(valueOf7.intValue() != 0);
                }
                if (query.isNull(columnIndexOrThrow13)) {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = null;
                } else {
                    valueOf2 = valueOf;
                    i3 = columnIndexOrThrow4;
                    string2 = query.getString(columnIndexOrThrow13);
                }
                // Turns album type text, or null, into an AlbumType.
                AlbumType albumTypeStrToAlbumType2 = dao.__converters.albumTypeStrToAlbumType(string2);
                // tracks_count is read as an int with no NULL check.
                int i5 = query.getInt(columnIndexOrThrow14);
                if (query.isNull(columnIndexOrThrow15)) {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = null;
                } else {
                    albumTypeStrToAlbumType = albumTypeStrToAlbumType2;
                    string3 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow16);
                }
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                Integer valueOf8 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Integer valueOf9 = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                Date date = fromTimestamp;
                AlbumType albumType = albumTypeStrToAlbumType;
                // Arguments follow the constructor order shared by all branches: artist fields,
                // then tracks, tracks_cached, album type, tracks_count and version.
                arrayList.add(new AlbumMView(i4, string, string6, valueOf4, date, string7, storageTypeStrToStorageType, string9, valueOf6, string10, string11, valueOf2, string4, string12, valueOf8, valueOf9, albumType, i5, string3));
                columnIndexOrThrow2 = i;
                columnIndexOrThrow3 = i2;
                columnIndexOrThrow4 = i3;
            }
            // Returns the completed list, never null.
            return arrayList;
        } finally {
            // Closes the cursor on every exit; releasing the statement is left to finalize().
            query.close();
        }
    }
}
