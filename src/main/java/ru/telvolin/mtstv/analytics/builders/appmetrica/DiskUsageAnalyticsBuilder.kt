package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "on_start_disk_space": sizes of the data partition at start, in bytes. */
class DiskUsageAnalyticsBuilder(
    totalBytes: Long,
    usedBytes: Long,
    freeBytes: Long,
) : EventBuilder("on_start_disk_space") {
    init {
        appendIfNotNull(
            mapOf(
                "total_space" to totalBytes,
                "used_space" to usedBytes,
                "free_space" to freeBytes,
            )
        )
    }
}
