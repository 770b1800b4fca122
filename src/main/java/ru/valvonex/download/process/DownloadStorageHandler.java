/*
 * Builds and checks the storage locations for downloaded content. The constructor calls
 * updateStorage, which resolves an internal downloads folder and, when an SD card path exists, an
 * SD downloads folder, creating each one if it is missing. generatePath hashes the URL into a name
 * and places it in the SD folder only while SD is the target and that folder exists and is
 * writable; otherwise it uses the internal folder. Deletion and the folder-consistency check run
 * on background workers. isFilesOK compares a download's folder size against its expected total.
 */
package ru.valvonex.download.process;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.logging.L;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StorageUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Отвечает за генерацию путей загрузки и за спейс.
 */
public class DownloadStorageHandler {
    public static final int TARGET_STORAGE_INTERNAL_EXTERNAL = 1;
    public static final int TARGET_STORAGE_SD_CARD = 2;
    private final Context mContext;
    private final String mDownloadDir;
    private File mInternalDownloadsDir;
    private File mSdCardDownloadsDir;
    /**
     * Starts on internal/external storage; updateStorage forces it back to this value whenever no
     * SD card path is found.
     */
    private int mTargetStorage = TARGET_STORAGE_INTERNAL_EXTERNAL;

    public DownloadStorageHandler(@NonNull Context context) {
        this(context, ".ivi_downloads");
    }

    public DownloadStorageHandler(@NonNull Context context, @NonNull String downloadDir) {
        mDownloadDir = downloadDir;
        mContext = context;
        // Must run before any generatePath call, because generatePath dereferences
        // mInternalDownloadsDir without a null check.
        updateStorage(context);
    }

    public void deleteFile(OfflineFile offlineFile) {
        L.l1("file{key: " + offlineFile.getKey() + ", title: " + offlineFile.getTitle() + ", isOnSdCard: " + offlineFile.isOnSdCard + '}');
        // Returns at once; the folder to remove is resolved when the task runs, and nothing is
        // deleted if the file has no selected localization.
        StorageUtils.getDeleteService().submit(() -> deleteLocalizationFiles(offlineFile));
    }

    /**
     * Генерация пути загрузки файла.
     *
     * @param urlToDownload - ссылка на файл.
     * @return путь (там же имя файла и имя папки)
     */
    @NonNull
    public String generatePath(@NonNull String urlToDownload) {
        // The SD folder can disappear or turn read-only after the target was chosen, so it is
        // rechecked on every call. This is the same condition as isGeneratedPathOnSdCard, which
        // lets callers record where the path ended up.
        if (mTargetStorage == TARGET_STORAGE_SD_CARD && mSdCardDownloadsDir != null && mSdCardDownloadsDir.exists() && mSdCardDownloadsDir.canWrite()) {
            return generatePath(urlToDownload, TARGET_STORAGE_SD_CARD);
        }
        return generatePath(urlToDownload, TARGET_STORAGE_INTERNAL_EXTERNAL);
    }

    /**
     * Генерация пути загрузки файла.
     *
     * @param urlToDownload - ссылка на файл.
     * @param targetStorage - используемая память? внутренняя/внешняя или sd card
     * @return путь (там же имя файла и имя папки)
     */
    private String generatePath(@NonNull String urlToDownload, int targetStorage) {
        File downloadsDir;

        // The name is the MD5 hash of the URL, so one URL always maps to one path, for example
        // <root>/.ivi_downloads/<hash>.
        String fileName = generateFileName(urlToDownload);
        downloadsDir = targetStorage == TARGET_STORAGE_SD_CARD
                ? mSdCardDownloadsDir
                : mInternalDownloadsDir;

        return generateFilePath(downloadsDir.getAbsolutePath(), fileName);
    }

    /**
     * Валидация, что внутренний или SD путь не изменился.
     */
    public void validateDirsNotChanged(PreferencesManager preferencesManager) {
        // Runs on the single slow worker, so the preference reads and writes stay off the calling
        // thread.
        ThreadUtils.runOnSingleSlowWorker(() -> assertDirsNotChanged(preferencesManager));
    }

    /**
     * Корректно ли инициализирован флаг хранения на SD?
     *
     * @return корректно ли, инициализирован был SD и установлен флаг.
     */
    public boolean isGeneratedPathOnSdCard() {
        return mTargetStorage == TARGET_STORAGE_SD_CARD && mSdCardDownloadsDir != null && mSdCardDownloadsDir.exists() && mSdCardDownloadsDir.canWrite();
    }

    /**
     * Получить свободное место
     *
     * @param onSdCard - где проверяем: на sd?
     * @return свободное место
     */
    public long getFreeSpaceBytes(boolean onSdCard) {
        // With onSdCard false this measures the external storage root, not mInternalDownloadsDir.
        // Either case falls back to internal storage when the path is null.
        File dirPath = onSdCard
                ? StorageUtils.getSDCardStoragePath(mContext)
                : StorageUtils.getExternalStoragePath(mContext);

        if (dirPath == null) {
            dirPath = StorageUtils.getInternalStorageDirPath(mContext);
        }
        return StorageUtils.getFreeMemorySizeBytes(dirPath);
    }

    public void setTargetStorage(int targetStorage, Context context) {
        mTargetStorage = targetStorage;
        // Only the SD target triggers a rescan. If no SD path is found, updateStorage resets
        // mTargetStorage, which undoes the assignment above.
        if (targetStorage == TARGET_STORAGE_SD_CARD) {
            updateStorage(context);
        }
    }

