/*
 * Finds where downloads are stored: the SD card, the primary external files directory, or the
 * internal private directory as a fallback. It also turns byte counts into readable sizes,
 * measures folder sizes, and deletes files or directory trees on a worker pool. Storage lookups
 * return Result. When called on the main thread they run through ThreadUtils.tryRunWithDeadlineEx;
 * on other threads they run directly. The nullable getters simply drop the failure. Deletion goes
 * through clearSync, which sends directories to clearDirectorySync and files to deleteFileSync. A
 * directory is removed only after its children are gone. All unit conversions use 1024 as the
 * base.
 */
package ru.valvonex.utils

import atv.version.mts.R
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import java.text.DecimalFormat
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow
import ru.valvonex.tools.StringResourceWrapper

object StorageUtils {
    const val DOWNLOADS_DIR: String = ".ivi_downloads"
    private const val DOWNLOADS_DIR_PREFIX = ".ivi_"
    private const val IVI_DOWNLOAD_TAG: String = "ivi_downl"
    /**
     * Base for every size conversion here, so a "megabyte" is 1,048,576 bytes and a "gigabyte" is
     * 1024 of those.
     */
    private const val BYTES = 1024
    private const val BYTES_IN_MEGABYTE = 1024 * 1024
    /**
     * Float copy of the base, so divisions give fractions instead of truncating like integer
     * division.
     */
    private const val KILO_BYTES = BYTES.toFloat()

    /**
     * @return absolute file path (SD card, or external path if available or internal otherwise), empty on failure
     */
    @JvmStatic
    fun getDownloadsPath(context: Context, relativePath: String, isOnSdCard: Boolean): String {
        Log.d(IVI_DOWNLOAD_TAG, "getDownloadsPath. isOnSdCard: $isOnSdCard, relativePath: \"$relativePath\"")
        if (StringUtils.isBlank(relativePath)) {
            return ""
        }
        var relativePathFixed = relativePath
        // When the prefix appears but not at the start, everything before its last occurrence is
        // cut off. For example, "/old/root/.ivi_downloads/film" becomes ".ivi_downloads/film". A
        // path without the prefix is kept unchanged.
        if (!relativePathFixed.startsWith(DOWNLOADS_DIR_PREFIX) && relativePathFixed.contains(DOWNLOADS_DIR_PREFIX)) {
            relativePathFixed = relativePathFixed.substring(relativePathFixed.lastIndexOf(DOWNLOADS_DIR_PREFIX))
        }

        val startTime = System.currentTimeMillis()

        // The SD card branch has no fallback. The external branch replaces any failure, including
        // a deadline failure on the main thread, with the internal private directory.
        val directoryBasePathResult = if (isOnSdCard) {
            getSDCardStoragePathEx(context)
        } else {
            getExternalStoragePathEx(context)
                    .recover {
                        getInternalStorageDirPath(context)
                    }
        }
        // The elapsed time is only used in the failure report.
        val elapsed = System.currentTimeMillis() - startTime

        val exception = directoryBasePathResult.exceptionOrNull()
        if (exception == null) {
            return StringUtils.concat("/", directoryBasePathResult.getOrThrow().absolutePath, relativePathFixed)
        } else {
            // The failure is reported with timing and inputs, and the empty string is returned,
            // which is the documented failure value.
            Assert.nonFatal("$exception. Getting the path took: $elapsed, isOnSdCard: $isOnSdCard, relativePath: \"$relativePathFixed\"")
            return ""
        }
    }

    /**
     * Called after an asynchronous clear finishes. It runs on the worker thread, and it runs even
     * if some deletions failed.
     */
    interface OnClearDirectoryCompleteListener {
        fun onClearDirectoryComplete()
    }

