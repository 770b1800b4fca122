package okio

import ru.elsavo.common_api.entity.push.PushType
import ru.telvolin.mtstv.common.notifications.PushNotificationMessage
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter

/**
 * The message of a push whose content is a JSON map (FCM mode "5" or a notification body in
 * JSON). "pushType" names a [PushType] (any case); a map with only "categoryId" is a category
 * push, whose category id is the content id. An unknown type throws, and the caller drops the push.
 */
fun Map<String, String>.fromContent(): PushNotificationMessage {
    val categoryId = this["categoryId"]
    val pushType = this["pushType"]?.let { PushType.valueOf(it.trim().uppercase()) }
        ?: if (categoryId != null) PushType.CATEGORY else PushType.TEXT
    return PushNotificationMessage(
        title = this["title"].orEmpty(),
        message = this["message"].orEmpty(),
        imageUrl = this["imageUrl"].orEmpty(),
        date = ProlongationDateFormatter.getDateFormatByLocale(true).format(System.currentTimeMillis()),
        contentCode = this["contentCode"],
        contentId = this["contentId"] ?: categoryId,
        pushType = pushType,
        isSentByCustomWebView = false,
        promocode = this["promocode"],
        deeplink = this["deeplink"]
    )
}

/**
 * A VOD push without a deeplink opens the legacy VOD details screen by its Huawei id, so it is
 * dropped while the redesigned content screen is on.
 */
fun PushNotificationMessage.isVodThatShouldBeFiltered(isContentScreenRedesign: Boolean): Boolean =
    pushType == PushType.VOD && isContentScreenRedesign && deeplink.isNullOrEmpty()
