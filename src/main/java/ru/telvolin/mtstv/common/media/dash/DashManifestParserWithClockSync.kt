/*
 * Builds a DASH manifest from the stock media3 parser and, for live streams, replaces two fields
 * in it. While super.parse runs, the overridden parseSegmentTemplate records the last template
 * duration in chunkDurationMs. parse then uses that value to pick the live presentation delay and
 * swaps in a UTC timing element built from config. A static manifest is returned exactly as
 * parsed. Because chunkDurationMs is instance state written during parsing, one instance should
 * not parse two manifests at once.
 */
package ru.telvolin.mtstv.common.media.dash

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import java.io.InputStream
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Descriptor
import androidx.media3.exoplayer.dash.manifest.SegmentBase.SegmentTemplate
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import org.xmlpull.v1.XmlPullParser
import ru.telvolin.mtstv.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

@OptIn(UnstableApi::class)
class DashManifestParserWithClockSync : DashManifestParser() {

    /**
     * Supplies both the config lookup for the timing scheme and the timing value placed in the
     * rebuilt UtcTimingElement.
     */
    private val timingConfig: PlayerTimingConfig by inject(PlayerTimingConfig::class.java)

    /**
     * Written by parseSegmentTemplate while super.parse runs, so each template with a duration
     * overwrites it and the last one parsed wins. Reset to C.TIME_UNSET at the start of each parse.
     */
    private var chunkDurationMs: Long = C.TIME_UNSET

    override fun parse(uri: Uri, inputStream: InputStream): DashManifest {
        chunkDurationMs = C.TIME_UNSET
        // The base parser calls parseSegmentTemplate during this call, so chunkDurationMs holds
        // its final value once this returns.
        val manifest = super.parse(uri, inputStream)
        return if (manifest.dynamic) {
            // Copies the periods in index order so they can be passed to the new manifest.
            val mutableProgramInformations = manifest.run { List(periodCount, ::getPeriod) }
            val livePresentationDelayMs: Long
            val liveWindow = manifest.timeShiftBufferDepthMs
            // Only short live windows (under two minutes) get a computed delay
            if (liveWindow !in 1L until 120_000L) {
                livePresentationDelayMs = manifest.suggestedPresentationDelayMs
            } else {
                val liveWindowMiddle = liveWindow / 2

                // Example: a 60000 ms window with 3840 ms chunks gives a middle of 30000 and four
                // chunks of 15360, so the delay is 15360 ms. With no recorded chunk both values
                // are 30000.
                val liveWindowSomeChunksToEnd =
                    if (chunkDurationMs == C.TIME_UNSET) liveWindowMiddle else chunkDurationMs * 4

                Timber.tag("dash").d("chunkDurationMs = $chunkDurationMs")
                Timber.tag("dash").d("timeShiftBufferDepthMs = $liveWindow")
                Timber.tag("dash").d("liveWindowMiddle = $liveWindowMiddle")
                Timber.tag("dash").d("liveWindowSomeChunksToEnd = $liveWindowSomeChunksToEnd")

                livePresentationDelayMs = minOf(liveWindowMiddle, liveWindowSomeChunksToEnd)
            }
            val utcTiming: UtcTimingElement? = if (manifest.dynamic) {
                // Without a configured value, the http-iso scheme is used.
                val timingScheme: String = timingConfig.configParameterProvider
                    .getConfigParameter(PARAM_KEY, DEFAULT_SCHEME_ID_URI)
                // The scheme string comes from config, and the timing value always comes from
                // timingConfig.timing.
                UtcTimingElement(timingScheme, timingConfig.timing)
            } else {
                manifest.utcTiming
            }


            // Every field is copied from the parsed manifest except the live presentation delay
            // and the UTC timing element.
            DashManifest(
                manifest.availabilityStartTimeMs,
                manifest.durationMs,
                manifest.minBufferTimeMs,
                manifest.dynamic,
                manifest.minUpdatePeriodMs,
                manifest.timeShiftBufferDepthMs,
                livePresentationDelayMs,
                manifest.publishTimeMs,
                manifest.programInformation,
                utcTiming,
                manifest.serviceDescription,
                manifest.location,
                mutableProgramInformations
            )
        } else {
            manifest
        }
    }

    /**
     * Reads the template's timescale and duration only to record the chunk length, then delegates
     * with unchanged arguments, so the parsed template is the base parser's own.
     */
    override fun parseSegmentTemplate(
        xpp: XmlPullParser,
        parent: SegmentTemplate?,
        adaptationSetSupplementalProperties: List<Descriptor>,
        firstAvailableSegmentNumber: Long,
        lastAvailableSegmentNumber: Long,
        timeShiftBufferDepthMs: Long,
        segmentDurationUs: Long,
        availabilityDurationUs: Long
    ): SegmentTemplate {
        val timescale = parseLong(xpp, "timescale", 1)
        val duration = parseLong(xpp, "duration", C.TIME_UNSET)
        // Scaled to milliseconds before dividing: duration 3840 at timescale 1000 gives 3840 ms.
        // A timescale of 0 throws ArithmeticException.
        if (duration != C.TIME_UNSET) {
            chunkDurationMs = duration * 1000 / timescale
        }

        return super.parseSegmentTemplate(
            xpp,
            parent,
            adaptationSetSupplementalProperties,
            firstAvailableSegmentNumber,
            lastAvailableSegmentNumber,
            timeShiftBufferDepthMs,
            segmentDurationUs,
            availabilityDurationUs
        )
    }

    companion object {
        /**
         * This is the config key looked up for the UTC timing scheme.
         */
        private const val PARAM_KEY = "player_timing_scheme"
        private const val DEFAULT_SCHEME_ID_URI = "urn:mpeg:dash:utc:http-iso:2014"
    }
}
