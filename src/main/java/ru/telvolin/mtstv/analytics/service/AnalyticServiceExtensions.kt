package ru.telvolin.mtstv.analytics.service

import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupClickEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupCloseEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupShowEventBuilder

/** State of the playback an analytics service reports on. */
enum class PlayBackStatus {
    PLAYING,
    PAUSED,
    STOPPED,
}

/** Sends "popup_close" for the popup [popupName] closed by [popupAction]. */
fun AnalyticService.sendPopupClose(popupName: String, popupAction: String) {
    maybeSendEvent(
        getEventBuilder(
            "popup_close",
            PopupCloseEventBuilder(popupAction = popupAction, popupName = popupName),
        )
    )
}

/**
 * Sends "popup_show" for the popup [popupName] shown on [screenName]; the program and channel
 * the player shows are sent as the content, with the screen [orientation] as its type.
 */
fun AnalyticService.sendPopupShow(
    screenName: String?,
    popupName: String,
    programName: String?,
    programId: String?,
    orientation: String?,
    channelName: String?,
    channelId: Long?,
) {
    maybeSendEvent(
        getEventBuilder(
            "popup_show",
            PopupShowEventBuilder(
                popupName = popupName,
                screen = screenName,
                contentName = programName,
                contentId = programId,
                contentType = orientation,
                channelName = channelName,
                channelId = channelId,
            ),
        )
    )
}

/** Sends "popup_show" for the popup [popup] with no content. */
fun AnalyticService.sendPopupShow(popup: String) {
    maybeSendEvent(getEventBuilder("popup_show", PopupShowEventBuilder(popupName = popup)))
}

/** Sends "popup_click" for [popupAction] in the popup [popupName] on [screenName], as sendPopupShow. */
fun AnalyticService.sendPopupClick(
    screenName: String?,
    popupName: String,
    popupAction: String,
    programName: String?,
    programId: String?,
    orientation: String?,
    channelName: String?,
    channelId: Long?,
) {
    maybeSendEvent(
        getEventBuilder(
            "popup_click",
            PopupClickEventBuilder(
                screen = screenName,
                popupAction = popupAction,
                popupName = popupName,
                contentName = programName,
                contentId = programId,
                contentGid = null,
                contentType = orientation,
                channelName = channelName,
                channelId = channelId,
            ),
        )
    )
}
