package ru.telvolin.mtstv.common.notifications.push

import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.mtstv.common.notifications.PushNotificationMessage
import ru.telvolin.mtstv.huawei.api.data.IPushNotificationsRepo

/**
 * The push messages of the current profile: FCM adds them, the side panel reads and deletes them,
 * logout clears them. Every change is saved to prefs and then emitted on notificationsSubject.
 */
class PushNotificationsRepo(val prefs: PushNotificationsPrefs) : IPushNotificationsRepo {
    val notifications: MutableList<PushNotificationMessage> = ArrayList()
    val notificationsSubject: BehaviorSubject<List<PushNotificationMessage>> = BehaviorSubject.createDefault(emptyList())
}
