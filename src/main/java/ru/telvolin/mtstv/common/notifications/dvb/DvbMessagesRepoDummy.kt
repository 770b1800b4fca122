package ru.telvolin.mtstv.common.notifications.dvb

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class DvbMessagesRepoDummy : DvbMessagesRepo {
    /**
     * Starts with an empty list, so new subscribers get an empty emission at once.
     */
    val messagesSubject: BehaviorSubject<List<MailMock>> = BehaviorSubject.createDefault(emptyList())
    /**
     * Nothing in this class emits on it, and it replays nothing to late subscribers.
     */
    val changeObservable: PublishSubject<Any> = PublishSubject.create()

    // The dummy repository keeps no state, so nothing is marked.
    override fun markMessageAsRead(message: String, date: String) = Unit

    // The mock mail carries no date string: the mail with this text leaves the list.
    override fun deleteMessage(message: String, date: String) =
        messagesSubject.onNext(messagesSubject.value.orEmpty().filterNot { it.content == message })
}
