/*
 * Keeps an in-memory catalogue of offline files, keyed by each file's getKey(), and mirrors it to
 * an SQLite database through a single background writer thread. Every change goes through
 * putOrUpdateFile or removeFile. These update the map at once and queue an UpdateInfo, which the
 * writer drains and saves in batches. init must run first: it loads the stored files and sets the
 * database the writer uses. Optional checkers, set through the setters, fetch purchases, content
 * info, watch history, ratings and DRM licences. The refresh methods do nothing for a checker that
 * is still null. Listeners are told about catalogue changes, and time comes from the server time
 * provider when one is set.
 */
package ru.valvonex.download.offlinecatalog;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.download.utils.OfflineUtils;
import ru.valvonex.logging.L;
import ru.valvonex.models.ContentRatingData;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.UpdateInfo;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.VideoWatchtime;
import ru.valvonex.models.user.User;
import ru.valvonex.statistics.tasks.OfflineWatchHistoryAction;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.tools.persisttask.PersistTasksManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Enum singleton: its constructor runs once, when the enum is initialised, and starts the database
 * writer thread, which loops until that thread is interrupted.
 */
public enum OfflineCatalogManager {
    /**
     * Single instance of OfflineCatalogManager
     */
    @SuppressLint("StaticFieldLeak")
    INSTANCE;

    /**
     * Set only by init and read by the writer thread on every batch.
     */
    private DatabaseStorageSqliteImpl mDatabase;
    /**
     * Used only by updateLicenses; while it is null, a licence refresh run ends at its first stale
     * file.
     */
    private DrmLicenseUpdater mDrmLicenseUpdater;
    /**
     * Holds the newest object for each key and is what every read sees. It is concurrent because
     * caller threads, worker runnables and checker callbacks all read and write it.
     */
    private final Map<String, OfflineFile> mFiles = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so notifyCatalogChanged can iterate while listeners are added or removed;
     * adding the same listener twice has no effect.
     */
    private final Set<ChangesListener> mChangesListeners = new CopyOnWriteArraySet<>();
    /**
     * Like the other checkers, it stays null until its setter is called. Each use copies the field
     * into a local first, so a concurrent setter cannot null it mid-use.
     */
    private PurchaseChecker mPurchaseChecker = null;
    private ContentInfoChecker mContentInfoChecker = null;
    private HistoryChecker mHistoryChecker = null;
    private ContentRatingDataChecker mContentRatingDataChecker = null;
    /**
     * When this is null, getTime falls back to the device clock.
     */
    private ServerTimeProvider mTimeProvider;
    /**
     * Current user, null until notifySubscriptionUpdated or updateUser stores one; it drives the
     * user ids applied to files and the purchase checks.
     */
    private final AtomicReference<User> mUserRef = new AtomicReference<>(null);
    /**
     * executes db writes always on latest copy of OfflineFile
     * never on old removed copy(so no zombie) multiple putOrUpdateFile parallel calls
     * will be executed synchronously in database
     */
    private final LinkedBlockingQueue<UpdateInfo> mFilesQueue = new LinkedBlockingQueue<>();
    /**
     * Starts with one permit, so the first batch does not wait. Each later batch waits up to 5
     * seconds for a permit from forceDbWrite. Releases add up, so two forceDbWrite calls let the
     * next two batches skip the wait.
     */
    private final Semaphore mBatchAwaitSemaphore = new Semaphore(1);

