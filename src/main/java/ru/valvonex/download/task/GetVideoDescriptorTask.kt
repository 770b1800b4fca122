package ru.valvonex.download.task

import ru.valvonex.models.OfflineFile

/** Requests the video descriptor of the offline file before its files are downloaded. */
class GetVideoDescriptorTask(
    parent: ContentDownloadTask,
    key: String,
    val offlineFile: OfflineFile
) : DownloadTask(parent, key)
