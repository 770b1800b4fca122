/*
 * Merges push, system and DVB notification sources into one stream and derives a counter state
 * from a combined result. Whenever any of the three sources emits, push and DVB messages are
 * joined into one operator list sorted newest first. System notifications pass through unchanged.
 * The counter is computed separately from an already combined value.
 */
package ru.telvolin.mtstv.common.notifications

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import okio.applyIoToIoSchedulers
import ru.telvolin.mtstv.common.notifications.dvb.DvbMessagesRepo
import ru.telvolin.mtstv.common.notifications.dvb.DvbMessagesRepoDummy
import ru.telvolin.mtstv.common.notifications.push.PushNotificationsRepo
import ru.telvolin.mtstv.common.notifications.system.SystemNotificationsRepo
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.huawei.api.data.IPushNotificationsRepo

class GetNotifications(
        pushRepo: IPushNotificationsRepo,
        val systemRepo: SystemNotificationsRepo,
        val dvbMessagesRepo: DvbMessagesRepo
) {

    /**
     * The constructor takes the interface, but this cast requires a PushNotificationsRepo, so any
     * other implementation throws ClassCastException at construction.
     */
    val pushRepo: PushNotificationsRepo = pushRepo as PushNotificationsRepo

    fun getNotificationsList(): Observable<CombinedNotifications> {
        return Observables.combineLatest(
                pushRepo.notificationsSubject,
                systemRepo.systemNotifications,
                (dvbMessagesRepo as DvbMessagesRepoDummy).messagesSubject
        ).applyIoToIoSchedulers().map {

            val dateFormat = ProlongationDateFormatter.getDateFormatByLocale(true)
            // DVB times are multiplied by 1000 before formatting, so a time of 5 is formatted as
            // 5000 milliseconds.
            val dvbMessages = it.third.map { mail -> DvbMessage(mail.content, dateFormat.format(mail.time * 1000L)) }
            val pushAndDvbCombined = it.first.toMutableList<OperatorMessage>().apply { addAll(dvbMessages) }

            val notifications = sortByDate(pushAndDvbCombined)

            CombinedNotifications(notifications, it.second)
        }
    }

    // newest messages first
    private fun sortByDate(messages: List<OperatorMessage>): List<OperatorMessage> {
        val dateFormat = ProlongationDateFormatter.getDateFormatByLocale(true)
        // Dates are parsed with the same formatter used for DVB dates; a null date gives a null
        // key, which sortedByDescending places last.
        return messages.sortedByDescending { message -> message.date?.let { dateFormat.parse(it) } }
    }

    fun getCounterState(notifications: CombinedNotifications): Observable<NotificationCounterState> {
        // The flag is true if any operator message is unseen or the system repository reports
        // unread items; the total counts both lists.
        val operatorUnread = notifications.operator.any { it.seen.not() } || systemRepo.hasUnread
        val total = notifications.operator.size + notifications.system.size
        return Observable.just(NotificationCounterState(total, operatorUnread))
    }

}
