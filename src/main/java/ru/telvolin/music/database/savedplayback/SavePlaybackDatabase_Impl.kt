/*
 * Implements the saved-playback Room database at schema version 17. It opens SQLite through the
 * configured helper factory, names the tables the invalidation tracker watches, empties every
 * table on request, and supplies the automatic migrations from 12 up to 17. Each DAO is created on
 * its first accessor call, bound to this database instance, and reused after that. The table list
 * appears twice, in the tracker and in clearAllTables, and the two lists must stay in step.
 */
package ru.telvolin.music.database.savedplayback

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import ru.telvolin.music.database.history.dao.HistoryDao
import ru.telvolin.music.database.history.dao.HistoryDao_Impl
import ru.telvolin.music.database.savedplayback.dao.AlbumBaseArtistDao
import ru.telvolin.music.database.savedplayback.dao.AlbumBaseArtistDao_Impl
import ru.telvolin.music.database.savedplayback.dao.AlbumDao
import ru.telvolin.music.database.savedplayback.dao.AlbumDao_Impl
import ru.telvolin.music.database.savedplayback.dao.ArtistDao
import ru.telvolin.music.database.savedplayback.dao.ArtistDao_Impl
import ru.telvolin.music.database.savedplayback.dao.GenreDao
import ru.telvolin.music.database.savedplayback.dao.GenreDao_Impl
import ru.telvolin.music.database.savedplayback.dao.LinkDao
import ru.telvolin.music.database.savedplayback.dao.LinkDao_Impl
import ru.telvolin.music.database.savedplayback.dao.PlaybackDao
import ru.telvolin.music.database.savedplayback.dao.PlaybackDao_Impl
import ru.telvolin.music.database.savedplayback.dao.PlaybackEntityRestorerDao
import ru.telvolin.music.database.savedplayback.dao.PlaybackEntityRestorerDao_Impl
import ru.telvolin.music.database.savedplayback.dao.PlaybackSourceDao
import ru.telvolin.music.database.savedplayback.dao.PlaybackSourceDao_Impl
import ru.telvolin.music.database.savedplayback.dao.PlaylistDao
import ru.telvolin.music.database.savedplayback.dao.PlaylistDao_Impl
import ru.telvolin.music.database.savedplayback.dao.TrackBaseArtistDao
import ru.telvolin.music.database.savedplayback.dao.TrackBaseArtistDao_Impl
import ru.telvolin.music.database.savedplayback.dao.TrackDao
import ru.telvolin.music.database.savedplayback.dao.TrackDao_Impl

internal class SavePlaybackDatabase_Impl : SavePlaybackDatabase() {
  /**
   * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls share one
   * TrackDao_Impl. The same holds for every DAO field below.
   */
  private val _trackDao: Lazy<ru.telvolin.music.database.savedplayback.dao.TrackDao> = lazy {
    TrackDao_Impl(this)
  }

  private val _genreDao: Lazy<GenreDao> = lazy {
    GenreDao_Impl(this)
  }

  private val _artistDao: Lazy<ru.telvolin.music.database.savedplayback.dao.ArtistDao> = lazy {
    ArtistDao_Impl(this)
  }

  private val _linkDao: Lazy<LinkDao> = lazy {
    LinkDao_Impl(this)
  }

  private val _trackBaseArtistDao: Lazy<ru.telvolin.music.database.savedplayback.dao.TrackBaseArtistDao> =
      lazy {
    TrackBaseArtistDao_Impl(this)
  }

  private val _albumDao: Lazy<AlbumDao> = lazy {
    AlbumDao_Impl(this)
  }

  private val _albumBaseArtistDao: Lazy<AlbumBaseArtistDao> = lazy {
    AlbumBaseArtistDao_Impl(this)
  }

  private val _playlistDao: Lazy<PlaylistDao> = lazy {
    PlaylistDao_Impl(this)
  }

