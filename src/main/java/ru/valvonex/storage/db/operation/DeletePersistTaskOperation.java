/*
 * Removes a persisted task's row from the tasks table, matching on the task key.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.tools.persisttask.PersistTask;

public class DeletePersistTaskOperation extends SimpleModifyOperations {

	private final PersistTask mTask;

	public DeletePersistTaskOperation(PersistTask task) {
		mTask = task;
	}

	@Override
	public void doModifyOperations(@NonNull SQLiteDatabase db) {
		// The key column is UNIQUE in the tasks schema, so at most one row is removed.
		final int deleted = db.delete(ReadPersistTasksOperation.TABLE_TASKS, ReadPersistTasksOperation.COLUMN_TASKS_KEY + "=?",
				new String[]{mTask.getKey()});
		// A missing row only logs an error; nothing is thrown and the caller is not told.
		if (deleted <= 0) {
			L.e("failed to remove task from database");
		}
	}
}
