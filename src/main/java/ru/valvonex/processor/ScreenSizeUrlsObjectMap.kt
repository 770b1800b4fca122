/*
 * Maps ScreenSizeUrls, the outermost level of the URL nesting: its Urls array holds
 * ScreenDensityUrls, each of which holds ScreenOrientationUrls, each of which holds strings. The
 * clone, parcel and JSON methods pass ScreenDensityUrls::class.java as the element type, and the
 * lower levels name their own element types in their own maps.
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
import ru.valvonex.models.ScreenSizeUrls
import java.util.Arrays

class ScreenSizeUrlsObjectMap : ObjectMap<ScreenSizeUrls> {
    override fun getCurrentVersion() = -523008039
    override fun clone(source: ScreenSizeUrls) = create().apply { Urls = Copier.cloneArray(source.Urls, ScreenDensityUrls::class.java) }
    override fun create() = ScreenSizeUrls()
    override fun createArray(count: Int) = arrayOfNulls<ScreenSizeUrls>(count)
    /**
     * Arrays.equals and Arrays.hashCode call each ScreenDensityUrls element's own equals and
     * hashCode. Deep comparison therefore holds only as far as that class defines those methods.
     */
    override fun equals(obj1: ScreenSizeUrls, obj2: ScreenSizeUrls) = java.util.Arrays.equals(obj1.Urls, obj2.Urls)
    override fun hashCode(obj: ScreenSizeUrls) = 31 + java.util.Arrays.hashCode(obj.Urls)
    /**
     * Read must name the same element class as write, or the parcel data will not line up.
     */
    override fun read(obj: ScreenSizeUrls, parcel: Parcel) { obj.Urls = Serializer.readArray(parcel, ScreenDensityUrls::class.java) }
    override fun toString(obj: ScreenSizeUrls) = StringBuilder("{ _class_=ru.valvonex.models.ScreenSizeUrls, Urls=").append(Arrays.toString(obj.Urls)).append(" }").toString()
    override fun write(obj: ScreenSizeUrls, parcel: Parcel) { Serializer.writeArray(parcel, obj.Urls, ScreenDensityUrls::class.java) }
    override fun read(fieldName: String, obj: ScreenSizeUrls, json: JsonParser, source: JsonNode?) = when(fieldName) { "Urls" -> {
        obj.Urls = JacksonJsoner.readArray(json, source, ScreenDensityUrls::class.java)
        true
    }
        else -> false
    }
    /**
     * Returns null, so no field list is supplied for this type.
     */
    override fun getFieldsParameter(): String? = null
}
