/*
 * Describes one row of the cache_keys table, which holds cache metadata for a URL: when the entry
 * was stamped, its ETag, its session and its lifetime. An instance is built either from a Cursor
 * row or from a bare URL that is then filled through the setters, and getContentValues turns it
 * back into column values for writing. Setting an ETag or a lifetime also restamps the creation
 * time to now. The SQL constants create the table and a trigger that keeps the row count bounded.
 */
package ru.valvonex.tools.cache;

import android.content.ContentValues;
import android.database.Cursor;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.utils.DateUtils;

public class CacheInfo {

    public final static int ROWS_LIMIT_COUNT = 500;
    private final static int DELETE_ROWS_COUNT = 250;
    public final static String TABLE = "cache_keys";
    public final static String SQL_CREATE = "CREATE TABLE " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, create_timestamp INTEGER, url TEXT, e_tag TEXT, session TEXT, life_time INTEGER);";
    public final static String TRIGGER_LIMIT = "cache_keys_trigger_limit";
    /**
     * After any insert that pushes the table past 500 rows, the trigger keeps only the 250 rows
     * with the newest create_timestamp. For example, at 501 rows it deletes 251 of them and leaves
     * 250.
     */
    public final static String SQL_CREATE_TRIGGER_LIMIT = "CREATE TRIGGER " + TRIGGER_LIMIT + " AFTER INSERT ON " + TABLE + " WHEN (SELECT COUNT(*) FROM " + TABLE + ")>" + ROWS_LIMIT_COUNT + " BEGIN DELETE FROM " + TABLE
            + " WHERE _id NOT IN (SELECT _id FROM " + TABLE + " ORDER BY create_timestamp DESC LIMIT " + DELETE_ROWS_COUNT + "); END;";

    private final static String COLUMN_ID = "_id";
    private final static String COLUMN_CREATE_TIMESTAMP = "create_timestamp";
    private final static String COLUMN_URL = "url";
    private final static String COLUMN_E_TAG = "e_tag";
    private final static String COLUMN_LIFE_TIME = "life_time";
    private final static String COLUMN_SESSION = "session";

    public final static String SQL_WHERE_CLAUSE = COLUMN_URL + " = ? ";
    public final static String SQL_SELECT_ALL = "SELECT * FROM " + TABLE;
    public final static String SQL_SELECT = "SELECT * FROM " + TABLE + " WHERE " + SQL_WHERE_CLAUSE;

    private final String mUrl;
    private long mCreateTimeStamp;
    private String mETag;
    private long mLifeTime;
    private String mSession;

    /**
     * The cursor must already sit on a row that has all five named columns. The _id column is not
     * read.
     */
    public CacheInfo(Cursor cursor) {
        mUrl = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
        mCreateTimeStamp = cursor.getLong(cursor.getColumnIndex(COLUMN_CREATE_TIMESTAMP));
        mETag = cursor.getString(cursor.getColumnIndex(COLUMN_E_TAG));
        mLifeTime = cursor.getLong(cursor.getColumnIndex(COLUMN_LIFE_TIME));
        mSession = cursor.getString(cursor.getColumnIndex(COLUMN_SESSION));
    }

    /**
     * The other fields keep their defaults: timestamp and lifetime are 0, and ETag and session are
     * null.
     */
    public CacheInfo(String url) {
        mUrl = url;
    }

    /**
     * _id is left out, so an insert gets a new autoincrement id. Null ETag or session values are
     * written as NULL.
     */
    public ContentValues getContentValues() {
        final ContentValues values = new ContentValues();
        values.put(COLUMN_CREATE_TIMESTAMP, mCreateTimeStamp);
        values.put(COLUMN_URL, mUrl);
        values.put(COLUMN_E_TAG, mETag);
        values.put(COLUMN_LIFE_TIME, mLifeTime);
        values.put(COLUMN_SESSION, mSession);
        return values;
    }

    public long getCreateTimeStamp() {
        return mCreateTimeStamp;
    }

    public String getETag() {
        return mETag;
    }

    public String getKey() {
        return mUrl;
    }

    public long getLifeTime() {
        return mLifeTime;
    }

    public String getSession() {
        return mSession;
    }

    /**
     * Lifetime is in milliseconds, since toString divides it by 1000 and labels it sec. Restamping
     * the creation time makes the lifetime count from this call.
     */
    public void setCacheControl(long lifeTime) {
        mLifeTime = lifeTime;
        mCreateTimeStamp = System.currentTimeMillis();
    }

    public void setETag(String eTag) {
        mETag = eTag;
        mCreateTimeStamp = System.currentTimeMillis();
    }

    public void setSession(String session) {
        mSession = session;
    }

    @NotNull
    @Override
    public String toString() {
        // Non-positive lifetimes print as 0. Otherwise milliseconds are cut to whole seconds, so
        // 90500 prints as 90.
        long lifeTime = mLifeTime > 0 ? mLifeTime / 1000 : 0;
        return " Url: " + mUrl + " CreatedTime: " + DateUtils.formatDate(mCreateTimeStamp, DateUtils.getShortIviTimeFormat()) + " ETAG: " + mETag + " LifeTime: " + lifeTime + "sec Session: " + mSession;
    }
}
