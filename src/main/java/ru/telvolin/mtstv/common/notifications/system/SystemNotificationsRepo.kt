package ru.telvolin.mtstv.common.notifications.system

import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.common.notifications.SystemNotificationMessage

/** Notifications of the Android TV system panel, filled by NotificationsLoader. */
class SystemNotificationsRepo : KoinComponent {
    val loaderCallback: NotificationsLoader by inject()
    private val prefs: SystemNotificationsPrefs by inject()

    val systemNotifications: BehaviorSubject<List<SystemNotificationMessage>> = BehaviorSubject.createDefault(emptyList())

    /** True while a loaded notification has not been in the list the panel received yet. */
    val hasUnread: Boolean
        get() = systemNotifications.value.orEmpty().any { it.notificationKey !in prefs.seenKeys }

    fun update(notifications: List<SystemNotificationMessage>) = systemNotifications.onNext(notifications)

    /** Called when the side panel shows the system notifications. */
    fun markAllSeen() = prefs.saveSeenKeys(systemNotifications.value.orEmpty().map { it.notificationKey })
}
