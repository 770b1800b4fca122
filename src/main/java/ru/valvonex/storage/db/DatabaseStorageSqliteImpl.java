/*
 * Stores the app's local data in SQLite: ad records, persisted tasks, local history, push
 * notification records, bug reports, a capped request log, offline files, HTTP cache keys and
 * cookie sync titles. The class serves as two lazily created singletons, one per database file,
 * and onCreate gives both files the same schema. Writes go onto one shared background thread and
 * run in doModifyOperations, which commits only when the operation returns non-null. Reads run on
 * the caller's thread through doReadOperations, which hands the operation a cursor already on its
 * first row and then closes it. Both paths send exceptions to handleSQLiteException, which signals
 * low disk, rebuilds every table when one is missing, or reports the failure with disk details.
 */
package ru.valvonex.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.ExceptionManager;
import ru.valvonex.logging.applog.ILogDatabase;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.CookieSync;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.IOfflineFilesDatabase;
import ru.valvonex.models.NotificationData;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.PreviousData;
import ru.valvonex.models.UpdateInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.models.report.BaseReport;
import ru.valvonex.models.report.DatabaseReport;
import ru.valvonex.storage.db.operation.AddAdvOperation;
import ru.valvonex.storage.db.operation.AddReportOperation;
import ru.valvonex.storage.db.operation.AppLogReadForDateOperation;
import ru.valvonex.storage.db.operation.AppLogReadOperation;
import ru.valvonex.storage.db.operation.BatchOfflineFileUpdateOperation;
import ru.valvonex.storage.db.operation.CacheInfoReadAllOperation;
import ru.valvonex.storage.db.operation.CacheInfoSaveOperation;
import ru.valvonex.storage.db.operation.DatabaseReportReadOperation;
import ru.valvonex.storage.db.operation.DeletePersistTaskOperation;
import ru.valvonex.storage.db.operation.DeleteReportOperation;
import ru.valvonex.storage.db.operation.NotificationDataReadOperation;
import ru.valvonex.storage.db.operation.ReadAdvIdOperation;
import ru.valvonex.storage.db.operation.ReadAdvIdsOperation;
import ru.valvonex.storage.db.operation.ReadAdvsMapOperations;
import ru.valvonex.storage.db.operation.ReadAllOfflineFilesOperation;
import ru.valvonex.storage.db.operation.ReadCookieSyncTitlesOperation;
import ru.valvonex.storage.db.operation.ReadLastAdvTimeForTypeOperation;
import ru.valvonex.storage.db.operation.ReadLastAdvTimeOperation;
import ru.valvonex.storage.db.operation.ReadPersistTaskOfTypeOperation;
import ru.valvonex.storage.db.operation.ReadPersistTasksOperation;
import ru.valvonex.storage.db.operation.SaveLocalHistoryOperation;
import ru.valvonex.storage.db.operation.UpdateAdvOperation;
import ru.valvonex.storage.db.operation.UpdateCookieSyncOperation;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.cache.CacheInfo;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.tools.persisttask.PersistTaskStorage;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DiskUtils;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.GZIPUtils;
import ru.valvonex.utils.StringUtils;

public final class DatabaseStorageSqliteImpl extends SQLiteOpenHelper implements DatabaseStorage, IAdvDatabase, ILogDatabase, PersistTaskStorage, IOfflineFilesDatabase {

