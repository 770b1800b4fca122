/*
 * Moves Sport objects, which have an int id and a string name, between a Parcel, JSON and
 * in-memory copies, and gives them value equality, hashing and text. In the Parcel, id is an int
 * followed by name as a string. The read method must follow the same order as write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.broadcast.Sport

class SportObjectMap : ObjectMap<Sport> {
    override fun createArray(size: Int): Array<Sport?> {
        return arrayOfNulls(size)
    }

    override fun getCurrentVersion(): Int {
        return 1110313211
    }

    /**
     * Names the same two fields that the JSON read accepts.
     */
    override fun getFieldsParameter(): String? {
        return "id,name"
    }

    override fun create(): Sport {
        return Sport()
    }

    /**
     * Copies id and name into a new instance from create.
     */
    public override fun clone(src: Sport): Sport {
        val sport: Sport = create()
        sport.id = src.id
        sport.name = src.name
        return sport
    }

    public override fun equals(lhs: Sport, rhs: Sport): Boolean {
        return (lhs.id == rhs.id
                && Objects.equals(lhs.name, rhs.name))
    }

    /**
     * For id 2 with a null name, the result is 31 + 2 = 33, then 33 * 31 + 0 = 1023.
     */
    public override fun hashCode(`object`: Sport): Int {
        var result = (31 + `object`.id)
        result = (31 * result + Objects.hashCode(`object`.name))
        return result
    }

    public override fun toString(`object`: Sport): String {
        return ((("{ _class_=ru.valvonex.models.broadcast.Sport" + ", id=") + `object`.id)
                + ", name=") + `object`.name + " }"
    }

    /**
     * Reads id before name, matching the order that write uses.
     */
    public override fun read(`object`: Sport, parcel: Parcel) {
        `object`.id = parcel.readInt()
        `object`.name = parcel.readString()?.intern()
    }

    public override fun write(`object`: Sport, parcel: Parcel) {
        parcel.writeInt(`object`.id)
        parcel.writeString(`object`.name)
    }

    /**
     * Parses id through JacksonJsoner.tryParseInteger and takes name as the interned string value.
     * Any other field name returns false.
     */
    public override fun read(fieldName: String, `object`: Sport, jp: JsonParser, from: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                `object`.id = JacksonJsoner.tryParseInteger(jp)
                return true
            }
            "name" -> {
                `object`.name = jp.getValueAsString()?.intern()
                return true
            }
            else -> {
                return false
            }
        }
    }
}