    OfflineCatalogManager() {
        new NamedThreadFactory("OfflineCatalogDbWriter").startThread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                UpdateInfo firstUpdate;
                try {
                    // Blocks until an update arrives; after a day with no update it returns null
                    // and an empty batch is written.
                    firstUpdate = mFilesQueue.poll(1, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Catching the exception clears the interrupt flag, so the loop condition
                    // stays true and the writer keeps running.
                    continue;
                }
                ArrayList<UpdateInfo> collectedUpdates = new ArrayList<>();
                if(firstUpdate != null) {
                    collectedUpdates.add(firstUpdate);
                }
                try {
                    // The result is ignored: after a permit or 5 seconds the queue is drained
                    // anyway. For example, three putOrUpdateFile calls made within those 5 seconds
                    // end up in one batch.
                    mBatchAwaitSemaphore.tryAcquire(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Moves everything queued since the first update into the same batch, in queue
                // order.
                mFilesQueue.drainTo(collectedUpdates);
                final HashSet<UpdateInfo> updateInfos = new HashSet<>();
                // Walks from newest to oldest. HashSet.add keeps the element already present, so
                // among UpdateInfo objects that compare equal, only the newest one survives.
                for (int i = collectedUpdates.size() - 1; i >= 0; i--) {
                    final UpdateInfo info = collectedUpdates.get(i);
                    if(info != null) {
                        updateInfos.add(info);
                    }
                    else {
                        Assert.fail("UpdateInfo is null at position " + i + " with batch size = " + collectedUpdates.size());
                    }
                }
                L.l5("downl write db ", updateInfos.size());
                // One database call per loop iteration; the batch may be empty after a poll
                // timeout.
                mDatabase.batchOfflineFileUpdate(updateInfos);
            }
        });
    }

    /**
     * Fills the map from the database without queueing writes or notifying listeners. Files
     * already in the map under the same key are replaced.
     */
    public void init(Context context) {
        mDatabase = DatabaseStorageSqliteImpl.getOfflineInstance(context);
        List<OfflineFile> files = mDatabase.getAllOfflineFiles();
        if (CollectionUtils.notEmpty(files)) {
            for (OfflineFile file : files) {
                // Stored files are expected to carry localRpcContext, and downloaded ones a
                // selected localization file.
                Assert.assertNotNull(file.localRpcContext);
                mFiles.put(file.getKey(), file);
                if(file.getSelectedLocalizationFile() == null) {
                    if(file.isDownloaded) {
                        Assert.fail("offline file is downloaded but not have mediafile " + file);
                    }
                }
            }
        }
    }

    /**
     * Добавляет {@param listener} как слушателя изменений
     */
    public void addChangesListener(ChangesListener listener) {
        mChangesListeners.add(listener);
    }

    /**
     * Удаляет слушателя изменений
     */
    public void removeChangesListener(ChangesListener listener) {
        mChangesListeners.remove(listener);
    }

    /**
     * Устанавливает имплементацию для проверки покупки
     */
    public void setPurchaseChecker(PurchaseChecker checker) {
        mPurchaseChecker = checker;
    }

    /**
     * Устанавливает имплементацию для проверки информации о контенте
     */
    public void setContentInfoChecker(ContentInfoChecker checker) {
        mContentInfoChecker = checker;
    }

    /**
     * Устанавливает имплементацию для проверки истории просмотра
     */
    public void setHistoryChecker(HistoryChecker checker) {
        mHistoryChecker = checker;
    }

    /**
     * Устанавливает имплементацию для обновления лицензий
     */
    public void setDrmLicenseUpdater(DrmLicenseUpdater drmLicenseUpdater) {
        mDrmLicenseUpdater = drmLicenseUpdater;
    }

    /**
     * Устанавливает имплементацию для получения рейтинга
     */
    public void setContentRatingDataChecker(ContentRatingDataChecker checker) {
        mContentRatingDataChecker = checker;
    }

    /**
     * Устанавливает имплементацию для получения текущего времени на сервере
     */
    public void setTimeProvider(ServerTimeProvider timeProvider) {
        mTimeProvider = timeProvider;
    }

    /**
     * Возвращает все оффлайн-файлы
     */
    public List<OfflineFile> getAllOfflineFiles() {
        // Runs the expiry check first, which may queue writes and notify listeners, then returns a
        // snapshot copy that is not tied to the map.
        checkExpiredAll();
        return new ArrayList<>(mFiles.values());
    }

