/*
 * Cicerone screen that opens NotificationInfoFragment for a push notification. It passes the
 * notification's text, date, type, content ids, promocode and deeplink to bundleArgs as key-value
 * pairs.
 */
package ru.telvolin.mtstv.common

import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.notifications.push.NotificationInfoFragment
import ru.elsavo.common_api.entity.push.PushType
import ru.terrakok.cicerone.android.support.SupportAppScreen
import okio.bundleArgs

class NotificationInfoScreen(
    val title: String,
    val message: String,
    val date: String,
    val pushType: PushType,
    val contentId: String,
    val promocode: String?,
    val contentGlobalId: String?,
    val deeplink: String?,
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return NotificationInfoFragment().apply {
            // Two keys differ from the property names: contentId goes under "id" and pushType
            // under "type". Promocode, contentGlobalId and deeplink may be null here.
            bundleArgs(
                "title" to title,
                "message" to message,
                "date" to date,
                "id" to contentId,
                "type" to pushType,
                "promocode" to promocode,
                "contentGlobalId" to contentGlobalId,
                "deeplink" to deeplink
            )
        }
    }
}