  private val _playbackDao: Lazy<PlaybackDao> = lazy {
    PlaybackDao_Impl(this)
  }

  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDao_Impl(this)
  }

  private val _playbackSourceDao: Lazy<PlaybackSourceDao> = lazy {
    PlaybackSourceDao_Impl(this)
  }

  private val _playbackEntityRestorerDao: Lazy<PlaybackEntityRestorerDao> = lazy {
    PlaybackEntityRestorerDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The version 17 passed here must be the target of the newest step in getAutoMigrations, so a
    // file at an older version has a chain of migrations that ends here.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, OpenHelperCallback(this, 17), "6c6fcd403083e0b161a9a1181ff91d80", "ed56a3287ef9abc8ce788b9dd7840b3e")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws if the configuration carries no helper factory.
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  /**
   * Wraps the inherited internalInitInvalidationTracker in an internal function, so other code in
   * this module can run it with an open database.
   */
  internal fun initInvalidationTracker(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty, so no shadow tables or views are mapped. The 19 names that follow are
    // the tables whose writes notify observers.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "GenreMemento", "ArtistMemento", "LinkMemento", "AlbumBaseArtistMemento", "TrackBaseArtistMemento", "AlbumMemento", "Playback", "playlist_seen_info", "TrackMemento", "history_album", "history_relation", "history_playlist", "history_artist", "PlaybackSource", "FmStationDescriptor", "IconMemento", "PlaybackContextMemento", "StationDescriptorMemento", "PlaylistHeaderMemento")
  }

  public override fun clearAllTables() {
    // Clearing is blocking disk work, so it is refused on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Deferring foreign key checks to commit means the deletes below don't have to follow
      // parent-before-child order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `GenreMemento`")
      _db.execSQL("DELETE FROM `ArtistMemento`")
      _db.execSQL("DELETE FROM `LinkMemento`")
      _db.execSQL("DELETE FROM `AlbumBaseArtistMemento`")
      _db.execSQL("DELETE FROM `TrackBaseArtistMemento`")
      _db.execSQL("DELETE FROM `AlbumMemento`")
      _db.execSQL("DELETE FROM `Playback`")
      _db.execSQL("DELETE FROM `playlist_seen_info`")
      _db.execSQL("DELETE FROM `TrackMemento`")
      _db.execSQL("DELETE FROM `history_album`")
      _db.execSQL("DELETE FROM `history_relation`")
      _db.execSQL("DELETE FROM `history_playlist`")
      _db.execSQL("DELETE FROM `history_artist`")
      _db.execSQL("DELETE FROM `PlaybackSource`")
      _db.execSQL("DELETE FROM `FmStationDescriptor`")
      _db.execSQL("DELETE FROM `IconMemento`")
      _db.execSQL("DELETE FROM `PlaybackContextMemento`")
      _db.execSQL("DELETE FROM `StationDescriptorMemento`")
      _db.execSQL("DELETE FROM `PlaylistHeaderMemento`")
      // This is reached only after every delete ran. An exception skips it, and endTransaction
      // then rolls back the whole clear.
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs even when the clear failed. A full WAL checkpoint writes pending changes into the
      // main file. VACUUM then shrinks the file, but SQLite refuses it inside a transaction, so
      // the inTransaction test skips it while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // that they were provided. The imported TrackDao is the same type as the fully qualified one
    // used for the field.
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(GenreDao::class.java, GenreDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ArtistDao::class.java, ArtistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LinkDao::class.java, LinkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AlbumBaseArtistDao::class.java, AlbumBaseArtistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackBaseArtistDao::class.java, TrackBaseArtistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AlbumDao::class.java, AlbumDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlaybackDao::class.java, PlaybackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryDao::class.java, HistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlaylistDao::class.java, PlaylistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlaybackSourceDao::class.java, PlaybackSourceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PlaybackEntityRestorerDao::class.java, PlaybackEntityRestorerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackDao::class.java, TrackDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // No automatic migration here needs a spec, so the set stays empty.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Each step covers one version. Room chains them, so a file at version 14 runs 14→15, 15→16
    // and 16→17 in that order.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(SavePlaybackDatabase_AutoMigration_12_13_Impl())
    _autoMigrations.add(SavePlaybackDatabase_AutoMigration_13_14_Impl())
    _autoMigrations.add(SavePlaybackDatabase_AutoMigration_14_15_Impl())
    _autoMigrations.add(SavePlaybackDatabase_AutoMigration_15_16_Impl())
    _autoMigrations.add(SavePlaybackDatabase_AutoMigration_16_17_Impl())
    return _autoMigrations
  }

  /**
   * Each accessor reads its lazy field, so the DAO is built on the first call and the same
   * instance is returned afterwards.
   */
  public override fun trackDao(): ru.telvolin.music.database.savedplayback.dao.TrackDao = _trackDao.value

  public override fun genreDao(): GenreDao = _genreDao.value

  public override fun artistDao(): ru.telvolin.music.database.savedplayback.dao.ArtistDao = _artistDao.value

  public override fun linkDao(): LinkDao = _linkDao.value

  public override
      fun trackBaseArtistDao(): ru.telvolin.music.database.savedplayback.dao.TrackBaseArtistDao =
      _trackBaseArtistDao.value

  public override fun albumDao(): AlbumDao = _albumDao.value

  public override fun albumBaseArtistDao(): AlbumBaseArtistDao = _albumBaseArtistDao.value

  public override fun playlistDao(): PlaylistDao = _playlistDao.value

  public override fun playbackDao(): PlaybackDao = _playbackDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value

  public override fun playbackSourceDao(): PlaybackSourceDao = _playbackSourceDao.value

  public override fun playbackEntityRestorerDao(): PlaybackEntityRestorerDao =
      _playbackEntityRestorerDao.value
}
