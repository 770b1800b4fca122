package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "maintenance_show": the maintenance screen was shown instead of the app. */
class MaintenanceShowEventBuilder : EventBuilder("maintenance_show") {
    init {
        append(mapOf("screen" to "/maintenance"))
    }
}
