/*
 * Keeps pending notifications for content items in a SQLite table. SQL_CREATE defines the table,
 * and the Cursor constructor reads one row back. getContentValues builds a row without the
 * autoincrement id. SQL_SELECT lists rows oldest first, and CLAUSE_DELETE removes one by
 * timestamp. isExpired measures a notification's age from its timestamp against a two-day limit.
 */
package ru.valvonex.models;

import android.content.ContentValues;
import android.database.Cursor;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class NotificationData extends BaseValue {

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_CONTENT_ID = "content_id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_ATTEMPT = "attempt";

    private static final String COLUMN_DELIVERY_ID = "delivery_id";
    private static final String COLUMN_G_CAMPAIGN = "g_campaign";

    public static final String TABLE = "notification_data";
    /**
     * timestamp is UNIQUE, so two notifications with the same timestamp cannot both be inserted,
     * which also makes it a workable key for CLAUSE_DELETE.
     */
    public static final String SQL_CREATE = "CREATE TABLE " + TABLE + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_TIMESTAMP + " INTEGER UNIQUE, "
            + COLUMN_CONTENT_ID + " INTEGER, "
            + COLUMN_TYPE + " INTEGER, "
            + COLUMN_ATTEMPT + " INTEGER, "
            + COLUMN_DELIVERY_ID + " TEXT, "
            + COLUMN_G_CAMPAIGN + " TEXT "
            + ");";

    public static final String SQL_SELECT = "SELECT * FROM " + TABLE + " ORDER BY " + COLUMN_TIMESTAMP;
    /**
     * Delete selection clause taking the timestamp as its single argument.
     */
    public static final String CLAUSE_DELETE = COLUMN_TIMESTAMP + " = ? ";

    private static final long NOTIFICATION_LIFE_TIME = 2 * 24 * 60 * 60 * 1000L; //2 day

    @Value
    public int mContentId;
    @Value
    public int mContentType;
    @Value
    public int mAttempt;
    @Value
    public long mTimestamp;

    @Value
    public String mDeliveryId;
    @Value
    public String mGCampaign;

    /**
     * Row id, filled only from a Cursor; getContentValues never writes it.
     */
    @Value
    public int id;

    public NotificationData() {
    }

    public NotificationData(int contentId, int contentType, String deliveryId, String gCampaign, long timestamp, int attempt) {
        mContentId = contentId;
        mContentType = contentType;
        mDeliveryId = deliveryId;
        mGCampaign = gCampaign;
        mTimestamp = timestamp;
        mAttempt = attempt;
    }

    public NotificationData(Cursor cursor) {
        // The literal "id" here is the same column name as COLUMN_ID.
        id = cursor.getInt(cursor.getColumnIndex("id"));
        mTimestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_TIMESTAMP));
        mContentId = cursor.getInt(cursor.getColumnIndex(COLUMN_CONTENT_ID));
        mContentType = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
        mAttempt = cursor.getInt(cursor.getColumnIndex(COLUMN_ATTEMPT));
        mDeliveryId = cursor.getString(cursor.getColumnIndex(COLUMN_DELIVERY_ID));
        mGCampaign = cursor.getString(cursor.getColumnIndex(COLUMN_G_CAMPAIGN));
    }

    public ContentValues getContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put(COLUMN_TIMESTAMP, mTimestamp);
        cv.put(COLUMN_CONTENT_ID, mContentId);
        cv.put(COLUMN_TYPE, mContentType);
        cv.put(COLUMN_ATTEMPT, mAttempt);
        cv.put(COLUMN_DELIVERY_ID, mDeliveryId);
        cv.put(COLUMN_G_CAMPAIGN, mGCampaign);
        return cv;
    }

    public boolean isExpired() {
        // mTimestamp is compared with System.currentTimeMillis, so it must be in epoch
        // milliseconds. A notification stored 49 hours ago differs by more than 172800000 and is
        // expired, while exactly 48 hours is not.
        return System.currentTimeMillis() - mTimestamp > NOTIFICATION_LIFE_TIME;
    }

}
