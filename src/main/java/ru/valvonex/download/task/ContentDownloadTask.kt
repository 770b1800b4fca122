/*
 * Tracks the download of one offline content item made of child file tasks, a license task and a
 * video-descriptor task, and mirrors their state into the OfflineFile. Size, downloaded bytes and
 * progress are computed on demand from the children and from values stored in the OfflineFile. The
 * on* callbacks write pause, pending, error, timing and byte fields back into it. Child tasks
 * report completion through onCompleted, which finalizes the OfflineFile only once every required
 * task is done.
 */
package ru.valvonex.download.task

import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min
import ru.valvonex.logging.L
import ru.valvonex.models.DownloadErrorType
import ru.valvonex.models.OfflineFile
import ru.valvonex.modelutils.DownloadUtils
import ru.valvonex.utils.Assert

class ContentDownloadTask(val offlineFile: OfflineFile) {

    val mChildrenFileTasks: MutableCollection<FileDownloadTask> = ArrayList()

    var isOnSdCard: Boolean

    var mMainTask: FileDownloadTask
    var licenseTask: LicenseDownloadTask

    val videoDescriptorTask: GetVideoDescriptorTask

    /**
     * The main and license tasks start as empty-keyed placeholders already marked downloaded, so
     * they do not block isDownloaded or count in progress until they are replaced through their
     * var properties.
     */
    init {
        isOnSdCard = offlineFile.isOnSdCard
        mMainTask = FileDownloadTask(this, "", "", "", isOnSdCard)
        mMainTask.isDownloaded = true
        licenseTask = LicenseDownloadTask(this, "", "", "", -1)
        licenseTask.isDownloaded = true
        videoDescriptorTask = GetVideoDescriptorTask(this, offlineFile.key + "_video_get", offlineFile)
        Assert.assertFalse("how file is downloaded here?", offlineFile.isDownloaded)
        offlineFile.setErrorType(DownloadErrorType.NONE)
    }

    /**
     * Measures time since the last resume, or since the start if never resumed. It is 0 when
     * neither timestamp is set, which onPending forces by zeroing both.
     */
    private val downloadDuration: Long
        get() {
            var startTime = offlineFile.downloadResumeTime
            if (startTime <= 0) {
                startTime = offlineFile.downloadStartTime
            }
            return if (startTime > 0) System.currentTimeMillis() - startTime else 0
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares exact classes, so a subclass instance with the same key is never equal.
        if (ContentDownloadTask::class.java != other?.javaClass) {
            return false
        }
        val that = other as ContentDownloadTask
        val key = offlineFile.key
        val thatKey = that.offlineFile.key
        return key == thatKey
    }

    val downloadedBytes: Long
        get() {
            val childrenBytesSum = mChildrenFileTasks.sumOf { it.downloadedBytes }
            // Takes the larger value, so the stored count still applies when the children's sum is
            // smaller, for example while there are no children yet.
            return max(offlineFile.downloadedBytes, childrenBytesSum)
        }

    val id: Int
        get() = offlineFile.id

    val key: String
        get() = offlineFile.key

    val progress: Int
        get() {
            val totalSizeInBytes = sizeInBytes
            if (totalSizeInBytes == 0L) {
                return 0
            }

            // Each child with no byte size, plus the license and descriptor tasks when they have
            // non-empty keys, is worth one fixed percentage point; the empty-keyed license
            // placeholder is not counted.
            val emptyTasks = mChildrenFileTasks.count { it.sizeInBytes <= 0 } +
                    (if (licenseTask.key != "") 1 else 0) +
                    (if (videoDescriptorTask.key != "") 1 else 0)

            val downloadedEmptyTasks =
                mChildrenFileTasks.count { it.isDownloaded && it.sizeInBytes <= 0 } +
                        (if (licenseTask.key != "" && licenseTask.isDownloaded) 1 else 0) +
                        (if (videoDescriptorTask.key != "" && videoDescriptorTask.isDownloaded) 1 else 0)

            val realProgress = downloadedBytes / totalSizeInBytes.toFloat()

            // Example: 3 such tasks leave 97 points for bytes. At half the bytes this gives 48,
            // capped at 97, plus one point per finished fixed-point task, so 100 is reached only
            // when all bytes and all of those tasks are done.
            val nonEmptyTasksProgressPercent = 100 - emptyTasks
            return min((realProgress * nonEmptyTasksProgressPercent).toInt(),
                nonEmptyTasksProgressPercent) +
                    downloadedEmptyTasks
        }


    val remainingBytes: Long
        get() = sizeInBytes - downloadedBytes

