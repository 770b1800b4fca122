/*
 * Implements the Room database that holds one table, RecommendationContent, and hands out its DAO.
 * createOpenHelper wraps a schema delegate at version 2 in a RoomOpenHelper, and Room calls the
 * delegate's hooks at the points below. On first creation the delegate builds the table, a unique
 * index on screenKey and Room's master row. On open it checks the on-disk schema against the
 * expected TableInfo and starts the invalidation tracker. clearAllTables empties the table inside
 * a transaction, then checkpoints the write-ahead log and vacuums the file.
 */
package android.selfharmony.recm_api.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import android.selfharmony.recm_api.data.local.dao.RecommendationContentDao
import android.selfharmony.recm_api.data.local.dao.RecommendationContentDao_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class RecmDatabase_Impl : RecmDatabase() {
  /**
   * Built on the first getRecmDao call and reused after that. Kotlin's default lazy is
   * synchronized, so callers racing on the first call still get one instance.
   */
  private val _recommendationContentDao: Lazy<RecommendationContentDao> = lazy {
      RecommendationContentDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The version passed here is the schema version that Room compares with the stored one to
    // decide whether migrations must run.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        // id is the rowid alias and may be null on insert, so SQLite assigns it. screenKey is
        // required and jsonValue may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendationContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `screenKey` TEXT NOT NULL, `jsonValue` TEXT)")
        // Because the index is unique, a second row with an existing screenKey conflicts instead
        // of adding a duplicate.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RecommendationContent_screenKey` ON `RecommendationContent` (`screenKey`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row holding the identity hash, which Room reads
        // back on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b7cf55ce8809fa93c653f1b21270f53')")
      }

      // This runs on destructive migration; the rows are lost.
      public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        // Only the entity table is dropped. room_master_table stays, and createAllTables
        // overwrites its row.
        db.execSQL("DROP TABLE IF EXISTS `RecommendationContent`")
      }

      // No extra setup is needed after the tables are created.
      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
      }

      // The invalidation tracker starts watching the tables as soon as the database is open.
      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        internalInitInvalidationTracker(db)
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        // Removes Room's FTS sync triggers before migrations run. This schema declares no FTS
        // table.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Builds the expected table description from the entity and compares it with the description
      // read from the database. The comparison covers columns, foreign keys and indices.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsRecommendationContent: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // The arguments are name, type, notNull, primary-key position and default value. id is
        // nullable at position 1, and the other columns use position 0 because they are not part
        // of the key.
        _columnsRecommendationContent.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendationContent.put("screenKey", TableInfo.Column("screenKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendationContent.put("jsonValue", TableInfo.Column("jsonValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecommendationContent: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecommendationContent: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The expected index is unique over screenKey in ascending order. It must match the index
        // created in createAllTables.
        _indicesRecommendationContent.add(TableInfo.Index("index_RecommendationContent_screenKey", true, listOf("screenKey"), listOf("ASC")))
        val _infoRecommendationContent: TableInfo = TableInfo("RecommendationContent", _columnsRecommendationContent, _foreignKeysRecommendationContent, _indicesRecommendationContent)
        // Reads what the database file actually contains for this table.
        val _existingRecommendationContent: TableInfo = TableInfo.read(db, "RecommendationContent")
        // On a mismatch the result carries both descriptions in its message, and Room refuses to
        // open the database.
        if (!_infoRecommendationContent.equals(_existingRecommendationContent)) {
          return RoomOpenHelper.ValidationResult(false, """
              |RecommendationContent(android.selfharmony.recm_api.data.local.model.RecommendationContent).
              | Expected:
              |""".trimMargin() + _infoRecommendationContent + """
              |
              | Found:
              |""".trimMargin() + _existingRecommendationContent)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "5b7cf55ce8809fa93c653f1b21270f53", "18602265d3b7da1fe4738ea8e68ac578")
    // The file name comes from the Room configuration. A null name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The double-bang throws if the configuration has no open-helper factory.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only this one table is tracked, so writes to it notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecommendationContent")
  }

  public override fun clearAllTables(): Unit {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `RecommendationContent`")
      super.setTransactionSuccessful()
    } finally {
      // Runs in finally, so the transaction is ended even if the delete throws.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // The DAO needs no type converters.
    _typeConvertersMap.put(RecommendationContentDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Both this method and getAutoMigrations return empty collections, so schema changes depend on
   * migrations supplied elsewhere or on destructive migration.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRecmDao(): RecommendationContentDao = _recommendationContentDao.value
}
