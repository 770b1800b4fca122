/*
 * Turns each incoming Firebase push into a stored notification, a program reminder or nothing.
 * onMessageReceived reads the payload and passes it to buildNotificationMessage inside
 * runCatching, so a parse error is only logged. When a message comes back, it is appended to the
 * repository's list, saved, published and reported as a push_show event. buildNotificationMessage
 * chooses its path by whether a notification is present, whether its body looks like JSON, and the
 * data "mode" and "Command" values.
 */
package ru.telvolin.mtstv.common.notifications.push

import android.net.Uri

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import okio.fromContent
import okio.isVodThatShouldBeFiltered

import org.koin.android.ext.android.inject

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.push.PushAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.push.PushAnalyticsType
import ru.telvolin.mtstv.analytics.feature.push.PushShowEventBuilder
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.common.notifications.PushNotificationMessage
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.huawei.api.data.IPushNotificationsRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiReminderUseCase
import ru.telvolin.mtstv.reminder.api.Reminder
import ru.elsavo.common_api.entity.push.PushType
import ru.elsavo.common_api.network.GsonFactory

import timber.log.Timber

class AppFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Each dependency is resolved from Koin on first access; SYNCHRONIZED makes that one-time
     * resolution thread-safe.
     */
    private val repo by inject<IPushNotificationsRepo>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val reminderUseCase by inject<HuaweiReminderUseCase>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val pushAnalytics by inject<PushAnalyticsImpl>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val configParameterProvider by inject<ConfigParameterProvider>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * New registration tokens are not stored or forwarded.
     */
    override fun onNewToken(token: String) {

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // RemoteMessage builds both from its bundle on first access: the data map without the
        // keys the messaging layer reserves, and the notification when the bundle holds its params.
        val data = remoteMessage.data
        val notification = remoteMessage.notification

        Timber.tag("FirebaseMessage").v("\ndata: $data notification: ${notification?.body}")

        // The concrete repository type is needed for the list, preferences and subject used below;
        // this cast sits outside runCatching.
        val pushNotificationsRepo = repo as PushNotificationsRepo
        // Any exception from parsing becomes a failure here, including Gson errors and
        // requireNotNull, while a reminder or a filtered message is a success holding null.
        val notificationParseResult: Result<PushNotificationMessage?> =
            runCatching { buildNotificationMessage(notification, data) }
        if (notificationParseResult.isFailure) {
            Timber.e(notificationParseResult.exceptionOrNull(), "Invalid notification data:$data")
        }
        val message = notificationParseResult.getOrNull()
        if (message != null) {
            // The same list is changed, saved, then emitted, so subscribers always receive the
            // full list with the new message last.
            val list = pushNotificationsRepo.notifications
            list.add(message)
            pushNotificationsRepo.prefs.savePreferences(list)
            pushNotificationsRepo.notificationsSubject.onNext(list)
            val type = PushAnalyticsType.fromPushType(message.pushType)
            // The event goes only to the AppMetrica sender taken from the concrete senders
            // factory.
            pushAnalytics.maybeSendEvent(
                pushAnalytics.getEventBuilder(
                    "push_show",
                    PushShowEventBuilder(message.title, message.message, message.contentId, message.contentCode, type)
                ),
                (pushAnalytics.senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender
            )
        }
    }

    fun buildNotificationMessage(notification: RemoteMessage.Notification?, data: Map<String, String>): PushNotificationMessage? {
        val areContentScreenRedesignEnabled =
            (configParameterProvider as ConfigParameterProviderImpl).isContentScreenRedesign()

        // A body such as {"title":"x"} takes the JSON path, while a body such as "Hello" builds a
        // plain message.
        if (notification != null && notification.body?.startsWith("{") == true) {
            val map = GsonFactory.getGson().fromJson(notification.body, Map::class.java) as Map<String, String>
            // The parsed message is dropped when it is a VOD item that should be filtered under
            // the current redesign flag.
            return map.fromContent().takeIf { !it.isVodThatShouldBeFiltered(areContentScreenRedesignEnabled) }
        } else if (notification != null) {
            return PushNotificationMessage(
                title = notification.title ?: "",
                message = notification.body ?: "",
                imageUrl = notification.imageUrl?.let { Uri.parse(it.toString()) }?.toString() ?: "",
                date = ProlongationDateFormatter.getDateFormatByLocale(true).format(System.currentTimeMillis()),
                pushType = PushType.SIMPLE,
                isSentByCustomWebView = false
            )
        } else {
            // Mode "6" reads plain title and content keys from the data map without any JSON
            // parsing.
            return if (data["mode"] == "6") {
                val pushMessage = PushNotificationMessage(
                    title = data["title"] ?: "",
                    message = data["content"] ?: "",
                    imageUrl = "",
                    date = ProlongationDateFormatter.getDateFormatByLocale(true).format(System.currentTimeMillis()),
                    pushType = PushType.SIMPLE,
                    isSentByCustomWebView = false
                )
                return pushMessage
            } else {
                val jsonMap =
                    GsonFactory.getGson().fromJson(data["content"] ?: "", Map::class.java) as? Map<String, String>
                requireNotNull(jsonMap) { "Invalid json data" }
                if (jsonMap["Command"] == "103") {
                    val reminderJsonMap =
                        GsonFactory.getGson().fromJson(data["content"] ?: "", Map::class.java) as? Map<String, String>
                    requireNotNull(reminderJsonMap) { "Invalid json data" }

                    // A missing programmeID or channelID becomes the text "null" through toString;
                    // the reminder time is set 100 ms before now.
                    reminderUseCase.pushReminder(
                        Reminder.ProgramReminder(
                            contentID = reminderJsonMap["programmeID"].toString(),
                            channelID = reminderJsonMap["channelID"].toString(),
                            reminderTime = (System.currentTimeMillis() - 100)
                        )
                    )
                    // Reminder pushes return null, so nothing is stored or reported.
                    return null
                }

                if (data["mode"] == "5") {
                    val map = GsonFactory.getGson().fromJson(data["content"] ?: "", Map::class.java) as? Map<String, String>
                    requireNotNull(map) { "Invalid json data" }
                    // In mode "5", a message is built only when pushType or categoryId is present.
                    if (map["pushType"] != null || map["categoryId"] != null) {
                        map.fromContent().takeIf { !it.isVodThatShouldBeFiltered(areContentScreenRedesignEnabled) }
                    } else {
                        null
                    }
                } else {
                    // Any other mode without Command "103" yields no message.
                    null
                }
            }
        }
    }
}
