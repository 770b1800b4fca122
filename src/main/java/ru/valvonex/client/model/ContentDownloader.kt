/*
 * Manages offline video downloads: it turns videos into catalog entries and queued download tasks,
 * handles pause, resume and removal, reacts to connectivity changes, and relays download-task
 * callbacks into catalog status updates and registered listeners. Every operation goes through
 * three shared collaborators: the offline catalog stores each OfflineFile by key, the downloads
 * queue schedules and pauses ContentDownloadTask objects, and the files process handler touches
 * files on disk and carries session and app version. initCatalog, setCurrentUser and
 * setForegroundNotificationCenter must run before downloads or removals. Otherwise the lateinit
 * fields throw, or downloadAll queues nothing. A shared cancellation flag is raised by removeAll
 * and consumed by checkAndResetDownloadLoopCancellation.
 */
package ru.valvonex.client.model

import androidx.core.util.Pair

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import ru.valvonex.constants.AppConfiguration
import ru.valvonex.download.notification.IForegroundNotificationCenter
import ru.valvonex.download.offlinecatalog.OfflineCatalogManager
import ru.valvonex.download.process.DownloadStorageHandler
import ru.valvonex.download.process.DownloadsQueue
import ru.valvonex.download.process.FilesDownloadProcessHandler
import ru.valvonex.download.task.ContentDownloadTask
import ru.valvonex.download.task.DownloadTaskListener
import ru.valvonex.download.utils.OfflineUtils
import ru.valvonex.mapi.light.RpcContextFactory
import ru.valvonex.models.DownloadErrorType
import ru.valvonex.models.OfflineFile
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Video
import ru.valvonex.models.user.User
import ru.valvonex.modelutils.DownloadUtils
import ru.valvonex.tools.EventBus
import ru.valvonex.tools.PreferencesManager
import ru.valvonex.utils.Assert
import ru.valvonex.utils.CollectionUtils
import ru.valvonex.utils.StorageUtils
import ru.valvonex.utils.ThreadUtils
import ru.valvonex.utils.Tracer

/**
 * The queue is consulted for the active, waiting and paused state of each key, and drives pausing
 * and resuming. The process handler receives the session, the app version, network failures and
 * all file removals.
 */
