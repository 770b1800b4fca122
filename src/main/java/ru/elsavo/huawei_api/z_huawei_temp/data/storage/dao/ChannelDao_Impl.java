/*
 * Stores and loads TV channel records in three SQLite tables through Room: channel_composed holds
 * one flattened row per channel, while channel_no_ids and radio_channel_no_ids map a channel
 * number to a list of channel ids plus two lock version strings. Writes go through insertion
 * adapters and pooled shared statements built once in the constructor. Every write method runs its
 * work inside a database transaction that commits only once setTransactionSuccessful is reached.
 * Reads rebuild the nested ChannelComposedForDb graph column by column, turning 1/0 back into
 * booleans and serialized strings back into lists through RoomTypeConverters. The three replace
 * methods hand over to the interface's default bodies while an outer transaction is open, so their
 * steps commit together.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.RoomTypeConverters;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelComposedForDb;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelDynamicForDb;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelNoToIds;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.ChannelStaticForDb;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.Genre;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.Logo;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.PhysicalChannelForDb;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.PhysicalChannelsDynamicForDb;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.PictureForDb;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.RadioChannelNoToIds;
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity.channels.Rating;

/**
 * Implements ChannelDao against a single RoomDatabase; each adapter and shared statement below is
 * tied to that database and created once per instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  // The database that every query, statement and transaction in this class goes through; the
  // adapters and shared statements are bound to it as well.
  private final RoomDatabase __db;

  // Writes each ChannelComposedForDb as one row of channel_composed, spreading the nested static,
  // logo, picture, rating and dynamic parts over 30 columns.
  private final EntityInsertionAdapter<ChannelComposedForDb> __insertionAdapterOfChannelComposedForDb;

  // Writes TV number-to-ids rows; the radio adapter below uses the same column layout but targets
  // a separate table.
  private final EntityInsertionAdapter<ChannelNoToIds> __insertionAdapterOfChannelNoToIds;

  private final EntityInsertionAdapter<RadioChannelNoToIds> __insertionAdapterOfRadioChannelNoToIds;

  // Pooled DELETE statements: acquire hands out the compiled statement and release must give it
  // back, which each delete method does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChannelNoMap;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRadioChannelNoMap;

  // Single-row block update with two placeholders, isBlocked first and id second; the bulk variant
  // builds its own SQL because its id count changes with every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelBlock;

  // Only builds the query objects; no SQL runs here, and each createQuery string is used only when
  // its statement is first acquired.
  public ChannelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelComposedForDb = new EntityInsertionAdapter<ChannelComposedForDb>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that clashes on a primary key or unique
        // constraint and insert the new one, so re-inserting a channel overwrites it instead of
        // failing. The 30 placeholders are filled by position in bind, so the column order here
        // and the bind indexes must change together.
        return "INSERT OR REPLACE INTO `channel_composed` (`id`,`broadcastTimezones`,`isBlocked`,`staticid`,`staticcode`,`staticcontentType`,`statichasPIP`,`staticisCUTVDependonLivetv`,`staticisMosaicChannel`,`staticisPPV`,`staticname`,`staticintroduce`,`staticphysicalChannels`,`staticprice`,`staticsubjectIDs`,`staticgenres`,`staticmediaScopeConfigUrl`,`staticcustomFields`,`staticdisplay`,`staticlocation`,`staticsize`,`staticurl`,`staticbackgrounds`,`staticchannelBlackWhites`,`staticchannelPics`,`staticratingid`,`staticratingname`,`dynamicid`,`dynamicchannelNO`,`dynamicphysicalChannelsDynamicProperties`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 30 placeholders for one entity. Nullable strings become SQL NULL rather than
      // text, booleans become 1 or 0, and lists go through RoomTypeConverters into a single
      // string. Positions 1 to 3 hold top-level fields, 4 to 27 come from the statics part with
      // logo, picture and rating nested inside, and 28 to 30 come from the dynamics part.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChannelComposedForDb entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        // When the converter yields null, the column is written as NULL, and stringToList receives
        // null for it again on read.
        final String _tmp = RoomTypeConverters.listToString(entity.getBroadcastTimezones());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers treat any
        // non-zero value as true.
        final int _tmp_1 = entity.isBlocked() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        // getStatics, getLogo, getPicture, getRating and getDynamics are dereferenced without a
        // null check, so a channel must carry all five parts. Otherwise the insert throws a
        // NullPointerException and the surrounding transaction rolls back.
        final ChannelStaticForDb _tmpStatics = entity.getStatics();
        if (_tmpStatics.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpStatics.getId());
        }
        if (_tmpStatics.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpStatics.getCode());
        }
        if (_tmpStatics.getContentType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpStatics.getContentType());
        }
        final int _tmp_2 = _tmpStatics.getHasPIP() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = _tmpStatics.isCUTVDependonLivetv() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = _tmpStatics.isMosaicChannel() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5 = _tmpStatics.isPPV() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        if (_tmpStatics.getName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmpStatics.getName());
        }
        if (_tmpStatics.getIntroduce() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmpStatics.getIntroduce());
        }
        // Lists of nested objects are flattened by their own converter methods; each column holds
        // one string that the matching string-to-list converter in the readers turns back.
        final String _tmp_6 = RoomTypeConverters.physicalChannelsToString(_tmpStatics.getPhysicalChannels());
        if (_tmp_6 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_6);
        }
        if (_tmpStatics.getPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmpStatics.getPrice());
        }
        final String _tmp_7 = RoomTypeConverters.listToString(_tmpStatics.getSubjectIDs());
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_7);
        }
        final String _tmp_8 = RoomTypeConverters.genreToString(_tmpStatics.getGenres());
        if (_tmp_8 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_8);
        }
        if (_tmpStatics.getMediaScopeConfigUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmpStatics.getMediaScopeConfigUrl());
        }
        final String _tmp_9 = RoomTypeConverters.listToNamedParametersString(_tmpStatics.getCustomFields());
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_9);
        }
        // The logo's four fields go into plain text columns that carry only the static prefix,
        // staticdisplay through staticurl, and the readers look them up under those same names.
        final Logo _tmpStaticslogo = _tmpStatics.getLogo();
        if (_tmpStaticslogo.getDisplay() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmpStaticslogo.getDisplay());
        }
        if (_tmpStaticslogo.getLocation() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmpStaticslogo.getLocation());
        }
        if (_tmpStaticslogo.getSize() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmpStaticslogo.getSize());
        }
        if (_tmpStaticslogo.getUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmpStaticslogo.getUrl());
        }
        // The picture part is three string lists, each serialized on its own into columns 23, 24
        // and 25.
        final PictureForDb _tmpStaticspicture = _tmpStatics.getPicture();
        final String _tmp_10 = RoomTypeConverters.listToString(_tmpStaticspicture.getBackgrounds());
        if (_tmp_10 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_10);
        }
        final String _tmp_11 = RoomTypeConverters.listToString(_tmpStaticspicture.getChannelBlackWhites());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_11);
        }
        final String _tmp_12 = RoomTypeConverters.listToString(_tmpStaticspicture.getChannelPics());
        if (_tmp_12 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_12);
        }
        // The rating id is bound with bindLong, so that column is never written as NULL; only the
        // rating name is nullable text.
        final Rating _tmpStaticsrating = _tmpStatics.getRating();
        stmt.bindLong(26, _tmpStaticsrating.getId());
        if (_tmpStaticsrating.getName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmpStaticsrating.getName());
        }
        // Dynamic fields fill the last three columns: dynamicid is nullable, while
        // dynamicchannelNO is always bound as a number.
        final ChannelDynamicForDb _tmpDynamics = entity.getDynamics();
        if (_tmpDynamics.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmpDynamics.getId());
        }
        stmt.bindLong(29, _tmpDynamics.getChannelNO());
        final String _tmp_13 = RoomTypeConverters.dynamicPhysicalChannelsToString(_tmpDynamics.getPhysicalChannelsDynamicProperties());
        if (_tmp_13 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_13);
        }
      }
    };
    // Maps one channel number to a list of channel ids plus two lock version strings. channelNO is
    // bound as a number and is never NULL, while the id list becomes a single converter string.
    this.__insertionAdapterOfChannelNoToIds = new EntityInsertionAdapter<ChannelNoToIds>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE turns a clash on a primary key or unique constraint into an overwrite rather
        // than an error.
        return "INSERT OR REPLACE INTO `channel_no_ids` (`channelNO`,`channelIds`,`lockVersion`,`lockPreVersion`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final ChannelNoToIds entity) {
        stmt.bindLong(1, entity.getChannelNO());
        final String _tmp = RoomTypeConverters.listToString(entity.getChannelIds());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (entity.getLockVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getLockVersion());
        }
        if (entity.getLockPreVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getLockPreVersion());
        }
      }
    };
    // Same layout and binding as the TV adapter above, but it writes radio_channel_no_ids. TV and
    // radio numbers therefore live in separate tables, and the same number can appear in both.
    this.__insertionAdapterOfRadioChannelNoToIds = new EntityInsertionAdapter<RadioChannelNoToIds>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `radio_channel_no_ids` (`channelNO`,`channelIds`,`lockVersion`,`lockPreVersion`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final RadioChannelNoToIds entity) {
        stmt.bindLong(1, entity.getChannelNO());
        final String _tmp = RoomTypeConverters.listToString(entity.getChannelIds());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (entity.getLockVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getLockVersion());
        }
        if (entity.getLockPreVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getLockPreVersion());
        }
      }
    };
    // A DELETE with no WHERE clause empties the whole table in one statement; the upper-case name
    // still refers to channel_composed because SQLite table names are case-insensitive.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CHANNEL_COMPOSED";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChannelNoMap = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CHANNEL_NO_IDS";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRadioChannelNoMap = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM RADIO_CHANNEL_NO_IDS";
        return _query;
      }
    };
    // Placeholder 1 takes isBlocked as 1 or 0 and placeholder 2 takes the id; updateChannelBlock
    // binds them in that order.
    this.__preparedStmtOfUpdateChannelBlock = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE CHANNEL_COMPOSED SET isBlocked = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either every row is written or, if any bind or
  // insert throws, none is. Entries that clash on a key within the list follow OR REPLACE, so the
  // later one in iteration order wins.
  @Override
  public void insertAll(final List<ChannelComposedForDb> channels) {
    // Guard that throws when this blocking call is made from inside a suspending transaction,
    // instead of running the query there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelComposedForDb.insert(channels);
      // Marking success is the only step that lets endTransaction commit; an exception skips it,
      // and endTransaction then rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default replaceAll body, passing this instance as the DAO, while a
  // transaction is open. The DAO calls that body makes on this object nest inside the outer
  // transaction, and the data is committed once, when this endTransaction runs after
  // setTransactionSuccessful.
  @Override
  public void replaceAll(final List<ChannelComposedForDb> channels) {
    __db.beginTransaction();
    try {
      // DefaultImpls holds the interface's default method bodies as static methods; passing this
      // routes their DAO calls back to the methods of this class.
      ChannelDao.DefaultImpls.replaceAll(this, channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same pattern for the TV number map: the default body runs inside one transaction, so if it
  // fails partway the table stays as it was before the call.
  @Override
  public void replaceAllChannelNoWithIds(final List<ChannelNoToIds> channelNoToIds) {
    __db.beginTransaction();
    try {
      ChannelDao.DefaultImpls.replaceAllChannelNoWithIds(this, channelNoToIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Radio counterpart of the method above; it also runs the default body inside one transaction,
  // so a failure leaves radio_channel_no_ids unchanged.
  @Override
  public void replaceRadioAllChannelNoWithIds(final List<RadioChannelNoToIds> radioChannelNoToIds) {
    __db.beginTransaction();
    try {
      ChannelDao.DefaultImpls.replaceRadioAllChannelNoWithIds(this, radioChannelNoToIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Batch insert of number-to-ids rows in one transaction; an empty list still opens and commits a
  // transaction that writes nothing.
  @Override
  public void insertChannelNoWithIds(final List<ChannelNoToIds> channelNoToIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelNoToIds.insert(channelNoToIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row overload: the adapter acquires its pooled statement, binds this one entity,
  // executes and releases it, all inside the transaction.
  @Override
  public void insertChannelNoWithIds(final ChannelNoToIds channelNoToIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelNoToIds.insert(channelNoToIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Batch insert of radio number-to-ids rows, all or none, with the same OR REPLACE rule as the TV
  // table.
  @Override
  public void insertRadioChannelNoWithIds(final List<RadioChannelNoToIds> radioChannelNoToIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRadioChannelNoToIds.insert(radioChannelNoToIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row radio overload; a row that clashes on a key is replaced rather than rejected.
  @Override
  public void insertRadioChannelNoWithIds(final RadioChannelNoToIds radioChannelNoToIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRadioChannelNoToIds.insert(radioChannelNoToIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the flag for many ids in one UPDATE. The SQL is built per call because the IN list needs
  // one placeholder per id. With two ids it ends in id IN(?,?): isBlocked goes to index 1 and the
  // ids to indexes 2 and 3.
  @Override
  public void updateChannelBlocks(final boolean blocked, final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder("UPDATE CHANNEL_COMPOSED SET isBlocked = ? WHERE id IN(");
    // appendPlaceholders writes ids.size() question marks separated by commas; that count must
    // equal the number of bindings made in the loop below.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled from the built text rather than taken from a shared pool,
    // since the text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    final int _tmp = blocked ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    // ids are bound after the isBlocked value
    int _argIndex = 2;
    for (String _item : ids) {
      // A null id is bound as NULL; because id IN (NULL) never matches, that entry updates nothing
      // while the other ids still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only execution is wrapped in the transaction; the statement was compiled and bound before it
    // began.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties channel_composed only; the two number-map tables are cleared by their own methods, so
  // a full reset takes all three calls.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The outer finally hands the pooled statement back through release even when the delete or
    // the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Clears every TV number-to-ids row; radio rows in their own table stay as they are.
  @Override
  public void deleteChannelNoMap() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannelNoMap.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteChannelNoMap.release(_stmt);
    }
  }

  // Clears every radio number-to-ids row; the TV map is left untouched.
  @Override
  public void deleteRadioChannelNoMap() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRadioChannelNoMap.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRadioChannelNoMap.release(_stmt);
    }
  }

  // Sets the flag for one channel using the pooled two-placeholder statement. If no row has that
  // id, the UPDATE changes nothing and raises no error. A null id is bound as NULL, and because id
  // = NULL is never true, it also matches nothing.
  @Override
  public void updateChannelBlock(final String id, final boolean blocked) {
    __db.assertNotSuspendingTransaction();
    // Both indexes are bound on every call, which overwrites whatever the pooled statement still
    // held from its previous use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelBlock.acquire();
    final int _tmp = blocked ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateChannelBlock.release(_stmt);
    }
  }

  // Loads every channel row and rebuilds each ChannelComposedForDb. An empty table gives an empty
  // list, never null. Rows come back in whatever order SQLite returns them, since the query has no
  // ORDER BY.
  @Override
  public List<ChannelComposedForDb> getAll() {
    final String _sql = "SELECT * FROM CHANNEL_COMPOSED";
    // Takes a query object from Room's pool sized for zero arguments; the finally block returns it
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor holds database resources until the finally block closes it, so every path out of
    // the mapping below must pass through that block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and getColumnIndexOrThrow
      // throws if a name is absent from the result. Nested fields use prefixed names: staticid for
      // the statics id, staticratingid for the rating id and dynamicid for the dynamics id.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBroadcastTimezones = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastTimezones");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticid");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcontentType");
      final int _cursorIndexOfHasPIP = CursorUtil.getColumnIndexOrThrow(_cursor, "statichasPIP");
      final int _cursorIndexOfCUTVDependonLivetv = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisCUTVDependonLivetv");
      final int _cursorIndexOfMosaicChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisMosaicChannel");
      final int _cursorIndexOfIsPPV = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisPPV");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "staticname");
      final int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "staticintroduce");
      final int _cursorIndexOfPhysicalChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "staticphysicalChannels");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "staticprice");
      final int _cursorIndexOfSubjectIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "staticsubjectIDs");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "staticgenres");
      final int _cursorIndexOfMediaScopeConfigUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticmediaScopeConfigUrl");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcustomFields");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "staticdisplay");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "staticlocation");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "staticsize");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticurl");
      final int _cursorIndexOfBackgrounds = CursorUtil.getColumnIndexOrThrow(_cursor, "staticbackgrounds");
      final int _cursorIndexOfChannelBlackWhites = CursorUtil.getColumnIndexOrThrow(_cursor, "staticchannelBlackWhites");
      final int _cursorIndexOfChannelPics = CursorUtil.getColumnIndexOrThrow(_cursor, "staticchannelPics");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticratingid");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticratingname");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicid");
      final int _cursorIndexOfChannelNO = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicchannelNO");
      final int _cursorIndexOfPhysicalChannelsDynamicProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicphysicalChannelsDynamicProperties");
      // Pre-sized to the row count, so the list never needs to grow while it fills.
      final List<ChannelComposedForDb> _result = new ArrayList<ChannelComposedForDb>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last.
      while (_cursor.moveToNext()) {
        final ChannelComposedForDb _item;
        final String _tmpId;
        // Each nullable text column is checked with isNull first, so a SQL NULL is turned into a
        // Java null on purpose rather than passed through getString.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpBroadcastTimezones;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBroadcastTimezones)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBroadcastTimezones);
        }
        // stringToList receives the raw column text, or null for a NULL column, and its result is
        // stored as it is.
        _tmpBroadcastTimezones = RoomTypeConverters.stringToList(_tmp);
        final boolean _tmpIsBlocked;
        final int _tmp_1;
        // Booleans are read back as getInt != 0: 1 gives true and 0 gives false, mirroring the
        // values the adapter writes.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp_1 != 0;
        final ChannelStaticForDb _tmpStatics;
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final boolean _tmpHasPIP;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasPIP);
        _tmpHasPIP = _tmp_2 != 0;
        final boolean _tmpIsCUTVDependonLivetv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCUTVDependonLivetv);
        _tmpIsCUTVDependonLivetv = _tmp_3 != 0;
        final boolean _tmpIsMosaicChannel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMosaicChannel);
        _tmpIsMosaicChannel = _tmp_4 != 0;
        final boolean _tmpIsPPV;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPPV);
        _tmpIsPPV = _tmp_5 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIntroduce;
        if (_cursor.isNull(_cursorIndexOfIntroduce)) {
          _tmpIntroduce = null;
        } else {
          _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
        }
        final List<PhysicalChannelForDb> _tmpPhysicalChannels;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPhysicalChannels)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfPhysicalChannels);
        }
        _tmpPhysicalChannels = RoomTypeConverters.stringToPhysicalChannels(_tmp_6);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final List<String> _tmpSubjectIDs;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSubjectIDs)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSubjectIDs);
        }
        _tmpSubjectIDs = RoomTypeConverters.stringToList(_tmp_7);
        final List<Genre> _tmpGenres;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfGenres);
        }
        _tmpGenres = RoomTypeConverters.stringToGenre(_tmp_8);
        final String _tmpMediaScopeConfigUrl;
        if (_cursor.isNull(_cursorIndexOfMediaScopeConfigUrl)) {
          _tmpMediaScopeConfigUrl = null;
        } else {
          _tmpMediaScopeConfigUrl = _cursor.getString(_cursorIndexOfMediaScopeConfigUrl);
        }
        final List<NamedParameter> _tmpCustomFields;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCustomFields);
        }
        _tmpCustomFields = RoomTypeConverters.stringToNamedParameterList(_tmp_9);
        final Logo _tmpStaticslogo;
        final String _tmpDisplay;
        if (_cursor.isNull(_cursorIndexOfDisplay)) {
          _tmpDisplay = null;
        } else {
          _tmpDisplay = _cursor.getString(_cursorIndexOfDisplay);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getString(_cursorIndexOfSize);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // The four logo columns are gathered into a Logo before the statics object is built,
        // because ChannelStaticForDb takes the whole Logo as one argument.
        _tmpStaticslogo = new Logo(_tmpDisplay,_tmpLocation,_tmpSize,_tmpUrl);
        final PictureForDb _tmpStaticspicture;
        final List<String> _tmpBackgrounds;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfBackgrounds)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfBackgrounds);
        }
        _tmpBackgrounds = RoomTypeConverters.stringToList(_tmp_10);
        final List<String> _tmpChannelBlackWhites;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfChannelBlackWhites)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfChannelBlackWhites);
        }
        _tmpChannelBlackWhites = RoomTypeConverters.stringToList(_tmp_11);
        final List<String> _tmpChannelPics;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfChannelPics)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfChannelPics);
        }
        _tmpChannelPics = RoomTypeConverters.stringToList(_tmp_12);
        _tmpStaticspicture = new PictureForDb(_tmpBackgrounds,_tmpChannelBlackWhites,_tmpChannelPics);
        final Rating _tmpStaticsrating;
        final int _tmpId_2;
        // The rating id is read with getInt and no NULL check, matching the adapter, which always
        // writes a number there.
        _tmpId_2 = _cursor.getInt(_cursorIndexOfId_2);
        final String _tmpName_1;
        if (_cursor.isNull(_cursorIndexOfName_1)) {
          _tmpName_1 = null;
        } else {
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
        }
        _tmpStaticsrating = new Rating(_tmpId_2,_tmpName_1);
        // The argument order differs from the column order: logo follows isPPV, picture follows
        // physical channels, and rating follows price. It has to follow ChannelStaticForDb's
        // parameter list, so adding a field means updating the insert query, the bind indexes, the
        // column lookups and this call together.
        _tmpStatics = new ChannelStaticForDb(_tmpId_1,_tmpCode,_tmpContentType,_tmpHasPIP,_tmpIsCUTVDependonLivetv,_tmpIsMosaicChannel,_tmpIsPPV,_tmpStaticslogo,_tmpName,_tmpIntroduce,_tmpPhysicalChannels,_tmpStaticspicture,_tmpPrice,_tmpStaticsrating,_tmpSubjectIDs,_tmpGenres,_tmpMediaScopeConfigUrl,_tmpCustomFields);
        final ChannelDynamicForDb _tmpDynamics;
        final String _tmpId_3;
        if (_cursor.isNull(_cursorIndexOfId_3)) {
          _tmpId_3 = null;
        } else {
          _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
        }
        final int _tmpChannelNO;
        _tmpChannelNO = _cursor.getInt(_cursorIndexOfChannelNO);
        final List<PhysicalChannelsDynamicForDb> _tmpPhysicalChannelsDynamicProperties;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPhysicalChannelsDynamicProperties)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfPhysicalChannelsDynamicProperties);
        }
        _tmpPhysicalChannelsDynamicProperties = RoomTypeConverters.stringToDynamicPhysicalChannels(_tmp_13);
        _tmpDynamics = new ChannelDynamicForDb(_tmpId_3,_tmpChannelNO,_tmpPhysicalChannelsDynamicProperties);
        // id, statics, dynamics, timezones and the blocked flag are passed in the order of
        // ChannelComposedForDb's constructor, not in the table's column order.
        _item = new ChannelComposedForDb(_tmpId,_tmpStatics,_tmpDynamics,_tmpBroadcastTimezones,_tmpIsBlocked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a converter or column lookup
      // throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the row with the given id and returns it, or null when none exists; if several rows
  // matched, only the first is used. A null id is bound as NULL, and because id = NULL is never
  // true, the result is then null as well.
  @Override
  public ChannelComposedForDb getById(final String id) {
    final String _sql = "SELECT * FROM CHANNEL_COMPOSED WHERE id = ?";
    // Pooled query with room for exactly one argument, which is bound at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBroadcastTimezones = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastTimezones");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticid");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcontentType");
      final int _cursorIndexOfHasPIP = CursorUtil.getColumnIndexOrThrow(_cursor, "statichasPIP");
      final int _cursorIndexOfCUTVDependonLivetv = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisCUTVDependonLivetv");
      final int _cursorIndexOfMosaicChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisMosaicChannel");
      final int _cursorIndexOfIsPPV = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisPPV");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "staticname");
      final int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "staticintroduce");
      final int _cursorIndexOfPhysicalChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "staticphysicalChannels");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "staticprice");
      final int _cursorIndexOfSubjectIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "staticsubjectIDs");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "staticgenres");
      final int _cursorIndexOfMediaScopeConfigUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticmediaScopeConfigUrl");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcustomFields");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "staticdisplay");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "staticlocation");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "staticsize");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticurl");
      final int _cursorIndexOfBackgrounds = CursorUtil.getColumnIndexOrThrow(_cursor, "staticbackgrounds");
      final int _cursorIndexOfChannelBlackWhites = CursorUtil.getColumnIndexOrThrow(_cursor, "staticchannelBlackWhites");
      final int _cursorIndexOfChannelPics = CursorUtil.getColumnIndexOrThrow(_cursor, "staticchannelPics");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticratingid");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticratingname");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicid");
      final int _cursorIndexOfChannelNO = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicchannelNO");
      final int _cursorIndexOfPhysicalChannelsDynamicProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicphysicalChannelsDynamicProperties");
      final ChannelComposedForDb _result;
      // moveToFirst returns false on an empty result, which leads to the null return further down;
      // the mapping inside matches getAll's mapping field for field.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpBroadcastTimezones;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBroadcastTimezones)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBroadcastTimezones);
        }
        _tmpBroadcastTimezones = RoomTypeConverters.stringToList(_tmp);
        final boolean _tmpIsBlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp_1 != 0;
        final ChannelStaticForDb _tmpStatics;
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final boolean _tmpHasPIP;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasPIP);
        _tmpHasPIP = _tmp_2 != 0;
        final boolean _tmpIsCUTVDependonLivetv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCUTVDependonLivetv);
        _tmpIsCUTVDependonLivetv = _tmp_3 != 0;
        final boolean _tmpIsMosaicChannel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMosaicChannel);
        _tmpIsMosaicChannel = _tmp_4 != 0;
        final boolean _tmpIsPPV;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPPV);
        _tmpIsPPV = _tmp_5 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIntroduce;
        if (_cursor.isNull(_cursorIndexOfIntroduce)) {
          _tmpIntroduce = null;
        } else {
          _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
        }
        final List<PhysicalChannelForDb> _tmpPhysicalChannels;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPhysicalChannels)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfPhysicalChannels);
        }
        _tmpPhysicalChannels = RoomTypeConverters.stringToPhysicalChannels(_tmp_6);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final List<String> _tmpSubjectIDs;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSubjectIDs)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSubjectIDs);
        }
        _tmpSubjectIDs = RoomTypeConverters.stringToList(_tmp_7);
        final List<Genre> _tmpGenres;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfGenres);
        }
        _tmpGenres = RoomTypeConverters.stringToGenre(_tmp_8);
        final String _tmpMediaScopeConfigUrl;
        if (_cursor.isNull(_cursorIndexOfMediaScopeConfigUrl)) {
          _tmpMediaScopeConfigUrl = null;
        } else {
          _tmpMediaScopeConfigUrl = _cursor.getString(_cursorIndexOfMediaScopeConfigUrl);
        }
        final List<NamedParameter> _tmpCustomFields;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCustomFields);
        }
        _tmpCustomFields = RoomTypeConverters.stringToNamedParameterList(_tmp_9);
        final Logo _tmpStaticslogo;
        final String _tmpDisplay;
        if (_cursor.isNull(_cursorIndexOfDisplay)) {
          _tmpDisplay = null;
        } else {
          _tmpDisplay = _cursor.getString(_cursorIndexOfDisplay);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getString(_cursorIndexOfSize);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _tmpStaticslogo = new Logo(_tmpDisplay,_tmpLocation,_tmpSize,_tmpUrl);
        final PictureForDb _tmpStaticspicture;
        final List<String> _tmpBackgrounds;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfBackgrounds)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfBackgrounds);
        }
        _tmpBackgrounds = RoomTypeConverters.stringToList(_tmp_10);
        final List<String> _tmpChannelBlackWhites;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfChannelBlackWhites)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfChannelBlackWhites);
        }
        _tmpChannelBlackWhites = RoomTypeConverters.stringToList(_tmp_11);
        final List<String> _tmpChannelPics;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfChannelPics)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfChannelPics);
        }
        _tmpChannelPics = RoomTypeConverters.stringToList(_tmp_12);
        _tmpStaticspicture = new PictureForDb(_tmpBackgrounds,_tmpChannelBlackWhites,_tmpChannelPics);
        final Rating _tmpStaticsrating;
        final int _tmpId_2;
        _tmpId_2 = _cursor.getInt(_cursorIndexOfId_2);
        final String _tmpName_1;
        if (_cursor.isNull(_cursorIndexOfName_1)) {
          _tmpName_1 = null;
        } else {
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
        }
        _tmpStaticsrating = new Rating(_tmpId_2,_tmpName_1);
        _tmpStatics = new ChannelStaticForDb(_tmpId_1,_tmpCode,_tmpContentType,_tmpHasPIP,_tmpIsCUTVDependonLivetv,_tmpIsMosaicChannel,_tmpIsPPV,_tmpStaticslogo,_tmpName,_tmpIntroduce,_tmpPhysicalChannels,_tmpStaticspicture,_tmpPrice,_tmpStaticsrating,_tmpSubjectIDs,_tmpGenres,_tmpMediaScopeConfigUrl,_tmpCustomFields);
        final ChannelDynamicForDb _tmpDynamics;
        final String _tmpId_3;
        if (_cursor.isNull(_cursorIndexOfId_3)) {
          _tmpId_3 = null;
        } else {
          _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
        }
        final int _tmpChannelNO;
        _tmpChannelNO = _cursor.getInt(_cursorIndexOfChannelNO);
        final List<PhysicalChannelsDynamicForDb> _tmpPhysicalChannelsDynamicProperties;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPhysicalChannelsDynamicProperties)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfPhysicalChannelsDynamicProperties);
        }
        _tmpPhysicalChannelsDynamicProperties = RoomTypeConverters.stringToDynamicPhysicalChannels(_tmp_13);
        _tmpDynamics = new ChannelDynamicForDb(_tmpId_3,_tmpChannelNO,_tmpPhysicalChannelsDynamicProperties);
        _result = new ChannelComposedForDb(_tmpId,_tmpStatics,_tmpDynamics,_tmpBroadcastTimezones,_tmpIsBlocked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches every channel whose id appears in the list. Ids with no row are skipped, so the result
  // can be shorter than the input, and its order follows SQLite rather than the list. A duplicated
  // id yields its row only once, because IN only tests membership.
  @Override
  public List<ChannelComposedForDb> getByIdList(final List<String> ids) {
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM CHANNEL_COMPOSED WHERE id IN(");
    // Worked example: ids [a, b, c] gives an _inputSize of 3, SQL ending in id IN(?,?,?), an
    // argument count of 3, and bindings at indexes 1, 2 and 3.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The leading 0 counts fixed arguments outside the IN list, and this query has none, so the
    // pooled query is sized to the list alone.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null entries are bound as NULL and match no row, since an IN test never equals NULL.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBroadcastTimezones = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastTimezones");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticid");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcode");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcontentType");
      final int _cursorIndexOfHasPIP = CursorUtil.getColumnIndexOrThrow(_cursor, "statichasPIP");
      final int _cursorIndexOfCUTVDependonLivetv = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisCUTVDependonLivetv");
      final int _cursorIndexOfMosaicChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisMosaicChannel");
      final int _cursorIndexOfIsPPV = CursorUtil.getColumnIndexOrThrow(_cursor, "staticisPPV");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "staticname");
      final int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(_cursor, "staticintroduce");
      final int _cursorIndexOfPhysicalChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "staticphysicalChannels");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "staticprice");
      final int _cursorIndexOfSubjectIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "staticsubjectIDs");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "staticgenres");
      final int _cursorIndexOfMediaScopeConfigUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticmediaScopeConfigUrl");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "staticcustomFields");
      final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "staticdisplay");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "staticlocation");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "staticsize");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "staticurl");
      final int _cursorIndexOfBackgrounds = CursorUtil.getColumnIndexOrThrow(_cursor, "staticbackgrounds");
      final int _cursorIndexOfChannelBlackWhites = CursorUtil.getColumnIndexOrThrow(_cursor, "staticchannelBlackWhites");
      final int _cursorIndexOfChannelPics = CursorUtil.getColumnIndexOrThrow(_cursor, "staticchannelPics");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticratingid");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "staticratingname");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicid");
      final int _cursorIndexOfChannelNO = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicchannelNO");
      final int _cursorIndexOfPhysicalChannelsDynamicProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicphysicalChannelsDynamicProperties");
      // Same per-row mapping as getAll; only the filter in the query differs.
      final List<ChannelComposedForDb> _result = new ArrayList<ChannelComposedForDb>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelComposedForDb _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final List<String> _tmpBroadcastTimezones;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBroadcastTimezones)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBroadcastTimezones);
        }
        _tmpBroadcastTimezones = RoomTypeConverters.stringToList(_tmp);
        final boolean _tmpIsBlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlocked = _tmp_1 != 0;
        final ChannelStaticForDb _tmpStatics;
        final String _tmpId_1;
        if (_cursor.isNull(_cursorIndexOfId_1)) {
          _tmpId_1 = null;
        } else {
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final boolean _tmpHasPIP;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasPIP);
        _tmpHasPIP = _tmp_2 != 0;
        final boolean _tmpIsCUTVDependonLivetv;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCUTVDependonLivetv);
        _tmpIsCUTVDependonLivetv = _tmp_3 != 0;
        final boolean _tmpIsMosaicChannel;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMosaicChannel);
        _tmpIsMosaicChannel = _tmp_4 != 0;
        final boolean _tmpIsPPV;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPPV);
        _tmpIsPPV = _tmp_5 != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIntroduce;
        if (_cursor.isNull(_cursorIndexOfIntroduce)) {
          _tmpIntroduce = null;
        } else {
          _tmpIntroduce = _cursor.getString(_cursorIndexOfIntroduce);
        }
        final List<PhysicalChannelForDb> _tmpPhysicalChannels;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfPhysicalChannels)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfPhysicalChannels);
        }
        _tmpPhysicalChannels = RoomTypeConverters.stringToPhysicalChannels(_tmp_6);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final List<String> _tmpSubjectIDs;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfSubjectIDs)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfSubjectIDs);
        }
        _tmpSubjectIDs = RoomTypeConverters.stringToList(_tmp_7);
        final List<Genre> _tmpGenres;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfGenres);
        }
        _tmpGenres = RoomTypeConverters.stringToGenre(_tmp_8);
        final String _tmpMediaScopeConfigUrl;
        if (_cursor.isNull(_cursorIndexOfMediaScopeConfigUrl)) {
          _tmpMediaScopeConfigUrl = null;
        } else {
          _tmpMediaScopeConfigUrl = _cursor.getString(_cursorIndexOfMediaScopeConfigUrl);
        }
        final List<NamedParameter> _tmpCustomFields;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfCustomFields);
        }
        _tmpCustomFields = RoomTypeConverters.stringToNamedParameterList(_tmp_9);
        final Logo _tmpStaticslogo;
        final String _tmpDisplay;
        if (_cursor.isNull(_cursorIndexOfDisplay)) {
          _tmpDisplay = null;
        } else {
          _tmpDisplay = _cursor.getString(_cursorIndexOfDisplay);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getString(_cursorIndexOfSize);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _tmpStaticslogo = new Logo(_tmpDisplay,_tmpLocation,_tmpSize,_tmpUrl);
        final PictureForDb _tmpStaticspicture;
        final List<String> _tmpBackgrounds;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfBackgrounds)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfBackgrounds);
        }
        _tmpBackgrounds = RoomTypeConverters.stringToList(_tmp_10);
        final List<String> _tmpChannelBlackWhites;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfChannelBlackWhites)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfChannelBlackWhites);
        }
        _tmpChannelBlackWhites = RoomTypeConverters.stringToList(_tmp_11);
        final List<String> _tmpChannelPics;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfChannelPics)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfChannelPics);
        }
        _tmpChannelPics = RoomTypeConverters.stringToList(_tmp_12);
        _tmpStaticspicture = new PictureForDb(_tmpBackgrounds,_tmpChannelBlackWhites,_tmpChannelPics);
        final Rating _tmpStaticsrating;
        final int _tmpId_2;
        _tmpId_2 = _cursor.getInt(_cursorIndexOfId_2);
        final String _tmpName_1;
        if (_cursor.isNull(_cursorIndexOfName_1)) {
          _tmpName_1 = null;
        } else {
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
        }
        _tmpStaticsrating = new Rating(_tmpId_2,_tmpName_1);
        _tmpStatics = new ChannelStaticForDb(_tmpId_1,_tmpCode,_tmpContentType,_tmpHasPIP,_tmpIsCUTVDependonLivetv,_tmpIsMosaicChannel,_tmpIsPPV,_tmpStaticslogo,_tmpName,_tmpIntroduce,_tmpPhysicalChannels,_tmpStaticspicture,_tmpPrice,_tmpStaticsrating,_tmpSubjectIDs,_tmpGenres,_tmpMediaScopeConfigUrl,_tmpCustomFields);
        final ChannelDynamicForDb _tmpDynamics;
        final String _tmpId_3;
        if (_cursor.isNull(_cursorIndexOfId_3)) {
          _tmpId_3 = null;
        } else {
          _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
        }
        final int _tmpChannelNO;
        _tmpChannelNO = _cursor.getInt(_cursorIndexOfChannelNO);
        final List<PhysicalChannelsDynamicForDb> _tmpPhysicalChannelsDynamicProperties;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfPhysicalChannelsDynamicProperties)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfPhysicalChannelsDynamicProperties);
        }
        _tmpPhysicalChannelsDynamicProperties = RoomTypeConverters.stringToDynamicPhysicalChannels(_tmp_13);
        _tmpDynamics = new ChannelDynamicForDb(_tmpId_3,_tmpChannelNO,_tmpPhysicalChannelsDynamicProperties);
        _item_1 = new ChannelComposedForDb(_tmpId,_tmpStatics,_tmpDynamics,_tmpBroadcastTimezones,_tmpIsBlocked);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the TV number-to-ids row for channelNO, or null when no such row exists; if several
  // rows share the number, only the first is read.
  @Override
  public ChannelNoToIds getChannelIdsByNo(final int channelNO) {
    final String _sql = "SELECT * FROM CHANNEL_NO_IDS WHERE channelNO = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // channelNO is an int, and bindLong widens it to SQLite's 64-bit integer without loss.
    _statement.bindLong(_argIndex, channelNO);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelNO = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNO");
      final int _cursorIndexOfChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "channelIds");
      final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
      final int _cursorIndexOfLockPreVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockPreVersion");
      final ChannelNoToIds _result;
      if(_cursor.moveToFirst()) {
        final int _tmpChannelNO;
        _tmpChannelNO = _cursor.getInt(_cursorIndexOfChannelNO);
        final List<String> _tmpChannelIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChannelIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChannelIds);
        }
        // The ids column comes back through stringToList, the inverse of the listToString call
        // used when inserting.
        _tmpChannelIds = RoomTypeConverters.stringToList(_tmp);
        final String _tmpLockVersion;
        if (_cursor.isNull(_cursorIndexOfLockVersion)) {
          _tmpLockVersion = null;
        } else {
          _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
        }
        final String _tmpLockPreVersion;
        if (_cursor.isNull(_cursorIndexOfLockPreVersion)) {
          _tmpLockPreVersion = null;
        } else {
          _tmpLockPreVersion = _cursor.getString(_cursorIndexOfLockPreVersion);
        }
        // Both lock version strings are passed through exactly as read, null included.
        _result = new ChannelNoToIds(_tmpChannelNO,_tmpChannelIds,_tmpLockVersion,_tmpLockPreVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Radio counterpart of getChannelIdsByNo that reads radio_channel_no_ids; a number stored only
  // in the TV table is not found here and yields null.
  @Override
  public RadioChannelNoToIds getRadioChannelIdsByNo(final int channelNO) {
    final String _sql = "SELECT * FROM RADIO_CHANNEL_NO_IDS WHERE channelNO = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelNO);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelNO = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNO");
      final int _cursorIndexOfChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "channelIds");
      final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
      final int _cursorIndexOfLockPreVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockPreVersion");
      final RadioChannelNoToIds _result;
      if(_cursor.moveToFirst()) {
        final int _tmpChannelNO;
        _tmpChannelNO = _cursor.getInt(_cursorIndexOfChannelNO);
        final List<String> _tmpChannelIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChannelIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChannelIds);
        }
        _tmpChannelIds = RoomTypeConverters.stringToList(_tmp);
        final String _tmpLockVersion;
        if (_cursor.isNull(_cursorIndexOfLockVersion)) {
          _tmpLockVersion = null;
        } else {
          _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
        }
        final String _tmpLockPreVersion;
        if (_cursor.isNull(_cursorIndexOfLockPreVersion)) {
          _tmpLockPreVersion = null;
        } else {
          _tmpLockPreVersion = _cursor.getString(_cursorIndexOfLockPreVersion);
        }
        _result = new RadioChannelNoToIds(_tmpChannelNO,_tmpChannelIds,_tmpLockVersion,_tmpLockPreVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no converter classes because every RoomTypeConverters method is called statically
  // here, so no converter instance has to be provided for this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
