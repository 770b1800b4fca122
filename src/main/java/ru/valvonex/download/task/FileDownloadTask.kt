/*
 * Holds one file's download state inside a ContentDownloadTask: source url, target path, storage
 * and role flags, byte counts, and a progress value.
 */
package ru.valvonex.download.task

import ru.valvonex.utils.Assert

open class FileDownloadTask(parent: ContentDownloadTask,
                       key: String,
                       val url: String,
                       val path: String,
                       val isOnSdCard: Boolean,
                       val isDash: Boolean = false,
                       val isMain: Boolean = false
) : DownloadTask(parent, key) {
    var sizeInBytes: Long = 0
    var downloadedBytes: Long = 0

    /**
     * The setter asserts the value is not negative before storing it; no upper bound is checked
     * here.
     */
    var progress = 0
        set(progress) {
            Assert.assertTrue("progress must be >=0", progress >= 0)
            field = progress
        }

}
