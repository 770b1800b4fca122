/*
 * Maps the TvCategory model, made of two strings and two ints, to and from JSON and a Parcel, and
 * provides copying, equality, hashing and text output. write and read(obj, parcel) use the same
 * order (hru, id, priority, title), which is what lets one read what the other wrote.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.tv.TvCategory

class TvCategoryObjectMap :
    ObjectMap<TvCategory> {

    override fun getCurrentVersion(): Int = 1912334316

    /**
     * These are the JSON keys accepted by the JSON read below.
     */
    override fun getFieldsParameter(): String = "hru,id,priority,title"

    public override fun create(): TvCategory = TvCategory()

    public override fun createArray(count: Int): Array<TvCategory?> =
        arrayOfNulls(count)

    /**
     * Every field is a string or an int, so plain assignment is enough to make an independent
     * copy.
     */
    override fun clone(source: TvCategory): TvCategory =
        create().apply {
            hru = source.hru
            id = source.id
            priority = source.priority
            title = source.title
        }

    /**
     * Strings are compared null-safely; id and priority are compared as ints.
     */
    override fun equals(obj1: TvCategory, obj2: TvCategory): Boolean =
        Objects.equals(obj1.hru, obj2.hru) &&
                obj1.id == obj2.id &&
                obj1.priority == obj2.priority &&
                Objects.equals(obj1.title, obj2.title)

    /**
     * For example, with hru and title null, id 2 and priority 3: 31+0=31, 31*31+2=963,
     * 963*31+3=29856, then 29856*31+0=925536.
     */
    override fun hashCode(obj: TvCategory): Int =
        ((((1 * 31) + Objects.hashCode(obj.hru)) * 31 +
                obj.id) * 31 + obj.priority) * 31 +
                Objects.hashCode(obj.title)

    /**
     * The values must be consumed in the order write produced them, or the ints and strings land
     * in the wrong fields.
     */
    override fun read(obj: TvCategory, parcel: Parcel) {
        obj.hru = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.priority = parcel.readInt()
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: TvCategory): String =
        "{ _class_=ru.valvonex.models.tv.TvCategory, " +
                "hru=" + obj.hru + ", " +
                "id=" + obj.id + ", " +
                "priority=" + obj.priority + ", " +
                "title=" + obj.title +
                " }"

    override fun write(obj: TvCategory, parcel: Parcel) {
        parcel.writeString(obj.hru)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.priority)
        parcel.writeString(obj.title)
    }

    /**
     * Unknown keys return false and leave obj unchanged.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TvCategory, json: JsonParser, source: JsonNode?): Boolean =
        when (fieldName) {
            "hru" -> {
                obj.hru = json.valueAsString?.intern()
                true
            }
            "id" -> {
                // id and priority are both parsed through tryParseInteger.
                obj.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            "priority" -> {
                obj.priority = JacksonJsoner.tryParseInteger(json)
                true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                true
            }
            else -> false
        }
}
