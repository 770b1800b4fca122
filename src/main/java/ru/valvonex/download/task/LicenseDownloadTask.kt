package ru.valvonex.download.task

/**
 * Fetches the DRM licence of a content download: url is the content file's url, manifestPath the
 * downloaded manifest the licence is requested for, id the content id.
 */
class LicenseDownloadTask(
    parent: ContentDownloadTask,
    val url: String,
    val manifestPath: String,
    key: String,
    val id: Int
) : DownloadTask(parent, key)
