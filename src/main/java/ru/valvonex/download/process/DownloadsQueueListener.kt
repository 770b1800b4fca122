package ru.valvonex.download.process

import ru.valvonex.download.task.ContentDownloadTask

/** Hears every change of the downloads queue with a snapshot of the active, waiting and paused tasks. */
interface DownloadsQueueListener {
    fun onQueueChange(
        mActive: ContentDownloadTask?,
        mWaiting: Collection<ContentDownloadTask>,
        mStopped: Collection<ContentDownloadTask>
    )
}
