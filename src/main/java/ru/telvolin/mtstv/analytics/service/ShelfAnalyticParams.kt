package ru.telvolin.mtstv.analytics.service

/** The shelf an event comes from: its position on the page, name and id. */
data class ShelfAnalyticParams(
    val shelfIndex: String,
    val shelfName: String,
    val shelfId: String,
)
