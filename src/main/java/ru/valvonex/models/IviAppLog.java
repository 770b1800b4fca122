/*
 * Maps a request log entry to and from a SQLite table. SQL_CREATE defines the columns and
 * SQL_CREATE_TRIGGER_LIMIT caps the row count. One constructor reads a row from a Cursor and the
 * other copies any AppLog, while getContentValues builds the row to insert. The request and
 * response fields come from AppLog, and only id is added here.
 */
package ru.valvonex.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

public class IviAppLog extends AppLog {
    public static final String TABLE = "table_app_log";
    public static final String TRIGGER_LIMIT = "trigger_limit";
    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_REQUEST_DATE = "request_date";
    public static final String COLUMN_REQUEST_TYPE = "request_type";
    public static final String COLUMN_HTTP_METHOD = "http_method";
    public static final String COLUMN_REQUEST_URL = "request_url";
    public static final String COLUMN_PARAMS = "request_params";
    public static final String COLUMN_RESPONSE_CODE = "response_code";
    public static final String COLUMN_RESPONSE_MESSAGE = "response_message";
    public static final String COLUMN_RESPONSE_DATE = "response_date";

    /**
     * Per-value size limit in bytes for the params and response message columns; larger values are
     * replaced before storage.
     */
    private static final int MAX_VALUE_SIZE = 51200;
    private static final int ROWS_LIMIT = 300;

    /**
     * The id column autoincrements, so getContentValues leaves it out and the database assigns it.
     */
    public static final String SQL_CREATE = "CREATE TABLE " + TABLE + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUMN_REQUEST_DATE + " INTEGER, " +
            COLUMN_REQUEST_TYPE + " TEXT, " +
            COLUMN_HTTP_METHOD + " TEXT, " +
            COLUMN_REQUEST_URL + " TEXT, " +
            COLUMN_PARAMS + " TEXT, " +
            COLUMN_RESPONSE_CODE + " INTEGER, " +
            COLUMN_RESPONSE_MESSAGE + " TEXT, " +
            COLUMN_RESPONSE_DATE + " INTEGER" +
            ");";

    // Keeps only the newest ROWS_LIMIT rows by request date
    public static final String SQL_CREATE_TRIGGER_LIMIT =
            "CREATE TRIGGER " + TRIGGER_LIMIT + " AFTER INSERT ON " + TABLE + " WHEN (SELECT COUNT(*) FROM " + TABLE + ")>" + ROWS_LIMIT +
                    " BEGIN" +
                    " DELETE FROM " + TABLE + " WHERE " + COLUMN_ID + " NOT IN (SELECT " + COLUMN_ID + " FROM " + TABLE + " ORDER BY " + COLUMN_REQUEST_DATE + " DESC LIMIT " + ROWS_LIMIT + ");" +
                    " END;";

    /**
     * Stays 0 when built from an AppLog; only the Cursor constructor reads it.
     */
    public long id;

    public IviAppLog(Cursor c) {
        // The cursor must include every column read here, since getColumnIndex gives -1 for a
        // missing one.
        id = c.getLong(c.getColumnIndex(COLUMN_ID));

        mRequestDate = c.getLong(c.getColumnIndex(COLUMN_REQUEST_DATE));
        mRequestType = c.getString(c.getColumnIndex(COLUMN_REQUEST_TYPE));
        mHttpMethod = c.getString(c.getColumnIndex(COLUMN_HTTP_METHOD));
        mRequestUrl = c.getString(c.getColumnIndex(COLUMN_REQUEST_URL));

        mParams = c.getString(c.getColumnIndex(COLUMN_PARAMS));

        mResponseCode = c.getInt(c.getColumnIndex(COLUMN_RESPONSE_CODE));
        mResponseMessage = c.getString(c.getColumnIndex(COLUMN_RESPONSE_MESSAGE));

        mResponseTime = c.getLong(c.getColumnIndex(COLUMN_RESPONSE_DATE));
    }

    public IviAppLog(AppLog log) {
        mRequestDate = log.getRequestDate();
        mRequestType = log.getRequestType();
        mHttpMethod = log.getHttpMethod();
        mRequestUrl = log.getRequestUrl();

        mParams = log.getParams();

        mResponseCode = log.getResponseCode();
        mResponseMessage = log.getResponseMessage();

        mResponseTime = log.getResponseTime();
    }

    /**
     * Size is measured in bytes of the default charset, not in characters, so 30000 two-byte
     * characters give 60000 bytes and the value becomes "0". Null passes through unchanged.
     */
    private static String validateValue(String value) {
        if (value != null) {
            byte[] bArray = value.getBytes();
            if (bArray.length > MAX_VALUE_SIZE) {
                value = String.valueOf(0);
            }
        }
        return value;
    }

    @Override
    public ContentValues getContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put(COLUMN_REQUEST_DATE, mRequestDate);
        cv.put(COLUMN_REQUEST_TYPE, mRequestType);
        cv.put(COLUMN_HTTP_METHOD, mHttpMethod);
        cv.put(COLUMN_REQUEST_URL, mRequestUrl);

        // Only params and the response message go through the size check; the URL and other text
        // columns are stored as given.
        cv.put(COLUMN_PARAMS, validateValue(mParams));

        cv.put(COLUMN_RESPONSE_CODE, mResponseCode);
        cv.put(COLUMN_RESPONSE_MESSAGE, validateValue(mResponseMessage));

        cv.put(COLUMN_RESPONSE_DATE, mResponseTime);

        return cv;
    }
}
