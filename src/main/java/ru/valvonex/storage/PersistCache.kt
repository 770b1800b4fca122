/*
 * Keeps objects under string keys in an in-memory LRU of up to 1000 entries, backed by one file
 * per key in a directory under the app's files directory. A separate 10-entry LRU holds objects
 * passed through a Bundle by an id string. Reads check memory first; on a miss they read and
 * deserialize the key's file on the calling thread and put the result back into memory. Writes
 * update memory at once and hand serialization to one single-thread executor, which queues the
 * file write or delete on a second single-thread executor, so disk work runs in call order.
 * Construction queues a trim that empties the directory once it holds more than 2000 files.
 */
package ru.valvonex.storage

import android.os.Bundle
import android.util.LruCache
import ru.valvonex.logging.L
import ru.valvonex.mapping.Serializer
import ru.valvonex.tools.EventBus
import ru.valvonex.tools.ICache
import ru.valvonex.utils.Assert
import ru.valvonex.utils.IoUtils
import ru.valvonex.utils.StringUtils
import ru.valvonex.utils.ThreadUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

class PersistCache : ICache {
    /**
     * Counts entries, not bytes, since no sizeOf is given; when all 1000 are taken, the least
     * recently used entry is dropped.
     */
    private val lruMemCache: LruCache<String, Any> = LruCache(LRU_CACHE_OBJECTS_COUNT_MAX)
    /**
     * Holds only 10 entries, so an object stored by writeToArgs is evicted once ten other entries
     * have been used more recently than it.
     */
    private val argsLruMemCache: LruCache<String, Any> = LruCache(10)

    /**
     * Set on the writer thread by trimCacheDir and lazily by getFile; volatile so threads that
     * read it see the latest directory.
     */
    @Volatile
    private var cacheDir: File? = null

    // Чистим кеш на диске при необходимости
    private fun trimCacheDir() {
        // Runs on the writer thread from init, so it finishes before any write this instance
        // queues later.
        cacheDir = getCacheDirFile(DIR_NAME)

        val toDeleteDir = getCacheDirFile(TO_DELETE_DIR_NAME)
        if (toDeleteDir.isDirectory) {
            // чистим каталог на удаление
            clearDir(toDeleteDir)
        }

        // With more than 2000 entries, e.g. 2001, the whole directory is renamed to to_delete, an
        // empty one is created in its place, and the moved files are deleted; at 2000 or fewer
        // nothing is removed.
        val files = cacheDir!!.listFiles()
        if (files != null) {
            if (MAX_FILES_COUNT < files.size) {
                if (toDeleteDir.isDirectory) {
                    // чистим каталог на удаление
                    clearDir(toDeleteDir)
                } else {
                    // иначе создаем его
                    toDeleteDir.mkdir()
                }

                // переименовываем каталог кеша в каталог на удаление и создаем новый
                cacheDir!!.renameTo(toDeleteDir)
                // The rename moved the old directory away, so getCacheDirFile recreates it with
                // mkdirs.
                cacheDir = getCacheDirFile(DIR_NAME)
                clearDir(toDeleteDir)
            }
        }
    }

    private fun getFile(name: String): File {
        // Resolves the directory when a read or write runs before trimCacheDir has set it.
        if (cacheDir == null) cacheDir = getCacheDirFile(DIR_NAME)

        return File(cacheDir, name)
    }

    override fun clearCache() {
        clearMemCache()
        // Memory is cleared at once, but files are removed later on the writer thread, so a disk
        // read in between can still find them.
        CACHE_DISK_WRITER_POOL.submit { clearCacheDirectory() }
    }

    override fun clearMemCache() {
        lruMemCache.evictAll()
        CacheManager.getInstance().clearHashMap()
    }

    override fun hasMemCache(key: String): Boolean {
        return lruMemCache[key] != null
    }

    override fun <T> getMemCachedObject(key: String, cls: Class<T>): T? {
        return lruMemCache[key] as T?
    }

    override fun <T> getMemCachedArray(key: String): Array<T>? {
        return lruMemCache[key] as Array<T>?
    }

    fun <T> getArgsArr(key: String): Array<T>? {
        return argsLruMemCache[key] as Array<T>?
    }

    fun <T> getArgs(key: String): T? {
        return argsLruMemCache[key] as T?
    }

    fun saveArgs(key: String, obj: Any?) {
        if (obj != null) {
            argsLruMemCache.put(key, obj)
        } else {
            argsLruMemCache.remove(key)
        }
    }

    fun removeArg(key: String) {
        argsLruMemCache.remove(key)
    }

    override fun <T> getCachedArray(key: String, cls: Class<T>): Array<T>? {
        // A memory hit returns without touching disk; on a miss the file is read on the calling
        // thread, which readBytesFromStorage requires not to be the main thread.
        var result: Array<T>? = getMemCachedArray(key)
        if (result == null) {
            val bytes = readBytesFromStorage(key)
            if (bytes != null) {
                try {
                    result = Serializer.readArray(bytes, cls)
                } catch (e: Serializer.VersionChangedException) {
                    e.printStackTrace()
                } catch (e: Throwable) {
                    L.e(e)
                    Assert.nonFatal(e)
                }
                // Runs even when deserialization failed; result is then null, which removes the
                // key from memory instead of storing it.
                saveObjectToMemCache(key, result)
            }
        }

        return result
    }