    /**
     * The suffix index is the whole power of 1024 in bytes, found with logarithms. For 1,572,864
     * bytes: log10 is about 6.197, divided by about 3.010 gives 2.06, so the order is 2. The value
     * is 1.5, formatted in the default locale, followed by suffix[2]. For 0 bytes, log10 is
     * negative infinity and the cast gives a very negative int, so max clamps the order to 0.
     */
    @JvmStatic
    fun getReadableSize(resources: StringResourceWrapper, bytes: Long): String {
        val suffix = resources.getStringArray(R.array.size_suffix)
        val log = log10(bytes.toDouble())
        val log12 = log10(BYTES.toDouble())
        val roundedLog = (log / log12).toInt()
        //noinspection NumericCastThatLosesPrecision
        val order = max(roundedLog, 0)
        return DecimalFormat("#,##0.#").format(
                bytes / BYTES.toDouble().pow(order.toDouble())
        ) + ' ' + suffix[order]
    }

    /**
     * Both values use gigabytes only when soFarBytes is strictly above 1 GiB, so the two numbers
     * always share one unit. For example, 0.5 GiB of 2 GiB stays in megabytes: "512,0" and
     * "2048,0", then filled into the resource format string with the Russian locale.
     */
    @JvmStatic
    fun getReadableSize(resources: Resources, soFarBytes: Long, totalBytes: Long): String {

        val isGb = gigabytes(soFarBytes) > 1f

        return String.format(
                DateUtils.RU_LOCALE,
                resources.getString(R.string.size_format_half),
                getGmMbStr(soFarBytes, isGb),
                getGmMbStr(totalBytes, isGb),
                resources.getString(if (isGb) R.string.size_gb else R.string.size_mb)
        )
    }

    private fun getGmMbStr(soFarBytes: Long, isGb: Boolean): String =
            if (isGb) {
                toGigabytesString(soFarBytes)
            } else {
                toMegabytesString(soFarBytes)
            }

    @JvmStatic
    fun getSDCardStoragePath(context: Context): File? =
            getSDCardStoragePathEx(context).getOrNull()

    /**
     * On the main thread the lookup runs under a deadline. That wrapper yields a Result of a
     * Result, and fold flattens it, so a timeout and a failed lookup both come out as one failure.
     */
    @JvmStatic
    fun getSDCardStoragePathEx(context: Context): Result<File> =
            if (ThreadUtils.isOnMainThread()) {
                ThreadUtils.tryRunWithDeadlineEx({ getSdCardStoragePathSync(context) })
                        .fold(
                                onSuccess = { it },
                                onFailure = { exception -> Result.failure(exception) }
                        )
            } else {
                getSdCardStoragePathSync(context)
            }

