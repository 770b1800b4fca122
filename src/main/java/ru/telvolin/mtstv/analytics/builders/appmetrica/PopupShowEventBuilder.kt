/*
 * Builds the popup_show event through PopupEventBuilder and appends optional subscription, screen,
 * referer, content, channel and category details.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

/**
 * doNeedTransliteration is a constructor property that overrides the base one. It defaults to
 * true, so callers have to pass false to turn it off.
 */
open class PopupShowEventBuilder(
    popupName: String,
    subscriptionId: String? = null,
    screen: String? = null,
    referer: String? = null,
    contentName: String? = null,
    contentId: String? = null,
    contentGid: String? = null,
    contentType: String? = null,
    channelName: String? = null,
    channelId: Long? = null,
    override val doNeedTransliteration: Boolean = true,
    category: String? = null,
) : PopupEventBuilder("popup_show", popupName) {
    init {
        // channel_id is sent as the text of the Long, or null when there is no channel.
        appendIfNotNull(
            mapOf(
                "subscription_id" to subscriptionId, //Id подписки
                "screen" to screen, //Экран
                "referer" to referer,
                "content_name" to contentName, //Название контента
                "content_id" to contentId, //ID контента
                "content_gid" to contentGid, //GID контента
                "content_type" to contentType, //Тип контента
                "channel_name" to channelName, //Название канала
                "channel_id" to channelId?.toString(), //ID канала
                "category" to category
            )
        )
    }
}
