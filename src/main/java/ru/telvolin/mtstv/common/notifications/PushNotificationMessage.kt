/*
 * Holds one push notification's text, date, optional content identifiers, type, promo code and
 * deep link, and passes the title and web-view flag to OperatorMessage.
 */
package ru.telvolin.mtstv.common.notifications

import ru.elsavo.common_api.entity.push.PushType

class PushNotificationMessage(
    val title: String,
    val message: String,
    imageUrl: String,
    override val date: String,
    val contentCode: String? = null,
    val contentId: String? = null,
    val pushType: PushType,
    isSentByCustomWebView: Boolean,
    val promocode: String? = null,
    val deeplink: String? = null
) : OperatorMessage(title, isSentByCustomWebView)
