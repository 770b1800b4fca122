package ru.valvonex.storage.db.operation;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.SimpleModifyOperations;

/** Records a shown ad in the avd table: watch id, show time, site and the ad's type. */
public class AddAdvOperation extends SimpleModifyOperations {

    private final Adv mAdv;
    private final String mWatchedId;
    private final String mSite;

    public AddAdvOperation(Adv adv, String watchedId, String site) {
        mAdv = adv;
        mWatchedId = watchedId;
        mSite = site;
    }

    @Override
    public void doModifyOperations(@NonNull SQLiteDatabase db) {
        db.insert("avd", null, mAdv.getContentValues(mWatchedId, System.currentTimeMillis(), mSite, mAdv.type));
    }
}
