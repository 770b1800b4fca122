package ru.telvolin.mtstv.analytics

/** Fixed attribute values of the analytics events. */
object AnalyticAttributes {
    object Value {
        /** Popup closed with the remote's system (back) button, next to the popups' "кнопка внизу". */
        const val BQ_POPUP_MOMENT_SYSTEM_BUTTON = "системная кнопка"
    }
}
