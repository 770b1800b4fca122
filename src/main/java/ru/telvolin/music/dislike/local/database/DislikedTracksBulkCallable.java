/*
 * Compiles and runs one bulk SQL statement on disliked_track_info for a set of track ids belonging
 * to one user. The DAO's removeDislikedTrack passes kind 0, markRemoved passes 1 and
 * markSynchronized passes 2, each wrapped in a CompletableFromCallable, so call runs only when the
 * Completable is subscribed. Each branch builds an IN list with one placeholder per id and binds
 * the ids first, then the user id as the last parameter. It executes the statement inside its own
 * transaction on the DAO's __db.
 */
package ru.telvolin.music.dislike.local.database;


import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Runs a statement over a set of track ids of one user:
 * 0 deletes them, 1 marks them as no longer disliked, any other value marks them as synchronized.
 */
public final class DislikedTracksBulkCallable implements Callable {
    /**
     * Any value other than 0 or 1 falls through to the default branch.
     */
    public final int kind;
    public final DislikedTracksDao_Impl dao;
    /**
     * Read as a collection of String. Its size fixes both the placeholder count and the index of
     * the user id parameter.
     */
    public final Collection trackIds;
    public final String userId;

    public DislikedTracksBulkCallable(DislikedTracksDao_Impl dao, Collection trackIds, String userId, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.trackIds = trackIds;
        this.userId = userId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (kind) {
            case 0: {
                StringBuilder m = new StringBuilder("DELETE FROM disliked_track_info WHERE trackId in (");
                int size = trackIds.size();
                // Appends one '?' per id, comma separated. For example, 3 ids make the clause
                // "trackId in (?,?,?)".
                StringUtil.appendPlaceholders(m, size);
                m.append(") AND userId = ");
                m.append("?");
                String sb = m.toString();
                SupportSQLiteStatement compileStatement = this.dao.__db.compileStatement(sb);
                // SQLite parameter indexes start at 1, so the ids take indexes 1 to size in
                // iteration order.
                int i = 1;
                for (String str : (Collection<String>) trackIds) {
                    // A null id is bound as SQL NULL. It matches no row, because NULL never
                    // compares equal inside IN.
                    if (str == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindString(i, str);
                    }
                    i++;
                }
                // The user id comes after every id. With 3 ids it binds at index 4.
                int userIdIndex = size + 1;
                if (userId == null) {
                    compileStatement.bindNull(userIdIndex);
                } else {
                    compileStatement.bindString(userIdIndex, userId);
                }
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the delete back.
                this.dao.__db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    this.dao.__db.setTransactionSuccessful();
                } finally {
                    this.dao.__db.endTransaction();
                }
                return null;
            }
            case 1: {
                // Rows stay in the table, but isDisliked becomes 0. This hides them from
                // getDislikedTrack, which matches only isDisliked = 1.
                StringBuilder m2 = new StringBuilder("UPDATE disliked_track_info SET isDisliked = 0 WHERE trackId in (");
                int size2 = trackIds.size();
                StringUtil.appendPlaceholders(m2, size2);
                m2.append(") AND userId = ");
                m2.append("?");
                String sb2 = m2.toString();
                SupportSQLiteStatement compileStatement2 = this.dao.__db.compileStatement(sb2);
                int i2 = 1;
                for (String str2 : (Collection<String>) trackIds) {
                    if (str2 == null) {
                        compileStatement2.bindNull(i2);
                    } else {
                        compileStatement2.bindString(i2, str2);
                    }
                    i2++;
                }
                int userIdIndex2 = size2 + 1;
                if (userId == null) {
                    compileStatement2.bindNull(userIdIndex2);
                } else {
                    compileStatement2.bindString(userIdIndex2, userId);
                }
                this.dao.__db.beginTransaction();
                try {
                    compileStatement2.executeUpdateDelete();
                    this.dao.__db.setTransactionSuccessful();
                } finally {
                    this.dao.__db.endTransaction();
                }
                return null;
            }
            default: {
                // Setting isSynchronized to 1 makes these rows eligible for deletion by the DAO's
                // removeSynchronized.
                StringBuilder m3 = new StringBuilder("UPDATE disliked_track_info SET isSynchronized = 1 WHERE trackId in (");
                int size3 = trackIds.size();
                StringUtil.appendPlaceholders(m3, size3);
                m3.append(") AND userId = ");
                m3.append("?");
                String sb3 = m3.toString();
                SupportSQLiteStatement compileStatement3 = this.dao.__db.compileStatement(sb3);
                int i3 = 1;
                for (String str3 : (Collection<String>) trackIds) {
                    if (str3 == null) {
                        compileStatement3.bindNull(i3);
                    } else {
                        compileStatement3.bindString(i3, str3);
                    }
                    i3++;
                }
                int userIdIndex3 = size3 + 1;
                if (userId == null) {
                    compileStatement3.bindNull(userIdIndex3);
                } else {
                    compileStatement3.bindString(userIdIndex3, userId);
                }
                this.dao.__db.beginTransaction();
                try {
                    compileStatement3.executeUpdateDelete();
                    this.dao.__db.setTransactionSuccessful();
                } finally {
                    this.dao.__db.endTransaction();
                }
                return null;
            }
        }
    }
}
