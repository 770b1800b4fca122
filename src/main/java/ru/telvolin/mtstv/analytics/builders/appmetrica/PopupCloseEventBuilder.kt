/*
 * Builds the popup_close event through PopupEventBuilder with the popup name. It appends the
 * closing action, the button, the subscription, the content, the channel and the category details.
 * Every detail parameter defaults to null. The class is open, so subclasses can add to it.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

open class PopupCloseEventBuilder(
    popupAction: String? = null,
    popupName: String,
    subscriptionId: String? = null,
    buttonId: String? = null,
    buttonText: String? = null,
    screen: String? = null,
    referer: String? = null,
    contentName: String? = null,
    contentId: String? = null,
    contentGid: String? = null,
    contentType: String? = null,
    channelId: Long? = null,
    popupMoment: String? = null,
    popupButton: String? = null,
    category: String? = null,
) : PopupEventBuilder("popup_close", popupName) {
    /**
     * Transliteration is off for every close event, unlike the show event, where the caller
     * chooses.
     */
    override val doNeedTransliteration: Boolean
        get() = false

    init {
        // Only channelId needs converting: a Long such as 7 becomes "7", and a missing channel
        // stays null. Unlike the show and click events, no channel_name is sent.
        appendIfNotNull(
            mapOf(
                "popup_action" to popupAction, //Действие, по которому закрываем поп-ап
                "subscription_id" to subscriptionId, //Id подписки
                "button_id" to buttonId,
                "button_text" to buttonText, //Текст кнопки
                "screen" to screen, //Экран
                "referer" to referer,
                "content_name" to contentName, //Название контента
                "content_id" to contentId, //ID контента
                "content_gid" to contentGid, //GID контента
                "content_type" to contentType, //Тип контента
                "channel_id" to channelId?.toString(), //ID канала
                "popup_moment" to popupMoment,
                "popup_button" to popupButton,
                "category" to category
            )
        )
    }
}