    /**
     * Entry 0 of getExternalFilesDirs is primary storage and later entries are secondary volumes.
     * Entry 1 is taken as the SD card. It can be null when that volume is unavailable, and then
     * the message records the array's state.
     */
    private fun getSdCardStoragePathSync(context: Context): Result<File> =
            try {
                val numLocations = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)
                if (numLocations != null && numLocations.size > 1 && numLocations[1] != null) {
                    Result.success(numLocations[1])
                } else {
                    Result.failure(Exception(createExceptionMessage(numLocations) + " <- getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)"))
                }
            } catch (e: Throwable) {
                Result.failure(e)
            }

    /**
     * On the main thread this can block for as long as the deadline allows.
     */
    @JvmStatic
    fun isSDCardAvailable(context: Context): Boolean =
            getSDCardStoragePath(context) != null

    @JvmStatic
    fun getExternalStoragePath(context: Context): File? =
            getExternalStoragePathEx(context).getOrNull()

    @JvmStatic
    fun getExternalStoragePathEx(context: Context): Result<File> =
            if (ThreadUtils.isOnMainThread()) {
                ThreadUtils.tryRunWithDeadlineEx({ getExternalStorageSync(context) })
                        .fold(
                                onSuccess = { it },
                                onFailure = { exception -> Result.failure(exception) }
                        )
            } else {
                getExternalStorageSync(context)
            }

    /**
     * Checks that entry 0 is writable by using a ".write_test_dir" child. It passes if that child
     * already exists and is readable and writable, or if mkdir succeeds. The test directory is
     * then deleted and its result ignored. An empty array throws on index 0 and the outer catch
     * turns that into a failure.
     */
    private fun getExternalStorageSync(context: Context): Result<File> =
            try {
                val numLocations =
                        context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)
                val directory = File(numLocations[0], ".write_test_dir")
                runCatching {
                    (directory.exists() && directory.canRead() && directory.canWrite())
                            || directory.mkdir()
                }.fold(
                        onSuccess = { result ->
                            if (result) {
                                runCatching {
                                    directory.delete()
                                }
                                Result.success(numLocations[0])
                            } else {
                                Result.failure(Exception("Cannot write to directory: \"${directory.path}\".", null))
                            }
                        },
                        onFailure = { result ->
                            Result.failure(Exception("Cannot write to directory: \"${directory.path}\".", result))
                        }
                )
            } catch (e: Throwable) {
                Result.failure(e)
            }

    @JvmStatic
    fun getInternalStorageDirPath(context: Context): File {
        // getDir creates the directory if it is missing; on disk its name gets the platform's
        // "app_" prefix.
        @Suppress("DEPRECATION") return context.getDir("files", Context.MODE_PRIVATE)
    }

    /**
     * clearSync deletes a plain file directly, or empties and then removes a directory. If dir is
     * null, nothing is deleted but the listener is still called.
     */
    @JvmStatic
    fun clearDirectoryAsync(dir: File?, listener: OnClearDirectoryCompleteListener?) =
            getDeleteService().execute {
                clearSync(dir)
                listener?.onClearDirectoryComplete()
            }

    /**
     * Deletes only one level. File.delete returns false for a non-empty subdirectory, so such
     * subdirectories and the directory itself are left in place.
     */
    @JvmStatic
    fun clearDirContent(dir: File?) {
        if (dir != null && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Depth-first: children are cleared before the directory, and the directory is deleted only if
     * it really ended up empty.
     */
    @JvmStatic
    fun clearDirectorySync(dir: File?) {
        if (dir != null && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    clearSync(file)
                }
            }
            deleteEmptyDirectorySync(dir)
        }
    }

    @JvmStatic
    fun clearAndDeleteDirectoryAsync(dirPath: String) {
        Log.d(IVI_DOWNLOAD_TAG, String.format("clearAndDeleteDirectoryAsync. dirPath: %s", dirPath))
        clearDirectoryAsync(File(dirPath), null)
    }

    private fun clearSync(file: File?) {
        if (file != null) {
            if (file.isDirectory) {
                clearDirectorySync(file)
            } else {
                deleteFileSync(file)
            }
        }
    }

    @JvmStatic
    fun deleteEmptyDirectorySync(dirPath: String) =
            deleteEmptyDirectorySync(File(dirPath))

    /**
     * Refuses to remove a directory that still has entries, so a partly failed clear leaves the
     * tree in place.
     */
    private fun deleteEmptyDirectorySync(dir: File) {
        if (dir.isDirectory && ArrayUtils.isEmpty(dir.listFiles())) {
            try {
                dir.delete()
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    /**
     * Execute deleting of a file in a thread isolated from UI
     */
    @JvmStatic
    fun deleteFileAsync(path: String) =
            deleteFileAsync(File(path))

    @JvmStatic
    fun deleteFileAsync(file: File) =
            getDeleteService().execute { deleteFileSync(file) }

    @JvmStatic
    fun deleteFileSync(file: File?) {
        // Directories and missing paths are skipped, so this never removes a directory.
        if ((file != null) && !file.isDirectory() && file.exists()) {
            try {
                file.delete()
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    /**
     * Negative input gives 0. For example, 3,145,728 bytes gives 3.0.
     */
    @JvmStatic
    fun megabytes(bytes: Long): Float {
        if (bytes < 0) {
            return 0.0f
        } else {
            return bytes / KILO_BYTES / KILO_BYTES
        }
    }

    @JvmStatic
    fun gigabytesFromMb(megabytes: Float): Float {
        return megabytes / KILO_BYTES
    }

    /**
     * Integer division truncates: 1,992,294 bytes (about 1.9 MiB) gives 1.
     */
    @JvmStatic
    fun megabytesRound(bytes: Long): Int {
        return (bytes / BYTES_IN_MEGABYTE).toInt()
    }

    @JvmStatic
    fun gigabytes(bytes: Long): Float {
        // Unlike megabytes, there is no guard here for negative input.
        return bytes / KILO_BYTES / KILO_BYTES / KILO_BYTES
    }

    @JvmStatic
    fun gigabytesRoundFromMb(megabytes: Float): Long {
        // The megabytes are truncated before dividing: 2047.9 becomes 2047, and 2047 / 1024 gives
        // 1.
        return megabytes.toLong() / BYTES
    }

    @JvmStatic
    fun gigabytesRound(bytes: Long): Long {
        return bytes / BYTES / BYTES / BYTES
    }

    @JvmStatic
    fun toMegabytesString(bytes: Long): String {
        return formatSizeFloat(megabytes(bytes))
    }

    @JvmStatic
    fun toGigabytesString(bytes: Long): String {
        return formatSizeFloat(gigabytes(bytes))
    }

    @JvmStatic
    fun toGigabytesFromMbString(megabytes: Float): String {
        return formatSizeFloat(gigabytesFromMb(megabytes))
    }

    /**
     * Uses a comma as the decimal separator and truncates to two decimals without rounding. For
     * 1.0625: hundredths is 106, before is 1, after is 6, and the padding "0" gives "1,06". For
     * 2.5: after is 50, trimmed to 5, giving "2,5". For 0.25, hundredths is below 100, giving
     * "0,25". For 0, the result is "0,0".
     */
    @JvmStatic
    fun formatSizeFloat(size: Float): String {
        if (size < 0) {
            return "0,0"
        }
        val hundredths = (size * 100).toLong()
        val before = hundredths / 100 // without fraction
        var after = hundredths % 100 // two digits after comma, e.g. 2,11
        // Keeps a leading zero in the fraction, so six hundredths prints as 06, not 6.
        val comma = if (after in 1..9) "0" else ""
        if (after % 10 == 0L) {
            after /= 10
        } // get rid from trailing 0s, e.g. 9,10 -> 9,1

        if (hundredths >= 100) {
            return "$before,$comma$after"
        } else {
            return "0,$comma$after"
        }
    }

    /**
     * The java.nio.file walk is only available from API 26, so older devices always use the
     * java.io recursion.
     */
    @JvmStatic
    fun getFileFolderSize(dir: File): Long =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    val sizeFromNio: Long = getFolderSizeNio(dir)
                    // A walk that saw no bytes returns 0;
                    // any such result falls back to the legacy recursive walk.
                    if (sizeFromNio > 0) sizeFromNio else getFileFolderSizeLegacy(dir)
                }
                else -> getFileFolderSizeLegacy(dir)
            }

    /**
     * A plain file argument returns its own length and a missing path returns 0. Entries that
     * vanish between listing and checking are skipped.
     */
    private fun getFileFolderSizeLegacy(dir: File): Long {
        var size: Long = 0
        if (dir.isDirectory()) {
            val files = dir.listFiles()
            if (ArrayUtils.notEmpty(files)) {
                for (file in files) {
                    if (!file.exists()) {
                        continue
                    }
                    if (file.isFile()) {
                        size += file.length()
                    } else {
                        size += getFileFolderSizeLegacy(file)
                    }
                }
            }
        } else if (dir.isFile()) {
            size += dir.length() // file size
        }
        return size
    }

    /**
     * Calculate folder size with Java NIO
     * @param dir
     * @return accumulated size of the files in bytes
     */
    private fun getFolderSizeNio(dir: File): Long {
        val path: Path = dir.toPath()
        val size = AtomicLong(0L)

        try {
            Files.walkFileTree(path, object : SimpleFileVisitor<Path>() {

                override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
                    // AtomicLong lets the anonymous visitor update a total captured from the
                    // enclosing function.
                    size.addAndGet(attrs.size())
                    return FileVisitResult.CONTINUE
                }

                override fun visitFileFailed(file: Path, exc: IOException?): FileVisitResult {
                    // Skip folders that can't be traversed
                    return FileVisitResult.CONTINUE
                }

                override fun postVisitDirectory(dir: Path, exc: IOException?): FileVisitResult {
                    // Ignore errors traversing a folder
                    return FileVisitResult.CONTINUE
                }
            })
        } catch (ioe: IOException) {
            Assert.fail("can't calc dir size", ioe)
        }
        return size.get()
    }

    /**
     * Calculate folder size with the du shell command
     * @param dir
     * @return size in bytes or -1 on failure
     */
    private fun getFolderSizeBytesDu(dir: File): Long {
        try {
            val cmd: String = "du -sbc " + dir.getCanonicalPath()
            val output = ShellUtils.getShellExecOutput(cmd)
            val last: Long? = ArrayUtils.last(output) { line: String ->
                // output splits to lines and then to words by any whitespaces and takes first word (size in bytes)
                Regex("\\s+").split(line).toTypedArray()[0].toLong()
            }
            if (last != null && last > 0L) {
                return last.toLong()
            }
        } catch (ignored: IOException) {
            ignored.printStackTrace()
        }
        return -1L
    }

    /**
     * Calculate free memory for folder
     * @param path - path should point to some folder
     * @return free memory in bytes
     */
    @JvmStatic
    fun getFreeMemorySizeBytes(path: File): Long {
        // File.getFreeSpace returns 0 for a path that does not exist, so the folder is created
        // first.
        if (!path.exists()) {
            path.mkdirs()
        }
        return path.getFreeSpace()
    }

    /**
     * Calculate total memory for folder
     * @param path - path should point to some folder
     * @return total memory in bytes
     */
    @JvmStatic
    fun getTotalMemorySizeBytes(path: File): Long {
        // Created first for the same reason: getTotalSpace returns 0 for a missing path.
        if (!path.exists()) {
            path.mkdirs()
        }
        return path.getTotalSpace()
    }

    /**
     * Every asynchronous clear and delete here is submitted to this pool, and nothing here waits
     * for those tasks.
     */
    @JvmStatic
    fun getDeleteService(): ExecutorService = ThreadUtils.getUnboundWorkerPool()

    /**
     * Does the same trimming as getDownloadsPath: ".../.ivi_downloads/x" becomes
     * ".ivi_downloads/x". The path must contain ".ivi_"; otherwise lastIndexOf returns -1 and
     * substring throws.
     */
    @JvmStatic
    fun getRelativePathForFile(taskPath: String): String {
        Assert.assertNotNull("Download path is null", taskPath)
        return taskPath.substring(taskPath.lastIndexOf(DOWNLOADS_DIR_PREFIX))
    }

    /**
     * Describes why no SD card entry was found. For a one-element array the result is "files !=
     * null; files.size == 1; ".
     */
    private fun createExceptionMessage(files: Array<File>?): String = buildString {
        append("files ${if (files == null) "==" else "!="} null")
        append("; ")
        if (files != null) {
            append("files.size == ${files.size}")
            append("; ")

            if (files.size > 1) {
                val secondFileString = files[1]?.path ?: "null"
                append("files[1].path == $secondFileString")
                append("; ")
            }
        }
    }

    /**
     * Each root is submitted as its own task, and clearSync also removes each root once it is
     * empty. The listener can therefore fire up to four times: once per directory from worker
     * threads, plus once from the calling thread after the download database is deleted.
     */
    @JvmStatic
    fun clearAllDirectoriesAsync(context: Context, listener: OnClearDirectoryCompleteListener) {
        Log.d(IVI_DOWNLOAD_TAG, "clearAllDirectoriesAsync.")

        // getInternalStorageDirPath returns a non-null File, so this branch always runs.
        getInternalStorageDirPath(context)?.let {
            clearDirectoryAsync(it, listener)
        }

        getExternalStoragePath(context)?.let {
            clearDirectoryAsync(it, listener)
        }

        getSDCardStoragePath(context)?.let {
            clearDirectoryAsync(it, listener)
        }

        // The database file is deleted synchronously on the calling thread, and only when it
        // exists.
        val dbName = context.getDatabasePath("exoplayer_downloads.db")
        if (null != dbName && dbName.exists()) {
            if (dbName.delete()) {
                Log.d(IVI_DOWNLOAD_TAG, "clearAllDirectoriesAsync: db cleared")
                listener.onClearDirectoryComplete()
            } else {
                Log.d(IVI_DOWNLOAD_TAG, "clearAllDirectoriesAsync: can't remove db")
            }
        }
    }
}
