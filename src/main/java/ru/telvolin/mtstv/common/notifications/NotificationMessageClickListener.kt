/*
 * Handles a click on a notification row by choosing an action from the variant code given with the
 * message. Push messages open an info screen built from their fields. System messages end the
 * router chain and broadcast the notification key. Any other variant is treated as a DVB message
 * and opens its own screen. The message must be of the subtype matching the variant, or the cast
 * throws.
 */
package ru.telvolin.mtstv.common.notifications

import android.content.Intent
import android.view.View
import ru.telvolin.mtstv.common.DvbMessageScreen
import ru.telvolin.mtstv.common.NotificationInfoScreen
import ru.terrakok.cicerone.Router

private const val PUSH = 0

private const val SYSTEM = 1

class NotificationMessageClickListener(
        private val router: Router,
        private val message: NotificationMessage,
        private val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (variant) {
            PUSH -> {
                message as PushNotificationMessage
                router.navigateTo(
                        NotificationInfoScreen(
                                message.title,
                                message.message,
                                message.date,
                                message.pushType,
                                message.contentId.orEmpty(),
                                message.promocode,
                                message.contentCode,
                                message.deeplink
                        )
                )
            }
            SYSTEM -> {
                router.finishChain()
                // The view must be non-null here, since the broadcast context comes from it.
                val context = view!!.context
                message as SystemNotificationMessage
                // asks the TV recommendations app to mark the notification as read
                val intent = Intent("android.intent.action.VIEW")
                intent.setPackage("com.google.android.tvrecommendations")
                intent.putExtra("sbn_key", message.notificationKey)
                context.sendBroadcast(intent)
            }
            else -> {
                message as DvbMessage
                router.navigateTo(DvbMessageScreen(message.content,message.date))
            }
        }
    }
}