    /**
     * Возвращает оффлайн-файл по ключу {@param key}
     */
    public OfflineFile get(final String key) {
        // ConcurrentHashMap rejects a null key, so key must be non-null. The expiry check may
        // change the file object, but that change is not queued for the database or reported to
        // listeners here.
        final OfflineFile file = mFiles.get(key);
        checkFileIsExpiredChanged(file);
        return file;
    }

    /**
     * Обновляет или добавляет новый оффлайн-файл
     */
    public void putOrUpdateAndLoadFullInfo(final OfflineFile offlineFile, boolean notifyChanges) {
        Assert.assertNotNull(offlineFile);
        if (offlineFile != null) {
            Assert.assertNotNull(offlineFile.localRpcContext);
        }
        // The history and rating callbacks look the file up by key, so their results are applied
        // only once the file is in the map.
        checkHistory(offlineFile);
        checkRating(offlineFile);
        // The user ids are applied before storing because putOrUpdateFile asserts that the file
        // has a user.
        applyFileUser(offlineFile);
        putOrUpdateFile(offlineFile);
        if (notifyChanges) {
            notifyCatalogChanged();
        }
    }

    /**
     * Unlike the single-file overload, there are no null assertions, and listeners are notified
     * once even for an empty list.
     */
    public void putOrUpdateAndLoadFullInfo(List<OfflineFile> offlineFiles) {
        for(OfflineFile offlineFile : offlineFiles) {
            checkHistory(offlineFile);
            checkRating(offlineFile);
            applyFileUser(offlineFile);
            putOrUpdateFile(offlineFile);
        }
        notifyCatalogChanged();
    }

    /**
     * Обновляет статус файла. Если файла нет в базе, то игнорируется
     */
    public void updateDownloadStatus(final OfflineFile offlineFile, boolean notifyChanges) {
        Assert.assertNotNull(offlineFile);
        // get also runs the expiry check on the stored copy. Skipping keys that are gone stops a
        // status update that races a removal from bringing the file back.
        final OfflineFile oldFile = get(offlineFile.getKey());
        if (oldFile == null) {
            L.l4("file already gone", offlineFile.getKey());
            return;
        }
        // The incoming object replaces the stored one as a whole, rather than being merged with
        // it.
        applyFileUser(offlineFile);
        putOrUpdateFile(offlineFile);
        if (notifyChanges) {
            notifyCatalogChanged();
        }
    }

    /**
     * Like the single-file overload, files that are no longer present are skipped, so a removed
     * file is not put back.
     */
    public void updateDownloadStatus(List<OfflineFile> offlineFiles) {
        for(OfflineFile file : offlineFiles) {
            if (get(file.getKey()) == null) {
                L.l4("file already gone", file.getKey());
                continue;
            }
            applyFileUser(file);
            putOrUpdateFile(file);
        }
        // Notifies once, even if every file was skipped.
        notifyCatalogChanged();
    }

    /**
     * Удаляет оффлайн-файл с ключом {@param key}
     */
    public void remove(String key) {
        // Listeners are notified only if a file was actually removed.
        removeInner(key);
    }

    /**
     * Удаляет оффлайн-файлы с перечисленными ключами
     */
    public void remove(Collection<String> keys) {
        if (CollectionUtils.notEmpty(keys)) {
            boolean changes = false;
            for (String key : keys) {
                // Uses |= instead of a short-circuit test, so every key is removed even after the
                // first success.
                changes |= removeFile(key);
            }
            if (changes) {
                notifyCatalogChanged();
            }
        }
    }

    /**
     * Удаляет все оффлайн-файлы
     */
    public void removeAll() {
        L.l1();
        // A ConcurrentHashMap iterator tolerates removal during iteration; listeners are notified
        // even when the map was already empty.
        for (OfflineFile of : mFiles.values()) {
            removeFile(of.getKey());
        }
        notifyCatalogChanged();
    }

