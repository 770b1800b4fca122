package ru.valvonex.download.notification

import ru.valvonex.download.task.DownloadTask

/** The notifications of the download service. */
interface IForegroundNotificationCenter {
    fun cancel(key: String?)
    fun cancelAll()
    fun release()
    fun showPausedNotification(task: DownloadTask)
    fun hidePausedNotification()
}
