/*
 * Maps DescriptorLocalization between JSON, a Parcel and in-memory copies under the ObjectMap
 * contract. JSON arrives one field at a time through read(fieldName, ...), which sets scalar
 * fields itself and passes the nested localization type, markers, qualities, storyboard and
 * subtitles to JacksonJsoner with their own classes. The Parcel read and write stream the same
 * fourteen fields in one fixed order, so the two must change together. hashCode, equals, clone and
 * toString cover those same fourteen fields, and they handle arrays and nested objects through
 * Arrays, Copier or their own equality.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.DescriptorMarker
import ru.valvonex.models.content.LocalizationType
import ru.valvonex.models.content.Quality
import ru.valvonex.models.content.Storyboard
import ru.valvonex.models.content.Subtitle

class DescriptorLocalizationObjectMap : ObjectMap<DescriptorLocalization> {
    /**
     * Returns a fixed constant that nothing in this class computes from the field set.
     */
    override fun getCurrentVersion(): Int {
        return 1490997952
    }

    override fun getFieldsParameter(): String {
        // Comma-separated field request: nested fields appear as a dotted path, and its last
        // segment joins sibling names with hyphens. isDownloaded is not listed here, though read
        // accepts it and the parcel, equals and clone carry it.
        return "audio_type," +
                "available," +
                "comment," +
                "credits_begin_time," +
                "default_big_screen_quality_key," +
                "default_small_screen_quality_key," +
                "duration," +
                "restricted," +
                "localization_type.description-id-short_title-title," +
                "localization_type.lang.id-name-selfname-title," +
                "markers.finish-start-type," +
                "qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title," +
                "qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url," +
                "storyboard.content_format-height-id-url-width," +
                "subtitles.available-comment-force-id-restricted-url," +
                "subtitles.localization_type.description-id-short_title-title," +
                "subtitles.localization_type.lang.id-name-selfname-title," +
                "subtitles.subtitle_type.description-id-short_title-title," +
                "subtitles.subtitle_type.lang.id-name-selfname-title"
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DescriptorLocalization, json: JsonParser, source: JsonNode?): Boolean {
        // Each recognised name consumes the parser's current value and returns true. The nested
        // cases also receive source, which may be null.
        when (fieldName) {
            "audio_type" -> {
                // The safe call leaves audioType null when the token has no string value.
                // Interning lets repeated values such as the same audio type share one String
                // instance.
                obj.audioType = json.valueAsString?.intern()
                return true
            }
            "available" -> {
                obj.available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "comment" -> {
                obj.comment = json.valueAsString?.intern()
                return true
            }
            "credits_begin_time" -> {
                // credits_begin_time and duration are Int fields, so the parse result is stored
                // with no null case.
                obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "default_big_screen_quality_key" -> {
                obj.defaultBigScreenQualityKey = json.valueAsString?.intern()
                return true
            }
            "default_small_screen_quality_key" -> {
                obj.defaultSmallScreenQualityKey = json.valueAsString?.intern()
                return true
            }
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "isDownloaded" -> {
                obj.isDownloaded = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "localization_type" -> {
                // Unlike the scalar cases, the nested value is built by JacksonJsoner as a
                // LocalizationType rather than read as a string here.
                obj.localizationType = JacksonJsoner.readObject(json, source, LocalizationType::class.java)
                return true
            }
            "markers" -> {
                obj.markers = JacksonJsoner.readArray(json, source, DescriptorMarker::class.java)
                return true
            }
            "qualities" -> {
                obj.qualities = JacksonJsoner.readArray(json, source, Quality::class.java)
                return true
            }
            "restricted" -> {
                obj.restricted = json.valueAsString?.intern()
                return true
            }
            "storyboard" -> {
                obj.storyboard = JacksonJsoner.readObject(json, source, Storyboard::class.java)
                return true
            }
            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, source, Subtitle::class.java)
                return true
            }
        }
        // Any field name not matched above leaves obj unchanged and reports false.
        return false
    }

    override fun createArray(count: Int): Array<DescriptorLocalization?> {
        // Slots start as null, so callers fill them before treating the array as fully populated.
        return arrayOfNulls(count)
    }

    override fun hashCode(obj: DescriptorLocalization): Int {
        // Uses the 31-multiplier scheme over the same fields equals compares, so equal objects get
        // equal hashes. Int overflow wraps silently and is harmless here.
        var result = 1
        result = 31 * result + (obj.audioType?.hashCode() ?: 0)
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
        result = 31 * result + (if (obj.available) 1231 else 1237)
        result = 31 * result + (obj.comment?.hashCode() ?: 0)
        result = 31 * result + obj.credits_begin_time
        result = 31 * result + (obj.defaultBigScreenQualityKey?.hashCode() ?: 0)
        result = 31 * result + (obj.defaultSmallScreenQualityKey?.hashCode() ?: 0)
        result = 31 * result + obj.duration
        result = 31 * result + (if (obj.isDownloaded) 1231 else 1237)
        result = 31 * result + (obj.localizationType?.hashCode() ?: 0)
        // Arrays.hashCode hashes by element content and returns 0 for a null array, matching
        // Arrays.equals below.
        result = 31 * result + Arrays.hashCode(obj.markers)
        result = 31 * result + Arrays.hashCode(obj.qualities)
        result = 31 * result + (obj.restricted?.hashCode() ?: 0)
        result = 31 * result + (obj.storyboard?.hashCode() ?: 0)
        result = 31 * result + Arrays.hashCode(obj.subtitles)
        return result
    }

    override fun equals(obj1: DescriptorLocalization, obj2: DescriptorLocalization): Boolean {
        // Arrays are compared element by element with Arrays.equals, not by identity. Nested
        // objects use their own equals via Kotlin ==, which also treats two nulls as equal.
        return obj1.audioType == obj2.audioType && obj1.available == obj2.available && obj1.comment == obj2.comment && obj1.credits_begin_time == obj2.credits_begin_time && obj1.defaultBigScreenQualityKey == obj2.defaultBigScreenQualityKey && obj1.defaultSmallScreenQualityKey == obj2.defaultSmallScreenQualityKey && obj1.duration == obj2.duration && obj1.isDownloaded == obj2.isDownloaded && obj1.localizationType == obj2.localizationType && Arrays.equals(obj1.markers, obj2.markers) && Arrays.equals(obj1.qualities, obj2.qualities) && obj1.restricted == obj2.restricted && obj1.storyboard == obj2.storyboard && Arrays.equals(obj1.subtitles, obj2.subtitles)
    }

    override fun read(obj: DescriptorLocalization, parcel: Parcel) {
        // Reads must follow exactly the order write uses: string, boolean, string, int, string,
        // string, int, boolean, then the nested values. Any reordering shifts every later field.
        obj.audioType = (parcel.readString())?.intern()
        obj.available = Serializer.readBoolean(parcel)
        obj.comment = (parcel.readString())?.intern()
        obj.credits_begin_time = parcel.readInt()
        obj.defaultBigScreenQualityKey = (parcel.readString())?.intern()
        obj.defaultSmallScreenQualityKey = (parcel.readString())?.intern()
        obj.duration = parcel.readInt()
        obj.isDownloaded = Serializer.readBoolean(parcel)
        obj.localizationType = Serializer.read(parcel, LocalizationType::class.java)
        obj.markers = Serializer.readArray(parcel, DescriptorMarker::class.java)
        obj.qualities = Serializer.readArray(parcel, Quality::class.java)
        obj.restricted = (parcel.readString())?.intern()
        obj.storyboard = Serializer.read(parcel, Storyboard::class.java)
        obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
    }

    override fun write(obj: DescriptorLocalization, parcel: Parcel) {
        // Produces the byte layout that read(obj, parcel) consumes, so a field added here needs
        // the same position there.
        parcel.writeString(obj.audioType)
        Serializer.writeBoolean(parcel, obj.available)
        parcel.writeString(obj.comment)
        parcel.writeInt(obj.credits_begin_time)
        parcel.writeString(obj.defaultBigScreenQualityKey)
        parcel.writeString(obj.defaultSmallScreenQualityKey)
        parcel.writeInt(obj.duration)
        Serializer.writeBoolean(parcel, obj.isDownloaded)
        Serializer.write(parcel, obj.localizationType, LocalizationType::class.java)
        Serializer.writeArray(parcel, obj.markers, DescriptorMarker::class.java)
        Serializer.writeArray(parcel, obj.qualities, Quality::class.java)
        parcel.writeString(obj.restricted)
        Serializer.write(parcel, obj.storyboard, Storyboard::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
    }

    override fun clone(source: DescriptorLocalization): DescriptorLocalization {
        // Starts from a fresh instance via create, then fills every field.
        return create().apply {
            // Strings and primitives are assigned directly, since Strings are immutable and
            // sharing them is harmless.
            audioType = source.audioType
            available = source.available
            comment = source.comment
            credits_begin_time = source.credits_begin_time
            defaultBigScreenQualityKey = source.defaultBigScreenQualityKey
            defaultSmallScreenQualityKey = source.defaultSmallScreenQualityKey
            duration = source.duration
            isDownloaded = source.isDownloaded
            // Nested objects and arrays go through Copier, so the clone does not share these
            // references with source.
            localizationType = Copier.cloneObject(source.localizationType, LocalizationType::class.java)
            markers = Copier.cloneArray(source.markers, DescriptorMarker::class.java)
            qualities = Copier.cloneArray(source.qualities, Quality::class.java)
            restricted = source.restricted
            storyboard = Copier.cloneObject(source.storyboard, Storyboard::class.java)
            subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        }
    }

    override fun create(): DescriptorLocalization {
        return DescriptorLocalization()
    }

    override fun toString(obj: DescriptorLocalization): String {
        val sb = StringBuilder()
        // Fields print in the same order as elsewhere, after a fixed class tag.
        sb.append("{ _class_=ru.valvonex.models.content.DescriptorLocalization")
        sb.append(", audioType=").append(obj.audioType)
        sb.append(", available=").append(obj.available)
        sb.append(", comment=").append(obj.comment)
        sb.append(", credits_begin_time=").append(obj.credits_begin_time)
        sb.append(", defaultBigScreenQualityKey=").append(obj.defaultBigScreenQualityKey)
        sb.append(", defaultSmallScreenQualityKey=").append(obj.defaultSmallScreenQualityKey)
        sb.append(", duration=").append(obj.duration)
        sb.append(", isDownloaded=").append(obj.isDownloaded)
        sb.append(", localizationType=").append(obj.localizationType)
        // contentToString prints the elements, where plain append would print only the array's
        // identity.
        sb.append(", markers=").append(obj.markers.contentToString())
        sb.append(", qualities=").append(obj.qualities.contentToString())
        sb.append(", restricted=").append(obj.restricted)
        sb.append(", storyboard=").append(obj.storyboard)
        sb.append(", subtitles=").append(obj.subtitles.contentToString())
        sb.append(" }")
        return sb.toString()
    }
}
