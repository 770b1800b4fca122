/*
 * Defines the offline files table and writes an offline file into it as an upsert keyed by the
 * file key. The key, purchase type and a boolean user flag get their own columns next to the full
 * JSON. The instance method delegates to the static doOperation, so callers holding a database can
 * reuse the same write.
 */
package ru.valvonex.storage.db.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.storage.db.SimpleModifyOperations;
import ru.valvonex.utils.Assert;

public class SaveOffileFileOperation extends SimpleModifyOperations {
    public static final String COLUMN_OFFLINE_FILE_KEY = "offline_file_key";
    public static final String COLUMN_OFFLINE_FILE_OBJECT_TYPE = "offline_file_object_type";
    public static final String COLUMN_OFFLINE_FILE_IS_FOR_VERIMATRIX_USER = "offline_file_is_for_verimatrix_user";
    public static final String COLUMN_OFFLINE_FILE = "offline_file";
    public static final String TABLE_OFFLINE_FILES = "offline_files";

    /**
     * The key column is UNIQUE, which is what makes a second insert with the same key conflict.
     */
    public static final String SQL_CREATE_OFFLINE_FILES =
            "CREATE TABLE " + TABLE_OFFLINE_FILES + " (" +
                    COLUMN_OFFLINE_FILE_KEY + " TEXT UNIQUE" +
                    "," + COLUMN_OFFLINE_FILE_OBJECT_TYPE + " TEXT" +
                    "," + COLUMN_OFFLINE_FILE_IS_FOR_VERIMATRIX_USER + " INTEGER" +
                    "," + COLUMN_OFFLINE_FILE + " TEXT" +
                    ");";

    private final OfflineFile mFile;

    public SaveOffileFileOperation(OfflineFile file) {
        mFile = file;
    }

    public static void doOperation(OfflineFile file, SQLiteDatabase db) {
        final ContentValues cv = new ContentValues();
        // Key, purchase type and JSON are each checked with Assert before they are stored.
        Assert.assertNotNull(file);
        final String key = file.getKey();
        Assert.assertNotNull(key);
        cv.put(COLUMN_OFFLINE_FILE_KEY, key);
        final String purchaseType = file.getPurchaseType();
        Assert.assertNotNull(purchaseType);
        cv.put(COLUMN_OFFLINE_FILE_OBJECT_TYPE, purchaseType);
        // The boolean is stored as 1 or 0 because SQLite has no boolean type.
        cv.put(COLUMN_OFFLINE_FILE_IS_FOR_VERIMATRIX_USER, file.isVerimatrixUser ? 1 : 0);
        final String json = Jsoner.toString(file);
        Assert.assertNotNull(json);
        cv.put(COLUMN_OFFLINE_FILE, json);
        // With CONFLICT_IGNORE, an existing key makes insert return -1 instead of throwing.
        final long res = db.insertWithOnConflict(TABLE_OFFLINE_FILES, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        // On -1 the row is updated by key, so saving a file whose key already exists overwrites
        // its type, flag and JSON; a -1 caused by any other insert error also takes this path.
        if (res == -1) {
            final int updatedTitlesCount = db.update(SaveOffileFileOperation.TABLE_OFFLINE_FILES, cv, SaveOffileFileOperation.COLUMN_OFFLINE_FILE_KEY + "=?",
                    new String[]{key});
            Assert.assertTrue(updatedTitlesCount >= 0);
        }
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        doOperation(mFile, db);
    }
}
