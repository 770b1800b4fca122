/*
 * Maps TvImage, whose only field is path, through cloning, equality, hashing, a text dump, a
 * one-string Parcel layout and JSON parsing of that field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.tv.TvImage

class TvImageObjectMap : ObjectMap<TvImage> {
    override fun clone(source: TvImage): TvImage {
        val image = create()
        image.path = source.path
        return image
    }

    override fun create(): TvImage {
        return TvImage()
    }

    override fun createArray(count: Int): Array<TvImage?> {
        return arrayOfNulls<TvImage>(count)
    }

    override fun equals(obj1: TvImage, obj2: TvImage): Boolean {
        return Objects.equals(obj1.path, obj2.path)
    }

    override fun hashCode(obj: TvImage): Int {
        // A null path hashes as 0, giving 31, and a path of "a" gives 97 + 31 = 128.
        return Objects.hashCode(obj.path) + 31
    }

    override fun read(obj: TvImage, parcel: Parcel) {
        // A null from readString stays null; otherwise the string is interned so identical paths
        // share one instance.
        obj.path = parcel.readString()?.intern()
    }

    override fun toString(obj: TvImage): String {
        return StringBuilder("{ _class_=ru.valvonex.models.tv.TvImage, path=")
            .append(obj.path)
            .append(" }")
            .toString()
    }

    override fun write(obj: TvImage, parcel: Parcel) {
        parcel.writeString(obj.path)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TvImage, json: JsonParser, source: JsonNode?): Boolean {
        var field = false
        // Only "path" is recognised; every other name returns false and leaves obj unchanged.
        if ("path" == fieldName) {
            field = true
            obj.path = json.valueAsString?.intern()
        }
        return field
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun getFieldsParameter(): String? {
        return "path"
    }
}
