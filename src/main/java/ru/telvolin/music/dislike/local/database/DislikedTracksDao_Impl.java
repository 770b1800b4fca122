package ru.telvolin.music.dislike.local.database;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import kotlin.Unit;

import androidx.room.util.DBUtil;

import ru.telvolin.music.dislike.local.model.DislikeTrackInfo;
import ru.telvolin.music.dislike.local.model.UserInfoWithTracks;
import ru.telvolin.music.dislike.local.model.UsersDislikeInfo;

public final class DislikedTracksDao_Impl implements DislikedTracksDao {
    final Converters __converters = new Converters();
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfDislikeTrackInfo;
    final EntityInsertionAdapter __insertionAdapterOfUsersDislikeInfo;
    public final SharedSQLiteStatement __preparedStmtOfRemoveSynchronized;
    final EntityDeletionOrUpdateAdapter __updateAdapterOfUsersDislikeInfo;

    public DislikedTracksDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfUsersDislikeInfo = new EntityInsertionAdapter<UsersDislikeInfo>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `user_dislike_info` (`uid`,`revision`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UsersDislikeInfo entity) {
                statement.bindString(1, entity.getUid());
                statement.bindLong(2, entity.getRevision());
            }
        };
        this.__insertionAdapterOfDislikeTrackInfo = new EntityInsertionAdapter<DislikeTrackInfo>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `disliked_track_info` (`userId`,`trackId`,`albumId`,`timestamp`,`isDisliked`,`isSynchronized`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, DislikeTrackInfo entity) {
                statement.bindString(1, entity.getUserId());
                statement.bindString(2, entity.getTrackId());
                statement.bindString(3, entity.getAlbumId());
                Long timestamp = __converters.dateToTimestamp(entity.getTimestamp());
                if (timestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, timestamp);
                }
                statement.bindLong(5, entity.isDisliked() ? 1 : 0);
                statement.bindLong(6, entity.isSynchronized() ? 1 : 0);
            }
        };
        this.__updateAdapterOfUsersDislikeInfo = new EntityDeletionOrUpdateAdapter<UsersDislikeInfo>(roomDatabase) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `user_dislike_info` SET `uid` = ?,`revision` = ? WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UsersDislikeInfo entity) {
                statement.bindString(1, entity.getUid());
                statement.bindLong(2, entity.getRevision());
                statement.bindString(3, entity.getUid());
            }
        };
        this.__preparedStmtOfRemoveSynchronized = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM disliked_track_info WHERE userId = ? AND isSynchronized = 1";
            }
        };
    }

    /**
     * Fills each user's list in tracksByUser with that user's rows from disliked_track_info. Lists
     * are appended to, never replaced, so callers must put an empty list under every key
     * beforehand.
     */
    private void __fetchRelationshipdislikedTrackInfoAsruMtsMusicDislikeLocalModelDislikeTrackInfo(ArrayMap tracksByUser) {
        Set<String> keySet = tracksByUser.keySet();
        // With no keys, no query runs and the lists stay as they are.
        if (keySet.isEmpty()) {
            return;
        }
        // 999 is SQLite's classic limit on bound parameters per statement, and there is one
        // parameter per user. For example, 2500 users are fetched as 999, 999 and 502. Each batch
        // holds at most 999 keys, so the recursive call takes the single-query path.
        if (tracksByUser.size() > 999) {
            // Fetch in batches of at most 999 users
            ArrayMap batch = new ArrayMap(999);
            int size = tracksByUser.size();
            int index = 0;
            int batchCount = 0;
            while (index < size) {
                batch.put((String) tracksByUser.keyAt(index), (ArrayList) tracksByUser.valueAt(index));
                index++;
                batchCount++;
                if (batchCount == 999) {
                    __fetchRelationshipdislikedTrackInfoAsruMtsMusicDislikeLocalModelDislikeTrackInfo(batch);
                    batch = new ArrayMap(999);
                    batchCount = 0;
                }
            }
            // This picks up the final partial batch. When the size is an exact multiple of 999,
            // nothing is left over.
            if (batchCount > 0) {
                __fetchRelationshipdislikedTrackInfoAsruMtsMusicDislikeLocalModelDislikeTrackInfo(batch);
                return;
            }
            return;
        }
        // Placeholders and bindings must stay in the same key order. Bind index i+1 belongs to the
        // i-th key.
        StringBuilder builder = new StringBuilder("SELECT `userId`,`trackId`,`albumId`,`timestamp`,`isDisliked`,`isSynchronized` FROM `disliked_track_info` WHERE `userId` IN (");
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(keyCount, builder.toString());
        Iterator iterator = keySet.iterator();
        int argIndex = 1;
        while (true) {
            Iterator keyIterator = iterator;
            if (!keyIterator.hasNext()) {
                break;
            }
            String key = (String) keyIterator.next();
            // A NULL key is bound as NULL, and IN never matches NULL, so that user's list stays
            // empty.
            if (key == null) {
                roomQuery.bindNull(argIndex);
            } else {
                roomQuery.bindString(argIndex, key);
            }
            argIndex++;
        }
        // The finally block closes the cursor on every exit, including the early return when
        // userId is absent.
        Cursor cursor = DBUtil.query(this.__db, roomQuery, false);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "userId");
            // Without a userId column the rows cannot be matched to users, so every list stays
            // empty.
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows whose userId is not a key are skipped.
                ArrayList tracks = (ArrayList) tracksByUser.get(cursor.getString(columnIndex));
                if (tracks != null) {
                    // Positions 0 to 5 follow the column order of the SELECT above and must change
                    // along with it.
                    String userId = cursor.isNull(0) ? null : cursor.getString(0);
                    String trackId = cursor.isNull(1) ? null : cursor.getString(1);
                    String albumId = cursor.isNull(2) ? null : cursor.getString(2);
                    Long timestamp = cursor.isNull(3) ? null : Long.valueOf(cursor.getLong(3));
                    // A NULL timestamp is passed to the converter as null.
                    Date date = this.__converters.fromTimestamp(timestamp);
                    // Any nonzero integer counts as true.
                    boolean isDisliked = cursor.getInt(4) != 0;
                    boolean isSynchronized = cursor.getInt(5) != 0;
                    tracks.add(new DislikeTrackInfo(userId, trackId, albumId, date, isDisliked, isSynchronized));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Completable addDislikedTrack(final DislikeTrackInfo dislikeTrackInfo) {
        // Nothing runs until subscription, and each subscription inserts again. If
        // setTransactionSuccessful is not reached, endTransaction rolls the insert back.
        return new CompletableFromCallable(new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() {
                DislikedTracksDao_Impl dao = DislikedTracksDao_Impl.this;
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.__insertionAdapterOfDislikeTrackInfo.insert(dislikeTrackInfo);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Completable addDislikedTracks(final List<DislikeTrackInfo> list) {
        // The whole list is inserted in one transaction, so it is stored all or nothing.
        return new CompletableFromCallable(new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() {
                DislikedTracksDao_Impl dao = DislikedTracksDao_Impl.this;
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.__insertionAdapterOfDislikeTrackInfo.insert(list);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Maybe getDislikedTrack(String str, String str2) {
        // Only rows still flagged isDisliked = 1 match, so tracks handled by markRemoved are not
        // found. The arguments are bound now, but the query runs only on subscription.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(2, "SELECT trackId FROM disliked_track_info WHERE userId = ? AND trackId = ? AND isDisliked = 1");
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str);
        }
        // A NULL argument never satisfies "=", so the query matches no row.
        if (str2 == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2, str2);
        }
        return new MaybeFromCallable<String>(new Callable<String>() {
            @Override
            public String call() {
                Cursor cursor = DBUtil.query(__db, roomQuery, false);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
                } finally {
                    cursor.close();
                    roomQuery.release();
                }
            }
        });
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final UserInfoWithTracks getDislikedTracks(String str) {
        UserInfoWithTracks userInfoWithTracks;
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(1, "SELECT * FROM user_dislike_info where uid = ?");
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str);
        }
        RoomDatabase roomDatabase = this.__db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(roomDatabase, roomQuery, true);
            try {
                int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                int revisionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
                ArrayMap tracksByUser = new ArrayMap();
                // The first pass only collects uids. A duplicate uid keeps its first list.
                while (cursor.moveToNext()) {
                    String uid = cursor.getString(uidColumn);
                    if (((ArrayList) tracksByUser.get(uid)) == null) {
                        tracksByUser.put(uid, new ArrayList());
                    }
                }
                // This rewinds so the cursor can be read again after the fetch.
                cursor.moveToPosition(-1);
                __fetchRelationshipdislikedTrackInfoAsruMtsMusicDislikeLocalModelDislikeTrackInfo(tracksByUser);
                if (cursor.moveToFirst()) {
                    // Only the first user row is used. The info object is null only when both uid
                    // and revision are NULL.
                    UsersDislikeInfo usersDislikeInfo = (cursor.isNull(uidColumn) && cursor.isNull(revisionColumn)) ? null : new UsersDislikeInfo(cursor.isNull(uidColumn) ? null : cursor.getString(uidColumn), cursor.getInt(revisionColumn));
                    ArrayList tracks = (ArrayList) tracksByUser.get(cursor.getString(uidColumn));
                    // A user with no tracks gets an empty list rather than null.
                    if (tracks == null) {
                        tracks = new ArrayList();
                    }
                    userInfoWithTracks = new UserInfoWithTracks(usersDislikeInfo, tracks);
                } else {
                    userInfoWithTracks = null;
                }
                roomDatabase.setTransactionSuccessful();
                return userInfoWithTracks;
            } finally {
                // The cursor is closed and the query released before endTransaction runs.
                cursor.close();
                roomQuery.release();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Completable insertUser(final UsersDislikeInfo usersDislikeInfo) {
        return new CompletableFromCallable(new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() {
                DislikedTracksDao_Impl dao = DislikedTracksDao_Impl.this;
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.__insertionAdapterOfUsersDislikeInfo.insert(usersDislikeInfo);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Completable markRemoved(String str, Collection<String> collection) {
        // The kind number selects the statement in DislikedTracksBulkCallable. Kind 1 keeps the
        // rows and only sets isDisliked = 0.
        return new CompletableFromCallable(new DislikedTracksBulkCallable(this, collection, str, 1));
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Completable markSynchronized(String str, Collection<String> collection) {
        // Kind 2 falls to the default branch, which sets isSynchronized = 1.
        return new CompletableFromCallable(new DislikedTracksBulkCallable(this, collection, str, 2));
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Completable removeDislikedTrack(String str, Collection<String> collection) {
        // Kind 0 deletes the rows outright.
        return new CompletableFromCallable(new DislikedTracksBulkCallable(this, collection, str, 0));
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Completable removeSynchronized(final String str) {
        return new CompletableFromCallable(new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() {
                // The shared statement is bound before the transaction starts. It is released only
                // after endTransaction so it can be reused.
                SharedSQLiteStatement sharedSQLiteStatement = DislikedTracksDao_Impl.this.__preparedStmtOfRemoveSynchronized;
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                RoomDatabase database = DislikedTracksDao_Impl.this.__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    sharedSQLiteStatement.release(statement);
                }
            }
        });
    }

    @Override // ru.telvolin.music.dislike.local.database.DislikedTracksDao
    public final Completable updateRevision(final UsersDislikeInfo usersDislikeInfo) {
        return new CompletableFromCallable(new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() {
                DislikedTracksDao_Impl dao = DislikedTracksDao_Impl.this;
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    dao.__updateAdapterOfUsersDislikeInfo.handle(usersDislikeInfo);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * No type converters have to be supplied from outside. Converters is created in this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
