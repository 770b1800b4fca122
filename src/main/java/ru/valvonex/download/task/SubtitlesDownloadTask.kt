package ru.valvonex.download.task

import ru.valvonex.models.content.Subtitle

/** Downloads one subtitle file to its local path; playback does not wait for it. */
class SubtitlesDownloadTask(
    parent: ContentDownloadTask,
    key: String,
    isOnSdCard: Boolean,
    val subtitle: Subtitle
) : FileDownloadTask(parent, key, subtitle.url, subtitle.localPath, isOnSdCard) {
    override fun isEssentialForPlayback(): Boolean = false
}
