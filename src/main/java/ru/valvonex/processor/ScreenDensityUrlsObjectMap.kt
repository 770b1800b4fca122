/*
 * Maps ScreenDensityUrls, whose only field, Urls, is an array of ScreenOrientationUrls. Cloning,
 * parcel I/O and JSON reading all pass ScreenOrientationUrls::class.java as the element type.
 * Equality, hashing and text come from java.util.Arrays, which handles the array element by
 * element.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ScreenDensityUrls
import ru.valvonex.models.ScreenOrientationUrls
import java.util.Arrays

class ScreenDensityUrlsObjectMap : ObjectMap<ScreenDensityUrls> {
    override fun getCurrentVersion() = -1186040255
    override fun clone(source: ScreenDensityUrls) = create().apply { Urls = Copier.cloneArray(source.Urls, ScreenOrientationUrls::class.java) }
    override fun create() = ScreenDensityUrls()
    override fun createArray(count: Int) = arrayOfNulls<ScreenDensityUrls>(count)
    override fun equals(obj1: ScreenDensityUrls, obj2: ScreenDensityUrls) = java.util.Arrays.equals(obj1.Urls, obj2.Urls)
    /**
     * A null array hashes to 0, so an object with Urls unset gives 31. Element hashes come from
     * the elements' own hashCode.
     */
    override fun hashCode(obj: ScreenDensityUrls) = 31 + java.util.Arrays.hashCode(obj.Urls)
    override fun read(obj: ScreenDensityUrls, parcel: Parcel) { obj.Urls = Serializer.readArray(parcel, ScreenOrientationUrls::class.java) }
    override fun toString(obj: ScreenDensityUrls) = StringBuilder("{ _class_=ru.valvonex.models.ScreenDensityUrls, Urls=").append(Arrays.toString(obj.Urls)).append(" }").toString()
    /**
     * Write and read must name the same element class, or the parcel data will not line up.
     */
    override fun write(obj: ScreenDensityUrls, parcel: Parcel) { Serializer.writeArray(parcel, obj.Urls, ScreenOrientationUrls::class.java) }
    override fun read(fieldName: String, obj: ScreenDensityUrls, json: JsonParser, source: JsonNode?) = when(fieldName) { "Urls" -> {
        obj.Urls = JacksonJsoner.readArray(json, source, ScreenOrientationUrls::class.java)
        true
    }
        else -> false
    }
    /**
     * Returns null, so no field list is supplied for this type.
     */
    override fun getFieldsParameter(): String? = null
}
