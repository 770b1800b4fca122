package ru.telvolin.mtstv.analytics

/** An event ready for the senders: its name and final (transliterated) parameters. */
data class EventToSend(val eventName: String, val params: Map<String, Any>)
