package ru.telvolin.metricasdk.data.entity

/** One analytics event as stored and sent by the SDK. */
data class Event(
    val uuid: String,
    val name: String,
    val params: Map<String, Any>,
    val meta: Meta,
    val state: State = State.INBOX,
)