    /**
     * Возвращает все ключи оффлайн-файлов
     */
    public List<String> getAllKeys() {
        // Snapshot copy; later changes to the map do not show up in it.
        return new ArrayList<>(mFiles.keySet());
    }

    /**
     * Принудительно сохраняет все оффлайн-файлы в базу данных
     */
    public void forceDbWrite() {
        // Only wakes the writer: it returns before anything is written. If the writer is not
        // waiting, the permit is kept and the next wait returns at once.
        mBatchAwaitSemaphore.release();
    }

    /**
     * Возвращает {@code true}, если оффлайн-файл с ключом {@param key} существует
     */
    public boolean isExist(String key) {
        // Unlike get, it does not run the expiry check.
        return mFiles.containsKey(key);
    }

    /**
     * Возвращает все эпизоды с {@param season} и {@param compilation}
     */
    public List<OfflineFile> getAllEpisodesFromSeason(final int compilation, final int season) {
        checkExpiredAll();
        // Both the compilation and the season must match; the filter runs after the expiry check
        // has been applied to every file.
        return CollectionUtils.filter(mFiles.values(), offlineFile -> isEpisodeOfSeason(compilation, season, offlineFile));
    }

    /**
     * Counts the map directly, without an expiry check.
     */
    public int getAllFilesCount() {
        return mFiles.size();
    }

    public boolean isOfflineFilesPresent() {
        return !mFiles.isEmpty();
    }

    /**
     * Runs on a worker thread and refreshes, one file at a time, the licences of downloaded files
     * that are at least an hour old. Updated files come back through putOrUpdateFile; listeners
     * are not notified.
     */
    public void updateLicenses() {
        ThreadUtils.runOnWorker(() -> {

            L.l1("offlineCatalogue: updateLicenses");

            // 3,600,000 ms fits in an int. A licence taken 60 minutes ago meets the >= test and is
            // refreshed.
            final long hour_millis = 1000 * 60 * 60;

            for (OfflineFile offlineFile : mFiles.values()) {
                if (offlineFile.isDownloaded && getTime() - offlineFile.license_timestamp >= hour_millis) {
                    final DrmLicenseUpdater drmLicenseUpdater = mDrmLicenseUpdater;
                    if (drmLicenseUpdater == null) {
                        // Returns from the whole runnable, so the remaining files are skipped too.
                        return;
                    }
                    drmLicenseUpdater.updateSync(Collections.singleton(offlineFile), this::putOrUpdateFile);
                }
            }
        });
    }