    override fun <T> getCachedObject(key: String, cls: Class<T>): T? {
        var result: Any? = getMemCachedObject(key, cls)
        if (result == null) {
            val bytes = readBytesFromStorage(key)
            if (bytes != null) {
                // Bundle and String values use their own byte forms (bundle bytes and UTF-8 text),
                // matching the branches of saveObjectToStorage; every other class goes through
                // Serializer.read.
                if (cls == Bundle::class.java) {
                    try {
                        result = Serializer.bundleFromBytes(bytes)
                    } catch (e: Throwable) {
                        L.e(e)
                        Assert.nonFatal(e)
                        return null
                    }
                } else if (cls == String::class.java) {
                    result = String(bytes, StandardCharsets.UTF_8)
                } else {
                    try {
                        result = Serializer.read(bytes, cls)
                        // Assert.fail reports the mismatch, but the value still reaches memory;
                        // the check after the disk read then evicts it and returns null.
                        if (result != null && !cls.isAssignableFrom(result.javaClass)) {
                            Assert.fail("cached wrong: expectType=$cls objectType=${result.javaClass} key=$key")
                        }
                    } catch (e: Serializer.VersionChangedException) {
                        L.e("ignoring version changed exception in cache", e)
                        e.printStackTrace()
                        return null
                    } catch (e: Throwable) {
                        L.e("ignoring exception in cache", e)
                        Assert.nonFatal(e)
                        return null
                    }
                }
                saveObjectToMemCache(key, result)
            }

            // Reached only after a disk miss path; a value of the wrong type is taken back out of
            // memory so the next call does not return it.
            if (result != null && !cls.isAssignableFrom(result.javaClass)) {
                lruMemCache.remove(key)
                return null
            }
        }

        return result as T?
    }

    override fun saveObjectToMemCache(key: String, obj: Any?) {
        if (obj != null) {
            lruMemCache.put(key, obj)
        } else {
            lruMemCache.remove(key)
        }
    }

    override fun saveObject(key: String, obj: Any?, objClass: Class<*>?) {
        saveObjectToMemCache(key, obj)
        // Memory shows the new value immediately; serialization runs on the serializer thread and
        // queues the file write on the writer thread, so for one key the last saveObject call
        // decides the file contents.
        CACHE_SERIALIZER_POOL.execute(PersistCacheTask(this, obj, key, objClass))
    }

    override fun removeObject(key: String) {
        lruMemCache.remove(key)
        // Goes through the serializer thread first, so the delete is queued behind any write that
        // an earlier saveObject for this key has not yet queued; submitting straight to the writer
        // could let that older write recreate the file.
        CACHE_SERIALIZER_POOL.execute { CACHE_DISK_WRITER_POOL.submit { deleteCacheFile(key) } }
    }

    /**
     * Runs on the serializer thread via PersistCacheTask and leaves the file I/O to the writer
     * thread; if serialization throws, the error is logged and reported and the file is left
     * unchanged.
     */
    internal fun saveObjectToStorage(`object`: Any?, key: String, objClass: Class<*>?) {
        try {
            if (`object` is Bundle) {
                writeBytes(Serializer.bundleToBytes(`object`), fileName(key))
            } else if (`object` is String) {
                writeBytes((`object` as String?)!!.toByteArray(StandardCharsets.UTF_8), fileName(key))
            } else if (`object` is Array<*>) {
                // Empty arrays are never written, so an earlier file for the key is left
                // as it was.
                if (`object`.isNotEmpty()) {
                    writeBytes(Serializer.arrayToBytes(`object` as Array<Any?>, objClass as Class<Any?>), fileName(key))
                }
            } else if (`object` != null) {
                val bytes = Serializer.toBytes(`object`, objClass as Class<Any>)
                writeBytes(bytes, fileName(key))
            } else {
                // A null value deletes the key's file, matching the memory removal done by
                // saveObjectToMemCache.
                CACHE_DISK_WRITER_POOL.submit { deleteCacheFile(key) }
            }
        } catch (e: Throwable) {
            L.e(e)
            Assert.nonFatal(e)
        }
    }

    private fun fileName(key: String): String {
        // Reads, writes and deletes all map the key through this hash, so they agree on one file
        // per key.
        return StringUtils.getMd5Hash(key)
    }

    /**
     * The second parameter already holds the hashed file name, not the raw key.
     */
    private fun writeBytes(bytes: ByteArray, key: String) {
        CACHE_DISK_WRITER_POOL.submit { writeBytesToFile(key, bytes) }
    }

    private fun writeBytesToFile(key: String, bytes: ByteArray) {
        val file = getFile(key)

        // An existing file is deleted and recreated before writing; errors from creation are only
        // printed, and the write below is still tried.
        if (file.exists()) {
            file.delete()
        }

        try {
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            IoUtils.writeBytes(bytes, FileOutputStream(file), true)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            L.e(e)
            Assert.nonFatal(e)
        }
    }

