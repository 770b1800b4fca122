package android.selfharmony.recm_api.data.local.dao;

import android.database.Cursor;
import android.selfharmony.recm_api.data.local.model.RecommendationContent;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.model.WorkTagDao_Impl$1;

import ru.telvolin.mtstv.utils.TuplesKt;

import ru.telvolin.mtstv.utils.Okio;

public final class RecommendationContentDao_Impl implements RecommendationContentDao {
  public final RoomDatabase __db;

  public final WorkTagDao_Impl$1 __insertionAdapterOfRecommendationContent;

  public final RecommendationContentDao_Impl$2 __preparedStmtOfClearRecommendationContent;

  public final RecommendationContentDao_Impl$2 __preparedStmtOfClearRecommendationContent_1;

  public RecommendationContentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendationContent = new WorkTagDao_Impl$1(this, __db, 1);
    this.__preparedStmtOfClearRecommendationContent = new RecommendationContentDao_Impl$2(__db, 0);
    this.__preparedStmtOfClearRecommendationContent_1 = new RecommendationContentDao_Impl$2(__db, 1);
  }

  @Override
  public final RecommendationContent getLastRecommendationContent(String screenKey) {
    // Without ORDER BY, which matching row LIMIT 1 returns is left to SQLite.
    final String _sql = "SELECT * FROM RecommendationContent WHERE screenKey = ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(1, _sql);
    int _argIndex = 1;
    // A null key binds SQL NULL, and "= NULL" never matches, so a null key always yields null.
    if (screenKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, screenKey);
    }
    // Room's check that this blocking query is not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = Okio.query(__db, _statement, false);
    try {
      // Columns are found by name, so table column order does not matter; a missing column throws.
      final int _cursorIndexOfId = TuplesKt.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScreenKey = TuplesKt.getColumnIndexOrThrow(_cursor, "screenKey");
      final int _cursorIndexOfJsonValue = TuplesKt.getColumnIndexOrThrow(_cursor, "jsonValue");
      final RecommendationContent _result;
      // Only the first row is read; no matching row leaves the result null.
      if(_cursor.moveToFirst()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpScreenKey;
        if (_cursor.isNull(_cursorIndexOfScreenKey)) {
          _tmpScreenKey = null;
        } else {
          _tmpScreenKey = _cursor.getString(_cursorIndexOfScreenKey);
        }
        final String _tmpJsonValue;
        if (_cursor.isNull(_cursorIndexOfJsonValue)) {
          _tmpJsonValue = null;
        } else {
          _tmpJsonValue = _cursor.getString(_cursorIndexOfJsonValue);
        }
        _result = new RecommendationContent(_tmpId,_tmpScreenKey,_tmpJsonValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