    /**
     * Updates purchase info through mPurchaseChecker.checkPurchase() for all offline files
     * not checked for the current user within the last 24 hours
     */
    public void updatePurchasesForAllFiles() {
        ThreadUtils.runOnWorker(() -> {

            L.l1(String.format("offlineCatalogue: updatePurchasesForAllFiles. mFiles.size(): %d", mFiles.size()));

            // 86,400,000 ms still fits in an int, so the int product does not overflow.
            final long day_millis = 1000 * 60 * 60 * 24;

            for (OfflineFile offlineFile : mFiles.values()) {
                // The user is read on each iteration, so a user change during the run applies to
                // the files that are still left.
                final User user = mUserRef.get();
                final Long userId = user != null ? user.getMasterProfileId() : null;
                if (offlineFile.updatePurchaseUserId == userId && getTime() - offlineFile.updatePurchaseTs < day_millis) {
                    continue;
                }
                final PurchaseChecker purchaseChecker = mPurchaseChecker;
                if (purchaseChecker == null) {
                    break;
                }
                // The latch makes the loop handle one request at a time. The worker waits, with no
                // timeout, until the listener's updated is called.
                final CountDownLatch latch = new CountDownLatch(1);
                purchaseChecker.checkPurchase(offlineFile.id, new PurchaseChecker.Listener() {
                    @Override
                    public void updated(ProductOptions productOptions) {
                        final String key = offlineFile.getKey();
                        // A null answer, or a file removed while the request was running, leaves
                        // the catalogue unchanged; the latch is still released.
                        if (productOptions != null
                                && isExist(key)
                                && updateProductOptionsInner(key, productOptions)) {
                            checkFileIsExpiredChanged(offlineFile);
                            notifyCatalogChanged();
                        }
                        latch.countDown();
                    }
                });
                try {
                    // An interrupt is swallowed and the loop moves on to the next file.
                    latch.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
    }

    /**
     * Updates information for all downloaded offline files with undefined restriction
     * through mContentInfoChecker.checkContentInfo()
     */
    public void updateContentInfoForAllFiles() {
        ThreadUtils.runOnWorker(() -> {

            L.l1("offlineCatalogue: updateContentInfoForAllFiles");

            // Only downloaded files with an undetermined restriction (-1) are sent to the checker,
            // one at a time through the latch.
            for (final OfflineFile offlineFile : mFiles.values()) {
                if (!offlineFile.isDownloaded) {
                    continue;
                }
                final ContentInfoChecker contentInfoChecker = mContentInfoChecker;
                if (contentInfoChecker == null) {
                    break;
                }
                // -1: ограничение ещё не определено
                if (offlineFile.restrictType != -1) {
                    continue;
                }

                final CountDownLatch latch = new CountDownLatch(1);
                contentInfoChecker.checkContentInfo(offlineFile, new ContentInfoChecker.Listener() {
                    @Override
                    public void updated(IContent content) {
                        final String key = offlineFile.getKey();
                        if (content != null
                                && isExist(key)
                                && updateAvailabilityInner(key, content.isUnavailableOnCurrentSubsite())) {
                            notifyCatalogChanged();
                        }
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
    }

    /**
     * Updates watch histories for all downloaded offline files through mHistoryChecker.checkHistory()
     */
    public void updateHistoryForAllFiles() {
        ThreadUtils.runOnWorker(() -> {

            L.l1("offlineCatalogue: updateHistoryForAllFiles");

            // дозаливка WatchHistory должна быть отключена, если есть сохраненные задачи на запись назад
            final Collection<PersistTask> savedHistoryTasks = PersistTasksManager.getInstance().getStoredTasksOfType(OfflineWatchHistoryAction.class.getName());
            // Computed once before the loop; a null or empty task collection means history may be
            // reloaded.
            final boolean shouldUpdate = savedHistoryTasks == null || savedHistoryTasks.isEmpty();
            for (final OfflineFile offlineFile : mFiles.values()) {
                if (!offlineFile.isDownloaded) {
                    continue;
                }
                final HistoryChecker historyChecker = mHistoryChecker;
                if (historyChecker == null) {
                    break;
                }
                if (!shouldUpdate) {
                    // Ends the whole loop at the first downloaded file, so no history is requested
                    // while saved tasks exist.
                    break;
                }

                final CountDownLatch latch = new CountDownLatch(1);
                historyChecker.checkHistory(offlineFile.id, new HistoryChecker.Listener() {
                    @Override
                    public void updated(VideoWatchtime watchTime, long startTime) {
                        final String key = offlineFile.getKey();
                        if (watchTime != null
                                && isExist(key)
                                && updateHistoryInner(key, watchTime, startTime)) {
                            notifyCatalogChanged();
                        }
                        latch.countDown();
                    }
                });
                try {
                    latch.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
    }

    /**
     * Queues a write for each file whose expiry state changed and sends at most one notification
     * for the whole pass.
     */
    private void checkExpiredAll() {
        boolean changed = false;
        for (OfflineFile offlineFile : mFiles.values()) {
            if (checkFileIsExpiredChanged(offlineFile)) {
                changed = true;
                putOrUpdateFile(offlineFile);
            }
        }
        if (changed) {
            notifyCatalogChanged();
        }
    }

    /**
     * Queues a delete record (no file, key, removal flag) only if the key was present. It returns
     * whether anything was removed and leaves notification to the caller.
     */
    private boolean removeFile(String key) {
        L.l1("key: " + key);
        final OfflineFile rv = mFiles.remove(key);
        if (rv != null) {
            mFilesQueue.add(new UpdateInfo(null, key, true));
            return true;
        }
        return false;
    }

    private void removeInner(String key) {
        L.l1("key: " + key);
        if (removeFile(key)) {
            notifyCatalogChanged();
        }
    }

    /**
     * Null-safe. The expiry state is evaluated against server time when a provider is set.
     */
    private boolean checkFileIsExpiredChanged(final OfflineFile offlineFile) {
        return offlineFile != null && offlineFile.checkExpiredChanged(getTime());
    }

    /**
     * Requests history only when the file has none yet. The result is stored without notifying
     * listeners.
     */
    private void checkHistory(final OfflineFile file) {
        Assert.assertNotNull(file);
        final HistoryChecker historyChecker = mHistoryChecker;
        if (historyChecker != null && file != null && ArrayUtils.isEmpty(file.watchHistories)) {
            historyChecker.checkHistory(file.id, new HistoryChecker.Listener() {
                @Override
                public void updated(VideoWatchtime watchTime, long startTime) {
                    if (watchTime != null) {
                        updateHistoryInner(file.getKey(), watchTime, startTime);
                    }
                }
            });
        }
    }

    /**
     * An empty rating model is set before the request, so a second call made before the answer
     * arrives sees a non-null value and does not request again. A video uses its own id; otherwise
     * the compilation id is sent, e.g. isVideo false with compilation 42 asks for 42.
     */
    private void checkRating(final OfflineFile file) {
        Assert.assertNotNull(file);
        final ContentRatingDataChecker checker = mContentRatingDataChecker;
        if (checker != null && file != null && file.contentRatingData == null) {
            file.applyContentRatingData(new ContentRatingData());
            final boolean isVideo = file.isVideo;
            final int id = isVideo
                    ? file.id
                    : file.compilation;
            checker.checkContentRatingData(id, isVideo, new ContentRatingDataChecker.Listener() {
                @Override
                public void updated(ContentRatingData model) {
                    // Stored without notifying listeners, and only if the file is still in the
                    // map.
                    updateContentRatingDataInner(file.getKey(), model);
                }
            });
        }
    }

    /**
     * Returns true whenever the file exists, even if the restriction did not change, so the file
     * is always written again.
     */
    private boolean updateAvailabilityInner(String key, boolean isRestricted) {
        L.l4("key: " + key);
        final OfflineFile file = get(key);
        if (file != null) {
            file.applyRestrictType(isRestricted);
            putOrUpdateFile(file);
            return true;
        }
        return false;
    }

    private void updateContentRatingDataInner(String key, ContentRatingData model) {
        L.l4("key: " + key);
        final OfflineFile file = get(key);
        if (file != null) {
            file.applyContentRatingData(model);
            putOrUpdateFile(file);
        }
    }

    private boolean updateHistoryInner(String key, VideoWatchtime watchTime, long startTime) {
        L.l4("key: " + key);
        final OfflineFile file = get(key);
        // applyHistory reports whether anything changed; only then is the file written, after
        // which its expiry is re-evaluated.
        if (file != null && file.applyHistory(watchTime, startTime)) {
            putOrUpdateFile(file);
            checkFileIsExpiredChanged(file);
            return true;
        }
        return false;
    }

    /**
     * Applies purchase options for the current user and returns whether the file changed. mUserRef
     * is dereferenced here, so a user must already be set.
     */
    private boolean updateProductOptionsInner(String key, ProductOptions productOptions) {
        final OfflineFile file = get(key);
        L.l4("key: " + key);
        if (file != null) {
            final User user = mUserRef.get();
            final long userId = user.getMasterProfileId();
            final ProductOptions oldProductOptions = file.productOptions;
            // An answer with neither purchases nor purchase options does not wipe stored purchases
            // while the file's owner is the current master or active profile. For any other user
            // the answer is applied.
            if (oldProductOptions != null
                    && !ArrayUtils.isEmpty(oldProductOptions.purchases)
                    && ArrayUtils.isEmpty(productOptions.purchases)
                    && ArrayUtils.isEmpty(productOptions.purchase_options)) {
                if (userId == file.userId || user.getActiveProfileId() == file.userId) {
                    return false;
                }
            }
            if (file.applyProductOptions(userId, productOptions, getTime())) {
                putOrUpdateFile(file);
                return true;
            }
        }
        return false;
    }

    /**
     * Public entry point; listeners are notified only when the options were applied.
     */
    public void updateProductOptions(String key, ProductOptions productOptions) {
        if (updateProductOptionsInner(key, productOptions)) {
            notifyCatalogChanged();
        }
    }

    private static boolean isEpisodeOfSeason(final int compilation, final int season, OfflineFile offlineFile) {
        return offlineFile.compilation == compilation && offlineFile.season == season;
    }

    /**
     * Listeners run synchronously on the calling thread, which may be a worker thread or a checker
     * callback thread.
     */
    private void notifyCatalogChanged() {
        for (ChangesListener listener : mChangesListeners) {
            listener.onChanged();
        }
    }

    private void putOrUpdateFile(OfflineFile file) {

        Assert.assertNotNull(file);

        OfflineUtils.assertHasUser(file);

        // The map is updated before the write is queued, so reads see the newest object at once.
        // The queue keeps database writes in call order.
        mFiles.put(file.getKey(), file);
        mFilesQueue.add(new UpdateInfo(file, file.getKey(), false));
    }

    /**
     * Returns false when there is no user or file, or when applyUser reports no change.
     */
    private boolean applyFileUser(final OfflineFile file) {
        final User user = mUserRef.get();
        return user != null
                && file != null
                && file.applyUser(user.getMasterProfileId(), user.getActiveProfileId(), user.isIviUser());
    }

    /**
     * Writes only the files whose user data changed, and sends at most one notification.
     */
    private void checkUserForAllFiles() {
        boolean changed = false;
        for (OfflineFile file : mFiles.values()) {
            final boolean fileWasChanged = applyFileUser(file);
            if (fileWasChanged) {
                putOrUpdateFile(file);
            }
            changed |= fileWasChanged;
        }
        if (changed) {
            notifyCatalogChanged();
        }
    }

    private long getTime() {
        final ServerTimeProvider timeProvider = mTimeProvider;
        // Server time is preferred, so expiry, licence age and purchase age follow the server
        // clock.
        return timeProvider == null ? System.currentTimeMillis() : timeProvider.getServerTime();
    }

    /**
     * user is dereferenced, so it must be non-null. When applyTvodFinishTime changes the file, its
     * expiry is re-evaluated. The file is always written and listeners notified, as long as the
     * key exists.
     */
    public void notifyOfflineFilePlayed(final String key, int videoQuality, User user) {
        OfflineFile offlineFile = get(key);
        if (offlineFile != null) {
            if (offlineFile.applyTvodFinishTime(getTime())) {
                checkFileIsExpiredChanged(offlineFile);
            }
            offlineFile.updateWatchTimeForProfile(videoQuality, user.getActiveProfileId());
            putOrUpdateFile(offlineFile);
            notifyCatalogChanged();
        }
    }

    public void notifySubscriptionUpdated(final User user) {
        // A null user is ignored and the stored user is kept.
        if (user == null) {
            return;
        }
        mUserRef.set(user);
        // Rechecks expiry only; unlike updateUser, it does not reapply user ids to the files.
        checkExpiredAll();
    }

    /**
     * Accepts null. In that case applyFileUser returns false for every file, so nothing is written
     * or notified.
     */
    public void updateUser(final User newUser) {
        mUserRef.set(newUser);
        checkUserForAllFiles();
    }
}
