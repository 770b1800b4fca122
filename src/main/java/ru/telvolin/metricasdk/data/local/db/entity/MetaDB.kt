package ru.telvolin.metricasdk.data.local.db.entity

/** Event metadata, embedded into the `events` row (its id is the column `meta_id`). */
data class MetaDB(
    val metaId: String,
    val sid: String,
    val sessionCount: Int,
    val createdAt: String,
    val messageCount: Int,
    val screenResolution: String?,
    val operatingSystem: String?,
    val manufacturer: String?,
    val model: String?,
    val uid: String?,
    val locale: String?,
    val deviceModelHuawei: String?,
    val operatingSystemVersion: String?,
    val deviceType: String?,
)
