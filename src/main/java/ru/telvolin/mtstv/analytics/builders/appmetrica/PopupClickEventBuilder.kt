/*
 * Builds the popup_click event on top of PopupEventBuilder, which receives the event name and the
 * popup name. The screen, action, content and channel details are appended in init.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

class PopupClickEventBuilder(
    screen: String?,
    popupAction: String,
    popupName: String,
    contentName: String?,
    contentId: String?,
    contentGid: String?,
    contentType: String?,
    channelName: String?,
    channelId: Long?
) : PopupEventBuilder("popup_click", popupName) {
    init {
        // channel_id is converted from Long to text, for example 42 becomes "42", and it stays
        // null when no channel is given.
        appendIfNotNull(
            mapOf(
                "screen" to screen, //Экран
                "popup_action" to popupAction,
                "content_name" to contentName, //Название контента
                "content_id" to contentId, //ID контента
                "content_gid" to contentGid, //GID контента
                "content_type" to contentType, //Тип контента
                "channel_name" to channelName, //Название канала
                "channel_id" to channelId?.toString() //ID канала
            )
        )
    }
}
