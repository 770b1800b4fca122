/*
 * Parses a DASH manifest with the custom label and SCTE handling, then reports timing values to
 * the caller through callbacks. Each parse reports the time-shift buffer depth, and when force
 * sync is on it also reports the publish time. When both sync flags are on, it rebuilds the
 * manifest, and dynamic manifests get a UtcTiming element of its own. onManifestParsed runs last,
 * after any rebuild, so anything it triggers sees the earlier callbacks already delivered.
 */
package ru.drateza.drateza_player.platform_impl

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import java.io.InputStream
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.drateza.drateza_player.base.Logger

/**
 * [CustomDashManifestParser], который (необязательно) подменяет UtcTiming манифеста для синхронизации часов клиента с сервером.
 *
 * @param isNeedSyncClock нужно ли подменять UtcTiming динамического манифеста
 * @param isForceSyncClock включает передачу publishTime манифеста и синхронизацию часов
 * @param timingScheme схема UtcTiming; если не задана, используется urn:mpeg:dash:utc:direct:2014
 * @param timingValue значение UtcTiming; если не задано, используется publishTime манифеста
 * @param onTimeStampResolvedCallback коллбэк с publishTime манифеста
 */
@OptIn(UnstableApi::class)
internal class DashManifestParserWithClockSync(
    private val isNeedSyncClock: Boolean,
    private val isForceSyncClock: Boolean,
    customAudioNames: Map<String, String>?,
    private val onTimeStampResolvedCallback: (Long) -> Unit,
    private val onTimeShiftBufferDepthMsResolvedCallback: (Long) -> Unit,
    private val onManifestParsed: () -> Unit,
    private val timingScheme: String?,
    private val timingValue: String?,
    private val logger: Logger
) : CustomDashManifestParser(customAudioNames) {

    override fun parse(uri: Uri, inputStream: InputStream): DashManifest {
        // Declared as var because it is replaced by a rebuilt copy when both sync flags are set.
        var current = super.parse(uri, inputStream)

        // Reported on every successful parse, whatever the sync flags; an exception from
        // super.parse skips all the callbacks.
        onTimeShiftBufferDepthMsResolvedCallback(current.timeShiftBufferDepthMs)
        logger.info("[dash] isForceSyncClock = $isForceSyncClock, current.timeShiftBufferDepthMs = ${current.timeShiftBufferDepthMs}")

        if (isForceSyncClock) {
            onTimeStampResolvedCallback(current.publishTimeMs)
            // isNeedSyncClock only matters when isForceSyncClock is also set.
            if (isNeedSyncClock) {
                val timeStamp = current.publishTimeMs
                // The periods are copied out one by one because the rebuilt manifest takes them as
                // a list.
                val periods = ArrayList<Period>()
                for (i in 0 until current.periodCount) {
                    periods.add(current.getPeriod(i))
                }
                val date = Date(timeStamp)
                val dateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                // GMT plus the literal Z gives an ISO-8601 UTC value that does not depend on the
                // device time zone; for example, publishTimeMs 1500 formats as
                // 1970-01-01T00:00:01.500Z.
                dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                var usingTimingValue: String? = dateFormat.format(date)

                // A null or empty scheme falls back to the direct scheme, whose value is the time
                // itself.
                val usingTimingScheme = if (timingScheme.isNullOrEmpty()) {
                    "urn:mpeg:dash:utc:direct:2014"
                } else {
                    timingScheme
                }

                // A non-empty timingValue overrides the formatted publish time, even when the
                // default scheme is used.
                if (!timingValue.isNullOrEmpty()) {
                    usingTimingValue = timingValue
                }
                logger.info("[DashManifestClockSync] usingTimingScheme=$usingTimingScheme, usingTimingValue=$usingTimingValue, timeStamp=$timeStamp, date=${Date(timeStamp)}")
                // Для динамического манифеста подставляем свой UtcTiming
                val utcTiming = if (current.dynamic) {
                    UtcTimingElement(
                        usingTimingScheme,
                        usingTimingValue ?: ""
                    )
                } else {
                    // Static manifests keep their parsed UtcTiming, so for them the rebuild is a
                    // copy with the same values.
                    current.utcTiming
                }

                // Every field except utcTiming is copied unchanged from the parsed manifest.
                current = DashManifest(
                    current.availabilityStartTimeMs,
                    current.durationMs,
                    current.minBufferTimeMs,
                    current.dynamic,
                    current.minUpdatePeriodMs,
                    current.timeShiftBufferDepthMs,
                    current.suggestedPresentationDelayMs,
                    current.publishTimeMs,
                    current.programInformation,
                    utcTiming,
                    current.serviceDescription,
                    current.location,
                    periods
                )
            }
        }
        // Runs on every successful parse, after both timing callbacks and after any rebuild.
        onManifestParsed()
        return current
    }
}