    /**
     * Being non-null, returning this from a modify operation makes doModifyOperations mark its
     * transaction successful.
     */
    public static final Boolean TRANSACTION_SUCCESSFUL = true;
    public static final Boolean READ_SUCCESSFUL = TRANSACTION_SUCCESSFUL;
    private static final int DATABASE_VERSION = 83;
    /**
     * onUpgrade drops and recreates the tasks table for any old version below this, so tasks saved
     * by older schemas are discarded.
     */
    public static final int TABLE_TASKS_LAST_UPDATE_VERSION = 83;
    /**
     * Upgrading from any version below this rebuilds cache_keys and its trigger from scratch.
     */
    private static final int CACHE_INTRODUCED_VERSION = 82;
    private static final String DATABASE_NAME = "ivi_db";
    /**
     * Static, so both database instances share this one thread, and every queued write runs
     * strictly in submission order.
     */
    private final static ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("db executor"));

    private static final Object INSTANCE_LOCK = new Object();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction is visible to other threads.
     */
    private volatile static DatabaseStorageSqliteImpl sInstance = null;

    private static final int OFFLINE_DATABASE_VERSION = 5;
    private static final String OFFLINE_DATABASE_NAME = "ivi_offline_db";
    private final static Object OFFLINE_INSTANCE_LOCK = new Object();
    private volatile static DatabaseStorageSqliteImpl sOfflineInstance = null;

    /**
     * handleSQLiteException treats a known available space below this as a full disk; the unknown
     * value -1 is excluded by its 0 <= check.
     */
    private static final int FREE_SPACE_TOO_LOW_BYTES = 5000;
    /**
     * Divides the database file length so the error report shows it in kilobytes.
     */
    private static final int KILO_BYTES = 1024;
    private static final String TAG = "DB";
    /**
     * The next constants are joined in order into the message of the reported exception.
     */
    private static final String DB_ERROR_STRING_AVAILABLE_SPACE = "Available space: ";
    private static final String DB_ERROR_STRING_KB_DB_PATH = " KB; DB path: ";
    private static final String DB_ERROR_STRING_IS_DB_EXIST = "; is DB exist: ";
    private static final String DB_ERROR_STRING_DB_SIZE = "; DB size: ";
    private static final String DB_ERROR_STRING_KB = " KB";
    /**
     * Thirty days in milliseconds, 2,592,000,000; the long literal keeps the product in long,
     * since 30 * 86400000 as int arithmetic would overflow past 2,147,483,647.
     */
    private static final long MONTH = 30 * 86400000L;
    /**
     * Set while recreateTables runs, so a "no such table" error raised during the rebuild does not
     * start another rebuild.
     */
    private volatile boolean mIsInRecreationProcess = false;
    /**
     * Used to locate the database file for error reports; cleared by deInitialize and
     * deInitializeOffline.
     */
    private Context mContext;

    /** The instance if one was created, without creating it. */
    public static DatabaseStorageSqliteImpl getInstanceNoInit() {
        // Null before the first getInstance call and again after deInitialize.
        return sInstance;
    }

    /** Drops the cache keys whose life time has run out, so their entries are fetched afresh. */
    public void cleanCacheAtStart() {
        // The cut-off time is taken on the caller's thread, so the delete uses the time of the
        // call even though it runs later. The arguments bind as strings, hence the CAST. Example:
        // a key created at 1000 with life_time 500 is deleted when now is 1600, because 1500 <
        // 1600. db.delete returns a non-null count, so the transaction commits even when no row
        // matches.
        final String now = String.valueOf(System.currentTimeMillis());
        DB_EXECUTOR.execute(() -> doModifyOperations(db ->
                db.delete("cache_keys", "create_timestamp + life_time < CAST(? AS INTEGER)", new String[]{now})
        ));
    }

    public static DatabaseStorageSqliteImpl getInstance() {
        // Needs EventBus.getInst() to be non-null here, unlike handleSQLiteException, which checks
        // it.
        return getInstance(EventBus.getInst().getApplicationContext());
    }

    /**
     * Chooses among three outcomes: a full disk or too little free space sends view message 2150,
     * a missing table triggers a full rebuild, and any other error is logged and reported with
     * disk details.
     */
    private void handleSQLiteException(Throwable throwable) {
        final EventBus bus = EventBus.getInst();
        if (throwable instanceof SQLiteFullException) {
            if (bus != null) {
                // memory is full
                bus.sendViewMessage(2150);
            }
            Log.e("app", "disk is full, db sqlite exception " + ExceptionsUtils.getIviTrace(throwable));
            // Returns early, so a full-disk exception is neither rebuilt nor reported.
            return;
        }
        // Stays -1 when there is no bus, no context, or the space lookup throws; the branch below
        // then skips the low-space case.
        long availableSpace = -1;
        try {
            Context context = null;
            if (bus != null) {
                context = bus.getApplicationContext();
            }
            if (context != null) {
                availableSpace = DiskUtils.getDbAvailableSpace(context);
            }
        } catch (Exception et) {
            L.e(TAG, et);
        }

        if (0 <= availableSpace && availableSpace < FREE_SPACE_TOO_LOW_BYTES) {
            if (bus != null) {
                bus.sendViewMessage(2150);
            }
        } else {
            // Matches on the message text only, and only when no rebuild is already running.
            if (throwable.getMessage() != null && throwable.getMessage().contains("no such table") && !mIsInRecreationProcess) {
                try {
                    // Closes the current connection first so the following getWritableDatabase
                    // opens it again before the tables are dropped and recreated.
                    close();
                } catch (Exception e) {
                    L.e(e);
                }

                try {
                    //удаляем все таблицы и пересоздаём
                    L.d("recreating database...");
                    final SQLiteDatabase db = getWritableDatabase();
                    recreateTables(db);
                    L.d("recreating database...success");
                } catch (Exception e) {
                    L.d("recreating database...error");
                    L.e(e);
                }
            } else {
                L.e(TAG, throwable);
                final Context context = mContext;
                // Builds the path from DATABASE_NAME whichever instance raised the error; without
                // a context it falls back to a relative file of that name.
                final File dbFile = context != null ? context.getDatabasePath(DATABASE_NAME) : new File(DATABASE_NAME);
                ExceptionManager.getInstance().handleException(new Exception(
                        DB_ERROR_STRING_AVAILABLE_SPACE + availableSpace +
                                DB_ERROR_STRING_KB_DB_PATH + dbFile.getAbsolutePath() +
                                DB_ERROR_STRING_IS_DB_EXIST + dbFile.exists() +
                                DB_ERROR_STRING_DB_SIZE + dbFile.length() / KILO_BYTES + DB_ERROR_STRING_KB, throwable),
                        AppConfiguration.getBaseAppVersion(), ParseUtils.tryParseInt(AppConfiguration.getActualOrBaseSubsite()), "SQLiteException");
            }
        }
    }

    /**
     * The context is used only when the instance is first created; later calls return the existing
     * instance and ignore the argument.
     */
    public static DatabaseStorageSqliteImpl getInstance(Context context) {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new DatabaseStorageSqliteImpl(context, DATABASE_NAME, DATABASE_VERSION);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same double-checked pattern as getInstance, with its own lock and field so the offline file
     * gets its own helper.
     */
    public static DatabaseStorageSqliteImpl getOfflineInstance(Context context) {
        if (sOfflineInstance == null) {
            synchronized (OFFLINE_INSTANCE_LOCK) {
                if (sOfflineInstance == null) {
                    sOfflineInstance = new DatabaseStorageSqliteImpl(context, OFFLINE_DATABASE_NAME, OFFLINE_DATABASE_VERSION);
                }
            }
        }
        return sOfflineInstance;
    }

    /**
     * Private, so the only instances are the two built by getInstance and getOfflineInstance.
     */
    private DatabaseStorageSqliteImpl(Context context, String name, int databaseVersion) {
        super(context, name, null, databaseVersion);
        mContext = context;
    }

    /**
     * Drops the static reference and the context; the next getInstance call builds a new helper.
     */
    public static void deInitialize() {
        if (sInstance != null) {
            sInstance.mContext = null;
            sInstance = null;
        }
    }

    public static void deInitializeOffline() {
        if (sOfflineInstance != null) {
            sOfflineInstance.mContext = null;
            sOfflineInstance = null;
        }
    }

    /**
     * Runs the operation in one transaction and returns its result, or null on failure. A null
     * result leaves the transaction unmarked, so endTransaction rolls it back. A non-null result
     * commits even if it signals a failure, for example an insert returning -1. endTransaction
     * sits in finally so it also runs after the early returns and after an exception.
     */
    private <T> T doModifyOperations(ModifyOperations<T> modifyOp) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (db != null) {
                db.beginTransaction();
                final T result = modifyOp.modify(db);
                if (result != null) {
                    db.setTransactionSuccessful();
                    return result;
                }
                return null;
            } else {
                return null;
            }
        } catch (Exception e) {
            handleSQLiteException(e);
            return null;
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                handleSQLiteException(e);
            }
        }
    }

    /**
     * Returns null when the database cannot be opened, the query yields no rows, or anything
     * throws. The operation's read sees the cursor on its first row and must copy its data out
     * before returning, since the cursor is closed in finally.
     */
    private <T> T doReadOperations(ReadOperations<T> readOp) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db == null) {
                return null;
            }

            cursor = readOp.query(db);
            // Because empty results come back as null, callers substitute their own defaults such
            // as 0 or an empty array.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                return readOp.read(cursor);
            }
        } catch (Exception e) {
            handleSQLiteException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * The operation fills the supplied map and doReadOperations' return value is ignored, so an
     * empty result or an error yields an empty map rather than null.
     */
    private Map<String, Integer> getMap(long previous, String siteId) {
        final Map<String, Integer> result = new HashMap<>();
        final ReadAdvsMapOperations ops = new ReadAdvsMapOperations(
                "count(id)", siteId, previous, result);

        doReadOperations(ops);
        return result;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Runs on the first open of each database file, so the offline database gets all of these
        // tables as well.
        db.execSQL("CREATE TABLE avd (id INTEGER,campaign_id INTEGER,order_id INTEGER,watched_id TEXT,site TEXT,linux_time TIME,last_adv_block_linux_time TIME,type TEXT);");

        db.execSQL("CREATE TABLE tasks (key TEXT UNIQUE,type TEXT,data BLOB );");

        db.execSQL("CREATE TABLE local_history (url TEXT,data BLOB,time INTEGER);");

        db.execSQL("CREATE TABLE notification_data (id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER UNIQUE, content_id INTEGER, type INTEGER, attempt INTEGER, delivery_id TEXT, g_campaign TEXT );");

        db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT,app_version INTEGER,name TEXT,email TEXT,subject TEXT,body TEXT,uid TEXT);");

        db.execSQL("CREATE TABLE table_app_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, request_date INTEGER, request_type TEXT, http_method TEXT, request_url TEXT, request_params TEXT, response_code INTEGER, response_message TEXT, response_date INTEGER);");

        // Once an insert pushes the log past 300 rows, keeps only the 300 rows with the latest
        // request_date.
        db.execSQL("CREATE TRIGGER trigger_limit AFTER INSERT ON table_app_log WHEN (SELECT COUNT(*) FROM table_app_log)>300 BEGIN DELETE FROM table_app_log WHERE _id NOT IN (SELECT _id FROM table_app_log ORDER BY request_date DESC LIMIT 300); END;");

        db.execSQL("CREATE TABLE offline_files (offline_file_key TEXT UNIQUE,offline_file_object_type TEXT,offline_file_is_for_verimatrix_user INTEGER,offline_file TEXT);");

        db.execSQL("CREATE TABLE cache_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, create_timestamp INTEGER, url TEXT, e_tag TEXT, session TEXT, life_time INTEGER);");

        // Trims in large steps: the insert that makes 501 rows cuts the table to the 250 with the
        // newest create_timestamp, so trimming does not run on every later insert.
        db.execSQL("CREATE TRIGGER cache_keys_trigger_limit AFTER INSERT ON cache_keys WHEN (SELECT COUNT(*) FROM cache_keys)>500 BEGIN DELETE FROM cache_keys WHERE _id NOT IN (SELECT _id FROM cache_keys ORDER BY create_timestamp DESC LIMIT 250); END;");

        // IF NOT EXISTS lets onUpgrade run the same statement on databases that already have the
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS adv_cookie_sync (title TEXT UNIQUE, expire_timestamp INTEGER);");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Routes downgrades to onUpgrade, where oldVersion > newVersion triggers a full rebuild;
        // the SQLiteOpenHelper default would throw on downgrade instead.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
        L.d("New version: ", newVersion, " VERSION: ", DATABASE_VERSION, " Old version: ", oldVersion);
        // After the rebuild the steps below still run. For a downgrade from 84 to 83 neither
        // version check matches, so only the cookie sync table statement follows.
        if (oldVersion > newVersion) {
            recreateTables(db);
        }

        Assert.safelyRunTask(() -> db.execSQL("CREATE TABLE IF NOT EXISTS adv_cookie_sync (title TEXT UNIQUE, expire_timestamp INTEGER);"));

        // Example: upgrading from 81 drops the cache keys table and trigger and recreates them
        // empty; from 82 they are kept.
        if (oldVersion < CACHE_INTRODUCED_VERSION) {
            Assert.safelyRunTask(() -> {
                db.execSQL("DROP TABLE IF EXISTS cache_keys");
                db.execSQL("DROP TRIGGER IF EXISTS cache_keys_trigger_limit");

                db.execSQL("CREATE TABLE cache_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, create_timestamp INTEGER, url TEXT, e_tag TEXT, session TEXT, life_time INTEGER);");

                db.execSQL("CREATE TRIGGER cache_keys_trigger_limit AFTER INSERT ON cache_keys WHEN (SELECT COUNT(*) FROM cache_keys)>500 BEGIN DELETE FROM cache_keys WHERE _id NOT IN (SELECT _id FROM cache_keys ORDER BY create_timestamp DESC LIMIT 250); END;");
            });
        }

        // Unlike the steps above, these statements are not wrapped in Assert.safelyRunTask, so an
        // SQL error here leaves onUpgrade by exception.
        if (oldVersion < TABLE_TASKS_LAST_UPDATE_VERSION) {
            db.execSQL("DROP TABLE IF EXISTS tasks");
            db.execSQL("CREATE TABLE tasks (key TEXT UNIQUE,type TEXT,data BLOB );");
        }
    }

    /**
     * Drops every table and trigger that onCreate makes, then calls onCreate, so all stored data
     * is lost.
     */
    private void recreateTables(final SQLiteDatabase db) {
        mIsInRecreationProcess = true;

        Assert.safelyRunTask(() -> {
            db.execSQL("DROP TABLE IF EXISTS avd");
            db.execSQL("DROP TABLE IF EXISTS tasks");
            db.execSQL("DROP TABLE IF EXISTS local_history");
            db.execSQL("DROP TABLE IF EXISTS notification_data");
            db.execSQL("DROP TABLE IF EXISTS report");
            db.execSQL("DROP TABLE IF EXISTS table_app_log");
            db.execSQL("DROP TRIGGER IF EXISTS trigger_limit");
            db.execSQL("DROP TABLE IF EXISTS offline_files");
            db.execSQL("DROP TABLE IF EXISTS cache_keys");
            db.execSQL("DROP TRIGGER IF EXISTS cache_keys_trigger_limit");
            db.execSQL("DROP TABLE IF EXISTS adv_cookie_sync");
            onCreate(db);
        });

        mIsInRecreationProcess = false;
    }

    @Override
    public void deletePersistTask(final PersistTask task) {
        // Queued and returns at once; the caller gets no result and cannot tell whether the delete
        // succeeded.
        DB_EXECUTOR.execute(() -> doModifyOperations(new DeletePersistTaskOperation(task)));
    }

    @Override
    public void addAdv(final Adv adv, final String type, final String safeType) {
        final int advId = adv.id;
        // An ad with id 0 is never stored.
        if (advId != 0) {
            L.d("AdvBlockType id:", advId, ", type:", adv.type);
            DB_EXECUTOR.execute(() -> doModifyOperations(new AddAdvOperation(adv, type, safeType)));
        }
    }

    @Override
    public long lastAdv() {
        final Long res = doReadOperations(new ReadLastAdvTimeOperation());
        // Falls back to 0 when no row exists or the read fails.
        return res != null ? res : 0;
    }

    @Override
    public long lastAdv(String id) {
        final Long res = doReadOperations(new ReadLastAdvTimeForTypeOperation(id));
        return res != null ? res : 0;
    }

    @Override
    public void saveLastAdvBlockTime(final Adv adv, final long time) {
        DB_EXECUTOR.execute(() -> {
            // The checks, the lookup and the update all run on the executor thread, so they stay
            // ordered with other queued writes, though the read and the update use separate
            // transactions.
            if (adv != null && adv.id != 0 && adv.type != null) {
                final Integer blockId = doReadOperations(new ReadAdvIdOperation(adv));
                if (blockId != null) {
                    doModifyOperations(new UpdateAdvOperation(time, blockId));
                }
            }
        });
    }

    @Override
    public int[] getIds(final String adv, final String siteId) {
        final int[] result = doReadOperations(new ReadAdvIdsOperation(siteId, adv));

        if (null != result) {
            return result;
        }
        // Returns a new empty array when nothing is found or the read fails, so callers never see
        // null.
        return new int[0];
    }

    @Override
    public PreviousData getPrevious(String siteId) {
        // Taking the time once gives every window the same end point; each getMap call is a
        // separate query. Example: the hour window starts at now - 3,600,000 ms, and month4 starts
        // 4 × MONTH, 120 days, back.
        final long date = System.currentTimeMillis();
        final PreviousData data = new PreviousData();

        data.hour = getMap(date - 3600000L, siteId);

        data.day = getMap(date - 86400000L, siteId);

        data.week = getMap(date - 86400000L * 7, siteId);

        data.month = getMap(date - 86400000L * 30, siteId);

        data.month2 = getMap(date - 86400000L * 60, siteId);

        data.month3 = getMap(date - 86400000L * 90, siteId);

        data.month4 = getMap(date - MONTH * 4, siteId);

        data.month5 = getMap(date - MONTH * 5, siteId);

        data.month6 = getMap(date - MONTH * 6, siteId);

        return data;
    }

    //region --Save remote push notification
    public NotificationData[] getNotifications() {
        // Can return null when there are no rows or the read fails.
        return doReadOperations(new NotificationDataReadOperation());
    }

    //endregion

    //region --Local history
    public void saveLocalHistory(final UserlistContent content) {
        // A null content is dropped without queuing any work.
        if (content != null) {
            DB_EXECUTOR.execute(() -> doModifyOperations(new SaveLocalHistoryOperation(content)));
        }
    }
    //endregion

    //region --Bugreport with database
    public void addReport(final BaseReport baseReport) {
        // Uses submit rather than execute; the returned Future is discarded, so an exception
        // thrown by the task stays inside it instead of reaching the thread's uncaught exception
        // handler.
        DB_EXECUTOR.submit(() -> doModifyOperations(new AddReportOperation(baseReport)));
    }

    public void deleteReport(final DatabaseReport report) {
        DB_EXECUTOR.execute(() -> doModifyOperations(new DeleteReportOperation(report)));
    }

    public DatabaseReport[] getReports() {
        final DatabaseReport[] result = doReadOperations(new DatabaseReportReadOperation());
        if (result != null) {
            return result;
        }
        // A new empty array replaces null for callers.
        return new DatabaseReport[0];
    }
