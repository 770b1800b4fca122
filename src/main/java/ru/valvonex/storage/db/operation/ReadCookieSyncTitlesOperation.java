/*
 * Reads every adv_cookie_sync row into a CookieSync built from the row's title and expire
 * timestamp, in cursor order.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.models.CookieSync;
import ru.valvonex.storage.db.ReadOperations;

public class ReadCookieSyncTitlesOperation implements ReadOperations<List<CookieSync>> {

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        // All columns are fetched, but only title and expire_timestamp are used.
        return db.rawQuery("SELECT * FROM adv_cookie_sync", null);
    }

    @Override
    public List<CookieSync> read(@NonNull Cursor cursor) {
        final List<CookieSync> cookiesSync = new ArrayList<>(cursor.getCount());
        // Column indexes are looked up by name on each row, and the first row is read before
        // moving, so the cursor must already be on it.
        do {
            final CookieSync cookieSync = new CookieSync(
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getLong(cursor.getColumnIndex("expire_timestamp")));
            cookiesSync.add(cookieSync);
        } while (cursor.moveToNext());
        return cookiesSync;
    }
}
