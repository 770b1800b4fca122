package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "tv_demo_mode_change": the TV demo mode was switched on or off in the settings. */
class TvDemoModeChangeEventBuilder(
    isEnabled: Boolean,
) : EventBuilder("tv_demo_mode_change") {
    init {
        appendIfNotNull(
            mapOf(
                "is_enabled" to isEnabled,
            )
        )
    }
}
