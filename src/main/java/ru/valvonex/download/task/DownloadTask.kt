/*
 * Holds the base state for one unit of a content download: a key, a downloaded flag and a link
 * back to the owning ContentDownloadTask.
 */
package ru.valvonex.download.task

abstract class DownloadTask(
    val contentTask: ContentDownloadTask,
    val key: String
) {

    var isDownloaded = false

    open fun isEssentialForPlayback(): Boolean = true

    override fun toString(): String {
        return "{" +
                "key=" + key +
                " parentKey=" + contentTask.key +
                " isDownloaded=" + isDownloaded +
                ' ' + super.toString() + ' ' + super.hashCode() +
                '}'
    }

    /**
     * Equality spans subclasses, so any two DownloadTasks with the same key are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is DownloadTask && other.key == this.key

    override fun hashCode(): Int = key.hashCode()

    /**
     * The flag is set before the parent is notified, because the parent's completeness check reads
     * it.
     */
    fun onCompleted() {
        isDownloaded = true
        contentTask.onCompleted()
    }

}
