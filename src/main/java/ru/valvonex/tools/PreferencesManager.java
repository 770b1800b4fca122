/*
 * Wraps one app-private SharedPreferences file with an in-memory ConcurrentHashMap cache, so reads
 * after the first come from memory and writes return at once. Each typed get checks the cache
 * first. On a miss it reads the stored value with the given default and caches the result. Each
 * put updates the cache on the calling thread, then queues the disk write on one shared
 * single-thread executor, so writes reach disk in call order. A failed disk write is reported
 * through Assert.fail and queues a clear of the whole file. getInst and getUid depend on sInstance
 * having been set beforehand.
 */
package ru.valvonex.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigInteger;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;

public final class PreferencesManager {
    /**
     * Static and single-threaded, so every queued write, remove, clear and the startup key cleanup
     * run one at a time, in submission order, across all instances.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile PreferencesManager sInstance = null;
    private static final String PREF_UID = "pref_uid";

    /**
     * ConcurrentHashMap rejects null keys, so a null key is cached under this string instead.
     */
    private static final String NULL_KEY = "PreferencesManager_null_key";

    /**
     * ConcurrentHashMap also rejects null values, so a null is cached as this sentinel. A cached
     * sentinel marks the key as already looked up, which keeps later gets from reading disk again.
     */
    private static final Object NULL_VAL = new Object();

    @NonNull
    private static String getNullableKey(final String key) {
        return key == null ? NULL_KEY : key;
    }