class ContentDownloader(private val mFilesDownloadProcessHandler: FilesDownloadProcessHandler,
                        private val mDownloadsQueue: DownloadsQueue
) {

    lateinit var downloadStorageHandler: DownloadStorageHandler
    /**
     * Read only by connectionChanged. It stays false, so any connection counts, until
     * setConnectTypeWiFi is called.
     */
    private var mIsWifiOnly: Boolean = false
    private lateinit var mOfflineCatalogManager: OfflineCatalogManager
    /**
     * Stays null until setCurrentUser. While null, downloadAll returns before creating or queuing
     * anything.
     */
    private var mCurrentUser: User? = null
    private lateinit var mForegroundNotificationCenter: IForegroundNotificationCenter
    private var mAppVersion = -1
    /**
     * Copied into the RPC context of every OfflineFile that downloadAll creates afterwards. Files
     * created earlier keep whatever context they already had.
     */
    private var mVersionInfo: VersionInfo? = null
    /**
     * Both listener sets are backed by ConcurrentHashMap key sets. A listener can therefore be
     * added or removed while a callback loop iterates, without a ConcurrentModificationException.
     */
    private val mGlobalListeners = Collections.newSetFromMap(ConcurrentHashMap<DownloadTaskListener, Boolean>())
    private val mOfflineFileChangeListeners = Collections.newSetFromMap(ConcurrentHashMap<OfflineFileChangeListener, Boolean>())
    /**
     * Raised by removeAll and cleared by either reset method, so a polling caller learns once that
     * everything was wiped.
     */
    private val mIsCancelled = AtomicBoolean()

    fun setAppVersion(appVersion: Int, versionInfo: VersionInfo) {
        mAppVersion = appVersion
        mVersionInfo = versionInfo
        // Only the numeric version goes to the process handler. versionInfo stays here for new RPC
        // contexts.
        mFilesDownloadProcessHandler.putAppVersion(appVersion)
    }

    fun setConnectTypeWiFi(onlyWiFi: Boolean) {
        mIsWifiOnly = onlyWiFi
    }

    fun initCatalog(catalogManager: OfflineCatalogManager) {
        mOfflineCatalogManager = catalogManager
    }

    fun setCurrentUser(user: User) {
        val session = user.masterSession
        // The session is pushed to the process handler before the user is stored, so the handler
        // already has it when downloadAll next reads mCurrentUser.
        mFilesDownloadProcessHandler.putSession(session)
        mCurrentUser = user
    }

    fun setForegroundNotificationCenter(notificationCenter: IForegroundNotificationCenter) {
        mForegroundNotificationCenter = notificationCenter
        // The same notification center is shared with the queue and the process handler, so all
        // three post and cancel notifications on one instance.
        mDownloadsQueue.setNotificationCenter(mForegroundNotificationCenter)
        mFilesDownloadProcessHandler.setForegroundNotificationCenter(notificationCenter)
    }

    //
    // core
    //

    fun download(video: Video, selectedLangName: String, localizationTitle: String,
                 selectedQualitySuffix: String, seasonExtraInfo: SeasonExtraInfo?,
                 isEpisodesReverseOrder: Boolean, countOfSeasons: Int, countOfEpisodes: Int) {
        // A single video takes the batch path, so it gets the same create, resume or skip decision
        // and one batched status update.
        downloadAll(listOf<Video>(video), selectedLangName, localizationTitle, selectedQualitySuffix, seasonExtraInfo,
                isEpisodesReverseOrder, countOfSeasons, countOfEpisodes)
    }

    /**
     * Per video: a downloaded catalog entry is skipped. An entry that canResume accepts (no error,
     * or an error type that canBeResumed) is resumed or re-queued. A missing entry, or one whose
     * error cannot be resumed, is replaced by a fresh OfflineFile. For example, an entry failed
     * with a non-resumable error is removed, rebuilt and queued from zero.
     */
    fun downloadAll(videoEpisodes: List<Video>, selectedLangName: String, localizationTitle: String,
                    selectedQualitySuffix: String, seasonExtraInfo: SeasonExtraInfo?,
                    isEpisodesReverseOrder: Boolean, countOfSeasons: Int, countOfEpisodes: Int) {
        Assert.assertNotNull("current user must be present", mCurrentUser)
        // Takes a local non-null copy so the loop below uses one user even if setCurrentUser runs
        // meanwhile.
        val currentUser = mCurrentUser ?: return
        // Files are collected and queued only after the loop, so the queue receives a single
        // enqueAll and the catalog a single batch status update.
        val filesToStartDownload = ArrayList<OfflineFile>()
        for(video in videoEpisodes) {
            try {
                Assert.assertNotNull("video for download must have product options", video.productOptions)

                // The key is derived from the video. Whatever catalog entry already holds it
                // decides between skip, resume and recreate.
                val key = OfflineFile.getKey(video)
                var offlineFile = mOfflineCatalogManager.get(key)
                if (offlineFile == null || !offlineFile.isDownloaded) {
                    if (offlineFile != null && canResume(offlineFile)) {
                        if (!offlineFile.isDownloaded) {
                            resumeOrAdd(offlineFile, filesToStartDownload)
                        } else {
                            Assert.fail("file is already downloaded " + offlineFile.key)
                        }
                    } else {
                        if (offlineFile != null && !offlineFile.isError) {
                            continue
                        }
                        if (offlineFile != null) {
                            // The old errored entry is dropped, and its notification and listeners
                            // cleared, before a new OfflineFile with the same key is stored.
                            removeInner(key)
                        }
                        offlineFile = OfflineFile(video, seasonExtraInfo, isEpisodesReverseOrder, selectedQualitySuffix,
                                selectedLangName, localizationTitle, countOfSeasons, countOfEpisodes)
                        // Records the SD-card placement of the handler's generated path as it
                        // stands at creation time.
                        offlineFile.isOnSdCard = mFilesDownloadProcessHandler.isGeneratedPathOnSdCard
                        // Expiry: content without EST or TVOD options takes the subscription
                        // purchase's finish time when the file is purchased by subscription.
                        // Otherwise only a BUY_TVOD status copies the TVOD purchase's finish time.
                        // Any other case leaves finishTime untouched.
                        if (video.productOptions == null || !video.hasEst() && !video.hasTvod()) {
                            if (video.productOptions != null && offlineFile.isPurchasedBySubscription) {
                                val purchase = video.productOptions.getPurchaseBySubscriptionId(offlineFile.subscriptionId)
                                if (purchase != null) {
                                    offlineFile.finishTime = purchase.finish_time
                                }
                            }
                        } else {
                            val status = DownloadUtils.getContentDownloadableStatus(video, null)
                            if (status === DownloadUtils.DownloadableStatus.BUY_TVOD) {
                                val tvodPurchase = video.productOptions.tvodPurchase
                                if (tvodPurchase != null) {
                                    offlineFile.finishTime = tvodPurchase.finish_time
                                }
                            }
                        }
                        // Master and active profile ids are stored only for isIviUser users. Any
                        // other user is just flagged on the file.
                        if (currentUser.isIviUser) {
                            offlineFile.setUserAndProfile(currentUser.masterProfileId, currentUser.activeProfileId)
                        } else {
                            Assert.fail("download while user is verimatrix?")
                            offlineFile.isVerimatrixUser = true
                        }
                        // request method id and platform id for the download session
                        val context = RpcContextFactory.createWithMasterSession(
                                AppConfiguration.getBaseAppVersion(), 26616,
                                923, currentUser, video.id)
                        context.versionInfo = mVersionInfo
                        offlineFile.localRpcContext = context
                        filesToStartDownload.add(offlineFile)
                        // The new entry is put into the catalog before its task is queued, so
                        // lookups by key during the first callbacks find it.
                        mOfflineCatalogManager.putOrUpdateAndLoadFullInfo(offlineFile, false)
                    }
                }
            } catch (e: Throwable) {
                // A failure on one video is caught here, so the remaining videos are still
                // processed and queued.
                Assert.fail(e)
            }
        }
        // Tasks are enqueued first, then the catalog records the batch status for the same list.
        startDownloadTasksAll(filesToStartDownload)
        mOfflineCatalogManager.updateDownloadStatus(filesToStartDownload)
    }

    /**
     * Runs on a non-UI thread. When the last error was DESTINATION_FILE_NOT_FOUND, files, catalog
     * entry, notification and listeners are cleared first. Then the error and downloaded state are
     * reset, and a new task is queued for the same object.
     */
    fun fullReload(offlineFile: OfflineFile) {
        ThreadUtils.runOnNonUi(Runnable {
            if (offlineFile.lastExceptionType === DownloadErrorType.DESTINATION_FILE_NOT_FOUND) {
                remove(offlineFile)
            }
            resetOfflineFileError(offlineFile)
            offlineFile.resetDownloadedState()
            startDownloadTask(offlineFile)
        })
    }

    private fun startDownloadTask(offlineFile: OfflineFile) {
        // Both start paths clear this preference, so any started download turns it off.
        PreferencesManager.getInst().put("PREF_SHOW_DOWNLOADS_ONBOARDING", false)
        mOfflineCatalogManager.updateDownloadStatus(offlineFile, true)
        mDownloadsQueue.enque(ContentDownloadTask(offlineFile))
    }

    private fun startDownloadTasksAll(offlineFiles: List<OfflineFile>) {
        PreferencesManager.getInst().put("PREF_SHOW_DOWNLOADS_ONBOARDING", false)
        mOfflineCatalogManager.updateDownloadStatus(offlineFiles)
        // One task wraps each file, in input order. enqueAll then receives them all together.
        val downloadTasks = ArrayList<ContentDownloadTask>(offlineFiles.size)
        for(file in offlineFiles) {
            downloadTasks.add(ContentDownloadTask(file))
        }
        mDownloadsQueue.enqueAll(downloadTasks)
    }

    fun remove(offlineFile: OfflineFile) {
        log(offlineFile)
        // Files are removed by the handler before the catalog entry, notification and listeners
        // are cleared in removeInner.
        mFilesDownloadProcessHandler.remove(offlineFile, true)
        removeInner(offlineFile.key)
    }

    /**
     * An empty collection does nothing. Duplicate keys collapse in the HashSet. Each file's
     * listener and notification work is wrapped separately, so one failure does not stop the rest.
     * The catalog then drops all keys in a single call.
     */
    fun remove(files: Collection<OfflineFile>) {
        if (CollectionUtils.notEmpty(files)) {
            val keys = files.asSequence().map { it.key }.toHashSet()
            mFilesDownloadProcessHandler.removeFiles(files, keys)
            for(f in files) {
                try {
                    for (l in mOfflineFileChangeListeners) {
                        try {
                            l.onOfflineFileRemoved(f.key)
                        } catch (e: Throwable) {
                            Assert.fail(e)
                        }
                    }
                    mForegroundNotificationCenter.cancel(f.key)
                } catch (e: Throwable) {
                    Assert.fail(e)
                }
            }
            mOfflineCatalogManager.remove(keys)
        }
    }

    /**
     * Unknown keys are ignored. A known key goes through the full single-file remove.
     */
    fun removeIfExists(key: String) {
        val offlineFile = mOfflineCatalogManager.get(key)
        if (offlineFile != null) {
            remove(offlineFile)
        }
    }

    fun removeAll(listener: StorageUtils.OnClearDirectoryCompleteListener) {
        log()
        // Raised before any removal, so a caller of checkAndResetDownloadLoopCancellation sees
        // true while the wipe proceeds.
        mIsCancelled.set(true)
        mFilesDownloadProcessHandler.removeAll(listener)
        mForegroundNotificationCenter.cancelAll()
        for (l in mOfflineFileChangeListeners) {
            try {
                l.onOfflineFilesCleared()
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
        // The catalog is cleared last, after files, notifications and listeners have been handled.
        mOfflineCatalogManager.removeAll()
    }

    /**
     * Clears only the catalog entry, notification and listeners. Files on disk are left to the
     * caller.
     */
    private fun removeInner(key: String) {
        mOfflineCatalogManager.remove(key)
        mForegroundNotificationCenter.cancel(key)
        for (l in mOfflineFileChangeListeners) {
            try {
                l.onOfflineFileRemoved(key)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    fun resetDownloadLoopCancellation() {
        mIsCancelled.set(false)
    }

    /**
     * Returns true only to the first call after removeAll. For example, removeAll then two calls
     * yield true, then false.
     */
    fun checkAndResetDownloadLoopCancellation(): Boolean {
        return mIsCancelled.compareAndSet(true, false)
    }

    /**
     * Errored files are never paused. When the queue cannot pause the key, statuses are re-sent so
     * observers see the real state, and false is returned.
     */
    fun pauseDownload(offlineFile: OfflineFile): Boolean {
        log(offlineFile.key)
        if (!offlineFile.isError) {
            val key = offlineFile.key
            if (mDownloadsQueue.pause(key)) {
                return true
            }
            mDownloadsQueue.notifyStatuses()
        }
        return false
    }

    /**
     * With resetError true, the error is cleared first. Errored without a reset, or already
     * downloaded, fails an assertion and returns false. Otherwise true is returned. A key not yet
     * active or waiting is unpaused, then resumed in the queue or started as a new task.
     */
    fun resumeDownload(offlineFile: OfflineFile, resetError: Boolean): Boolean {
        log(offlineFile.key)
        var error: String? = null
        if (resetError) {
            resetOfflineFileError(offlineFile)
        }
        if (offlineFile.isError && !resetError) {
            error = "can't resume download because error"
        } else if (offlineFile.isError) {
            return false
        } else if (offlineFile.isDownloaded) {
            error = "already downloaded " + offlineFile.key
        } else {
            val key = offlineFile.key
            if (!mDownloadsQueue.isActiveOrWaiting(key)) {
                offlineFile.isPaused = false
                if (!mDownloadsQueue.resume(key)) {
                    startDownloadTask(offlineFile)
                }
            }
            return true
        }
        Assert.fail(error)
        return false
    }

    fun resumePaused(offlineFile: OfflineFile): Boolean {
        log(offlineFile.key)
        val key = offlineFile.key
        // A queue-paused key returns the queue's resume result directly. Otherwise statuses are
        // re-sent and a full resume with error reset follows.
        return if (mDownloadsQueue.isPaused(key)) {
            mDownloadsQueue.resume(offlineFile.key)
        } else {
            mDownloadsQueue.notifyStatuses()
            resumeDownload(offlineFile, true)
        }
    }

    fun pauseAll() {
        log()
        mDownloadsQueue.pauseAll()
    }

    fun resumeAll() {
        log()
        mDownloadsQueue.resumeAll()
    }

    fun release() {
        mForegroundNotificationCenter.release()
    }

    /**
     * first is connected, second is Wi-Fi. Disconnected fails everything with NETWORK_ERROR.
     * Connected on another network with Wi-Fi-only set fails with WIFI_ONLY_ERROR. Every other
     * case resumes unfinished downloads.
     */
    fun connectionChanged(connectionAndWifiPayload: Pair<Boolean, Boolean>) {
        if (connectionAndWifiPayload.first) {
            if (mIsWifiOnly) {
                if (connectionAndWifiPayload.second) {
                    resumeAllNotDownloadedTasks()
                } else {
                    handleNetworkError(DownloadErrorType.WIFI_ONLY_ERROR)
                }
            } else {
                resumeAllNotDownloadedTasks()
            }
        } else {
            handleNetworkError(DownloadErrorType.NETWORK_ERROR)
        }
    }

    private fun handleNetworkError(error: DownloadErrorType) {
        mFilesDownloadProcessHandler.failAll(error)
    }

    /**
     * Resumes only when at least one catalog file failed with a network error type.
     */
    fun restartOnNetworkErrors() {
        if (hasDownloadNetworkErrors()) {
            resumeAllNotDownloadedTasks()
        }
    }

    private fun hasDownloadNetworkErrors(): Boolean {
        val offlineFiles = mOfflineCatalogManager.allOfflineFiles
        for (f in offlineFiles) {
            if (f.isError) {
                val e = f.lastExceptionType
                if (e != null && e.isNetwork) {
                    return true
                }
            }
        }
        return false
    }

    fun hideAllNotifications() {
        mForegroundNotificationCenter.cancelAll()
    }

    fun addGlobalListener(listener: DownloadTaskListener) {
        mGlobalListeners.add(listener)
    }

    fun removeGlobalListener(listener: DownloadTaskListener) {
        mGlobalListeners.remove(listener)
    }

    fun addOfflineFileChangeListener(listener: OfflineFileChangeListener) {
        mOfflineFileChangeListeners.add(listener)
    }

    fun removeOfflineFileChangeListener(listener: OfflineFileChangeListener) {
        mOfflineFileChangeListeners.remove(listener)
    }

    /**
     * Processes files in timestamp order. Resumable errors are cleared and resumed, downloaded
     * files are skipped, paused files are queued as paused, and any other file is resumed or
     * queued. When nothing started, all notifications are hidden.
     */
    private fun resumeAllNotDownloadedTasks() {
        log()
        val offlineFiles = mOfflineCatalogManager.allOfflineFiles
        if (offlineFiles.isNullOrEmpty()) {
            return
        }
        // Sorts the list returned by allOfflineFiles in place.
        Collections.sort(offlineFiles, OfflineUtils.TIMESTAMP_COMPARATOR)
        val filesToStartDownload = ArrayList<OfflineFile>()
        val pausedFiles = ArrayList<OfflineFile>()
        var hasStartDownload = false
        for (f in offlineFiles) {
            val exceptionType = f.lastExceptionType
            if (exceptionType != null && exceptionType.canBeResumed) {
                Assert.assertFalse("must not be downloaded", f.isDownloaded)
                resetOfflineFileError(f)
            } else {
                if (f.isDownloaded) {
                    continue
                }
                if (f.isPaused) {
                    pausedFiles.add(f)
                    continue
                }
            }
            resumeOrAdd(f, filesToStartDownload)
            // Set even when resumeOrAdd finds the task already running, so notifications stay
            // visible for it.
            hasStartDownload = true
        }
        if (!filesToStartDownload.isEmpty()) {
            startDownloadTasksAll(filesToStartDownload)
        }
        if (!pausedFiles.isEmpty()) {
            startDownloadPausedAll(pausedFiles)
        }
        if (!hasStartDownload) {
            hideAllNotifications()
        }
    }

    private fun resumeOrAdd(offlineFile: OfflineFile, filesToStartDownload: MutableList<OfflineFile>) {
        // An active or waiting task is left alone. Otherwise resuming an existing queue entry is
        // tried first, and a new task is added only if that fails.
        if (!mDownloadsQueue.isActiveOrWaiting(offlineFile.key)
                && !mDownloadsQueue.resume(offlineFile.key)) {
            filesToStartDownload.add(offlineFile)
        }
    }

    private fun resetOfflineFileError(offlineFile: OfflineFile) {
        offlineFile.isError = false
        offlineFile.lastExceptionType = DownloadErrorType.NONE
        // The cleared error is written back through the catalog at once, so later status reads see
        // no error.
        mOfflineCatalogManager.updateDownloadStatus(offlineFile, true)
    }

    private fun startDownloadPausedAll(offlineFiles: List<OfflineFile>) {
        mOfflineCatalogManager.updateDownloadStatus(offlineFiles)
        val files = ArrayList<ContentDownloadTask>(offlineFiles.size)
        for(builder in offlineFiles) {
            val task = ContentDownloadTask(builder)
            files.add(task)
        }
        // Registers the tasks in the queue in a paused state instead of starting them.
        mDownloadsQueue.enquePausedAll(files)
    }

    //
    // listeners
    //

    fun onPendingCurrent(task: ContentDownloadTask, stateChanged: Boolean) {
        log(task.key, task)
        mOfflineCatalogManager.updateDownloadStatus(task.offlineFile, stateChanged)
        for (l in mGlobalListeners) {
            try {
                l.onPendingCurrent(task)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    /**
     * The batch form collects the tasks' files and sends one catalog update before notifying
     * listeners with the whole list.
     */
    fun onPendingMany(tasks: List<ContentDownloadTask>) {
        log(tasks.size)
        val builders = ArrayList<OfflineFile>(tasks.size)
        for(tb in tasks) {
            builders.add(tb.offlineFile)
        }
        mOfflineCatalogManager.updateDownloadStatus(builders)
        for (l in mGlobalListeners) {
            try {
                l.onPendingMany(tasks)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    fun onFailedCurrent(task: ContentDownloadTask, errorType: DownloadErrorType) {
        log(task.key, errorType, task)
        mOfflineCatalogManager.updateDownloadStatus(task.offlineFile, true)
        for (l in mGlobalListeners) {
            try {
                l.onFailedCurrent(task, errorType)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
        // A missing destination on an unfinished task that is still in the catalog triggers
        // fullReload, which restarts the download from scratch on a background thread.
        if (errorType === DownloadErrorType.DESTINATION_FILE_NOT_FOUND && !task.isDownloaded) {
            val offlineFile = mOfflineCatalogManager.get(task.key)
            if (offlineFile != null) {
                fullReload(task.offlineFile)
            }
        }
    }

    fun onFailedMany(tasks: List<ContentDownloadTask>, errorType: DownloadErrorType) {
        log(tasks.size, errorType)
        val builders = ArrayList<OfflineFile>(tasks.size)
        for(tb in tasks) {
            builders.add(tb.offlineFile)
        }
        mOfflineCatalogManager.updateDownloadStatus(builders)
        for (l in mGlobalListeners) {
            try {
                l.onFailedMany(tasks, errorType)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    fun onPausedCurrent(task: ContentDownloadTask, stateChanged: Boolean) {
        log(task.key, stateChanged, task)
        mOfflineCatalogManager.updateDownloadStatus(task.offlineFile, stateChanged)
        for (l in mGlobalListeners) {
            try {
                l.onPausedCurrent(task)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    fun onPausedMany(tasks: List<ContentDownloadTask>) {
        log(tasks.size)
        val builders = ArrayList<OfflineFile>(tasks.size)
        for(tb in tasks) {
            builders.add(tb.offlineFile)
        }
        mOfflineCatalogManager.updateDownloadStatus(builders)
        for (l in mGlobalListeners) {
            try {
                l.onPausedMany(tasks)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    /**
     * Unlike the other callbacks, a cancellation changes nothing in the catalog and only informs
     * listeners.
     */
    fun onCancelled(task: ContentDownloadTask) {
        log(task.key, task)
        for (l in mGlobalListeners) {
            try {
                l.onCancelled(task)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    fun onCompletedCurrent(task: ContentDownloadTask) {
        log(task.key, task)
        // The completed file is written to the catalog before listeners run, and the event is sent
        // last.
        mOfflineCatalogManager.putOrUpdateAndLoadFullInfo(task.offlineFile, true)
        for (l in mGlobalListeners) {
            try {
                l.onCompletedCurrent(task)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
        sendContentDownload(task.offlineFile)
    }

    /**
     * Not logged, unlike the other callbacks. The catalog flag passed along is whether the file
     * size changed.
     */
    fun onProgressCurrent(task: ContentDownloadTask, fileSizeChanged: Boolean) {
        mOfflineCatalogManager.updateDownloadStatus(task.offlineFile, fileSizeChanged)
        for (l in mGlobalListeners) {
            try {
                l.onProgressCurrent(task)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    fun onStartCurrent(task: ContentDownloadTask) {
        log(task.key, task)
        mOfflineCatalogManager.updateDownloadStatus(task.offlineFile, true)
        for (l in mGlobalListeners) {
            try {
                l.onStartCurrent(task)
            } catch (e: Throwable) {
                Assert.fail(e)
            }
        }
    }

    companion object {

        private val DEBUG = true

        /**
         * Resumable means no error, or a recorded error whose type canBeResumed. An error with no
         * type is not resumable.
         */
        private fun canResume(offlineFile: OfflineFile): Boolean {
            return (!offlineFile.isError
                    || offlineFile.lastExceptionType != null && offlineFile.lastExceptionType.canBeResumed)
        }

        private fun log(vararg msg: Any?) {
            // Logging happens only while DEBUG is true.
            if (DEBUG) Tracer.logCallStackN(1, *msg)
        }

        fun sendContentDownload(offlineFile: OfflineFile) {
            // Integer division truncates the duration. For example, 90500 becomes 90.
            val timeSec = (offlineFile.downloadDurationTime / 1000).toInt()
            // content download model message
            EventBus.getInst().sendModelMessage(6143, timeSec, 0, offlineFile)
        }
    }
}
