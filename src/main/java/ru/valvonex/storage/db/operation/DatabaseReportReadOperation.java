/*
 * Loads every stored report row, in no defined order, as DatabaseReport objects built directly
 * from the cursor.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.storage.db.ReadOperations;

public class DatabaseReportReadOperation implements ReadOperations<DatabaseReport[]> {

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        return db.rawQuery("SELECT * FROM report", null);
    }

    @Override
    public DatabaseReport[] read(@NonNull Cursor cursor) {
        // The capacity equals the row count, so the list never has to grow.
        final ArrayList<DatabaseReport> reports = new ArrayList<>(cursor.getCount());

        // The current row is read first, so the cursor must already be on its first row.
        do {
            reports.add(new DatabaseReport(cursor));
        } while (cursor.moveToNext());

        return reports.toArray(new DatabaseReport[0]);
    }
}
