/*
 * Deletes the stored report whose id matches the given report's id.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.storage.db.SimpleModifyOperations;

public class DeleteReportOperation extends SimpleModifyOperations {

    private final DatabaseReport mReport;

    public DeleteReportOperation(DatabaseReport report) {
        mReport = report;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        // The id is bound as a string argument, and the count of deleted rows is ignored, so a
        // missing row passes silently.
        db.delete("report", "id = ? ", new String[]{String.valueOf(mReport.id)});
    }
}
