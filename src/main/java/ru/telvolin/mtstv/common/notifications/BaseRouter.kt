package ru.telvolin.mtstv.common.notifications

import android.view.View
import ru.terrakok.cicerone.Router

/** Opens a notification of the side panel; system notifications need the clicked view. */
object BaseRouter {
    fun launchNotification(router: Router, message: NotificationMessage, view: View? = null) {
        val variant = when (message) {
            is PushNotificationMessage -> 0
            is SystemNotificationMessage -> 1
            else -> 2
        }
        NotificationMessageClickListener(router, message, variant).onClick(view)
    }
}
