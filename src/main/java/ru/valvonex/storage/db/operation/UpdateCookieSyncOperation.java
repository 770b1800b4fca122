/*
 * Writes one cookie-sync row of title and expiry time in a single insert, using SQLite's
 * replace-on-conflict mode.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.SimpleModifyOperations;

/** Adds a cookie-sync url title, or renews its expiry time when it is already stored. */
public class UpdateCookieSyncOperation extends SimpleModifyOperations {

    private final String mTitle;
    private final long mExpireTimestamp;

    public UpdateCookieSyncOperation(String title, long expireTimestamp) {
        mTitle = title;
        mExpireTimestamp = expireTimestamp;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        final ContentValues values = new ContentValues();
        values.put("title", mTitle);
        values.put("expire_timestamp", mExpireTimestamp);
        // CONFLICT_REPLACE deletes the conflicting row and inserts this one, so only title and
        // expire_timestamp carry over; any other column of the old row takes its default.
        db.insertWithOnConflict("adv_cookie_sync", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
