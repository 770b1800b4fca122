package ru.telvolin.metricasdk.data.entity

/** A batch of events sent in one request. */
data class EventPackage(val events: List<Event>)
