/*
 * Maps the result rows of Room queries into lists of TrackMView objects, or of strings, on behalf
 * of TrackMViewDao_Impl. Each instance holds the DAO, one bound RoomSQLiteQuery and an index.
 * call() goes through callQuery(), which switches on that index to pick a row reader. Each reader
 * opens a cursor on the DAO's database with DBUtil.query, resolves columns by name, converts each
 * row with the DAO's converters, and closes the cursor before returning. The statement is not
 * released after a call but only in finalize(), so one instance can run its query more than once
 * until it is collected.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.views.TrackMView;

// Runs one of the DAO's queries; queryIndex selects how the cursor rows are mapped.
public final class TrackMViewQuery implements Callable {
    /**
     * Selects the row layout inside callQuery(): 15 collects the first column as strings, 17
     * expects twenty columns without is_permanent, and every other value, including anything above
     * 19 or below 0, expects the twenty-one-column layout. The field is final, so one instance
     * maps its rows the same way on every call.
     */
    public final int queryIndex;
    /**
     * The bound Room statement that each reader executes. Every call on this instance shares it,
     * and it is released only in finalize(), so any release placed elsewhere would have to come
     * after the last call() or callQuery() on this object.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Supplies the database handle __db that every cursor is opened on, and the __converters that
     * turn storage_type text into StorageType and the long publish_date and timestamp values into
     * Date.
     */
    public final TrackMViewDao_Impl dao;

    /**
     * Stores its arguments without checks; the parameters arrive as dao, statement, index, which
     * is not the order the fields are declared in. Nothing runs against the database until call()
     * or callQuery(), so building an instance only holds the statement and the DAO.
     */
    public TrackMViewQuery(TrackMViewDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.queryIndex = i;
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    /**
     * Reader for queryIndex 0: executes the statement and turns each cursor row into one
     * TrackMView, keeping cursor order. Columns are resolved by name, so the SELECT may order its
     * columns freely and include extra ones, but all twenty-one names looked up below must be
     * present.
     */
    private ArrayList readTrackViews0() {
        // Passing false to DBUtil.query asks for no copied cursor, so the rows are read from the
        // cursor the query returns. This method owns that cursor, and the finally block closes it
        // on both the normal and the exceptional path.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            // Each column index is looked up once, before any row is read, and reused for every
            // row. getColumnIndexOrThrow throws IllegalArgumentException for a missing name, so a
            // query that omits one column fails before the loop instead of building objects with
            // gaps.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // timestamp is the last of the twenty-one lookups. Together with the other twenty it
            // fixes the minimum set of columns this reader needs, while the position of each
            // column in the result does not matter.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // The list is presized from getCount(): a four-row result starts with capacity four
            // and ends with four elements. Zero rows give an empty list, never null, so callers
            // can iterate the result without a null check.
            ArrayList arrayList = new ArrayList(query.getCount());
            // A fresh cursor sits before the first row, so moveToNext() both advances and reports
            // whether a row exists; with zero rows the body never runs.
            while (query.moveToNext()) {
                // _id is the only column read straight into a primitive int with no isNull check;
                // every other column below keeps a SQL NULL as a Java null.
                int i = query.getInt(columnIndexOrThrow);
                // The isNull guard is the pattern used for all nullable columns that follow: a
                // NULL becomes null, and anything else is read with the getter that matches the
                // target type.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // storage_type is handed to the DAO converter as raw text, or as null for a NULL
                // column; whatever StorageType comes back fills the sixth constructor argument.
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                // publish_date is read as a boxed Long so that NULL is kept apart from any stored
                // number before fromTimestamp turns it into a Date on the next line.
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                // explicit is stored as an integer and becomes a three-state Boolean on the next
                // line: 1 gives true, 0 gives false, any other non-zero value such as 2 or -1 also
                // gives true, and NULL gives null.
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                // duration stays a boxed Integer. Without the isNull guard, getInt would have to
                // produce some int for a NULL column, and the difference between no duration and a
                // stored value would be lost.
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                // position and vol are kept as boxed Integers on the same NULL-preserving pattern;
                // a row with position 3 and a NULL vol yields Integer 3 and null.
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                // is_permanent follows the same integer-to-Boolean rule as explicit: 0 gives
                // false, any non-zero value gives true, and NULL gives null.
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Arguments are passed in the same order the columns were looked up: _id, name,
                // name_surrogate, version, original_id, StorageType, available,
                // background_video_uri, type, publish Date, explicit, duration, album_id,
                // album_name, cover_uri, position, vol, is_permanent, artist_id, artist_name and
                // the timestamp Date converted inline. Each row costs three converter calls, so a
                // 100-row result makes 300.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            // Returning from inside try still runs the finally block, so the cursor is closed
            // before the caller receives the list.
            return arrayList;
        } finally {
            // Closing here frees the cursor whether the loop completed or a lookup or converter
            // threw; the statement itself is not released and stays usable for the next call.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 1. Its column set, null handling and argument order are the same as in
     * readTrackViews0, so a change to the TrackMView constructor or to a shared column name has to
     * be repeated here and in every other reader.
     */
    private ArrayList readTrackViews1() {
        // Each call opens a new cursor from the same bound statement, so running this instance
        // twice executes the query twice and returns two independent lists.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            // The _id lookup comes first, but a failure on any of the twenty-one names aborts the
            // whole read; no partial list is returned in that case.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // Capacity equals the row count the cursor reports, so appending one TrackMView per
            // row does not need to grow the backing array.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // The StorageType conversion happens once per row; an exception from the converter
                // leaves the loop at once, and the finally block still closes the cursor.
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                // The Date for publish_date comes from the shared converter; whatever it returns
                // for a null Long is exactly what TrackMView receives.
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // Example: explicit stored as 0 gives Boolean false, not null; only a NULL column
                // yields a null flag.
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // is_permanent stored as 1 maps to Boolean true; the boxed Integer on the previous
                // line exists to carry NULL through to this conversion.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // A new TrackMView is built for each row and appended in cursor order, so the
                // ordering clause of the SQL, if any, decides the order of the list.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            // The raw ArrayList holds TrackMView elements; callers that see it as a list of Object
            // must cast each element.
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * Reader for queryIndex 10, mapping the same twenty-one columns as readTrackViews0 row by row
     * into TrackMView objects.
     */
    private ArrayList readTrackViews10() {
        // The query runs on the calling thread through dao.__db; nothing in this method switches
        // threads, so callers decide where the read happens.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // With a result of zero rows the capacity is zero and the method returns an empty
            // ArrayList after a single moveToNext() that returns false.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The id is taken with getInt, so the _id column is expected to hold an integer
                // for each row.
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                // Keeping publish_date as a Long object means a NULL date reaches fromTimestamp as
                // null rather than as a number.
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                // A stored duration of 215 is passed on as Integer 215, and a NULL duration is
                // passed as null, so TrackMView can tell the two apart.
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // Both flags use intValue() != 0, so the stored integer only needs to be zero or
                // non-zero; -1 and 1 both mean true.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // timestamp is converted inside the argument list instead of in a separate local,
                // but it goes through the same fromTimestamp converter as publish_date.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // The cursor closes here even if building a TrackMView throws partway through the
            // rows.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 11; every column lookup, null check and conversion matches
     * readTrackViews0, and only the index that selects it in callQuery() differs.
     */
    private ArrayList readTrackViews11() {
        // No cancellation signal is passed in this call, so once started the read runs until the
        // last row or until an exception ends it.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // All lookups finish before the first moveToNext(), so the column set is checked once
            // per call rather than once per row.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                // name and name_surrogate are read independently; either one can be null while the
                // other holds text.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // The converter sees null for a NULL storage_type and the stored text otherwise;
                // this reader does not inspect the value itself.
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // explicit 0 gives false, 1 gives true, NULL gives null; this Boolean fills the
                // eleventh constructor argument.
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                // vol is read as its own boxed Integer; a stored 2 becomes Integer 2, and the
                // sixteenth and seventeenth arguments receive position and vol in that order.
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // One TrackMView is appended per row; duplicate rows in the result produce
                // separate, equal-looking objects, since nothing here drops repeats.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // The finally block is the only place the cursor is closed; an early return added
            // inside the loop would still pass through it.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 12, identical in mapping to readTrackViews0; the result holds one
     * TrackMView for each row the statement returns.
     */
    private ArrayList readTrackViews12() {
        // Opening the cursor runs the SQL. A database error thrown by this call happens before the
        // try block, so in that case there is no cursor to close.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // Presizing from getCount() means the row count is known before the first row is
            // converted.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Rows are consumed one at a time; all twenty-one values of a row are read and
                // converted before the next moveToNext() call.
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                // For a stored publish_date, the Long is handed to fromTimestamp and the Date it
                // returns becomes the tenth constructor argument.
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                // duration is kept as Integer, so the twelfth argument is null whenever the column
                // is NULL.
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // is_permanent is built in two steps like explicit: the boxed Integer on the
                // previous line keeps NULL, then the non-zero test produces the Boolean.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // The twenty-first argument is computed inline from the timestamp Long; with a
                // NULL timestamp the converter receives null.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            // The list is returned with all rows already materialized; later changes to the
            // database do not affect it.
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * Reader for queryIndex 13; same columns, same null handling and same conversions as
     * readTrackViews0.
     */
    private ArrayList readTrackViews13() {
        // A fresh cursor per call means the list reflects the database at the moment callQuery()
        // runs, not when this instance was constructed.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // All twenty-one lookups are required; a query whose result lacks timestamp, for
            // example, makes this line throw before the loop.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // Room cursors report their row count up front here, and that count becomes the
            // initial capacity of the list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                // name becomes the second constructor argument; a NULL name gives null there.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // Conversion of storage_type runs for each row even when many rows share the same
                // text.
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                // publish_date conversion happens before the explicit column is read; the order of
                // these reads within a row has no effect on the result.
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // A NULL explicit becomes a null Boolean, which is distinct from false for
                // anything that later checks the flag.
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // is_permanent stored as 0 gives false; only NULL leaves the eighteenth argument
                // null.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Arguments are positional, so swapping two String locals here would compile and
                // silently put one column's text into another field.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // Closing happens once per call; the same instance can open another cursor on its next
            // call.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 14, with the same twenty-one-column mapping as readTrackViews0.
     */
    private ArrayList readTrackViews14() {
        // The false argument means no copy of the cursor is requested; rows are read directly from
        // the returned cursor.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // The lookup of timestamp completes the column set; an extra column in the SELECT that
            // is not named here is ignored.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // For a result of 50 rows the list starts with room for 50 entries.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The integer id becomes the first constructor argument for this row.
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // storage_type text such as a stored label is turned into a StorageType by the DAO
                // converter; a NULL column hands the converter null.
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // explicit is decided by a non-zero test, so a stored 7 yields true just as 1
                // does.
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                // vol uses getInt only after the NULL check, so the boxed value is null exactly
                // when the column is NULL.
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // Example: is_permanent stored as 1 gives Boolean true, stored as 0 gives false,
                // NULL gives null.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Three converter calls per row here as well: storage_type, publish_date and
                // timestamp.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // The cursor is closed even when the result was empty and the loop never ran.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 16; callQuery() skips 15 here, which reads a single column inline, so
     * this is the next twenty-one-column reader after readTrackViews14.
     */
    private ArrayList readTrackViews16() {
        // Each call opens a new cursor on dao.__db with the stored statement and reads it to the
        // end.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // All column names, including timestamp, must exist in the result of the query behind
            // index 16 for this lookup to succeed.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // Zero rows produce an empty list; the caller never receives null from this reader.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                // name and the columns after it each pass through isNull, so only _id can never be
                // null in the resulting object.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // The storage type is resolved per row through the shared DAO converters, the same
                // instance every reader in this class uses.
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                // The converted publish Date fills the tenth argument, between type and explicit.
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // A stored explicit of 0 gives false; 1 and any other non-zero value give true.
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // is_permanent turns into a Boolean the same way, and fills the eighteenth
                // argument between vol and artist_id.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Each row becomes one TrackMView appended at the end, so list index n corresponds
                // to the n-th row of the cursor, counting from 0.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // The close in finally also runs if getColumnIndexOrThrow threw before the loop
            // started.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 17, the only reader built for a twenty-column result. The columns are
     * looked up in a different order from the other readers, but the values still reach TrackMView
     * in the same argument positions, because each local is placed by its variable, not by lookup
     * order.
     */
    private ArrayList readTrackViews17() {
        // Like the other readers, it opens its own cursor from the stored statement and owns it
        // until the finally block.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            // Twenty lookups, not twenty-one: is_permanent is not requested, so a result lacking
            // that column still passes this step.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            // timestamp is looked up second here; since lookups are by name, this ordering only
            // affects which local index variable holds it.
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            // explicit is looked up eighth here, between original_id and storage_type, unlike the
            // other readers where it follows publish_date.
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // cover_uri is looked up last, yet its value still fills the fifteenth constructor
            // argument after album_name.
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            // The list is presized from the row count, exactly as in the twenty-one-column
            // readers.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                // The timestamp is read and converted at the start of each row into a Date local,
                // instead of inline in the constructor call as the other readers do.
                Long timestampValue = query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2));
                // The Date produced here becomes the twenty-first argument at the end of the
                // constructor call.
                Date timestamp = this.dao.__converters.fromTimestamp(timestampValue);
                // duration is read third but still fills the twelfth argument.
                Integer duration = query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3));
                String string = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string2 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string4 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // explicit goes through a named boxed Integer so that NULL is kept before the
                // non-zero test on the next line.
                Integer explicitValue = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                // Example: explicit stored as 1 gives true, 0 gives false, NULL gives null.
                Boolean bool = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
                // storage_type conversion matches the other readers; the resulting StorageType
                // fills the sixth argument.
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                String string5 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string6 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                String string7 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                Long publishDateValue = query.isNull(columnIndexOrThrow13) ? null : Long.valueOf(query.getLong(columnIndexOrThrow13));
                // publishDate fills the tenth argument even though it is read after storage_type
                // and the three text columns.
                Date publishDate = this.dao.__converters.fromTimestamp(publishDateValue);
                String string8 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string9 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                // position and vol are read as boxed Integers and fill the sixteenth and
                // seventeenth arguments.
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                // artist_id and artist_name are read before cover_uri here but still fill the
                // nineteenth and twentieth arguments.
                String string11 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                String string12 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                // string10 holds cover_uri even though it is the last value read; the name, not
                // the read order, decides that it lands in the fifteenth argument.
                String string10 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                // This query has no is_permanent column.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, publishDate, bool, duration, string8, string9, string10, valueOf3, valueOf4, null, string11, string12, timestamp));
            }
            // The returned list has one TrackMView per row, each with a null is_permanent.
            return arrayList;
        } finally {
            // The cursor is closed regardless of how the loop ended.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 2, mapping the same twenty-one columns as readTrackViews0.
     */
    private ArrayList readTrackViews2() {
        // The statement executed here is the one passed to the constructor; its bound arguments
        // decide which rows come back.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // A missing timestamp column, like any other missing name, throws here before any
            // TrackMView is built.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // One slot is reserved per reported row.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                // available, background_video_uri and type are kept as plain strings; no converter
                // touches them.
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // explicit as Boolean: 0 false, non-zero true, NULL null.
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Each appended TrackMView carries values read from a single row only; no state
                // carries over between iterations.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // Closing the cursor does not release the statement, which finalize() handles.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 3, with the twenty-one-column mapping shared by the other readers
     * except readTrackViews17.
     */
    private ArrayList readTrackViews3() {
        // The cursor is opened before the try block, so only a successfully opened cursor is ever
        // closed below.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // Lookups resolve indexes once; the loop below uses only these ints, never the column
            // names.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // version and original_id are plain nullable strings, filling the fourth and fifth
                // arguments.
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                // fromTimestamp converts the publish_date Long, or null for a NULL column, into
                // the Date passed as the tenth argument.
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // A stored is_permanent of 0 becomes false, not null; only NULL yields null.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // The timestamp converter call inside the argument list is evaluated before the
                // TrackMView is constructed, so an exception there stops the row before anything
                // is appended.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            // For an empty result this returns an empty list of capacity zero.
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * Reader for queryIndex 4, same mapping as readTrackViews0.
     */
    private ArrayList readTrackViews4() {
        // The query is run on the calling thread; any blocking on the database happens here.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // All twenty-one names are required by this reader; the order in which the SELECT
            // lists them is free.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                // available is stored as text here and passed on unchanged; a NULL gives null.
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                // duration as a boxed Integer: a stored 180 gives Integer 180, NULL gives null.
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Appending in loop order keeps the rows in the order the cursor returned them.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // The finally block closes the cursor after the list has been fully built.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 5, using the twenty-one-column layout.
     */
    private ArrayList readTrackViews5() {
        // Each invocation issues a fresh query; results are not cached between calls on this
        // instance.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // Presizing avoids reallocation while rows are appended; with a 10-row result the list
            // never grows beyond its initial capacity.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                // album_id, album_name and cover_uri are read as three independent nullable
                // strings and fill the thirteenth to fifteenth arguments.
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // is_permanent becomes Boolean true for any non-zero value, for instance 1 or 3.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Three converter calls happen per row: one for storage_type and two for the
                // publish_date and timestamp values.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // Closing here keeps the cursor from outliving this method.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 6, same mapping as readTrackViews0.
     */
    private ArrayList readTrackViews6() {
        // DBUtil.query runs the stored statement against dao.__db and returns the cursor read
        // below.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // timestamp must be present; its index is used for the last value of each row.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // storage_type is the only text column routed through a converter; the other text
                // columns are passed through as read.
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // explicit: a stored 0 becomes false, non-zero becomes true, NULL becomes null.
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                // artist_id and artist_name are read as nullable strings and fill the nineteenth
                // and twentieth arguments.
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Each row's values go into a new TrackMView appended to the list; the cursor row
                // itself is not kept.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // The cursor is closed after the last row or on any exception.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 7, with the twenty-one-column layout shared by most readers.
     */
    private ArrayList readTrackViews7() {
        // Because the statement is reused, repeated calls run the same SQL with the same bound
        // arguments.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // Names are resolved once here; renaming a column in the query requires changing the
            // matching string in this reader and in its siblings.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            // The list starts with capacity equal to the cursor's row count.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                // publish_date conversion goes through the shared converter, giving a Date or
                // whatever the converter returns for null.
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                // is_permanent: 0 false, non-zero true, NULL null; the result fills the eighteenth
                // argument.
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // One TrackMView per row; the final argument is the timestamp Date converted
                // inline.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // The cursor is closed here once the list is complete or an error occurred.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 8, mapping the twenty-one columns like readTrackViews0.
     */
    private ArrayList readTrackViews8() {
        // This opens the cursor; a failure here leaves nothing to close because it happens before
        // try.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // The last lookup; after it, all twenty-one indexes are fixed for the rest of the
            // call.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // background_video_uri is read as plain text and passed on unchanged; a NULL gives
                // null.
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                // duration null is preserved; a stored 0 stays Integer 0.
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // The timestamp converter is called once per row inside this argument list.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // Closing the cursor here ends this call's use of the database.
            query.close();
        }
    }

    /**
     * Reader for queryIndex 9, the last of the helper readers that share the twenty-one-column
     * layout.
     */
    private ArrayList readTrackViews9() {
        // The stored statement is executed again on each call, giving a fresh cursor.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name_surrogate");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "original_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "storage_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "available");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "background_video_uri");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "publish_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "explicit");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "cover_uri");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "position");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "vol");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_permanent");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            // The lookups require all twenty-one names; any other columns in the result are
            // ignored.
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                int i = query.getInt(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                String string5 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string6 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                // type is read as plain text and fills the ninth argument, just before the publish
                // Date.
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                Long valueOf = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                Integer valueOf2 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                // explicit 1 gives true, 0 gives false, NULL gives null.
                Boolean bool = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                Integer duration = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                String string8 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string9 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string10 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                Integer valueOf3 = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                Integer valueOf4 = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                Integer valueOf5 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                Boolean valueOf6 = valueOf5 == null ? null : Boolean.valueOf(valueOf5.intValue() != 0);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                Long timestamp = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                // Rows are appended in cursor order; the list index matches the row position.
                arrayList.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, bool, duration, string8, string9, string10, valueOf3, valueOf4, valueOf6, string11, string12, this.dao.__converters.fromTimestamp(timestamp)));
            }
            return arrayList;
        } finally {
            // The cursor is closed after the loop or on any exception.
            query.close();
        }
    }

    /**
     * Callable entry point. Every branch, default included, returns callQuery(), so the result for
     * any queryIndex is whatever callQuery() builds: an ArrayList of TrackMView, or of String for
     * index 15. Exceptions from the cursor or the converters propagate out of call() unchanged.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        // One case per index 0 to 19 plus a default; each case delegates the same way, so a
        // per-index step for call() would go into the matching case.
        switch (this.queryIndex) {
            case 0:
                return callQuery();
            case 1:
                return callQuery();
            case 2:
                return callQuery();
            case 3:
                return callQuery();
            case 4:
                return callQuery();
            case 5:
                return callQuery();
            case 6:
                return callQuery();
            case 7:
                return callQuery();
            case 8:
                return callQuery();
            case 9:
                return callQuery();
            case 10:
                return callQuery();
            case 11:
                return callQuery();
            case 12:
                return callQuery();
            case 13:
                return callQuery();
            case 14:
                return callQuery();
            case 15:
                return callQuery();
            case 16:
                return callQuery();
            case 17:
                return callQuery();
            case 18:
                return callQuery();
            case 19:
                return callQuery();
            // Indexes outside 0 to 19 also end up in callQuery(), which reads them with the
            // twenty-one-column layout.
            default:
                return callQuery();
        }
    }

    /**
     * Invoked by the garbage collector at most once for this instance; every branch releases the
     * shared statement. Since this is the only release in the class, the statement stays bound for
     * repeated call() invocations until the object becomes unreachable.
     */
    @Override // java.lang.Object
    public final void finalize() {
        // Every case, including default, performs the same release, so queryIndex does not change
        // what finalization does.
        switch (this.queryIndex) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            case 3:
                this.statement.release();
                return;
            case 4:
                this.statement.release();
                return;
            case 5:
                this.statement.release();
                return;
            case 6:
                this.statement.release();
                return;
            case 7:
                this.statement.release();
                return;
            case 8:
                this.statement.release();
                return;
            case 9:
                this.statement.release();
                return;
            case 10:
                this.statement.release();
                return;
            case 11:
                this.statement.release();
                return;
            case 12:
                this.statement.release();
                return;
            case 13:
                this.statement.release();
                return;
            case 14:
                this.statement.release();
                return;
            case 15:
                this.statement.release();
                return;
            case 16:
                this.statement.release();
                return;
            case 17:
                this.statement.release();
                return;
            case 18:
                this.statement.release();
                return;
            case 19:
                this.statement.release();
                return;
            // Indexes outside 0 to 19 release the statement in the same way.
            default:
                this.statement.release();
                return;
        }
    }

    /**
     * Does the actual work behind call(): picks a reader by queryIndex, runs the statement on the
     * calling thread and returns a new list. It is public, so it can be invoked directly without
     * going through Callable.
     */
    public final ArrayList callQuery() {
        // Index map: 0 to 14 and 16 go to the reader with the same number, 17 goes to the
        // twenty-column reader, 15 reads one column as strings, and 18, 19 and default map the
        // twenty-one columns inline.
        switch (this.queryIndex) {
            case 0:
                return readTrackViews0();
            case 1:
                return readTrackViews1();
            case 2:
                return readTrackViews2();
            case 3:
                return readTrackViews3();
            case 4:
                return readTrackViews4();
            case 5:
                return readTrackViews5();
            case 6:
                return readTrackViews6();
            case 7:
                return readTrackViews7();
            case 8:
                return readTrackViews8();
            case 9:
                return readTrackViews9();
            case 10:
                return readTrackViews10();
            case 11:
                return readTrackViews11();
            case 12:
                return readTrackViews12();
            case 13:
                return readTrackViews13();
            case 14:
                return readTrackViews14();
            // Index 15 has no reader method; its single-column read is written inline below.
            case 15:
                // Single-column query: returns the first column of each row as a string.
                Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
                // The cursor is closed in finally, as in the reader methods.
                try {
                    // The list is presized to the row count; for three rows it holds three
                    // entries.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Column 0 is read by position, not by name, so whatever the statement
                        // selects first ends up in the list and any further columns are ignored. A
                        // NULL adds a null element: rows "a", NULL, "b" give a list of "a", null,
                        // "b" with size three.
                        arrayList.add(query.isNull(0) ? null : query.getString(0));
                    }
                    return arrayList;
                } finally {
                    // The cursor closes whether the loop ends normally or throws.
                    query.close();
                }
            // Routes to the twenty-one-column reader for index 16.
            case 16:
                return readTrackViews16();
            // Routes to the only reader that does not look up is_permanent.
            case 17:
                return readTrackViews17();
            // Index 18 maps the twenty-one-column layout inline, with the same lookups and
            // conversions as readTrackViews0.
            case 18:
                // The names query2, arrayList2 and the continued column variable numbers exist
                // because all cases share one switch-block scope in Java; redeclaring query or
                // arrayList from case 15 here would not compile.
                Cursor query2 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "name_surrogate");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "version");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "original_id");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "storage_type");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "available");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "background_video_uri");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "type");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "publish_date");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "explicit");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "duration");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "album_id");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "album_name");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "cover_uri");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "position");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "vol");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "is_permanent");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "artist_id");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "artist_name");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "timestamp");
                    // The list is presized to the row count; an empty result returns an empty
                    // list.
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        // _id is read without a null check, as in the reader methods.
                        int i = query2.getInt(columnIndexOrThrow);
                        String string = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                        String string2 = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                        String string3 = query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4);
                        String string4 = query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5);
                        // storage_type is converted by the shared DAO converter as in every other
                        // reader.
                        StorageType storageTypeStrToStorageType = this.dao.__converters.storageTypeStrToStorageType(query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6));
                        String string5 = query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7);
                        String string6 = query2.isNull(columnIndexOrThrow8) ? null : query2.getString(columnIndexOrThrow8);
                        String string7 = query2.isNull(columnIndexOrThrow9) ? null : query2.getString(columnIndexOrThrow9);
                        Long valueOf = query2.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow10));
                        // publish_date becomes a Date through the same converter the reader
                        // methods use.
                        Date fromTimestamp = this.dao.__converters.fromTimestamp(valueOf);
                        Integer valueOf2 = query2.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow11));
                        // In this branch valueOf3 holds the explicit flag and valueOf4 the
                        // duration, whereas in the reader methods those names hold position and
                        // vol; check the argument position, not the name, when editing.
                        Boolean valueOf3 = valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0);
                        Integer valueOf4 = query2.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow12));
                        String string8 = query2.isNull(columnIndexOrThrow13) ? null : query2.getString(columnIndexOrThrow13);
                        String str = query2.isNull(columnIndexOrThrow14) ? null : query2.getString(columnIndexOrThrow14);
                        String string9 = query2.isNull(columnIndexOrThrow15) ? null : query2.getString(columnIndexOrThrow15);
                        // valueOf5 and valueOf6 carry position and vol here and fill the sixteenth
                        // and seventeenth arguments.
                        Integer valueOf5 = query2.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow16));
                        Integer valueOf6 = query2.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow17));
                        Integer valueOf7 = query2.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query2.getInt(columnIndexOrThrow18));
                        // is_permanent becomes a Boolean by the non-zero test; valueOf8 fills the
                        // eighteenth argument.
                        Boolean valueOf8 = valueOf7 == null ? null : Boolean.valueOf(valueOf7.intValue() != 0);
                        String string10 = query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19);
                        String string11 = query2.isNull(columnIndexOrThrow20) ? null : query2.getString(columnIndexOrThrow20);
                        // The timestamp Long here is named valueOf9 and is converted inline as the
                        // last constructor argument.
                        Long valueOf9 = query2.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow21));
                        // Same twenty-one arguments in the same order as the reader methods, only
                        // with different local names.
                        arrayList2.add(new TrackMView(i, string, string2, string3, string4, storageTypeStrToStorageType, string5, string6, string7, fromTimestamp, valueOf3, valueOf4, string8, str, string9, valueOf5, valueOf6, valueOf8, string10, string11, this.dao.__converters.fromTimestamp(valueOf9)));
                    }
                    // The list is returned after the finally block has closed query2.
                    return arrayList2;
                } finally {
                    // query2 is closed on both normal and exceptional exit.
                    query2.close();
                }
            // Index 19 repeats the twenty-one-column mapping inline with a third set of local
            // names.
            case 19:
                // query3 and the column variables numbered 22 to 42 avoid clashing with names
                // declared in earlier cases of the same switch block.
                Cursor query3 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query3, "_id");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query3, "name");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query3, "name_surrogate");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query3, "version");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query3, "original_id");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query3, "storage_type");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query3, "available");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query3, "background_video_uri");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query3, "type");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query3, "publish_date");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query3, "explicit");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query3, "duration");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query3, "album_id");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query3, "album_name");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query3, "cover_uri");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query3, "position");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query3, "vol");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query3, "is_permanent");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query3, "artist_id");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query3, "artist_name");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query3, "timestamp");
                    // arrayList3 is presized to the row count of query3.
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        // The row id is read as a primitive int without a null check.
                        int i2 = query3.getInt(columnIndexOrThrow22);
                        String string12 = query3.isNull(columnIndexOrThrow23) ? null : query3.getString(columnIndexOrThrow23);
                        String string13 = query3.isNull(columnIndexOrThrow24) ? null : query3.getString(columnIndexOrThrow24);
                        String string14 = query3.isNull(columnIndexOrThrow25) ? null : query3.getString(columnIndexOrThrow25);
                        String string15 = query3.isNull(columnIndexOrThrow26) ? null : query3.getString(columnIndexOrThrow26);
                        // storage_type goes through the same converter, stored in
                        // storageTypeStrToStorageType2.
                        StorageType storageTypeStrToStorageType2 = this.dao.__converters.storageTypeStrToStorageType(query3.isNull(columnIndexOrThrow27) ? null : query3.getString(columnIndexOrThrow27));
                        String string16 = query3.isNull(columnIndexOrThrow28) ? null : query3.getString(columnIndexOrThrow28);
                        String string17 = query3.isNull(columnIndexOrThrow29) ? null : query3.getString(columnIndexOrThrow29);
                        String string18 = query3.isNull(columnIndexOrThrow30) ? null : query3.getString(columnIndexOrThrow30);
                        Long valueOf10 = query3.isNull(columnIndexOrThrow31) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow31));
                        // fromTimestamp2 holds the publish Date passed as the tenth argument.
                        Date fromTimestamp2 = this.dao.__converters.fromTimestamp(valueOf10);
                        Integer valueOf11 = query3.isNull(columnIndexOrThrow32) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow32));
                        // valueOf12 is the explicit Boolean: 0 false, non-zero true, NULL null.
                        Boolean valueOf12 = valueOf11 == null ? null : Boolean.valueOf(valueOf11.intValue() != 0);
                        Integer valueOf13 = query3.isNull(columnIndexOrThrow33) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow33));
                        String string19 = query3.isNull(columnIndexOrThrow34) ? null : query3.getString(columnIndexOrThrow34);
                        String str2 = query3.isNull(columnIndexOrThrow35) ? null : query3.getString(columnIndexOrThrow35);
                        String string20 = query3.isNull(columnIndexOrThrow36) ? null : query3.getString(columnIndexOrThrow36);
                        Integer valueOf14 = query3.isNull(columnIndexOrThrow37) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow37));
                        Integer valueOf15 = query3.isNull(columnIndexOrThrow38) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow38));
                        Integer valueOf16 = query3.isNull(columnIndexOrThrow39) ? null : Integer.valueOf(query3.getInt(columnIndexOrThrow39));
                        // valueOf17 is the is_permanent Boolean and fills the eighteenth argument.
                        Boolean valueOf17 = valueOf16 == null ? null : Boolean.valueOf(valueOf16.intValue() != 0);
                        String string21 = query3.isNull(columnIndexOrThrow40) ? null : query3.getString(columnIndexOrThrow40);
                        String string22 = query3.isNull(columnIndexOrThrow41) ? null : query3.getString(columnIndexOrThrow41);
                        Long valueOf18 = query3.isNull(columnIndexOrThrow42) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow42));
                        // Arguments follow the same twenty-one-slot order as every other
                        // twenty-one-column mapping in this class.
                        arrayList3.add(new TrackMView(i2, string12, string13, string14, string15, storageTypeStrToStorageType2, string16, string17, string18, fromTimestamp2, valueOf12, valueOf13, string19, str2, string20, valueOf14, valueOf15, valueOf17, string21, string22, this.dao.__converters.fromTimestamp(valueOf18)));
                    }
                    // The list is returned once query3 has been closed by the finally block.
                    return arrayList3;
                } finally {
                    // query3 is closed whether the loop completed or threw.
                    query3.close();
                }
            // Any index not matched above, including negative values and values above 19, is read
            // with the twenty-one-column layout.
            default:
                // query4 is the fourth cursor name in this switch block, and the column variables
                // continue from 43 to 63 for the same scope reason.
                Cursor query4 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query4, "_id");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query4, "name");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query4, "name_surrogate");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query4, "version");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query4, "original_id");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(query4, "storage_type");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query4, "available");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query4, "background_video_uri");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query4, "type");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query4, "publish_date");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query4, "explicit");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(query4, "duration");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(query4, "album_id");
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(query4, "album_name");
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(query4, "cover_uri");
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(query4, "position");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(query4, "vol");
                    int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(query4, "is_permanent");
                    int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(query4, "artist_id");
                    int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(query4, "artist_name");
                    int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(query4, "timestamp");
                    // arrayList4 starts with capacity equal to the row count.
                    ArrayList arrayList4 = new ArrayList(query4.getCount());
                    while (query4.moveToNext()) {
                        // i3 holds the integer id for the first argument.
                        int i3 = query4.getInt(columnIndexOrThrow43);
                        String string23 = query4.isNull(columnIndexOrThrow44) ? null : query4.getString(columnIndexOrThrow44);
                        String string24 = query4.isNull(columnIndexOrThrow45) ? null : query4.getString(columnIndexOrThrow45);
                        String string25 = query4.isNull(columnIndexOrThrow46) ? null : query4.getString(columnIndexOrThrow46);
                        String string26 = query4.isNull(columnIndexOrThrow47) ? null : query4.getString(columnIndexOrThrow47);
                        // storage_type is converted as in the other branches, into
                        // storageTypeStrToStorageType3.
                        StorageType storageTypeStrToStorageType3 = this.dao.__converters.storageTypeStrToStorageType(query4.isNull(columnIndexOrThrow48) ? null : query4.getString(columnIndexOrThrow48));
                        String string27 = query4.isNull(columnIndexOrThrow49) ? null : query4.getString(columnIndexOrThrow49);
                        String string28 = query4.isNull(columnIndexOrThrow50) ? null : query4.getString(columnIndexOrThrow50);
                        String string29 = query4.isNull(columnIndexOrThrow51) ? null : query4.getString(columnIndexOrThrow51);
                        Long valueOf19 = query4.isNull(columnIndexOrThrow52) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow52));
                        // fromTimestamp3 is the publish Date placed in the tenth argument.
                        Date fromTimestamp3 = this.dao.__converters.fromTimestamp(valueOf19);
                        Integer valueOf20 = query4.isNull(columnIndexOrThrow53) ? null : Integer.valueOf(query4.getInt(columnIndexOrThrow53));
                        // valueOf21 is the explicit Boolean, built from the boxed Integer on the
                        // previous line.
                        Boolean valueOf21 = valueOf20 == null ? null : Boolean.valueOf(valueOf20.intValue() != 0);
                        Integer valueOf22 = query4.isNull(columnIndexOrThrow54) ? null : Integer.valueOf(query4.getInt(columnIndexOrThrow54));
                        String string30 = query4.isNull(columnIndexOrThrow55) ? null : query4.getString(columnIndexOrThrow55);
                        String string31 = query4.isNull(columnIndexOrThrow56) ? null : query4.getString(columnIndexOrThrow56);
                        String string32 = query4.isNull(columnIndexOrThrow57) ? null : query4.getString(columnIndexOrThrow57);
                        Integer valueOf23 = query4.isNull(columnIndexOrThrow58) ? null : Integer.valueOf(query4.getInt(columnIndexOrThrow58));
                        Integer valueOf24 = query4.isNull(columnIndexOrThrow59) ? null : Integer.valueOf(query4.getInt(columnIndexOrThrow59));
                        Integer valueOf25 = query4.isNull(columnIndexOrThrow60) ? null : Integer.valueOf(query4.getInt(columnIndexOrThrow60));
                        // valueOf26 is the is_permanent Boolean: 0 false, non-zero true, NULL
                        // null.
                        Boolean valueOf26 = valueOf25 == null ? null : Boolean.valueOf(valueOf25.intValue() != 0);
                        String string33 = query4.isNull(columnIndexOrThrow61) ? null : query4.getString(columnIndexOrThrow61);
                        String string34 = query4.isNull(columnIndexOrThrow62) ? null : query4.getString(columnIndexOrThrow62);
                        Long valueOf27 = query4.isNull(columnIndexOrThrow63) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow63));
                        // The timestamp Long valueOf27 is converted inline as the twenty-first
                        // argument.
                        arrayList4.add(new TrackMView(i3, string23, string24, string25, string26, storageTypeStrToStorageType3, string27, string28, string29, fromTimestamp3, valueOf21, valueOf22, string30, string31, string32, valueOf23, valueOf24, valueOf26, string33, string34, this.dao.__converters.fromTimestamp(valueOf27)));
                    }
                    // The result is one TrackMView per row, in cursor order.
                    return arrayList4;
                } finally {
                    // query4 is closed in finally, which completes this branch's handling of the
                    // cursor; the statement stays open for later calls.
                    query4.close();
                }
        }
    }
}
