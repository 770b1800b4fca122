package ru.telvolin.metricasdk.data.entity

/** Event metadata sent as km_meta; device values are refreshed right before sending. */
data class Meta(
    val id: String,
    val sid: String,
    val sessionCount: Int,
    val createdAt: String,
    val messageCount: Int,
    val screenResolution: String? = null,
    val operatingSystem: String? = "Android",
    val manufacturer: String? = null,
    val model: String? = null,
    val uid: String? = null,
    val locale: String? = null,
    val deviceModelHuawei: String? = null,
    val operatingSystemVersion: String? = null,
    val deviceType: String? = null,
)
