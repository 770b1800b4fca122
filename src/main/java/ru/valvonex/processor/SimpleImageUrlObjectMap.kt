/*
 * Maps SimpleImageUrl, a holder of one nullable url string, for cloning, equality, hashing, text,
 * Parcel storage and JSON parsing. Strings read from a Parcel or from JSON are interned, so equal
 * urls share one String instance.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SimpleImageUrl
import java.io.IOException
import java.util.Objects

/**
 * Mapper for creating class [ru.valvonex.models.SimpleImageUrl] with parameter fields = [url]
 *
 */
class SimpleImageUrlObjectMap : ObjectMap<SimpleImageUrl> {
    /**
     * The clone shares the same String instance, which needs no copy because String is immutable.
     */
    override fun clone(source: SimpleImageUrl): SimpleImageUrl {
        val result = create()
        result.url = source.url
        return result
    }

    override fun create(): SimpleImageUrl {
        return SimpleImageUrl()
    }

    override fun createArray(count: Int): Array<SimpleImageUrl?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: SimpleImageUrl, obj2: SimpleImageUrl): Boolean {
        return Objects.equals(obj1.url, obj2.url)
    }

    /**
     * A null url hashes to 0 + 31 = 31.
     */
    override fun hashCode(obj: SimpleImageUrl): Int {
        return Objects.hashCode(obj.url) + 31
    }

    /**
     * The ?. call keeps a null string null instead of calling intern on it.
     */
    override fun read(obj: SimpleImageUrl, parcel: Parcel) {
        obj.url = parcel.readString()?.intern()
    }

    /**
     * Yields, for example, { _class_=ru.valvonex.models.SimpleImageUrl, url=null } when url is
     * null.
     */
    override fun toString(obj: SimpleImageUrl): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.SimpleImageUrl").append(", url=")
        sb.append(obj.url)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: SimpleImageUrl, parcel: Parcel) {
        parcel.writeString(obj.url)
    }

    /**
     * Takes the parser's current value as text for the url field only; any other name returns
     * false.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SimpleImageUrl, json: JsonParser, source: JsonNode?): Boolean {
        if (fieldName == "url") {
            obj.url = json.valueAsString?.intern()
        } else {
            return false
        }
        return true
    }

    override fun getFieldsParameter(): String {
        return "url"
    }

    /**
     * Returns a fixed constant that does not depend on any SimpleImageUrl instance.
     */
    override fun getCurrentVersion(): Int {
        return 366142910
    }
}
