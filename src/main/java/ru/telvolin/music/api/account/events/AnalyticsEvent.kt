package ru.telvolin.music.api.account.events

/** An analytics event the backend has collected for the account; its id marks it as received. */
data class AnalyticsEvent(@JvmField val eventId: String)
