/*
 * Maps ScreenOrientationUrls, the innermost level of the URL nesting, whose Urls field is a plain
 * String array. Cloning passes the array to Copier.cloneArray with String as the element type. The
 * parcel uses dedicated string-array calls, while JSON reading uses the generic readArray with
 * String. Equality, hash and text go through java.util.Arrays, which works on the strings by
 * content.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ScreenOrientationUrls
import java.util.Arrays

class ScreenOrientationUrlsObjectMap : ObjectMap<ScreenOrientationUrls> {
    override fun getCurrentVersion() = 366142910
    override fun clone(source: ScreenOrientationUrls) = create().apply { Urls = Copier.cloneArray(source.Urls, String::class.java) }
    override fun create() = ScreenOrientationUrls()
    override fun createArray(count: Int) = arrayOfNulls<ScreenOrientationUrls>(count)
    override fun equals(obj1: ScreenOrientationUrls, obj2: ScreenOrientationUrls) = java.util.Arrays.equals(obj1.Urls, obj2.Urls)
    /**
     * With Urls null this returns 31. With an empty array, Arrays.hashCode gives 1, so the result
     * is 32. Null and empty therefore hash differently, and equals also treats them as unequal.
     */
    override fun hashCode(obj: ScreenOrientationUrls) = 31 + java.util.Arrays.hashCode(obj.Urls)
    override fun read(obj: ScreenOrientationUrls, parcel: Parcel) { obj.Urls = Serializer.readStringArray(parcel) }
    override fun toString(obj: ScreenOrientationUrls) = StringBuilder("{ _class_=ru.valvonex.models.ScreenOrientationUrls, Urls=").append(Arrays.toString(obj.Urls)).append(" }").toString()
    override fun write(obj: ScreenOrientationUrls, parcel: Parcel) { Serializer.writeStringArray(parcel, obj.Urls) }
    /**
     * Only the key Urls is recognised; any other name returns false and leaves the object as it
     * was.
     */
    override fun read(fieldName: String, obj: ScreenOrientationUrls, json: JsonParser, source: JsonNode?) = when(fieldName) { "Urls" -> {
        obj.Urls = JacksonJsoner.readArray(json, source, String::class.java)
        true
    }
        else -> false
    }
    override fun getFieldsParameter(): String? = null
}
