package ru.telvolin.mtstv.analytics.service

import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupCloseEventBuilder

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
