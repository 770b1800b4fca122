/*
 * Defines the tasks table and loads every stored persistent task from it. Each row's data blob is
 * gzip-decompressed, turned into a string, parsed with Jsoner and kept only if the result is a
 * PersistTask.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.utils.GZIPUtils;

public class ReadPersistTasksOperation implements ReadOperations<Collection<PersistTask>> {

	public static final String TABLE_TASKS = "tasks";
	public static final String COLUMN_TASKS_KEY = "key";
	public static final String COLUMN_TASKS_TYPE = "type";
	public static final String COLUMN_TASKS_DATA = "data";
	/**
	 * key is UNIQUE, so each task key has at most one row, and data holds the compressed
	 * serialized task.
	 */
	public static final String SQL_CREATE_TASKS = "CREATE TABLE " +
			TABLE_TASKS + " (" +
			COLUMN_TASKS_KEY + " TEXT UNIQUE" +
			"," + COLUMN_TASKS_TYPE + " TEXT" +
			"," + COLUMN_TASKS_DATA + " BLOB" +
			" );";
	private static final String TASKS_SELECT = "SELECT * FROM " + TABLE_TASKS;
	/**
	 * Selects the tasks of one type; the trailing placeholder takes the type value.
	 */
	public static final String TASKS_SELECT_TYPE = TASKS_SELECT + " WHERE " + COLUMN_TASKS_TYPE + " = ? ";

	@Override
	public Cursor query(@NonNull SQLiteDatabase db) {
		return db.rawQuery(TASKS_SELECT, null);
	}

	@Override
	public Collection<PersistTask> read(@NonNull Cursor cursor) throws Exception {
		// Rows with no data column, a null blob or an object that is not a task are skipped
		// without error.
		final Collection<PersistTask> tasks = new ArrayList<>(cursor.getCount());
		do {
			PersistTask task = null;
			final int dataIndex = cursor.getColumnIndex(COLUMN_TASKS_DATA);
			if (dataIndex >= 0) {
				final byte[] data = cursor.getBlob(dataIndex);
				if (data != null) {
					// new String uses the platform default charset, and any failure in
					// decompressing or parsing propagates and aborts the whole read.
					final Object object = Jsoner.read(new String(GZIPUtils.decompressBytes(data)));
					if (object instanceof PersistTask) {
						task = (PersistTask) object;
						tasks.add(task);
					}
				}
			}
		} while (cursor.moveToNext());
		return tasks;
	}
}
