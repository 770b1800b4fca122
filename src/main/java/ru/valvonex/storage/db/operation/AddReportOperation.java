/*
 * Inserts one row into the report table, built from the given report's content values, and returns
 * the new row id, which SQLiteDatabase.insert sets to -1 on failure.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.models.report.BaseReport;
import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.storage.db.ModifyOperations;

public class AddReportOperation implements ModifyOperations<Long> {

    private final BaseReport mReport;

    public AddReportOperation(BaseReport report) {
        mReport = report;
    }

    @Override
    public Long modify(@NonNull SQLiteDatabase db) {
        return db.insert("report", null, DatabaseReport.getContentValues(mReport));
    }
}
