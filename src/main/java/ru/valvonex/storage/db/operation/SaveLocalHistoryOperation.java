/*
 * Defines the local history table and records one content item in it, replacing any earlier entry
 * for the same item.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.utils.StringUtils;

public class SaveLocalHistoryOperation extends SimpleModifyOperations {

    public static final String TABLE_LOCAL_HISTORY = "local_history";
    private static final String COLUMN_LOCAL_HISTORY_URL = "url";
    public static final String COLUMN_LOCAL_HISTORY_DATA = "data";
    public static final String COLUMN_LOCAL_HISTORY_TIME = "time";
    public static final String SQL_CREATE_LOCAL_HISTORY =
            "CREATE TABLE " + TABLE_LOCAL_HISTORY + " (" +
                    COLUMN_LOCAL_HISTORY_URL + " TEXT" +
                    "," + COLUMN_LOCAL_HISTORY_DATA + " BLOB" +
                    "," + COLUMN_LOCAL_HISTORY_TIME + " INTEGER" +
                    ");";
    private final UserlistContent mContent;

    public SaveLocalHistoryOperation(UserlistContent content) {
        mContent = content;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        // The key is an MD5 hash of the negated compilation flag joined with the id, so content
        // with id 42 outside a compilation hashes "true42" and the same id inside one hashes
        // "false42".
        final String url = StringUtils.getMd5Hash(!mContent.isVideoFromCompilation() + String.valueOf(mContent.id));
        // url has no UNIQUE constraint, so deleting first is what keeps a single row per key;
        // without it, each save would add a duplicate.
        db.delete(TABLE_LOCAL_HISTORY, COLUMN_LOCAL_HISTORY_URL + "='" + url + "'", null);

        final ContentValues cv = new ContentValues();
        cv.put(COLUMN_LOCAL_HISTORY_URL, url);
        // The content is stored serialized as bytes, and time records when it was saved, in epoch
        // milliseconds.
        cv.put(COLUMN_LOCAL_HISTORY_DATA, Serializer.toBytes(mContent, UserlistContent.class));
        cv.put(COLUMN_LOCAL_HISTORY_TIME, System.currentTimeMillis());
        db.insert(TABLE_LOCAL_HISTORY, null, cv);
    }
}
