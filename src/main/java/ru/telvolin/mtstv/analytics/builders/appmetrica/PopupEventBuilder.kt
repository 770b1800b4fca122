package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** Base of the popup events ("popup_show", "popup_click", "popup_close"): names the popup. */
open class PopupEventBuilder(eventName: String, popupName: String) : EventBuilder(eventName) {
    init {
        append(mapOf("popup_name" to popupName))
    }
}
