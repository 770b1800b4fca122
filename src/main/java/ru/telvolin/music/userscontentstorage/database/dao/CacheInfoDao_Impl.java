/*
 * Stores and reads rows of the cache_info table. Each row records a track id, a storage root,
 * downloaded and full sizes, a permanent flag, a codec and a bitrate. Inserts, deletes by id and
 * the two single-row updates use adapters and statements built once in the constructor. Each read
 * builds a RoomSQLiteQuery, binds its arguments in placeholder order and hands it, with a numeric
 * id, to CacheInfoQueryCallable, which runs it and maps the cursor. Methods returning Single,
 * Completable or Observable do no database work until subscribed; the other methods run at once on
 * the calling thread, and every write runs inside its own transaction.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.Codec;
import ru.telvolin.music.users_content_storage_api.models.StorageRoot;
import ru.telvolin.music.userscontentstorage.database.converters.Converters;
import ru.telvolin.music.userscontentstorage.database.models.entities.CacheInfoEntity;

public final class CacheInfoDao_Impl implements CacheInfoDao {
   /**
    * CacheInfoQueryCallable reaches this database and __converters through its dao reference to
    * run each query and map storage and codec text, so both stay visible outside this class.
    */
   public final RoomDatabase __db;
   /**
    * Shared by both insertCacheInfo overloads; the adapter keeps one compiled INSERT for the whole
    * DAO and binds each entity into it in turn.
    */
   public final EntityInsertionAdapter __insertionAdapterOfCacheInfoEntity;
   private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheInfoEntity;
   /**
    * Each SharedSQLiteStatement holds one compiled UPDATE for reuse. Callers pair acquire with
    * release in a finally block, so the statement goes back to the holder even when the update
    * throws.
    */
   final SharedSQLiteStatement __preparedStmtOfSetDownloadedSize;
   public final SharedSQLiteStatement __preparedStmtOfSetPermanent;
   /**
    * Turns storage and codec text read from a cursor back into StorageRoot and Codec; the write
    * path binds the enum name() directly and does not use it.
    */
   public final Converters __converters;

   public CacheInfoDao_Impl(RoomDatabase __db) {
      this.__converters = new Converters();
      this.__db = __db;
      this.__insertionAdapterOfCacheInfoEntity = new EntityInsertionAdapter<CacheInfoEntity>(__db) {
          @Override
          protected String createQuery() {
              // nullif(?, 0) binds NULL for `_id` when the entity id is 0, so a fresh entity is
              // not stored with the literal key 0. OR REPLACE swaps out a row that collides on a
              // unique constraint instead of failing the insert.
              return "INSERT OR REPLACE INTO `cache_info` (`_id`,`track_id`,`storage`,`downloaded`,`full`,`is_permanent`,`codec`,`bitrate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
          }

          @Override
          protected void bind(SupportSQLiteStatement statement, CacheInfoEntity e) {
              // Parameters 1 to 8 follow the column list order exactly. Each nullable value binds
              // NULL when absent, so a missing field never shifts the later arguments.
              statement.bindLong(1, e.getId());
              final String _v2 = e.getTrackId(); if (_v2 == null) { statement.bindNull(2); } else { statement.bindString(2, _v2); }
              // Storage and codec are stored as the enum constant's name(); the read paths pass
              // that text to Converters to rebuild the value.
              final String _v3 = e.getStorage() == null ? null : e.getStorage().name(); if (_v3 == null) { statement.bindNull(3); } else { statement.bindString(3, _v3); }
              final Number _v4 = e.getDownloaded(); if (_v4 == null) { statement.bindNull(4); } else { statement.bindLong(4, _v4.longValue()); }
              final Number _v5 = e.getFull(); if (_v5 == null) { statement.bindNull(5); } else { statement.bindLong(5, _v5.longValue()); }
              // The flag is stored as 1 or 0, which is the form the is_permanent = 0 and
              // is_permanent = 1 filters in the queries below compare against.
              final Boolean _v6 = e.isPermanent(); if (_v6 == null) { statement.bindNull(6); } else { statement.bindLong(6, _v6 ? 1 : 0); }
              final String _v7 = e.getCodec() == null ? null : e.getCodec().name(); if (_v7 == null) { statement.bindNull(7); } else { statement.bindString(7, _v7); }
              final Number _v8 = e.getBitrate(); if (_v8 == null) { statement.bindNull(8); } else { statement.bindLong(8, _v8.longValue()); }
          }
      };
      this.__deletionAdapterOfCacheInfoEntity = new EntityDeletionOrUpdateAdapter<CacheInfoEntity>(__db) {
          @Override
          protected String createQuery() {
              // Rows are matched on `_id` alone, so the other fields of an entity passed for
              // deletion do not affect which row is removed.
              return "DELETE FROM `cache_info` WHERE `_id` = ?";
          }

          @Override
          protected void bind(SupportSQLiteStatement statement, CacheInfoEntity e) {
              statement.bindLong(1, e.getId());
          }
      };
      this.__preparedStmtOfSetDownloadedSize = new SharedSQLiteStatement(__db) {
          @Override
          protected String createQuery() {
              // Parameter 1 is the new downloaded size and parameter 2 the row's `_id`.
              return "UPDATE cache_info SET downloaded = ? WHERE _id = ?";
          }
      };
      this.__preparedStmtOfSetPermanent = new SharedSQLiteStatement(__db) {
          @Override
          protected String createQuery() {
              // Matches on track_id rather than `_id`, so every row of that track, in any storage,
              // gets the new flag.
              return "UPDATE cache_info SET is_permanent = ? WHERE track_id = ?";
          }
      };
   }

   @Override
   public Single<Long> insertCacheInfo(final CacheInfoEntity cacheInfoEntity) {
      // The insert happens only when the Single is subscribed, and runs again on each new
      // subscription.
      return new SingleFromCallable(new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            __db.beginTransaction();

            try {
               // insertAndReturnId returns the row id of the inserted row; the Single emits it as
               // a Long.
               long id = __insertionAdapterOfCacheInfoEntity.insertAndReturnId(cacheInfoEntity);
               // If this line is skipped because the insert threw, endTransaction in finally rolls
               // the insert back.
               __db.setTransactionSuccessful();
               return id;
            } finally {
               __db.endTransaction();
            }
         }
      });
   }

   @Override
   public Completable insertCacheInfo(final List<CacheInfoEntity> list) {
      return new CompletableFromCallable(new Callable<Void>() {
         @Override
         public Void call() throws Exception {
            __db.beginTransaction();

            try {
               // The whole list is written inside one transaction, so a failure part way through
               // leaves none of its entities stored.
               __insertionAdapterOfCacheInfoEntity.insert(list);
               __db.setTransactionSuccessful();
            } finally {
               __db.endTransaction();
            }

            return null;
         }
      });
   }

   @Override
   public Single<CacheInfoEntity> getCacheInfo(String trackId, Collection<String> storages) {
      // The IN list is sized at call time. For storages [A, B] the SQL ends in storage IN (?,?),
      // and acquire reserves size + 1 = 3 arguments: trackId at 1, A at 2 and B at 3.
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT * FROM cache_info WHERE track_id = ? AND storage IN (");
      int size = storages.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
      // A null trackId binds NULL, and `track_id = NULL` is never true in SQL, so such a call
      // matches no row.
      if (trackId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, trackId);
      }

      // Storage arguments follow the track id placeholder
      int index = 2;
      Iterator<String> iterator = storages.iterator();

      while(iterator.hasNext()) {
         String storage = iterator.next();
         if (storage == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, storage);
         }

         ++index;
      }

      // Id 1 makes the callable map the first matching row and throw EmptyResultSetException when
      // none matches. The query is bound now but runs only on subscription, and each
      // resubscription reruns the same arguments.
      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 1));
   }

   @Override
   public Single<CacheInfoEntity> getCacheInfoWithoutStorageRoot(String trackId) {
      // With no storage filter, a track held under several roots can match several rows; the
      // callable maps only the first row the cursor returns.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cache_info WHERE track_id = ?", 1);
      if (trackId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, trackId);
      }

      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 0));
   }

   @Override
   public Single<List<CacheInfoEntity>> getListCacheInfoByStorageType(List<String> storages) {
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT * FROM cache_info WHERE storage IN (");
      int size = storages.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      // Here the storages take parameters 1 to size, because no track id comes first.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      int index = 1;
      Iterator<String> iterator = storages.iterator();

      while(iterator.hasNext()) {
         String storage = iterator.next();
         if (storage == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, storage);
         }

         ++index;
      }

      // Id 2 maps every matching row into the list; no match gives an empty list, not an error.
      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 2));
   }

   @Override
   public List<CacheInfoEntity> getListCacheInfoByTrackIdsSynchronously(Collection<String> trackIds) {
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT * FROM cache_info WHERE track_id IN (");
      int size = trackIds.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      int index = 1;
      Iterator<String> iterator = trackIds.iterator();

      while(iterator.hasNext()) {
         String trackId = iterator.next();
         if (trackId == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, trackId);
         }

         ++index;
      }

      // The query runs synchronously on the caller's thread, which assertNotSuspendingTransaction
      // checks is not inside a suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false);

      ArrayList<CacheInfoEntity> result;
      try {
         int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int trackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
         int storageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "storage");
         int downloadedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded");
         int fullColumn = CursorUtil.getColumnIndexOrThrow(cursor, "full");
         int permanentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
         int codecColumn = CursorUtil.getColumnIndexOrThrow(cursor, "codec");
         int bitrateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "bitrate");
         // The cursor's row count presizes the list so it does not grow while rows are added.
         ArrayList<CacheInfoEntity> list = new ArrayList<>(cursor.getCount());

         // result is set to list on every pass before the exit check, so when the loop breaks it
         // holds the list, which may be empty.
         while(true) {
            result = list;
            if (!cursor.moveToNext()) {
               break;
            }

            int id = cursor.getInt(idColumn);
            String rowTrackId;
            if (cursor.isNull(trackIdColumn)) {
               rowTrackId = null;
            } else {
               rowTrackId = cursor.getString(trackIdColumn);
            }

            String storage;
            if (cursor.isNull(storageColumn)) {
               storage = null;
            } else {
               storage = cursor.getString(storageColumn);
            }

            StorageRoot storageRoot = this.__converters.storageRootStrToStorageRoot(storage);
            Long downloaded;
            if (cursor.isNull(downloadedColumn)) {
               downloaded = null;
            } else {
               downloaded = cursor.getLong(downloadedColumn);
            }

            Long full;
            if (cursor.isNull(fullColumn)) {
               full = null;
            } else {
               full = cursor.getLong(fullColumn);
            }

            Integer permanentValue;
            if (cursor.isNull(permanentColumn)) {
               permanentValue = null;
            } else {
               permanentValue = cursor.getInt(permanentColumn);
            }

            // Any non-zero stored value maps to true and 0 to false; NULL stays null rather than
            // defaulting to false.
            Boolean permanent;
            if (permanentValue == null) {
               permanent = null;
            } else if (permanentValue != 0) {
               permanent = true;
            } else {
               permanent = false;
            }

            String codecValue;
            if (cursor.isNull(codecColumn)) {
               codecValue = null;
            } else {
               codecValue = cursor.getString(codecColumn);
            }

            Codec codec = this.__converters.codecStrToCodec(codecValue);
            Integer bitrate;
            if (cursor.isNull(bitrateColumn)) {
               bitrate = null;
            } else {
               bitrate = cursor.getInt(bitrateColumn);
            }

            list.add(new CacheInfoEntity(id, rowTrackId, storageRoot, downloaded, full, permanent, codec, bitrate));
         }
      } finally {
         cursor.close();
         // Unlike the Rx reads, this method releases its query in finally as soon as the cursor
         // has been read.
         query.release();
      }

      return result;
   }

   @Override
   public Single<List<String>> getCachedTracksIdsWithStorageRoot(Collection<String> storages, boolean permanent) {
      StringBuilder builder = new StringBuilder();
      // downloaded >= `full` is NULL when either size is NULL, so such rows are left out. A track
      // counts only when both sizes are set and downloaded has reached full: 500 against 500
      // matches, 499 against 500 does not.
      builder.append("SELECT track_id FROM cache_info WHERE downloaded >= `full` AND is_permanent = ");
      builder.append("?");
      builder.append(" AND storage IN (");
      int size = storages.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
      // The flag fills parameter 1 as 1 or 0, so the storages start at index 2.
      query.bindLong(1, permanent ? 1 : 0);
      int index = 2;
      Iterator<String> iterator = storages.iterator();

      while(iterator.hasNext()) {
         String storage = iterator.next();
         if (storage == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, storage);
         }

         ++index;
      }

      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 4));
   }

   @Override
   public Single<List<String>> getIncompleteTracksIdsWithStorageRoot(Collection<String> storages) {
      StringBuilder builder = new StringBuilder();
      // Rows qualify on is_permanent = 0 and storage only; downloaded and full play no part in
      // this filter.
      builder.append("SELECT track_id FROM cache_info WHERE is_permanent = 0");
      builder.append(" AND storage IN (");
      int size = storages.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      int index = 1;
      Iterator<String> iterator = storages.iterator();

      while(iterator.hasNext()) {
         String storage = iterator.next();
         if (storage == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, storage);
         }

         ++index;
      }

      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 5));
   }

   @Override
   public Single<List<String>> getIncompleteTracksIdsWithoutStorageRoot() {
      // Id 6 reaches the callable's default list branch, which reads column 0 of each row as a
      // track id.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT track_id FROM cache_info WHERE is_permanent = 0", 0);
      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 6));
   }

   @Override
   public Single<List<CacheInfoEntity>> getCacheInfosAll() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cache_info", 0);
      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 3));
   }

   @Override
   public Single<Long> getPermanentlyCachedTracksSizeWithStorageRoot(Collection<String> storages) {
      StringBuilder builder = new StringBuilder();
      // SUM skips NULL downloaded values and gives NULL over no rows, which COALESCE turns into 0.
      // For example, sizes 100, NULL and 250 give 350, and no matching rows give 0.
      builder.append("SELECT COALESCE(SUM(downloaded), 0) FROM cache_info WHERE is_permanent = 1");
      builder.append(" AND storage IN (");
      int size = storages.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      int index = 1;
      Iterator<String> iterator = storages.iterator();

      while(iterator.hasNext()) {
         String storage = iterator.next();
         if (storage == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, storage);
         }

         ++index;
      }

      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 7));
   }

   @Override
   public Single<Long> getPermanentlyCachedTracksSizeWithoutStorageRoot() {
      // Id 9 shares callLong's throwing branch with 7; with the COALESCE there is always one
      // non-null value to return.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COALESCE(SUM(downloaded), 0) FROM cache_info WHERE is_permanent = 1", 0);
      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 9));
   }

   @Override
   public Single<Long> getTempCachedTracksSizeWithoutStorageRoot() {
      // Same sum as the permanent variant but over non-permanent rows; id 13 uses callLong's
      // throwing branch.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COALESCE(SUM(downloaded), 0) FROM cache_info WHERE is_permanent = 0", 0);
      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 13));
   }

   @Override
   public Single<Long> getTempCachedTracksSizeWithStorageRoot(Collection<String> storages) {
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT COALESCE(SUM(downloaded), 0) FROM cache_info WHERE is_permanent = 0");
      builder.append(" AND storage IN (");
      int size = storages.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      int index = 1;
      Iterator<String> iterator = storages.iterator();

      while(iterator.hasNext()) {
         String storage = iterator.next();
         if (storage == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, storage);
         }

         ++index;
      }

      return RxRoom.createSingle(new CacheInfoQueryCallable(this, query, 11));
   }

   @Override
   public Observable<Long> observePermanentlyCachedTracksSizeWithStorageRoot(Collection<String> storages) {
      StringBuilder builder = new StringBuilder();
      // The `val` alias names the column, but the callable reads the value by position 0, so the
      // alias does not change the result.
      builder.append("SELECT COALESCE(SUM(downloaded), 0) AS val FROM cache_info WHERE is_permanent = 1");
      builder.append(" AND storage IN (");
      int size = storages.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      int index = 1;
      Iterator<String> iterator = storages.iterator();

      while(iterator.hasNext()) {
         String storage = iterator.next();
         if (storage == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, storage);
         }

         ++index;
      }

      // createObservable reruns the callable whenever Room reports a change to cache_info, so
      // subscribers receive a fresh total after each write to the table.
      return RxRoom.createObservable(this.__db, new String[]{"cache_info"}, new CacheInfoQueryCallable(this, query, 8));
   }

   @Override
   public Observable<Long> observePermanentlyCachedTracksSizeWithoutStorageRoot() {
      // COALESCE turns the NULL that SUM yields over no permanent rows into 0, so the callable
      // returns 0 for this query instead of null.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COALESCE(SUM(downloaded), 0) FROM cache_info WHERE is_permanent = 1", 0);
      return RxRoom.createObservable(this.__db, new String[]{"cache_info"}, new CacheInfoQueryCallable(this, query, 10));
   }

   @Override
   public Observable<Long> observeTempCachedTracksSizeWithStorageRoot(Collection<String> storages) {
      StringBuilder builder = new StringBuilder();
      builder.append("SELECT COALESCE(SUM(downloaded), 0) FROM cache_info WHERE is_permanent = 0");
      builder.append(" AND storage IN (");
      int size = storages.size();
      StringUtil.appendPlaceholders(builder, size);
      builder.append(")");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
      int index = 1;
      Iterator<String> iterator = storages.iterator();

      while(iterator.hasNext()) {
         String storage = iterator.next();
         if (storage == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, storage);
         }

         ++index;
      }

      return RxRoom.createObservable(this.__db, new String[]{"cache_info"}, new CacheInfoQueryCallable(this, query, 12));
   }

   @Override
   public Observable<Long> observeTempCachedTracksSizeWithoutStorageRoot() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COALESCE(SUM(downloaded), 0) FROM cache_info WHERE is_permanent = 0", 0);
      // Id 14 falls through to callLong's default branch, which returns null rather than throwing
      // when no value comes back.
      return RxRoom.createObservable(this.__db, new String[]{"cache_info"}, new CacheInfoQueryCallable(this, query, 14));
   }

   @Override
   public void removeCacheInfo(Collection<CacheInfoEntity> entities) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfCacheInfoEntity.handleMultiple(entities);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void removeCacheInfoByTrackId(Collection<String> trackIds) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder builder = new StringBuilder();
      builder.append("DELETE from cache_info WHERE track_id IN (");
      StringUtil.appendPlaceholders(builder, trackIds.size());
      builder.append(")");
      // The statement is compiled on every call because its placeholder count follows
      // trackIds.size(). Arguments are bound before the transaction opens; only execution runs
      // inside it.
      SupportSQLiteStatement statement = this.__db.compileStatement(builder.toString());
      int index = 1;
      Iterator<String> iterator = trackIds.iterator();

      while(iterator.hasNext()) {
         String trackId = iterator.next();
         if (trackId == null) {
            statement.bindNull(index);
         } else {
            statement.bindString(index, trackId);
         }

         ++index;
      }

      this.__db.beginTransaction();

      try {
         // The count of deleted rows is not passed back to the caller.
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public Single<Integer> setDownloadedSize(final long first, final long second) {
      return new SingleFromCallable(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            SupportSQLiteStatement statement = __preparedStmtOfSetDownloadedSize.acquire();
            statement.bindLong(1, first);
            statement.bindLong(2, second);
            __db.beginTransaction();

            int updated;
            try {
               updated = statement.executeUpdateDelete();
               __db.setTransactionSuccessful();
            } finally {
               __db.endTransaction();
               // Release in finally returns the shared statement even if executeUpdateDelete
               // throws, so the next caller can acquire it.
               __preparedStmtOfSetDownloadedSize.release(statement);
            }

            return updated;
         }
      });
   }

   @Override
   public Single<Integer> setPermanent(final String trackId, final boolean permanent) {
      return new SingleFromCallable(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            SupportSQLiteStatement statement = __preparedStmtOfSetPermanent.acquire();
            statement.bindLong(1, permanent ? 1 : 0);
            if (trackId == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, trackId);
            }

            __db.beginTransaction();

            int updated;
            try {
               updated = statement.executeUpdateDelete();
               __db.setTransactionSuccessful();
            } finally {
               __db.endTransaction();
               __preparedStmtOfSetPermanent.release(statement);
            }

            // The count covers every row of the track across all storages, since the UPDATE
            // matches on track_id.
            return updated;
         }
      });
   }

   @Override
   public int setPermanentTracks(List<String> trackIds, boolean permanent) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder builder = new StringBuilder();
      builder.append("UPDATE cache_info SET is_permanent = ? WHERE track_id IN (");
      StringUtil.appendPlaceholders(builder, trackIds.size());
      builder.append(")");
      SupportSQLiteStatement statement = this.__db.compileStatement(builder.toString());
      statement.bindLong(1, permanent ? 1 : 0);
      int index = 2;

      Iterator<String> iterator;
      // index advances in the for header, so the track ids fill parameters 2 to size + 1 after the
      // flag at 1.
      for(iterator = trackIds.iterator(); iterator.hasNext(); ++index) {
         String trackId = iterator.next();
         if (trackId == null) {
            statement.bindNull(index);
         } else {
            statement.bindString(index, trackId);
         }
      }

      this.__db.beginTransaction();

      int updated;
      try {
         updated = statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return updated;
   }

   /**
    * Returns no classes; the only converter this DAO uses is created directly in its constructor.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
