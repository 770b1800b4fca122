package ru.telvolin.mtstv.common.analytics

/** Sends the user's profile attributes (subscriber, profile, device type...) to analytics again. */
interface AnalyticsPropertiesUpdater {
    fun update()
}
