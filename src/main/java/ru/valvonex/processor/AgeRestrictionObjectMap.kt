/*
 * Supplies the ObjectMap operations for AgeRestriction, which has an Int id and a nullable String
 * title. The fields parameter names exactly these two fields. Titles read from a Parcel or from
 * JSON are interned, so equal titles share one String instance. The Parcel layout is id followed
 * by title.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.profile.AgeRestriction

class AgeRestrictionObjectMap : ObjectMap<AgeRestriction> {
    override fun getCurrentVersion(): Int = 1110313211
    override fun getFieldsParameter(): String? = "id,title"

    override fun create(): AgeRestriction {
        return AgeRestriction()
    }

    override fun createArray(count: Int): Array<AgeRestriction?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: AgeRestriction, obj2: AgeRestriction): Boolean {
        return obj1.id == obj2.id && obj1.title == obj2.title
    }

    override fun hashCode(obj: AgeRestriction): Int {
        // A null title adds 0 to the hash. For example, id 0 with a null title gives 31 * 31 =
        // 961, and equals treats two null titles as equal.
        var result = 31 + obj.id
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        return result
    }

    override fun clone(source: AgeRestriction): AgeRestriction {
        val dest = create()
        dest.id = source.id
        // The title reference is shared rather than duplicated; Strings are immutable, so the copy
        // is still independent.
        dest.title = source.title
        return dest
    }

    override fun toString(obj: AgeRestriction): String {
        return "{ _class_=ru.valvonex.models.profile.AgeRestriction, id=" + obj.id + ", title=" + obj.title + " }"
    }

    override fun read(obj: AgeRestriction, parcel: Parcel) {
        obj.id = parcel.readInt()
        // The safe call keeps a null title null and skips intern. It must come after readInt to
        // match the order that write uses.
        obj.title = parcel.readString()?.intern()
    }

    override fun write(obj: AgeRestriction, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AgeRestriction, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern()
            else -> {
                return false
            }
        }
        return true
    }
}
