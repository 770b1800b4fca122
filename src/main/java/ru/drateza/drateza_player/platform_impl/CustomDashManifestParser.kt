/*
 * Extends the library DASH manifest parser in two ways. SCTE-35 events in the XML+binary scheme
 * become event messages that carry the binary cue under the binary scheme URI. Adaptation-set and
 * representation labels are chosen from the label attribute, an optional map of custom audio names
 * keyed by language, or the parsed label text. The overridden hooks pass values through the
 * mutable fields: parseEvent sets the SCTE flag that parseEventObject and buildEvent read.
 * parseAdaptationSet records the label attribute and buildFormat records the language, and
 * parseLabel and buildRepresentation both read these through getLabel.
 */
package ru.drateza.drateza_player.platform_impl

import android.util.Pair
import androidx.annotation.OptIn
import androidx.media3.common.util.XmlPullParserUtil
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.BaseUrl
import androidx.media3.exoplayer.dash.manifest.Descriptor
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.DashManifestParser.RepresentationInfo
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.dash.manifest.SegmentBase
import androidx.media3.extractor.metadata.emsg.EventMessage
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Locale
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.decodeHex
import org.xmlpull.v1.XmlPullParser

/**
 * Open so a subclass can post-process the parsed manifest; when customAudioNames is null no custom
 * name is ever found, and labels come only from the attribute or the parsed text.
 */
