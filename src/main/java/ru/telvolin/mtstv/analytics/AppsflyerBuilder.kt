package ru.telvolin.mtstv.analytics

/** An event for AppsFlyer; the AnalyticService routes it by its [eventName]. */
open class AppsflyerBuilder(eventName: String) : EventBuilder(eventName)