//endregion

    //region --Logger
    public void insertAppLog(final AppLog appLog) {
        // insert returns a non-null row id, so the transaction commits; the trigger then caps the
        // table at 300 rows.
        DB_EXECUTOR.execute(() -> doModifyOperations(db ->
                db.insert("table_app_log", null, appLog.getContentValues())
        ));
    }

    @Override
    public AppLog[] getAppLog() {
        // Can return null when the log is empty or the read fails.
        return doReadOperations(new AppLogReadOperation());
    }

    @Override
    public AppLog[] getAppLogFromDate(final Date date) {
        return doReadOperations(new AppLogReadForDateOperation(date));
    }
//endregion

    //region --PersistentTaskStorage
    @Override
    public void savePersistTask(final PersistTask task) {
        // Insert-or-update by key: the task is serialized to JSON, gzipped and stored with its
        // class name. On a key conflict CONFLICT_IGNORE makes insert return -1 and the row is
        // updated instead. Since -1 is non-null, the transaction still commits that update.
        DB_EXECUTOR.execute(() -> doModifyOperations(db -> {
            final ContentValues values = new ContentValues();
            final String key = task.getKey();
            values.put("key", key);
            values.put("type", task.getClass().getName());
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            values.put("data", GZIPUtils.compressBytes(Jsoner.toString(task).getBytes()));
            final long rowId = db.insertWithOnConflict("tasks", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            // a task with this key already exists, so update it instead
            if (rowId == -1) {
                L.e("Task updated, key=", key);
                db.update("tasks", values, "key=?", new String[]{key});
            }
            return rowId;
        }));
    }

    @Override
    public Collection<PersistTask> loadPersistTasks() {
        // Can return null rather than an empty collection when no tasks are stored or the read
        // fails.
        return doReadOperations(new ReadPersistTasksOperation());
    }

    @Override
    public Collection<PersistTask> getPersistTasksOfType(String type) {
        // Same null result as loadPersistTasks when no task matches the type.
        return doReadOperations(new ReadPersistTaskOfTypeOperation(type));
    }
//endregion

    //region --OfflineDBStorage
    @Override
    public void batchOfflineFileUpdate(final Collection<UpdateInfo> updateInfos) {
        // The whole collection is handed to one operation, so all its updates share a single
        // transaction.
        DB_EXECUTOR.execute(() -> doModifyOperations(new BatchOfflineFileUpdateOperation(updateInfos)));
    }

    @Override
    public List<OfflineFile> getAllOfflineFiles() {
        // Can return null rather than an empty list when no row exists or the read fails.
        return doReadOperations(new ReadAllOfflineFilesOperation());
    }
//endregion

    //region --CacheInfoDBStorage
    @Override
    public void saveOrUpdateCacheInfo(final CacheInfo cacheInfo) {
        // A null cacheInfo is dropped on the caller's thread before anything is queued.
        if (cacheInfo != null) {
            DB_EXECUTOR.execute(() ->
                    doModifyOperations(new CacheInfoSaveOperation(cacheInfo))
            );
        }
    }

    @Override
    public Collection<CacheInfo> getAllCacheInfo() {
        // Can return null rather than an empty collection when no row exists or the read fails.
        return doReadOperations(new CacheInfoReadAllOperation());
    }

    @Override
    public void addCookieSyncUrl(String title, long expireTimestamp) {
        DB_EXECUTOR.execute(() -> {
            // The blank check runs on the executor thread, so a blank title is dropped silently
            // after being queued.
            if (StringUtils.nonBlank(title)) {
                doModifyOperations(new UpdateCookieSyncOperation(title, expireTimestamp));
            }
        });
    }

    @Override
    public List<CookieSync> getAllCookieSyncUrls() {
        // Can return null rather than an empty list when no titles are stored or the read fails.
        return doReadOperations(new ReadCookieSyncTitlesOperation());
    }

    //endregion
}
