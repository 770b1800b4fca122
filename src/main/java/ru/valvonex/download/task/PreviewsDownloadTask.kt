package ru.valvonex.download.task

import ru.valvonex.models.files.PreviewFile

/** Downloads one preview (thumbnail) file to its local path; playback does not wait for it. */
class PreviewsDownloadTask(
    parent: ContentDownloadTask,
    key: String,
    isOnSdCard: Boolean,
    val file: PreviewFile
) : FileDownloadTask(parent, key, file.url, file.localPath, isOnSdCard) {
    override fun isEssentialForPlayback(): Boolean = false
}
