/*
 * Callbacks for content downloads: each "Current" method reports one task and its "Many"
 * counterpart reports the same event for a list. Failures carry a DownloadErrorType.
 */
package ru.valvonex.download.task

import ru.valvonex.models.DownloadErrorType

/** Hears the state changes of content downloads: one task ("Current") or a batch ("Many"). */
interface DownloadTaskListener {
    fun onPendingCurrent(task: ContentDownloadTask)
    fun onPendingMany(tasks: List<ContentDownloadTask>)
    fun onFailedCurrent(task: ContentDownloadTask, errorType: DownloadErrorType)
    fun onFailedMany(tasks: List<ContentDownloadTask>, errorType: DownloadErrorType)
    fun onPausedCurrent(task: ContentDownloadTask)
    fun onPausedMany(tasks: List<ContentDownloadTask>)
    /**
     * Cancellation has only a single-task form.
     */
    fun onCancelled(task: ContentDownloadTask)
    fun onCompletedCurrent(task: ContentDownloadTask)
    fun onProgressCurrent(task: ContentDownloadTask)
    fun onStartCurrent(task: ContentDownloadTask)
}
