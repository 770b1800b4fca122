/*
 * Saves one CacheInfo as an upsert keyed by its url: it updates first and inserts only when no row
 * matched.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.tools.cache.CacheInfo;

/** Updates the cache-key row of the info's url, or inserts one when there is none. */
public class CacheInfoSaveOperation extends SimpleModifyOperations {

    private final CacheInfo mCacheInfo;

    public CacheInfoSaveOperation(CacheInfo cacheInfo) {
        mCacheInfo = cacheInfo;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        final ContentValues values = mCacheInfo.getContentValues();
        // The where argument is the url from the same values being written.
        final int updated = db.update(CacheInfo.TABLE, values, CacheInfo.SQL_WHERE_CLAUSE,
                new String[]{values.getAsString("url")});
        // Zero updated rows means no row for this url, so one is inserted; otherwise no insert
        // happens.
        if (updated == 0) {
            db.insert(CacheInfo.TABLE, null, values);
        }
    }
}
