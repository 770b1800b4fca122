/*
 * Loads all offline file records by parsing each row's JSON text column into an OfflineFile, in
 * cursor order.
 */
package ru.valvonex.storage.db.operation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.storage.db.ReadOperations;
import ru.valvonex.utils.Assert;

public class ReadAllOfflineFilesOperation implements ReadOperations<List<OfflineFile>> {

    @Override
    public Cursor query(@NonNull SQLiteDatabase db) {
        return db.query(SaveOffileFileOperation.TABLE_OFFLINE_FILES, null, null, null, null, null, null);
    }

    @Override
    public List<OfflineFile> read(@NonNull Cursor cursor) {
        final List<OfflineFile> res = new ArrayList<>(cursor.getCount());
        do {
            // The index is looked up on every row; when it is missing, the loop reports through
            // Assert and stops.
            final int columnIndex = cursor.getColumnIndex(SaveOffileFileOperation.COLUMN_OFFLINE_FILE);
            if (columnIndex >= 0) {
                final String data = cursor.getString(columnIndex);
                try {
                    final OfflineFile offlineFile = JacksonJsoner.read(data, OfflineFile.class);
                    res.add(offlineFile);
                } catch (Exception e) {
                    // A row whose JSON fails to parse is reported through Assert and not added, so
                    // the list can be shorter than the row count.
                    Assert.assertTrue(e.getMessage(), false);
                }
            } else {
                Assert.fail("can't find offline files column");
                // Breaking returns whatever has been collected, which is empty when the column is
                // already missing on the first row.
                break;
            }
        } while (cursor.moveToNext());
        return res;
    }
}