    /**
     * Все файлы в папке для загрузки скачаны до конца.
     *
     * @param offlineFile - проверяемый объект
     * @return открывается ли?
     */
    public boolean isFilesOK(OfflineFile offlineFile) {
        MediaFile mediaFile = offlineFile.getSelectedLocalizationFile();
        if (mediaFile == null) {
            // A file with no selected localization has nothing on disk to check, so it counts as
            // fine.
            return true;
        }
        String cachePath = mediaFile.cachePath;
        long sizeFull = offlineFile.totalExoCacheSize;

        final String path = StorageUtils.getDownloadsPath(mContext, cachePath, offlineFile.isOnSdCard);
        final long sizeCurrent = getCacheSize(path);

        final boolean different = sizeCurrent != sizeFull;
        final boolean currentOk = sizeCurrent > 0;
        final boolean fullOk = sizeFull > 0;

        // allOk is false only when both sizes are positive and differ, e.g. 500 against 700. If
        // the current size is 0 and 700 is expected, the check passes here and fails below as
        // empty. If the current size is 700 and the expected size is 0, the whole check passes.
        final boolean allOk = !different || !currentOk || !fullOk;

        if (!allOk) {
            L.l1("downloads: cache size is different" + '\n' + "path: " + path + '\n' + "size: " + sizeCurrent + '\n' + "expected: " + sizeFull + listFiles(path));
            return false;
        }

        if (!currentOk) {
            L.l1("downloads: cache size empty" + '\n' + "path: " + path + listFiles(path));
            return false;
        }
        return true;
    }

    private void updateStorage(@NonNull Context context) {
        File internalStoragePath = StorageUtils.getExternalStoragePath(context);
        if (internalStoragePath == null) {
            internalStoragePath = StorageUtils.getInternalStorageDirPath(context);
        }

        // mkdir creates only the last path level, and its result is ignored. This folder, unlike
        // the SD one, is never rechecked for existence later.
        mInternalDownloadsDir = new File(internalStoragePath, mDownloadDir);
        if (!mInternalDownloadsDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            mInternalDownloadsDir.mkdir();
        }

        File sdCardStoragePath = StorageUtils.getSDCardStoragePath(context);
        if (sdCardStoragePath != null) {
            mSdCardDownloadsDir = new File(sdCardStoragePath, mDownloadDir);
            if (!mSdCardDownloadsDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                mSdCardDownloadsDir.mkdir();
            }
        } else {
            mTargetStorage = TARGET_STORAGE_INTERNAL_EXTERNAL;
            // A null SD folder makes generatePath and isGeneratedPathOnSdCard fall back to
            // internal storage.
            mSdCardDownloadsDir = null;
        }
    }

    /**
     * On the first run this only stores the path under the key. On later runs it asserts the path
     * equals the stored one, then overwrites it. A null folder, such as a missing SD card, leaves
     * the stored value untouched.
     */
    private static void assertStoragePathNotChanged(PreferencesManager preferencesManager, File dir, String key) {
        if (dir == null) {
            return;
        }

        String currentInternalPath = dir.getAbsolutePath();
        if (currentInternalPath == null || currentInternalPath.isEmpty()) {
            return;
        }

        String prevInternalPath = preferencesManager.get(key, "");
        if (prevInternalPath != null && !prevInternalPath.isEmpty()) {
            Assert.assertEquals("download storage changed " + key, currentInternalPath, prevInternalPath);
        }
        preferencesManager.put(key, currentInternalPath);
    }

    private static String formatString(String format, Object... args) {
        // A fixed locale keeps the formatted path the same whatever the device language is.
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * Генерация имени файла из пути скачивания.
     *
     * @param urlToDownload ссылка скачиваемого файла
     * @return "имя" файла (строка)
     */
    private static String generateFileName(String urlToDownload) {
        return StringUtils.getMd5Hash(urlToDownload);
    }

    /**
     * Генерация пути директории с загруженным контентом из имени папки через слеш.
     *
     * @param fileName имя папки
     * @return полный путь
     */
    private static String generateFilePath(String path, String fileName) {
        final String directory = "%s%s%s";
        // A null name or folder throws here instead of producing a path that contains the text
        // "null".
        if (fileName == null) {
            throw new IllegalStateException("can't generate real path, the file name is null");
        }
        if (path == null) {
            throw new IllegalStateException("can't generate real path, the directory is null");
        }

        return formatString(directory, path, File.separator, fileName);
    }

    /**
     * Размер папки в байтовом представлении.
     *
     * @param path - путь к папке
     * @return размер папки
     */
    private static long getCacheSize(String path) {
        // Sums the folder's size through StorageUtils. isFilesOK compares this figure with
        // totalExoCacheSize.
        return StorageUtils.getFileFolderSize(new File(path));
    }

    private void deleteLocalizationFiles(OfflineFile offlineFile) {
        MediaFile mediaFile = offlineFile.getSelectedLocalizationFile();
        if (mediaFile != null) {
            final String downloadsPath = StorageUtils.getDownloadsPath(mContext, mediaFile.cachePath, offlineFile.isOnSdCard);
            // Uses the same path resolution as isFilesOK, so the folder deleted is the one that
            // was checked.
            StorageUtils.clearAndDeleteDirectoryAsync(downloadsPath);
        }
    }

    private void assertDirsNotChanged(PreferencesManager preferencesManager) {
        assertStoragePathNotChanged(preferencesManager, mInternalDownloadsDir, "mInternalDownloadsDir");
        assertStoragePathNotChanged(preferencesManager, mSdCardDownloadsDir, "mSdCardDownloadsDir");
    }

    @NotNull
    private static String listFiles(String path) {
        // listFiles returns null for a missing folder, and Arrays.toString then yields "null", so
        // the log line is still built.
        return "\nlistFiles:\n" + Arrays.toString(new File(path).listFiles());
    }
}
