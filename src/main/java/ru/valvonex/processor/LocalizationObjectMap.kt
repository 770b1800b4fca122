/*
 * Maps Localization objects between a Parcel, JSON and in-memory copies, and gives value-style
 * equals, hashCode and toString. A Localization holds language names, a title, two ints, an
 * availability flag and an array of MediaFile. The MediaFile elements are never handled here
 * directly: Serializer, Copier and JacksonJsoner each receive MediaFile::class.java and deal with
 * the elements. The parcel methods write and read seven values in one shared order, while the JSON
 * reader takes one key per call. isUnavailable takes part in the parcel format, equals, hashCode,
 * clone, toString and JSON reading, although the fields parameter does not list it.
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
import ru.valvonex.models.files.Localization
import ru.valvonex.models.files.MediaFile

class LocalizationObjectMap : ObjectMap<Localization> {
    override fun getCurrentVersion(): Int = 312689778

    /**
     * Comma-separated top-level keys. The files entry lists the MediaFile keys after a dot,
     * separated by dashes rather than commas, so they stay inside that one entry.
     */
    override fun getFieldsParameter(): String? = "credits_begin_time,forced_subs_id,lang,lang_short_name,localization_title,files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url"
    override fun toString(obj: Localization): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.files.Localization, ")
        sb.append("credits_begin_time=")
        sb.append(obj.credits_begin_time)
        sb.append(", ")
        sb.append("files=")
        sb.append(obj.files.contentToString())
        sb.append(", ")
        sb.append("forced_subs_id=")
        sb.append(obj.forced_subs_id)
        sb.append(", ")
        // Printed even though isUnavailable is not among the keys in the fields parameter.
        sb.append("isUnavailable=")
        sb.append(obj.isUnavailable)
        sb.append(", ")
        sb.append("lang=")
        sb.append(obj.lang).append(", ")
        sb.append("lang_short_name=")
        sb.append(obj.lang_short_name).append(", ")
        sb.append("localization_title=")
        sb.append(obj.localization_title).append(" }")
        return sb.toString()
    }

    override fun create(): Localization {
        return Localization()
    }

    override fun createArray(count: Int): Array<Localization?> {
        return arrayOfNulls(count)
    }

    /**
     * Reads in the same order write stores: int, MediaFile array, int, boolean, then three
     * strings. Serializer encodes the array and the boolean, so both methods must keep calling it
     * for those two fields.
     */
    override fun read(obj: Localization, parcel: Parcel) {
        obj.credits_begin_time = parcel.readInt()
        obj.files = Serializer.readArray(parcel, MediaFile::class.java)
        obj.forced_subs_id = parcel.readInt()
        obj.isUnavailable = Serializer.readBoolean(parcel)
        obj.lang = parcel.readString()?.intern()
        obj.lang_short_name = parcel.readString()?.intern()
        obj.localization_title = parcel.readString()?.intern()
    }

    override fun write(obj: Localization, parcel: Parcel) {
        parcel.writeInt(obj.credits_begin_time)
        Serializer.writeArray(parcel, obj.files, MediaFile::class.java)
        parcel.writeInt(obj.forced_subs_id)
        Serializer.writeBoolean(parcel, obj.isUnavailable)
        parcel.writeString(obj.lang)
        parcel.writeString(obj.lang_short_name)
        parcel.writeString(obj.localization_title)
    }

    /**
     * files is compared with contentEquals, which compares each MediaFile element with its own
     * equals.
     */
    override fun equals(obj1: Localization, obj2: Localization): Boolean {
        return (obj1.credits_begin_time == obj2.credits_begin_time
                && obj1.files.contentEquals(obj2.files)
                && obj1.forced_subs_id == obj2.forced_subs_id
                && obj1.isUnavailable == obj2.isUnavailable
                && Objects.equals(obj1.lang, obj2.lang)
                && Objects.equals(obj1.lang_short_name, obj2.lang_short_name)
                && Objects.equals(obj1.localization_title, obj2.localization_title))
    }

    /**
     * The boolean adds 1231 for true and 1237 for false, the same constants Java's
     * Boolean.hashCode uses. The fields appear in the same order as in equals, so equal objects
     * hash alike.
     */
    override fun hashCode(obj: Localization): Int {
        return (((((((31 + obj.credits_begin_time) * 31 + obj.files.contentHashCode()) * 31 + obj.forced_subs_id) * 31
                + (if (obj.isUnavailable) 1231 else 1237)) * 31 + Objects.hashCode(obj.lang)) * 31
                + Objects.hashCode(obj.lang_short_name)) * 31 + Objects.hashCode(obj.localization_title))
    }

    public override fun clone(source: Localization): Localization {
        val dest = create()
        dest.credits_begin_time = source.credits_begin_time
        // The MediaFile array goes through Copier.cloneArray with its element class. Every other
        // field is immutable and is assigned directly.
        dest.files = Copier.cloneArray(source.files, MediaFile::class.java)
        dest.forced_subs_id = source.forced_subs_id
        dest.isUnavailable = source.isUnavailable
        dest.lang = source.lang
        dest.lang_short_name = source.lang_short_name
        dest.localization_title = source.localization_title
        return dest
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Localization, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "isUnavailable" -> {
                obj.isUnavailable = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "lang_short_name" -> {
                obj.lang_short_name = json.valueAsString?.intern()
                return true
            }

            "credits_begin_time" -> {
                obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "forced_subs_id" -> {
                obj.forced_subs_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "lang" -> {
                obj.lang = json.valueAsString?.intern()
                return true
            }

            "files" -> {
                // JacksonJsoner.readArray builds the MediaFile array from the parser, together
                // with the optional source node.
                obj.files = JacksonJsoner.readArray(json, source, MediaFile::class.java)
                return true
            }

            "localization_title" -> {
                obj.localization_title = json.valueAsString?.intern()
                return true
            }
        }
        // An unrecognised key leaves obj untouched and is reported back as not handled.
        return false
    }
}