@OptIn(UnstableApi::class)
internal open class CustomDashManifestParser(
    private val customAudioNames: Map<String, String>?
) : DashManifestParser() {

    /**
     * These fields carry values from one overridden hook to the next during parsing, so they
     * depend on the order in which the base parser calls those hooks. They are never reset between
     * events or manifests; attributeLabel is set again for each adaptation set.
     */
    private var isSCTE35Scheme = false
    private var langCode: String? = null
    private var attributeLabel: String? = null

    override fun parseEvent(
        xpp: XmlPullParser,
        schemeIdUri: String,
        value: String,
        id: Long,
        durationMs: Long,
        scratchOutputStream: ByteArrayOutputStream
    ): Pair<Long, EventMessage> {
        // The comparison is exact and case-sensitive; any other scheme clears the flag, so a
        // non-SCTE event that follows an SCTE one takes the default path.
        isSCTE35Scheme = schemeIdUri == SCTE_SCHEME_URI
        return super.parseEvent(
            xpp,
            schemeIdUri,
            value,
            id,
            durationMs,
            scratchOutputStream
        )
    }

    override fun buildEvent(
        schemeIdUri: String,
        value: String,
        id: Long,
        durationMs: Long,
        messageData: ByteArray
    ): EventMessage {

        // The XML+binary scheme URI is swapped for the plain binary scheme because
        // parseEventObject has already reduced the payload to the binary cue; other schemes keep
        // their URI, and the message is built here rather than by the base builder.
        val usableSchemeUri = if (isSCTE35Scheme) SCTE_SCHEME_URI_2014_BIN else schemeIdUri
        return EventMessage(
            usableSchemeUri,
            value,
            durationMs,
            id,
            messageData
        )
    }

    override fun parseEventObject(
        xpp: XmlPullParser,
        scratchOutputStream: ByteArrayOutputStream
    ): ByteArray {
        // For SCTE events the element body is scanned for the scte35:Binary text instead of being
        // handled by the base parser.
        return if (isSCTE35Scheme) {
            // Moves past the Event start tag so the loop starts inside the element.
            xpp.nextToken()
            var binCueData = EMPTY

            while (!XmlPullParserUtil.isEndTag(xpp, EVENT)) {
                // The name is compared as a whole, so the scte35 prefix is part of the match.
                if (xpp.eventType == XmlPullParser.START_TAG
                    && xpp.name == SCTE_35_EVENT_ATTRIBUTE_NAME
                ) {
                    xpp.nextToken()
                    // The text must be the token directly after the start tag; if any other token
                    // comes first, this element is passed over and scanning goes on.
                    if (xpp.eventType == XmlPullParser.TEXT) {
                        binCueData = xpp.text
                        break
                    }
                }
                xpp.nextToken()
            }
            // decodeBase64 returns null for text that is not valid Base64, and the !! then throws
            // NullPointerException out of manifest parsing.
            binCueData.decodeBase64()!!
                .toByteArray()
                .joinToString(EMPTY) {
                    // Each byte is written as two uppercase hex digits and the string is decoded
                    // back, so the result holds the Base64-decoded bytes; for example byte 0x0F
                    // becomes "0F" and returns as 0x0F, and byte -1 formats as "FF" and returns as
                    // -1.
                    String.format("%02X", it)
                }
                .decodeHex().toByteArray()
        } else super.parseEventObject(xpp, scratchOutputStream)
    }

    override fun parseAdaptationSet(
        xpp: XmlPullParser,
        parentBaseUrls: List<BaseUrl>,
        segmentBase: SegmentBase?,
        periodStartMs: Long,
        periodDurationMs: Long,
        availabilityStartTimeSec: Long,
        timeShiftBufferDepthMs: Long,
        segmentDurationSec: Long,
        extensionInfo: Boolean
    ): AdaptationSet {
        // attributeLabel takes this AdaptationSet's label attribute, or null when it has none.
        attributeLabel = xpp.getAttributeValue(null, LABEL_ATTRIBUTE)

        // The attribute is captured before delegating, so hooks run during the base parse of this
        // set read this set's attribute and not the previous set's.
        return super.parseAdaptationSet(
            xpp,
            parentBaseUrls,
            segmentBase,
            periodStartMs,
            periodDurationMs,
            availabilityStartTimeSec,
            timeShiftBufferDepthMs,
            segmentDurationSec,
            extensionInfo
        )
    }

    /**
     * The label value is never null, so "" is used when no label is found.
     */
    override fun parseLabel(xpp: XmlPullParser): Label {
        // lang comes straight from the Label element and becomes the label's language, while
        // buildRepresentation uses langCode for the label it adds.
        val lang = xpp.getAttributeValue(null, "lang")
        val textLabel = DashManifestParser.parseText(xpp, "Label")
        // langCode is whichever language buildFormat saw last. For example, with no label
        // attribute, langCode "rus" and a map holding custAudioRUS = "Main", the value is "Main"
        // whatever the element text says.
        return Label(lang, getLabel(textLabel, attributeLabel, langCode) ?: "")
    }

    override fun buildRepresentation(
        representationInfo: RepresentationInfo,
        label: String?,
        labels: List<Label>,
        drmSchemeType: String?,
        extraDrmSchemeDatas: ArrayList<DrmInitData.SchemeData>,
        extraInbandEventStreams: ArrayList<Descriptor>
    ): Representation {
        // The representation's own label is only the last fallback, after the attribute and the
        // custom name.
        val usableLabel = getLabel(label, attributeLabel, langCode)
        // The chosen label must also be among the format's labels.
        val usableLabels = if (usableLabel != null && labels.none { it.value == usableLabel }) {
            // The whole list is replaced by a single label, so the other parsed labels are
            // dropped; for example, chosen label "Main" with labels ["Original"] becomes
            // [Label(langCode, "Main")]. When the chosen label is already present, or no label is
            // chosen, the parsed list is kept.
            listOf(Label(langCode, usableLabel))
        } else {
            labels
        }
        return super.buildRepresentation(
            representationInfo,
            usableLabel,
            usableLabels,
            drmSchemeType,
            extraDrmSchemeDatas,
            extraInbandEventStreams
        )
    }

    override fun buildFormat(
        id: String?,
        containerMimeType: String?,
        width: Int,
        height: Int,
        frameRate: Float,
        audioChannels: Int,
        audioSamplingRate: Int,
        bitrate: Int,
        language: String?,
        roleDescriptors: List<Descriptor>,
        accessibilityDescriptors: List<Descriptor>,
        codecs: String?,
        essentialProperties: List<Descriptor>,
        supplementalProperties: List<Descriptor>
    ): Format {
        // Recorded before delegating; parseLabel and buildRepresentation later read it for the
        // custom-name lookup and as the language of the label they add.
        langCode = language
        return super.buildFormat(
            id,
            containerMimeType,
            width,
            height,
            frameRate,
            audioChannels,
            audioSamplingRate,
            bitrate,
            language,
            roleDescriptors,
            accessibilityDescriptors,
            codecs,
            essentialProperties,
            supplementalProperties
        )
    }

    /**
     * Выбирает метку: атрибут label, затем кастомное имя аудио по языку, затем метку представления.
     * Пустые значения не возвращаются (вместо них null).
     */
    fun getLabel(
        representationLabelData: String?,
        attributeLabelData: String?,
        languageKey: String?
    ): String? {
        // The inner return leaves the function directly, so usableLabel is only ever assigned in
        // the attribute branch.
        val usableLabel =
            if (attributeLabelData.isNullOrEmpty()) {
                val defaultLabelData = representationLabelData
                // For example, languageKey "rus" gives "custAudioRUS", and a null language gives
                // "custAudio". The uppercasing uses the root locale, so it does not depend on the
                // device locale.
                val key = CUSTOM_AUDIO_DICT_PREFIX + (languageKey ?: "").uppercase(Locale.ROOT)
                // A missing map, a missing key or an empty name all fall through to the
                // representation label, which itself becomes null when it is empty.
                return if (customAudioNames?.get(key).isNullOrEmpty()) {
                    if (defaultLabelData.isNullOrEmpty()) null else defaultLabelData
                } else {
                    // Looked up a second time; the value is known to be non-empty here.
                    customAudioNames?.get(key)
                }
            } else {
                attributeLabelData
            }
        return usableLabel
    }

    /**
     * LABEL_ATTRIBUTE is read with a null namespace, and the SCTE URIs are matched and substituted
     * exactly as written.
     */
    private companion object {
        const val LABEL_ATTRIBUTE = "label"
        const val SCTE_35_EVENT_ATTRIBUTE_NAME = "scte35:Binary"
        const val EVENT = "Event"
        const val EMPTY = ""
        const val SCTE_SCHEME_URI = "urn:scte:scte35:2014:xml+bin"
        const val SCTE_SCHEME_URI_2014_BIN = "urn:scte:scte35:2014:bin"
        const val CUSTOM_AUDIO_DICT_PREFIX = "custAudio"
    }
}
