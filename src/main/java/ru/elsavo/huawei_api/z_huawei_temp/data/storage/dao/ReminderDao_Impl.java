/*
 * Room DAO implementation that stores reminders in the reminders table, writing the programId,
 * channelId and time columns. Every write runs through CoroutinesRoom.execute with the transaction
 * flag set, using either the insertion adapter or one of three reusable delete statements, each
 * acquired, bound, run between beginTransaction, setTransactionSuccessful and endTransaction, then
 * released. Every read builds a RoomSQLiteQuery before dispatch, runs it with a CancellationSignal
 * so coroutine cancellation can abort the cursor, maps each row to a ReminderDB and releases the
 * query in finally. Each statement is bound to the database given to the constructor.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.ReminderDB;

public final class ReminderDao_Impl implements ReminderDao {
	private final RoomDatabase __db;

	private final EntityInsertionAdapter<ReminderDB> __insertionAdapterOfReminderDB;

	/**
	 * Reusable delete-by-programId statement; callers must pair acquire with release.
	 */
	private final SharedSQLiteStatement __preparedStmtOfDeleteReminder;

	private final SharedSQLiteStatement __preparedStmtOfClearReminders;

	private final SharedSQLiteStatement __preparedStmtOfClearPassedReminders;

	/**
	 * Builds each statement object once; SharedSQLiteStatement compiles its SQL on first acquire
	 * and reuses it while no other caller holds it.
	 */
	public ReminderDao_Impl(@NonNull final RoomDatabase database) {
		this.__db = database;
		this.__insertionAdapterOfReminderDB = new EntityInsertionAdapter<ReminderDB>(database) {
			@Override
			@NonNull
			public String createQuery() {
				// OR REPLACE: a row that violates a uniqueness constraint is replaced instead of
				// raising an error, so saving the same reminder twice leaves one row.
				return "INSERT OR REPLACE INTO `reminders` (`programId`,`channelId`,`time`) VALUES (?,?,?)";
			}

			@Override
			public void bind(@NonNull final SupportSQLiteStatement statement,
					@NonNull final ReminderDB value) {
				// Placeholders are 1-based and follow the INSERT column order; a null field is
				// bound as SQL NULL because bindString and bindLong cannot take null.
				if (value.getProgramId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, value.getProgramId());
				}
				if (value.getChannelId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getChannelId());
				}
				// Checking null before bindLong also avoids unboxing a null Long, which would
				// throw.
				if (value.getTime() == null) {
					statement.bindNull(3);
				} else {
					statement.bindLong(3, value.getTime());
				}
			}
		};
		this.__preparedStmtOfDeleteReminder = new SharedSQLiteStatement(database) {
			@Override
			@NonNull
			public String createQuery() {
				// SQLite table names are case-insensitive, so REMINDERS is the same table the
				// insert writes to.
				final String _query = "DELETE FROM REMINDERS WHERE programId = ?";
				return _query;
			}
		};
		this.__preparedStmtOfClearReminders = new SharedSQLiteStatement(database) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "DELETE FROM REMINDERS";
				return _query;
			}
		};
		this.__preparedStmtOfClearPassedReminders = new SharedSQLiteStatement(database) {
			@Override
			@NonNull
			public String createQuery() {
				// Strict less-than: with time 1000, rows at 999 are deleted but a row at 1000 is
				// kept; rows whose time is NULL never match.
				final String _query = "DELETE FROM REMINDERS WHERE time < ?";
				return _query;
			}
		};
	}

	/**
	 * Second argument true makes Room run the block on its transaction executor; the returned
	 * value is either the suspension marker or Unit.
	 */
	@Override
	public Object saveReminder(final ReminderDB reminder,
			final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				// Only setTransactionSuccessful followed by endTransaction commits; if insert
				// throws, the finally still ends the transaction and the row is rolled back.
				__db.beginTransaction();
				try {
					__insertionAdapterOfReminderDB.insert(reminder);
					__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					__db.endTransaction();
				}
			}
		}, continuation);
	}

	@Override
	public Object deleteReminder(final String programId,
			final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				// Released in the outer finally so the shared statement is free for the next
				// caller even if the delete throws.
				final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReminder.acquire();
				int _argIndex = 1;
				// A null programId binds NULL, and since NULL = NULL is never true in SQL, that
				// call deletes nothing.
				if (programId == null) {
					_stmt.bindNull(_argIndex);
				} else {
					_stmt.bindString(_argIndex, programId);
				}
				try {
					__db.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						__db.setTransactionSuccessful();
						return Unit.INSTANCE;
					} finally {
						__db.endTransaction();
					}
				} finally {
					__preparedStmtOfDeleteReminder.release(_stmt);
				}
			}
		}, continuation);
	}

	@Override
	public Object clearReminders(final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				// No arguments to bind: this statement removes every row in the table.
				final SupportSQLiteStatement _stmt = __preparedStmtOfClearReminders.acquire();
				try {
					__db.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						__db.setTransactionSuccessful();
						return Unit.INSTANCE;
					} finally {
						__db.endTransaction();
					}
				} finally {
					__preparedStmtOfClearReminders.release(_stmt);
				}
			}
		}, continuation);
	}

	@Override
	public Object clearPassedReminders(final long time,
			final Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
			@Override
			@NonNull
			public Unit call() throws Exception {
				final SupportSQLiteStatement _stmt = __preparedStmtOfClearPassedReminders.acquire();
				int _argIndex = 1;
				// Bound before the transaction starts; the same bound value applies to the whole
				// delete.
				_stmt.bindLong(_argIndex, time);
				try {
					__db.beginTransaction();
					try {
						_stmt.executeUpdateDelete();
						__db.setTransactionSuccessful();
						return Unit.INSTANCE;
					} finally {
						__db.endTransaction();
					}
				} finally {
					__preparedStmtOfClearPassedReminders.release(_stmt);
				}
			}
		}, continuation);
	}

	/**
	 * Read path: false skips the transaction wrapper, and the query is acquired from Room's pool
	 * before the coroutine starts.
	 */
	@Override
	public Object getAll(final Continuation<? super List<ReminderDB>> continuation) {
		// Earliest time first; SQLite sorts NULL times ahead of every number.
		final String _sql = "SELECT * FROM REMINDERS ORDER BY time";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReminderDB>>() {
			@Override
			@NonNull
			public List<ReminderDB> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
				try {
					// Indexes are looked up by name once, so the loop does not depend on SELECT *
					// column order; a missing column throws.
					final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
					final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
					final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
					// Sized to the row count; an empty table yields an empty list, never null.
					final List<ReminderDB> _result = new ArrayList<ReminderDB>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final ReminderDB _item;
						final String _tmpProgramId;
						if (_cursor.isNull(_cursorIndexOfProgramId)) {
							_tmpProgramId = null;
						} else {
							_tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
						}
						final String _tmpChannelId;
						if (_cursor.isNull(_cursorIndexOfChannelId)) {
							_tmpChannelId = null;
						} else {
							_tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
						}
						final Long _tmpTime;
						// Checking isNull first keeps a NULL column as Java null in the boxed Long
						// instead of a primitive value.
						if (_cursor.isNull(_cursorIndexOfTime)) {
							_tmpTime = null;
						} else {
							_tmpTime = _cursor.getLong(_cursorIndexOfTime);
						}
						_item = new ReminderDB(_tmpProgramId,_tmpChannelId,_tmpTime);
						_result.add(_item);
					}
					return _result;
				} finally {
					// Closes the cursor and returns the query to Room's pool even if mapping
					// throws.
					_cursor.close();
					_statement.release();
				}
			}
		}, continuation);
	}

	@Override
	public Object selectPassedReminders(final long time,
			final Continuation<? super List<ReminderDB>> continuation) {
		// Same strict comparison as clearPassedReminders, so a select then a clear with one time
		// value covers the same rows when no write happens in between.
		final String _sql = "SELECT * FROM REMINDERS WHERE time < ? ORDER BY time";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, time);
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReminderDB>>() {
			@Override
			@NonNull
			public List<ReminderDB> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
				try {
					final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
					final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
					final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
					final List<ReminderDB> _result = new ArrayList<ReminderDB>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final ReminderDB _item;
						final String _tmpProgramId;
						if (_cursor.isNull(_cursorIndexOfProgramId)) {
							_tmpProgramId = null;
						} else {
							_tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
						}
						final String _tmpChannelId;
						if (_cursor.isNull(_cursorIndexOfChannelId)) {
							_tmpChannelId = null;
						} else {
							_tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
						}
						final Long _tmpTime;
						if (_cursor.isNull(_cursorIndexOfTime)) {
							_tmpTime = null;
						} else {
							_tmpTime = _cursor.getLong(_cursorIndexOfTime);
						}
						_item = new ReminderDB(_tmpProgramId,_tmpChannelId,_tmpTime);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, continuation);
	}

	@Override
	public Object getReminder(final String programId,
			final Continuation<? super ReminderDB> continuation) {
		final String _sql = "SELECT * FROM REMINDERS WHERE programId = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (programId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, programId);
		}
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		// This callable may return null, so it carries no NonNull annotation, unlike the list
		// readers.
		return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReminderDB>() {
			@Override
			public ReminderDB call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
				try {
					final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
					final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
					final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
					final ReminderDB _result;
					// Only the first matching row is mapped; with no match, or a null programId
					// that can never equal a stored value, the result is null.
					if (_cursor.moveToFirst()) {
						final String _tmpProgramId;
						if (_cursor.isNull(_cursorIndexOfProgramId)) {
							_tmpProgramId = null;
						} else {
							_tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
						}
						final String _tmpChannelId;
						if (_cursor.isNull(_cursorIndexOfChannelId)) {
							_tmpChannelId = null;
						} else {
							_tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
						}
						final Long _tmpTime;
						if (_cursor.isNull(_cursorIndexOfTime)) {
							_tmpTime = null;
						} else {
							_tmpTime = _cursor.getLong(_cursorIndexOfTime);
						}
						_result = new ReminderDB(_tmpProgramId,_tmpChannelId,_tmpTime);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
					_statement.release();
				}
			}
		}, continuation);
	}

	/**
	 * Empty because every column maps directly to String or Long with no type converter.
	 */
	@NonNull
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
}