    /**
     * If the cached value has another type, the cast throws ClassCastException, which is printed
     * before the code falls through to disk. For example, with Integer 3 cached for "x", get("x",
     * 0f) reads getFloat from disk and replaces the cache entry with that float.
     */
    public float get(final String key, final float defaultValue) {
        if (mCachedDataMap.containsKey(PreferencesManager.getNullableKey(key))) {
            try {
                final Object res = mCachedDataMap.get(PreferencesManager.getNullableKey(key));
                return res != NULL_VAL ? (float) res : defaultValue;
            } catch (ClassCastException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        final float res = mSettings.getFloat(key, defaultValue);
        // The result is cached even when it is only the default. For example, get("k", 1f) on a
        // missing key caches 1f, and a later get("k", 2f) returns 1f from the cache.
        putToCacheDataMap(key, res);
        return res;
    }

    public void put(final String key, final float value) {
        // The cache is written before the disk task is queued, so any thread sees the new value at
        // once, even though the commit runs later on EXECUTOR.
        putToCacheDataMap(key, value);
        EXECUTOR.execute(() -> {
            try {
                // getEditor hands back the one shared editor, so this putFloat and the commit
                // below act on the same pending edit.
                getEditor().putFloat(key, value);
                getEditor().commit();
            } catch (Throwable e) {
                Assert.fail(e);
                // clear only queues another task behind this one, so the wipe runs after writes
                // already queued, and mCachedDataMap keeps its entries.
                clear();
            }
        });
    }

    public int get(final String key, final int defaultValue) {
        if (mCachedDataMap.containsKey(PreferencesManager.getNullableKey(key))) {
            try {
                final Object res = mCachedDataMap.get(PreferencesManager.getNullableKey(key));
                return res != NULL_VAL ? (int) res : defaultValue;
            } catch (ClassCastException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        final int res = mSettings.getInt(key, defaultValue);
        putToCacheDataMap(key, res);
        return res;
    }

    public void put(final String key, final int value) {
        putToCacheDataMap(key, value);
        EXECUTOR.execute(() -> this.putIntInternal(key, value));
    }

    public long get(final String key, final long defaultValue) {
        if (mCachedDataMap.containsKey(PreferencesManager.getNullableKey(key))) {
            try {
                final Object res = mCachedDataMap.get(PreferencesManager.getNullableKey(key));
                return res != NULL_VAL ? (long) res : defaultValue;
            } catch (ClassCastException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        final long res = mSettings.getLong(key, defaultValue);
        putToCacheDataMap(key, res);
        return res;
    }

    public void put(final String key, final long value) {
        putToCacheDataMap(key, value);
        EXECUTOR.execute(() -> this.putLongInternal(key, value));
    }


    public String get(final String key, final String defaultValue) {
        if (mCachedDataMap.containsKey(PreferencesManager.getNullableKey(key))) {
            try {
                final Object res = mCachedDataMap.get(PreferencesManager.getNullableKey(key));
                return res != NULL_VAL ? (String) res : null;
            } catch (ClassCastException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        final String res = mSettings.getString(key, defaultValue);
        putToCacheDataMap(key, res);
        return res;
    }

    public void put(final String key, final String value) {
        putToCacheDataMap(key, value);
        EXECUTOR.execute(() -> this.putStringInternal(key, value));
    }


    public Set<String> get(final String key, final Set<String> defaultValues) {
        if (mCachedDataMap.containsKey(PreferencesManager.getNullableKey(key))) {
            try {
                final Object res = mCachedDataMap.get(PreferencesManager.getNullableKey(key));
                return res != NULL_VAL ? (Set) res : defaultValues;
            } catch (ClassCastException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        final Set<String> res = mSettings.getStringSet(key, defaultValues);
        putToCacheDataMap(key, res);
        return res;
    }

    public void put(final String key, final Set<String> values) {
        putToCacheDataMap(key, values);
        EXECUTOR.execute(() -> this.putStringSetInternal(key, values));
    }

    public boolean get(final String key, final boolean defaultValue) {
        if (mCachedDataMap.containsKey(PreferencesManager.getNullableKey(key))) {
            try {
                final Object res = mCachedDataMap.get(PreferencesManager.getNullableKey(key));
                return res != NULL_VAL ? (boolean) res : defaultValue;
            } catch (ClassCastException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        final boolean res = mSettings.getBoolean(key, defaultValue);
        putToCacheDataMap(key, res);
        return res;
    }

    public void put(final String key, final boolean value) {
        putToCacheDataMap(key, value);
        EXECUTOR.execute(() -> PreferencesManager.this.putBooleanInternal(key, value));
    }

    private static final String PREF_CLEAR_CACHE_KEYS = "pref_clear_cache_keys";
    private final SharedPreferences mSettings;
    private final Map<String, Object> mCachedDataMap = new ConcurrentHashMap<>();
    /**
     * Created lazily by getEditor and then reused for every write, so all queued edits pass
     * through a single Editor.
     */
    private volatile SharedPreferences.Editor mEditor;

    private PreferencesManager(final Context context) {
        // The file name is the package name with dots turned into underscores. For example,
        // package "a.b.c" gives the file "a_b_c".
        mSettings = context.getSharedPreferences(context.getPackageName().replace('.', '_'), Context.MODE_PRIVATE);
    }

    private void clear() {
        EXECUTOR.execute(() -> {
            final SharedPreferences.Editor editor = getEditor();
            editor.clear();
            editor.commit();
        });
    }

    /**
     * Double-checked locking on the volatile field. The outer check skips the lock once the editor
     * exists, and the inner check keeps two racing threads from creating two editors.
     */
    private SharedPreferences.Editor getEditor() {
        if (mEditor == null) {
            synchronized (this) {
                if (mEditor == null) {
                    mEditor = mSettings.edit();
                }
            }
        }
        return mEditor;
    }

    /**
     * Returns null until initInstance, getNoNullInstance or setMockedInstance has set sInstance.
     */
    public static PreferencesManager getInst() {
        return sInstance;
    }

    @Deprecated
    public static PreferencesManager getNoNullInstance(final Context context) {
        if (sInstance == null) {
            synchronized (PreferencesManager.class) {
                if (sInstance == null) {
                    sInstance = new PreferencesManager(context);
                }
            }
        }
        return sInstance;
    }

    public static String getUid() {
        final PreferencesManager prefs = getInst();
        // An empty default stands for no id. TextUtils.isEmpty also treats null as empty.
        String uid = prefs.get(PREF_UID, "");
        if (TextUtils.isEmpty(uid)) {
            // A random UUID without dashes is 32 hex digits. Each 16-digit half is parsed as a
            // BigInteger, cut to its low 64 bits by longValue and made non-negative with Math.abs,
            // and the two numbers are joined with a dot. For example, the half "0000000000000010"
            // becomes 16.
            final String uuid = UUID.randomUUID().toString().replace("-", "");
            final String uuid1 = uuid.substring(0, uuid.length() / 2);
            final String uuid2 = uuid.substring(uuid.length() / 2);
            final long ld = Math.abs(new BigInteger(uuid1, 16).longValue());
            final long lp = Math.abs(new BigInteger(uuid2, 16).longValue());

            uid = String.valueOf(ld) + '.' + String.valueOf(lp);
            prefs.put(PREF_UID, uid);
        }
        return uid;
    }

    /**
     * Unconditionally replaces any earlier instance, which discards the old cache, then queues the
     * one-time key cleanup.
     */
    public static void initInstance(Context context) {
        sInstance = new PreferencesManager(context);
        sInstance.tryToClearCacheKeys();
    }

    private void putStringInternal(final String key, final String value) {
        try {
            getEditor().putString(key, value);
            getEditor().commit();
        } catch (Throwable e) {
            Assert.fail(e);
            clear();
        }
    }

    private void putBooleanInternal(final String key, final boolean value) {
        try {
            getEditor().putBoolean(key, value);
            getEditor().commit();
        } catch (Throwable e) {
            Assert.fail(e);
            clear();
        }
    }

    private void putIntInternal(final String key, final int value) {
        try {
            getEditor().putInt(key, value);
            getEditor().commit();
        } catch (Throwable e) {
            Assert.fail(e);
            clear();
        }
    }

    private void putLongInternal(final String key, final long value) {
        try {
            getEditor().putLong(key, value);
            getEditor().commit();
        } catch (Throwable e) {
            Assert.fail(e);
            clear();
        }
    }

    private void putStringSetInternal(final String key, final Set values) {
        try {
            getEditor().putStringSet(key, values);
            getEditor().commit();
        } catch (Throwable e) {
            Assert.fail(e);
            clear();
        }
    }

    private void removeInternal(final String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Maps a null key to NULL_KEY and a null value to NULL_VAL, because ConcurrentHashMap throws
     * NullPointerException on nulls. Any other failure empties the whole cache, so later gets go
     * back to disk.
     */
    private void putToCacheDataMap(final String key, final Object value) {
        try {
            mCachedDataMap.put(key == null ? PreferencesManager.NULL_KEY : key, value == null ? NULL_VAL : value);
        } catch (Throwable e) {
            Assert.fail(e);
            mCachedDataMap.clear();
        }
    }

    public static void setMockedInstance(final PreferencesManager instance) {
        sInstance = instance;
    }

    /**
     * Asks the file only, not the cache, so a value put moments ago is not reported until its
     * queued commit has run.
     */
    public boolean contains(final String key) {
        return mSettings.contains(key);
    }

    /**
     * Runs on EXECUTOR until the flag has been stored. It removes every stored key that starts
     * with "ETag_", "CL_" or "CST_", and sets the flag in the same commit, so later starts skip
     * the scan. It uses a fresh editor from mSettings.edit() rather than the shared one.
     */
    private void tryToClearCacheKeys() {
        EXECUTOR.execute(() -> {
            if (!get(PREF_CLEAR_CACHE_KEYS, false)) {
                final Map<String, ?> keysMap = mSettings.getAll();
                final SharedPreferences.Editor editor = mSettings.edit();
                for (final Map.Entry<String, ?> entry : keysMap.entrySet()) {
                    final String key = entry.getKey();
                    if (key.startsWith("ETag_") || key.startsWith("CL_") || key.startsWith("CST_")) {
                        editor.remove(key);
                    }
                }
                editor.putBoolean(PREF_CLEAR_CACHE_KEYS, true);
                editor.commit();
            }
        });
    }

    public void remove(final String key) {
        // The cache entry goes at once and the disk removal is queued, so reads in between fall
        // back to disk.
        mCachedDataMap.remove(key);
        EXECUTOR.execute(() -> this.removeInternal(key));
    }
}
