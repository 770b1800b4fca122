/*
 * Reads all rows of cache_keys into CacheInfo objects, one per row, in cursor order.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.tools.cache.CacheInfo;

public class CacheInfoReadAllOperation implements ReadOperations<Collection<CacheInfo>> {
	@Override
	@NonNull
	public Collection<CacheInfo> read(@NonNull Cursor cursor) {
		// Sized from the row count; the returned collection is never null.
		final Collection<CacheInfo> infos = new ArrayList<>(cursor.getCount());
		// The first row is read before moveToNext is called, so the cursor must start on a row.
		do {
			final CacheInfo info = new CacheInfo(cursor);
			infos.add(info);
		} while (cursor.moveToNext());
		return infos;
	}

	@Override
	public Cursor query(@NonNull SQLiteDatabase db) {
		return db.rawQuery("SELECT * FROM cache_keys", null);
	}
}
