/*
 * Adapts AdditionalDataInfo to the ObjectMap contract: creating instances and arrays, comparing,
 * hashing, copying, printing, filling fields from a JSON stream, and round-tripping through a
 * Parcel. JSON input arrives one field at a time: the caller passes a field name to read, which
 * stores the value and reports whether the name was handled. The Parcel pair write and read move
 * the nine fields in one fixed sequence, so both lists must stay aligned. The nested localizations
 * array and preview object are handed to Copier, JacksonJsoner and Serializer together with their
 * element classes instead of being handled field by field here.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.promo.PromoImage

class AdditionalDataInfoObjectMap : ObjectMap<AdditionalDataInfo> {

    override fun createArray(count: Int): Array<AdditionalDataInfo?> {
        return arrayOfNulls(count)
    }

    override fun create(): AdditionalDataInfo {
        return AdditionalDataInfo()
    }

    /**
     * Checks all nine fields. localizations is compared element by element with contentEquals, not
     * by array identity, so two arrays holding equal DescriptorLocalization elements match.
     * preview uses ==, which delegates to PromoImage.equals and treats two nulls as equal.
     */
    override fun equals(obj1: AdditionalDataInfo, obj2: AdditionalDataInfo): Boolean {
        return obj1.additional_data_id == obj2.additional_data_id && obj1.data_type == obj2.data_type
                && obj1.date_insert == obj2.date_insert && obj1.is_paid == obj2.is_paid && obj1.localizations.contentEquals(
            obj2.localizations
        ) && obj1.preview == obj2.preview && obj1.priority == obj2.priority && obj1.title == obj2.title
                && obj1.use_for_background == obj2.use_for_background
    }

    /**
     * Plain values and strings are assigned directly, while localizations and preview are passed
     * through Copier with their classes instead of being assigned. A new field needs a line here,
     * or the clone silently keeps the default from create.
     */
    override fun clone(source: AdditionalDataInfo): AdditionalDataInfo {
        val dst = create()
        dst.additional_data_id = source.additional_data_id
        dst.data_type = source.data_type
        dst.date_insert = source.date_insert
        dst.is_paid = source.is_paid
        dst.localizations =
            Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        dst.preview = Copier.cloneObject(source.preview, PromoImage::class.java)
        dst.priority = source.priority
        dst.title = source.title
        dst.use_for_background = source.use_for_background
        return dst
    }

    /**
     * Returns comma-separated field paths. Top-level names stand alone; nested members are written
     * as a dotted path to the parent followed by hyphen-joined leaf names. For example,
     * preview.content_format-url selects content_format and url inside preview, and
     * localizations.qualities.files.… reaches three levels down.
     */
    override fun getFieldsParameter(): String? {
        return "additional_data_id,data_type,date_insert,is_paid,priority,title,use_for_background,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,preview.content_format-url"
    }

    /**
     * Stores the value for one already-read field name, reading it from json. Returns true once
     * the value is stored and false for any name not listed, leaving obj unchanged. The order of
     * the branches does not matter, because when matches by string equality.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: AdditionalDataInfo,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "priority" -> {
                // additional_data_id and priority use the same integer helper, so both follow
                // whatever JacksonJsoner.tryParseInteger does with non-numeric input.
                obj.priority = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "data_type" -> {
                // intern returns the pooled String instance, so the same data_type text repeated
                // across many objects shares one String object; a null value skips intern through
                // the safe call.
                obj.data_type = json.valueAsString?.intern()
                return true
            }
            "preview" -> {
                obj.preview = JacksonJsoner.readObject(json, source, PromoImage::class.java)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            "localizations" -> {
                // The whole JSON array is read in one call with DescriptorLocalization as the
                // element class, and source is passed along as in the preview branch.
                obj.localizations =
                    JacksonJsoner.readArray(
                        json,
                        source,
                        DescriptorLocalization::class.java
                    )
                return true
            }
            "use_for_background" -> {
                obj.use_for_background = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "date_insert" -> {
                obj.date_insert = json.valueAsString?.intern()
                return true
            }
            "additional_data_id" -> {
                obj.additional_data_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "is_paid" -> {
                obj.is_paid = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }

    override fun getCurrentVersion(): Int {
        return currentVersion
    }

    /**
     * Reads in exactly the order write emits: additional_data_id, data_type, date_insert, is_paid,
     * localizations, preview, priority, title, use_for_background. Moving or adding a field in
     * only one of the two methods shifts every later value into the wrong field.
     */
    override fun read(obj: AdditionalDataInfo, parcel: Parcel) {
        obj.additional_data_id = parcel.readInt()
        obj.data_type = parcel.readString()?.intern()
        obj.date_insert = parcel.readString()?.intern()
        obj.is_paid = Serializer.readBoolean(parcel)
        obj.localizations =
            Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.preview = Serializer.read(parcel, PromoImage::class.java)
        obj.priority = parcel.readInt()
        obj.title = parcel.readString()?.intern()
        obj.use_for_background = Serializer.readBoolean(parcel)
    }

    /**
     * This sequence is the format read depends on; any change must be mirrored there at the same
     * position.
     */
    override fun write(obj: AdditionalDataInfo, parcel: Parcel) {
        parcel.writeInt(obj.additional_data_id)
        parcel.writeString(obj.data_type)
        parcel.writeString(obj.date_insert)
        Serializer.writeBoolean(parcel, obj.is_paid)
        Serializer.writeArray(
            parcel,
            obj.localizations,
            DescriptorLocalization::class.java
        )
        // preview is written through Serializer with its class rather than field by field,
        // matching Serializer.read in the read method.
        Serializer.write(parcel, obj.preview, PromoImage::class.java)
        parcel.writeInt(obj.priority)
        parcel.writeString(obj.title)
        Serializer.writeBoolean(parcel, obj.use_for_background)
    }

    /**
     * Builds a one-line form such as "{ _class_=ru.valvonex.models.content.AdditionalDataInfo,
     * additional_data_id=5, … }". Arrays go through contentToString so their elements are printed,
     * and Objects.toString prints "null" for a missing preview.
     */
    override fun toString(obj: AdditionalDataInfo): String {
        val sb = StringBuilder()
        sb.append('{').append(" _class_=ru.valvonex.models.content.AdditionalDataInfo")
        sb.append(", additional_data_id=").append(obj.additional_data_id)
        sb.append(", data_type=").append(obj.data_type)
        sb.append(", date_insert=").append(obj.date_insert)
        sb.append(", is_paid=").append(obj.is_paid)
        sb.append(", localizations=").append(obj.localizations.contentToString())
        sb.append(", preview=").append(Objects.toString(obj.preview))
        sb.append(", priority=").append(obj.priority)
        sb.append(", title=").append(obj.title)
        sb.append(", use_for_background=").append(obj.use_for_background)
        sb.append(' ').append('}')
        return sb.toString()
    }

    /**
     * Uses the usual 31-multiplier chain over the same fields as equals, so equal objects hash
     * alike. Null strings add 0, and booleans add 1231 or 1237, the values
     * java.lang.Boolean.hashCode uses. Example: additional_data_id 2 gives a starting value of 33.
     */
    override fun hashCode(obj: AdditionalDataInfo): Int {
        var result = 31 + obj.additional_data_id
        result =
            31 * result + if (obj.data_type == null) 0 else obj.data_type.hashCode()
        result =
            31 * result + if (obj.date_insert == null) 0 else obj.date_insert.hashCode()
        result = 31 * result + if (obj.is_paid) 1231 else 1237
        result = 31 * result + obj.localizations.contentHashCode()
        result = 31 * result + Objects.hashCode(obj.preview)
        result = 31 * result + obj.priority
        result = 31 * result + if (obj.title == null) 0 else obj.title.hashCode()
        result = 31 * result + if (obj.use_for_background) 1231 else 1237
        return result
    }

    companion object {
        /**
         * Constant returned by getCurrentVersion.
         */
        private const val currentVersion = 1404927138
    }
}
