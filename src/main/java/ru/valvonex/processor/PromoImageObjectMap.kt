/*
 * Converts PromoImage objects to and from a Parcel and JSON, and gives them equality, hashing,
 * text output and cloning based on their two string fields. The Parcel read must take
 * content_format before url, as write emits them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.promo.PromoImage

class PromoImageObjectMap : ObjectMap<PromoImage> {
    override fun create(): PromoImage {
        return PromoImage()
    }

    override fun createArray(count: Int): Array<PromoImage?> {
        return arrayOfNulls<PromoImage>(count)
    }

    /**
     * The order must match write. Each value is interned when it is present and stays null
     * otherwise.
     */
    override fun read(obj: PromoImage, parcel: Parcel) {
        obj.content_format = parcel.readString()?.intern()
        obj.url = parcel.readString()?.intern()
    }

    override fun write(obj: PromoImage, parcel: Parcel) {
        parcel.writeString(obj.content_format)
        parcel.writeString(obj.url)
    }

    override fun toString(obj: PromoImage): String {
        val sb = StringBuilder()
                .append("{ _class_=").append("ru.valvonex.models.promo.PromoImage")
                .append(", content_format=").append(obj.content_format)
                .append(", url=").append(obj.url)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * These are the two JSON keys the field-name read accepts.
     */
    override fun getFieldsParameter(): String? = "content_format,url"

    /**
     * For example, with both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
     */
    override fun hashCode(obj: PromoImage): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.content_format)
        result = 31 * result + Objects.hashCode(obj.url)
        return result
    }

    override fun equals(obj1: PromoImage, obj2: PromoImage): Boolean {
        return (Objects.equals(obj1.content_format, obj2.content_format)
                && Objects.equals(obj1.url, obj2.url))
    }

    override fun getCurrentVersion(): Int = -185892020

    /**
     * Returns false for any key other than the two fields, leaving the object unchanged.
     */
    override fun read(fieldName: String, obj: PromoImage, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "content_format" -> obj.content_format = json.valueAsString?.intern()
            "url" -> obj.url = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    /**
     * Both fields are immutable strings, so sharing them between the source and the copy is
     * enough.
     */
    override fun clone(source: PromoImage): PromoImage {
        val image: PromoImage = create()
        image.content_format = source.content_format
        image.url = source.url
        return image
    }
}
