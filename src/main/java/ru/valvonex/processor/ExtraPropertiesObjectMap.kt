/*
 * Adapts ExtraProperties for the ObjectMap contract: it creates and copies instances, compares and
 * hashes them field by field, moves them through a Parcel, fills them from JSON one field at a
 * time, and renders them as text. The class holds no state of its own, so one instance can serve
 * any number of objects. The Parcel write and read must visit the eleven properties in the same
 * order: three strings, the fading_series flag, three more strings, then four flags. Any property
 * added to ExtraProperties has to be added to every method here, or it will be skipped when the
 * object is copied, compared, hashed, serialized or parsed.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ExtraProperties

class ExtraPropertiesObjectMap : ObjectMap<ExtraProperties> {
    /**
     * Starts from a default instance from create() and assigns each of the eleven properties from
     * the source, so a property left out here keeps its default value in the copy.
     */
    override fun clone(source: ExtraProperties): ExtraProperties = create().also {prop ->
        prop.creative_background_left = source.creative_background_left
        prop.creative_background_right = source.creative_background_right
        prop.creative_logo = source.creative_logo
        prop.fading_series = source.fading_series
        prop.fading_series_creative_description = source.fading_series_creative_description
        prop.fading_series_creative_title = source.fading_series_creative_title
        prop.fading_thumbnail_overlay = source.fading_thumbnail_overlay
        prop.future_avod = source.future_avod
        prop.future_est = source.future_est
        prop.future_svod = source.future_svod
        prop.soon_ivi = source.soon_ivi
    }

    override fun create() = ExtraProperties()
    /**
     * Fills the array with nulls for the caller to populate; a count of 0 gives an empty array,
     * and a negative count throws NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<ExtraProperties?> = arrayOfNulls(count)

    /**
     * Kotlin == on nullable strings is null-safe, so two nulls count as equal; the && chain stops
     * at the first property that differs.
     */
    override fun equals(obj1: ExtraProperties, obj2: ExtraProperties): Boolean = (
        obj1.creative_background_left == obj2.creative_background_left &&
        obj1.creative_background_right == obj2.creative_background_right &&
        obj1.creative_logo == obj2.creative_logo &&
        obj1.fading_series == obj2.fading_series &&
        obj1.fading_series_creative_description == obj2.fading_series_creative_description &&
        obj1.fading_series_creative_title == obj2.fading_series_creative_title &&
        obj1.fading_thumbnail_overlay == obj2.fading_thumbnail_overlay &&
        obj1.future_avod == obj2.future_avod &&
        obj1.future_est == obj2.future_est &&
        obj1.future_svod == obj2.future_svod &&
        obj1.soon_ivi == obj2.soon_ivi)

    /**
     * Folds each property into a running total with the multiplier 31, counting a null string as 0
     * and a flag as 1231 or 1237 (the values java.lang.Boolean.hashCode uses), so objects that
     * equals accepts always hash alike; Int overflow wraps silently.
     */
    override fun hashCode(obj: ExtraProperties): Int {
        var result = 1
        result = (result * 31) + (obj.creative_background_left?.hashCode() ?: 0)
        result = (result * 31) + (obj.creative_background_right?.hashCode() ?: 0)
        result = (result * 31) + (obj.creative_logo?.hashCode() ?: 0)
        result = (result * 31) + (if (obj.fading_series) 1231 else 1237)
        result = (result * 31) + (obj.fading_series_creative_description?.hashCode() ?: 0)
        result = (result * 31) + (obj.fading_series_creative_title?.hashCode() ?: 0)
        result = (result * 31) + (obj.fading_thumbnail_overlay?.hashCode() ?: 0)
        result = (result * 31) + (if (obj.future_avod) 1231 else 1237)
        result = (result * 31) + (if (obj.future_est) 1231 else 1237)
        result = (result * 31) + (if (obj.future_svod) 1231 else 1237)
        result = (result * 31) + (if (obj.soon_ivi) 1231 else 1237)
        return result
    }

    /**
     * Must read in exactly the order write emits, since the Parcel holds bare values with no
     * names; the safe call keeps a null string null, and intern makes equal strings share one
     * instance.
     */
    override fun read(obj: ExtraProperties, parcel: Parcel) {
        obj.creative_background_left = parcel.readString()?.intern()
        obj.creative_background_right = parcel.readString()?.intern()
        obj.creative_logo = parcel.readString()?.intern()
        obj.fading_series = Serializer.readBoolean(parcel)
        obj.fading_series_creative_description = parcel.readString()?.intern()
        obj.fading_series_creative_title = parcel.readString()?.intern()
        obj.fading_thumbnail_overlay = parcel.readString()?.intern()
        obj.future_avod = Serializer.readBoolean(parcel)
        obj.future_est = Serializer.readBoolean(parcel)
        obj.future_svod = Serializer.readBoolean(parcel)
        obj.soon_ivi = Serializer.readBoolean(parcel)
    }

    /**
     * Changing this order without changing read(obj, parcel) in step would shift every later value
     * into the wrong property.
     */
    override fun write(obj: ExtraProperties, parcel: Parcel) {
        parcel.writeString(obj.creative_background_left)
        parcel.writeString(obj.creative_background_right)
        parcel.writeString(obj.creative_logo)
        Serializer.writeBoolean(parcel, obj.fading_series)
        parcel.writeString(obj.fading_series_creative_description)
        parcel.writeString(obj.fading_series_creative_title)
        parcel.writeString(obj.fading_thumbnail_overlay)
        Serializer.writeBoolean(parcel, obj.future_avod)
        Serializer.writeBoolean(parcel, obj.future_est)
        Serializer.writeBoolean(parcel, obj.future_svod)
        Serializer.writeBoolean(parcel, obj.soon_ivi)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ExtraProperties, json: JsonParser, source: JsonNode?): Boolean {
        // Returns true when fieldName is one of the eleven known names and the value has been
        // stored, and false otherwise so the caller can deal with the field; the parser is read at
        // its current token, and valueAsString yields null for a JSON null.
        when (fieldName) {
            "creative_background_left" -> obj.creative_background_left = json.valueAsString?.intern()
            "creative_background_right" -> obj.creative_background_right = json.valueAsString?.intern()
            "creative_logo" -> obj.creative_logo = json.valueAsString?.intern()
            "fading_series_creative_description" -> obj.fading_series_creative_description = json.valueAsString?.intern()
            "fading_series_creative_title" -> obj.fading_series_creative_title = json.valueAsString?.intern()
            "fading_thumbnail_overlay" -> obj.fading_thumbnail_overlay = json.valueAsString?.intern()
            "future_avod" -> obj.future_avod = JacksonJsoner.tryParseBoolean(json)
            "future_est" -> obj.future_est = JacksonJsoner.tryParseBoolean(json)
            "future_svod" -> obj.future_svod = JacksonJsoner.tryParseBoolean(json)
            "fading_series" -> obj.fading_series = JacksonJsoner.tryParseBoolean(json)
            "soon_ivi" -> obj.soon_ivi = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        // Reached only by the matched branches, because the else branch has already returned
        // false.
        return true
    }

    /**
     * A null string property is appended as the text null, and the flags appear as true or false.
     */
    override fun toString(obj: ExtraProperties): String = buildString {
        append("{ _class_=ru.valvonex.models.content.ExtraProperties, ")
        append("creative_background_left=")
        append(obj.creative_background_left)
        append(", ")
        append("creative_background_right=")
        append(obj.creative_background_right)
        append(", ")
        append("creative_logo=")
        append(obj.creative_logo)
        append(", ")
        append("fading_series=")
        append(obj.fading_series)
        append(", ")
        append("fading_series_creative_description=")
        append(obj.fading_series_creative_description)
        append(", ")
        append("fading_series_creative_title=")
        append(obj.fading_series_creative_title)
        append(", ")
        append("fading_thumbnail_overlay=")
        append(obj.fading_thumbnail_overlay)
        append(", ")
        append("future_avod=")
        append(obj.future_avod)
        append(", ")
        append("future_est=")
        append(obj.future_est)
        append(", ")
        append("future_svod=")
        append(obj.future_svod)
        append(", ")
        append("soon_ivi=")
        append(obj.soon_ivi)
        append(" }")
    }

    /**
     * Lists the same eleven JSON names that read(fieldName, ...) accepts, comma-separated and in
     * alphabetical order.
     */
    override fun getFieldsParameter(): String = "creative_background_left,creative_background_right,creative_logo,fading_series,fading_series_creative_description,fading_series_creative_title,fading_thumbnail_overlay,future_avod,future_est,future_svod,soon_ivi"

    override fun getCurrentVersion(): Int = -1850621228
}
