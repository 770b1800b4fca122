/*
 * Returns the largest last_adv_block_linux_time across all rows of the ad table.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.storage.db.ReadOperations;

public class ReadLastAdvTimeOperation implements ReadOperations<Long> {

	@Override
	public Cursor query(@NonNull final SQLiteDatabase db) {
		return db.query("avd", new String[]{"max(last_adv_block_linux_time)"}, null, null, null, null, null);
	}

	@Override
	public Long read(@NonNull Cursor cursor) {
		// The aggregate query yields one row whose only column, at index 0, holds the maximum.
		return cursor.getLong(0);
	}

}