    val remainingFileTasks: Collection<FileDownloadTask>
        get() = mChildrenFileTasks.filter { !it.isDownloaded }

    val sizeInBytes: Long
        get() {
            val childrenSum = mChildrenFileTasks.sumOf { it.sizeInBytes }
            return max(offlineFile.sizeBytes, childrenSum)
        }

    override fun hashCode(): Int {
        val key = offlineFile.key
        return key.hashCode()
    }

    /**
     * Needs the descriptor, the license and at least one child, all downloaded; an empty child
     * list is never complete.
     */
    val isDownloaded: Boolean
        get() {
            return if (!videoDescriptorTask.isDownloaded) {
                false
            } else mChildrenFileTasks.isNotEmpty() && mChildrenFileTasks.all { it.isDownloaded } && licenseTask.isDownloaded
        }

    /**
     * Called after each child task completes. Fields are finalized only on the call where
     * everything is downloaded, while pending is cleared every time.
     */
    fun onCompleted() {
        offlineFile.isPending = false
        L.l4("downl", isDownloaded)
        if (isDownloaded) {
            Assert.assertFalse("how file is downloaded here?", offlineFile.isDownloaded)
            offlineFile.isPaused = false
            offlineFile.downloadDurationTime += downloadDuration
            offlineFile.downloadProgress = 100
            offlineFile.lastExceptionType = DownloadErrorType.NONE
            offlineFile.isError = false
            offlineFile.isDownloaded = true
            offlineFile.bytes = sizeInBytes
            offlineFile.downloadedBytes = downloadedBytes
        }
    }

    fun onFailed(errorType: DownloadErrorType) {
        //dont change bytes information here just show error
        offlineFile.isPaused = false
        offlineFile.isPending = false
        offlineFile.setErrorType(errorType)
    }

    //return true if changed something
    fun onPaused(): Boolean {
        offlineFile.isPending = false
        val previousIsPausedValue = offlineFile.isPaused
        if (!previousIsPausedValue) {
            // Elapsed time is added only on the transition into pause, so repeated calls do not
            // count the same interval twice.
            offlineFile.downloadDurationTime += downloadDuration
        }
        offlineFile.isPaused = true
        offlineFile.downloadProgress = progress
        val bytes = DownloadUtils.getFileSize(this, offlineFile.selectedLocalizationFile)
        // The size counts as a change only when it goes from 0 to a nonzero value; the result is
        // also true when the task was not paused before.
        val changed = offlineFile.bytes == 0L && bytes != 0L
        offlineFile.bytes = bytes
        return !previousIsPausedValue || changed
    }

    fun onPending(): Boolean {
        val previousIsPendingValue = offlineFile.isPending
        // A task that is already pending is left untouched and reports no change; past this check
        // the method always returns true.
        if (previousIsPendingValue) {
            return false
        }
        offlineFile.isPending = true
        Assert.assertFalse("how file is downloaded here?", offlineFile.isDownloaded)
        // Zeroing both timestamps makes downloadDuration yield 0 until onStartMainTask records a
        // new start or resume time.
        offlineFile.downloadStartTime = 0
        offlineFile.downloadResumeTime = 0
        offlineFile.downloadProgress = progress
        val bytes = DownloadUtils.getFileSize(this, offlineFile.selectedLocalizationFile)
        val changed = offlineFile.bytes == 0L && bytes != 0L
        offlineFile.bytes = bytes
        offlineFile.isPaused = false
        return !previousIsPendingValue || changed
    }

    fun onProgress(): Boolean {
        offlineFile.isPaused = false
        offlineFile.isPending = false
        offlineFile.downloadProgress = progress
        val bytes = DownloadUtils.getFileSize(this, offlineFile.selectedLocalizationFile)
        val changed = offlineFile.bytes == 0L && bytes != 0L
        offlineFile.bytes = bytes
        offlineFile.downloadedBytes = downloadedBytes
        // Only a first-time size discovery counts as a change; ordinary progress updates return
        // false.
        return changed
    }

    fun onStartMainTask() {
        offlineFile.isPaused = false
        // A nonzero stored progress means a resume, so only the resume time is set and the start
        // time stays as downloadDuration's fallback.
        if (offlineFile.downloadProgress != 0) {
            offlineFile.downloadResumeTime = System.currentTimeMillis()
        } else {
            offlineFile.downloadStartTime = System.currentTimeMillis()
        }
    }

    override fun toString(): String {
        return super.toString() + " key=" + key + " child.size=" + mChildrenFileTasks.size
    }
}
