/*
 * Serves as several small callbacks chosen by classId, holding one long value. As a Checker it
 * matches that value against a Profile or WatchHistory. As an SQLiteEventStore.Function it queries
 * the database and builds a TimeWindow.
 */
package ru.valvonex.models.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.WatchHistory;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.utils.Checker;

public final class UserLambdaFunction implements SQLiteEventStore.Function, Checker {
    public final int classId;
    public final long value;

    public UserLambdaFunction(final long p, final int cid) {
        this.classId = cid;
        this.value = p;
    }

    @Override
    public final boolean accept(Object value) {
        long p1 = this.value;
        switch (classId) {
            case 0:
                return User.profileIndMatch(p1, (Profile) value);
            case 3:
                return OfflineFile.$r8$lambda$kGEJ49dKQWs_idSPvvaHZaORXYs(p1, (WatchHistory) value);
            default:
                return User.findProfileMatch(p1, (Profile) value);
        }
    }

    @Override
    public final Object apply(Object obj) {
        long p1;
        switch (classId) {
            case 1:
                SQLiteDatabase db = (SQLiteDatabase) obj;
                p1 = this.value;
                Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
                return (TimeWindow) SQLiteEventStore.tryWithCursor(db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new UserLambdaFunction(p1, 2));
            default:
                Cursor cursor = (Cursor) obj;
                p1 = this.value;
                Encoding encoding2 = SQLiteEventStore.PROTOBUF_ENCODING;
                cursor.moveToNext();
                long l = cursor.getLong(0);
                return new TimeWindow(l, p1);
        }
    }
}
