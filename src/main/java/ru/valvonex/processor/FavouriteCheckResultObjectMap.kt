/*
 * Converts FavouriteCheckResult to and from a parcel, JSON fields and text, and gives it value
 * equality, hashing and copying over favourite_type, object_id and object_type. The parcel write
 * and the parcel read must visit the fields in the same order (string, int, string), or values
 * land in the wrong fields. The JSON read handles one named field per call, so a whole object
 * takes one call per field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.FavouriteCheckResult
import java.io.IOException
import java.util.Objects

class FavouriteCheckResultObjectMap : ObjectMap<FavouriteCheckResult> {

    override fun getCurrentVersion(): Int = -314592211

    /**
     * Comma-separated field names in sorted order; each matches a name the JSON read accepts.
     */
    override fun getFieldsParameter(): String = "favourite_type,object_id,object_type"

    override fun create(): FavouriteCheckResult = FavouriteCheckResult()

    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<FavouriteCheckResult> =
        arrayOfNulls<FavouriteCheckResult>(count) as Array<FavouriteCheckResult>

    override fun equals(obj1: FavouriteCheckResult, obj2: FavouriteCheckResult): Boolean =
        obj1.favourite_type == obj2.favourite_type &&
            obj1.object_id == obj2.object_id &&
            obj1.object_type == obj2.object_type

    /**
     * Standard 31-multiplier chain; Objects.hashCode turns a null string into 0, and Int overflow
     * wraps silently.
     */
    override fun hashCode(obj: FavouriteCheckResult): Int =
        (((31 + Objects.hashCode(obj.favourite_type)) * 31 + obj.object_id) * 31 + Objects.hashCode(obj.object_type))

    override fun read(obj: FavouriteCheckResult, parcel: Parcel) {
        // intern makes equal strings share one instance; the safe call keeps a null string null.
        obj.favourite_type = parcel.readString()?.intern()
        obj.object_id = parcel.readInt()
        obj.object_type = parcel.readString()?.intern()
    }

    override fun toString(obj: FavouriteCheckResult): String =
        "{ _class_=ru.valvonex.models.content.FavouriteCheckResult, favourite_type=${obj.favourite_type}, object_id=${obj.object_id}, object_type=${obj.object_type} }"

    override fun write(obj: FavouriteCheckResult, parcel: Parcel) {
        parcel.writeString(obj.favourite_type)
        parcel.writeInt(obj.object_id)
        parcel.writeString(obj.object_type)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: FavouriteCheckResult, json: JsonParser, source: JsonNode?): Boolean {
        // Unknown names return false and leave obj untouched.
        when (fieldName) {
            "favourite_type" -> obj.favourite_type = json.valueAsString?.intern()
            "object_type" -> obj.object_type = json.valueAsString?.intern()
            "object_id" -> obj.object_id = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun clone(source: FavouriteCheckResult): FavouriteCheckResult =
        create().also {
            it.favourite_type = source.favourite_type
            it.object_type = source.object_type
            it.object_id = source.object_id
        }
}