    private fun readBytesFromStorage(key: String): ByteArray? {
        // getCachedObject and getCachedArray reach this on every memory miss, so those calls must
        // also run off the main thread.
        ThreadUtils.assertNotMainThread()

        val fileName = fileName(key)

        try {
            // A missing file throws FileNotFoundException, which is logged as an absent entry
            // rather than reported as an error.
            val result: ByteArray? = IoUtils.readByteStream(FileInputStream(getFile(fileName)), true).toByteArray()
            if (result != null) {
                return result
            }
            L.d("Cache absent ", key)
            return null
        } catch (e: FileNotFoundException) {
            L.d("Cache absent ", key)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            L.e(e)
            Assert.nonFatal(e)
        }

        return null
    }

    private fun deleteCacheFile(key: String) {
        val file = getFile(fileName(key))
        if (file.exists()) {
            file.delete()
        }
    }

    private fun clearCacheDirectory() {
        // Deletes the files inside the directory but keeps the directory itself.
        val cacheDir = getCacheDirFile(DIR_NAME)
        if (cacheDir.isDirectory) {
            clearDir(cacheDir)
        }
    }

    /**
     * Created on first access to INSTANCE, so the cache and its startup trim come into being only
     * once getInstance or an args helper is used.
     */
    object InstanceHolder {
        @JvmField
        val INSTANCE: PersistCache = PersistCache()
    }

    /**
     * Runs after the two LRU fields are built; the trim is queued on the writer thread ahead of
     * any disk work this instance queues later.
     */
    init {
        // Если размер файлового кеша больше разумных пределов - сбрасываем
        CACHE_DISK_WRITER_POOL.submit { trimCacheDir() }
    }

    companion object {
        private const val LRU_CACHE_OBJECTS_COUNT_MAX = 1000

        // Начиная с этого количества файлов в каталоге кеша начнет происходить "сброс"
        private const val MAX_FILES_COUNT = 2000
        private const val DIR_NAME = "mapi"
        private const val TO_DELETE_DIR_NAME = "to_delete"

        /**
         * Both executors are static and single-threaded, so every instance shares them and each
         * runs its tasks one at a time in submission order.
         */
        private val CACHE_SERIALIZER_POOL: ExecutorService = Executors.newSingleThreadExecutor()
        private val CACHE_DISK_WRITER_POOL: ExecutorService = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getInstance(): ICache = InstanceHolder.INSTANCE

        private val COUNTER = AtomicLong()

        @JvmStatic
        fun writeToArgs(obj: Any?, bundle: Bundle, cls: Class<*>?, key: String) {
            // The bundle gets only this id: class com.a.Item, key "item" and counter 7 give
            // "com.a.Itemitem7". The counter makes repeated writes with the same key distinct. The
            // object stays in argsLruMemCache, so it does not survive a process restart.
            val uid = cls!!.name + key + COUNTER.incrementAndGet()
            Assert.assertNotNull(key)
            Assert.assertNotNull(uid)
            bundle.putString(key, uid)
            InstanceHolder.INSTANCE.saveArgs(uid, obj)
        }

        @JvmStatic
        fun removeFromArgs(bundle: Bundle, key: String) {
            val uid = bundle.getString(key)
            if (uid != null) {
                InstanceHolder.INSTANCE.removeArg(uid)
            }
        }

        @JvmStatic
        fun <R> readFromArgs(bundle: Bundle, key: String, cls: Class<R>?): R? {
            // cls is not used to check the stored value's type; when it is null the lookup is
            // skipped and null is returned.
            Assert.assertNotNull("cls passed as null", cls)
            var result: R? = null
            val uid = bundle.getString(key)
            if (uid != null && cls != null) {
                result = InstanceHolder.INSTANCE.getArgs<R>(uid)
            }

            return result
        }

        @JvmStatic
        fun <R> readArrFromArgs(bundle: Bundle, key: String, cls: Class<R>?): Array<R>? {
            Assert.assertNotNull("cls passed as null", cls)
            var result: Array<R>? = null
            val uid = bundle.getString(key)
            if (uid != null && cls != null) {
                result = InstanceHolder.INSTANCE.getArgsArr<R>(uid)
            }

            return result
        }

        private fun clearDir(dir: File) {
            // Deletes each direct child once; a non-empty subdirectory stays, because File.delete
            // fails on it.
            val fileList = dir.listFiles()
            if (fileList != null) {
                for (file in fileList) {
                    try {
                        file.delete()
                    } catch (ex: Exception) {
                        // Skipped
                    }
                }
            }
        }

        @JvmStatic
        fun getCacheDirFile(name: String): File {
            val ctx = EventBus.getInst()?.getApplicationContext()
            val filesDir = ctx?.getFilesDir()
            // Builds filesDir/name/ from the application context obtained through EventBus,
            // rebuilding the path on every call.
            val directory = File(filesDir?.getPath() + File.separator + name + File.separator)
            if (!directory.exists()) {
                directory.mkdirs()
            }

            return directory
        }
    }
}
