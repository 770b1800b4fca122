package ru.telvolin.metricasdk.data.local.db.entity

/** A row of the `events` table; params are kept as JSON text. */
data class EventDB(
    val uuid: String,
    val name: String,
    val params: Map<String, Any>,
    val state: StateDB,
    val meta: MetaDB,
)
