/*
 * Converts BrandingImage objects between memory, Parcel and JSON, and gives them field-wise
 * equality, hashing, a string form and copying over content_format, type and url. The Parcel write
 * and read walk the fields in the same order, and the read interns each string so equal values
 * share one instance. JSON is read one field at a time by name, with type parsed through
 * JacksonJsoner's integer helper.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.BrandingImage
import java.io.IOException

class BrandingImageObjectMap : ObjectMap<BrandingImage> {
    override fun getCurrentVersion(): Int = -314592211

    /**
     * The listed fields leave out type, although type is still written, read, compared and hashed.
     */
    override fun getFieldsParameter(): String? = "content_format,url"

    override fun createArray(count: Int): Array<BrandingImage?> {
        return arrayOfNulls(count)
    }

    override fun create(): BrandingImage {
        return BrandingImage()
    }

    override fun toString(obj: BrandingImage): String {
        val builder = StringBuilder("{ ")
        builder.append("_class_=ru.valvonex.models.content.BrandingImage")
        builder.append(", content_format=").append(obj.content_format)
        builder.append(", type=").append(obj.type)
        builder.append(", url=").append(obj.url)
        builder.append(" }")
        return builder.toString()
    }

    /**
     * Values are written with no key, so this order (string, int, string) must stay identical to
     * the Parcel read below.
     */
    override fun write(obj: BrandingImage, parcel: Parcel) {
        parcel.writeString(obj.content_format)
        parcel.writeInt(obj.type)
        parcel.writeString(obj.url)
    }

    override fun read(obj: BrandingImage, parcel: Parcel) {
        obj.content_format = parcel.readString()?.intern()
        obj.type = parcel.readInt()
        obj.url = parcel.readString()?.intern()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: BrandingImage, json: JsonParser, source: JsonNode?): Boolean {
        // A matched name assigns the field and returns true; any other name returns false and
        // leaves obj unchanged.
        when (fieldName) {
            "content_format" -> obj.content_format = json.valueAsString?.intern()
            "type" -> obj.type = JacksonJsoner.tryParseInteger(json)
            "url" -> obj.url = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun equals(obj1: BrandingImage, obj2: BrandingImage): Boolean {
        return obj1.content_format == obj2.content_format && obj1.type == obj2.type && obj1.url == obj2.url
    }

    override fun hashCode(obj: BrandingImage): Int {
        var result = 1
        result = 31 * result + (obj.content_format?.hashCode() ?: 0)
        // Example: with content_format and url null and type 2, the result goes 31, then 31*31+2 =
        // 963, then 963*31+0 = 29853.
        result = 31 * result + obj.type
        result = 31 * result + (obj.url?.hashCode() ?: 0)
        return result
    }

    override fun clone(source: BrandingImage): BrandingImage {
        val result = create()
        with(result) {
            // The strings are shared by reference; String is immutable, so neither object can
            // change the other's values.
            content_format = source.content_format
            type = source.type
            url = source.url
        }
        return result
    }
}
