/*
 * Runs a batch of offline-file changes on one database: for each UpdateInfo it runs either the
 * remove or the save operation directly on the same db. Because it is a SimpleModifyOperations, an
 * exception from any item leaves the whole batch uncommitted.
 */
package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.Collection;

import ru.valvonex.models.UpdateInfo;
import ru.valvonex.storage.db.SimpleModifyOperations;

/** Saves or removes offline files in one transaction, in the order given. */
public class BatchOfflineFileUpdateOperation extends SimpleModifyOperations {

    private final Collection<UpdateInfo> mUpdateInfos;

    public BatchOfflineFileUpdateOperation(Collection<UpdateInfo> updateInfos) {
        mUpdateInfos = updateInfos;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        // Iteration order is the collection's order, so a later item sees the effect of earlier
        // ones.
        for (UpdateInfo info : mUpdateInfos) {
            if (info.isRemove) {
                // Calls doModifyOperations rather than modify, so the item runs inside this
                // batch's transaction.
                new RemoveOffileFileOperation(info.key).doModifyOperations(db);
            } else {
                new SaveOffileFileOperation(info.file).doModifyOperations(db);
            }
        }
    }
}
