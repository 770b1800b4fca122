package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.SimpleModifyOperations;

/** Stores the time of the last ad block on the avd rows of one ad id. */
public class UpdateAdvOperation extends SimpleModifyOperations {

    private final long mTime;
    private final int mAdvId;

    public UpdateAdvOperation(long time, int advId) {
        mTime = time;
        mAdvId = advId;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        final ContentValues values = new ContentValues();
        values.put("last_adv_block_linux_time", mTime);
        db.update("avd", values, "id = ?", new String[]{String.valueOf(mAdvId)});
    }
}
