/*
 * Maps ProblemCategory objects through the ObjectMap contract for cloning, equality, hashing,
 * debug text, binary Parcel round trips and field-by-field JSON parsing. Every method touches the
 * same three fields: icon, id and title. Adding a field therefore means updating each method and
 * the field list. The Parcel writer and reader must keep the same order: icon, then id, then
 * title.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.problemcategories.ProblemCategory

class ProblemCategoryObjectMap : ObjectMap<ProblemCategory> {
    override fun clone(source: ProblemCategory): ProblemCategory {
        // The clone shares the source's icon and title String instances and copies id by value.
        val dest = create()
        dest.icon = source.icon
        dest.id = source.id
        dest.title = source.title
        return dest
    }

    override fun create(): ProblemCategory {
        return ProblemCategory()
    }

    override fun createArray(count: Int): Array<ProblemCategory?> {
        return arrayOfNulls<ProblemCategory>(count)
    }

    override fun equals(obj1: ProblemCategory, obj2: ProblemCategory): Boolean {
        return (Objects.equals(obj1.icon, obj2.icon)
                && obj1.id == obj2.id
                && Objects.equals(obj1.title, obj2.title))
    }

    override fun hashCode(obj: ProblemCategory): Int {
        // Fields are folded in order with a 31 multiplier, and Objects.hashCode gives 0 for null.
        // With a null icon, id 5 and a null title, the hash is (0+31)*31 = 961, then (961+5)*31 =
        // 29946, then 29946 + 0. Int overflow wraps silently.
        var hash = (Objects.hashCode(obj.icon) + 31) * 31
        hash = (hash + obj.id) * 31
        return hash + Objects.hashCode(obj.title)
    }

    override fun read(obj: ProblemCategory, parcel: Parcel) {
        // Strings read back are interned so equal values share one instance, while a null read
        // stays null through the safe call.
        obj.icon = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: ProblemCategory): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.problemcategories.")
                .append("ProblemCategory")

        sb.append(", icon=")
        sb.append(obj.icon)
        sb.append(", id=")
        sb.append(obj.id)
        sb.append(", title=")
        sb.append(obj.title)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: ProblemCategory, parcel: Parcel) {
        parcel.writeString(obj.icon)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ProblemCategory, json: JsonParser, source: JsonNode?): Boolean {
        // Names other than the three fields return false, which tells the caller that this map did
        // not consume the field.
        when (fieldName) {
            "icon" -> obj.icon = json.valueAsString?.intern()
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun getCurrentVersion(): Int {
        return -314592211
    }

    override fun getFieldsParameter(): String {
        return "icon,id,title"
    }

}
