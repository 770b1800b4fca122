package ru.valvonex.download.notification

import android.app.Notification
import ru.valvonex.download.task.ContentDownloadTask
import ru.valvonex.models.OfflineFile

/** The notifications of the download service. */
interface IForegroundNotificationCenter {
    /** The id the download service's foreground notification is shown under. */
    val foregroundNotificationId: Int
    fun getForegroundNotification(offlineFile: OfflineFile): Notification
    fun cancel(key: String?)
    fun cancelAll()
    fun release()
    fun showPausedNotification(task: ContentDownloadTask)
    fun hidePausedNotification()
}
