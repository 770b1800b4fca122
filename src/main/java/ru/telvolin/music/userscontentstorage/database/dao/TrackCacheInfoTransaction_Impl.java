/*
 * Adds transaction handling around the methods of the abstract TrackCacheInfoTransaction, and
 * implements its insert and position-shift queries on track_cache_info. Each chop override and
 * updateAndInsertTrackCacheInfo opens a transaction, calls the superclass body, and marks success
 * only if that body returns. It always ends the transaction, so database work done through __db
 * during the body commits together or rolls back together when it throws. The chop methods differ
 * only in parameter shapes and in whether they return a value. The insert and update use the same
 * SQL and binding as TrackCacheInfoDao_Impl.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.telvolin.music.users_content_storage_api.models.Track;
import ru.telvolin.music.userscontentstorage.database.models.entities.TrackCacheInfoEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackCacheInfoTransaction_Impl extends TrackCacheInfoTransaction {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrackCacheInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePosition;

  public TrackCacheInfoTransaction_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackCacheInfoEntity = new EntityInsertionAdapter<TrackCacheInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `track_cache_info` (`_id`,`track_id`,`position`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TrackCacheInfoEntity e) {
        final Number _v1 = e.getId(); if (_v1 == null) { statement.bindNull(1); } else { statement.bindLong(1, _v1.longValue()); }
        statement.bindString(2, e.getTrackId());
        statement.bindLong(3, e.getPosition());
      }
    };
    this.__preparedStmtOfUpdatePosition = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE track_cache_info SET position = position + ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the superclass version inside one transaction and returns its int result. If super
  // throws, setTransactionSuccessful is skipped, the transaction rolls back and the exception
  // propagates unchanged.
  @Override
  public <T, P> int chopAndPerformQueryToSingleInt(List<? extends T> list, P query,
      Function2<? super List<? extends T>, ? super P, Integer> chopper) {
    __db.beginTransaction();
    try {
      // The result is captured before success is marked, so a throw from super never reaches the
      // commit step.
      final int _result = super.chopAndPerformQueryToSingleInt(list, query, chopper);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public <T, P, R> List<R> chopTwoListsAndReturnResult(Collection<? extends T> t,
      Collection<? extends P> p, Function2<? super Collection<? extends T>, ? super Collection<? extends P>, ? extends List<? extends R>> function) {
    __db.beginTransaction();
    try {
      // Same pattern for two collections: the list super returns is passed through only after the
      // transaction is marked successful.
      final List<R> _result = super.chopTwoListsAndReturnResult(t, p, function);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public <T, P, R> List<R> chopAndPerformQueryWithTwoParamsToList(Collection<? extends T> t, P p,
      Function2<? super Collection<? extends T>, ? super P, ? extends List<? extends R>> function) {
    __db.beginTransaction();
    try {
      final List<R> _result = super.chopAndPerformQueryWithTwoParamsToList(t, p, function);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public <T, P> void chopAndPerformQueryWithTwoParams(Collection<? extends T> t, P p,
      Function2<? super Collection<? extends T>, ? super P, Unit> function) {
    __db.beginTransaction();
    try {
      // Nothing is returned here; success is marked only once super returns normally.
      super.chopAndPerformQueryWithTwoParams(t, p, function);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public <T, R> List<R> chopAndPerformQueryToList(Collection<? extends T> t,
      Function1<? super Collection<? extends T>, ? extends List<? extends R>> function) {
    __db.beginTransaction();
    try {
      final List<R> _result = super.chopAndPerformQueryToList(t, function);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public <T> void chopAndPerformQueryToUnit(Collection<? extends T> t,
      Function1<? super Collection<? extends T>, Unit> function) {
    __db.beginTransaction();
    try {
      super.chopAndPerformQueryToUnit(t, function);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Not a wrapper around a superclass body: it inserts the whole list itself in one transaction,
  // and a constraint clash on any row (OR ABORT) rolls back the entire list.
  @Override
  public void insertTrackCacheInfoSynchronously(final List<TrackCacheInfoEntity> trackCacheInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackCacheInfoEntity.insert(trackCacheInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAndInsertTrackCacheInfo(final List<Track> tracks) {
    __db.beginTransaction();
    try {
      // Anything the superclass body writes through __db is committed only when the body returns
      // normally; a throw rolls all of it back.
      super.updateAndInsertTrackCacheInfo(tracks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePosition(final int newPosition) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired per call and released in finally after the transaction
    // ends. The bound value is added to position in every row, so 2 turns 5 into 7.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePosition.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newPosition);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePosition.release(_stmt);
    }
  }
}
