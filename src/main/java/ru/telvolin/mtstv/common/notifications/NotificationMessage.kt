package ru.telvolin.mtstv.common.notifications

/**
 * One row of the notifications side panel: a section title, an operator message (push or DVB mail)
 * or a system notification of the TV launcher. head is the text shown first. The date here is transient: Gson stores
 * the push messages, whose own date field overrides it (two fields of one name fail).
 */
sealed class NotificationMessage(val head: String, @Transient open val date: String? = null)

/** Messages from the operator; seen is set once the user opened the message. */
sealed class OperatorMessage(head: String, val isSentByCustomWebView: Boolean) : NotificationMessage(head) {
    var seen: Boolean = false
}

/** A mail the DVB box received from the operator's head-end. */
class DvbMessage(val content: String, override val date: String) : OperatorMessage(content, false)

/** The panel's rows: operator messages (newest first), then system notifications. */
class CombinedNotifications(
    val operator: List<OperatorMessage>,
    val system: List<SystemNotificationMessage>
) : List<NotificationMessage> by (operator + system)
