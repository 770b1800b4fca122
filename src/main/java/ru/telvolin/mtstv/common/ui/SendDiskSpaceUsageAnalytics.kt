/*
 * Waits two seconds, then measures the data partition with StatFs and passes an
 * on_start_disk_space event to maybeSendEvent.
 */
package ru.telvolin.mtstv.common.ui

import android.os.Environment
import android.os.StatFs
import kotlinx.coroutines.delay
import ru.telvolin.mtstv.analytics.builders.appmetrica.DiskUsageAnalyticsBuilder

internal suspend fun BaseLauncherActivity.sendDiskSpaceUsageAnalytics() {
    // delay suspends the coroutine and does not block the thread.
    delay(2000)
    // Used is total minus available. For example, 1000 blocks of 4096 bytes with 250 available
    // gives 3,072,000 used bytes.
    val dataDirectory = Environment.getDataDirectory().absolutePath
    // total, used and free bytes of the data partition
    analyticService.maybeSendEvent(
        analyticService.getEventBuilder("on_start_disk_space",
            DiskUsageAnalyticsBuilder(StatFs(dataDirectory).let { it.blockCountLong * it.blockSizeLong },
                StatFs(dataDirectory).let { it.blockCountLong * it.blockSizeLong - it.availableBlocksLong * it.blockSizeLong },
                StatFs(dataDirectory).let { it.availableBlocksLong * it.blockSizeLong })))
}
