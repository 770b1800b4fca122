/*
 * Moves Stage objects, which have an int id and a string name, between a Parcel, JSON and
 * in-memory copies, and gives them value equality, hashing and text. The Parcel holds id as an int
 * and then name as a string, so read has to follow the same order as write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.broadcast.Stage

class StageObjectMap : ObjectMap<Stage> {
    override fun createArray(size: Int): Array<Stage?> {
        return arrayOfNulls(size)
    }

    override fun getCurrentVersion(): Int {
        return 1110313211
    }

    /**
     * Lists the two field names that the JSON read handles.
     */
    override fun getFieldsParameter(): String? {
        return "id,name"
    }

    override fun create(): Stage {
        return Stage()
    }

    public override fun clone(src: Stage): Stage {
        val stage: Stage = create()
        stage.id = src.id
        stage.name = src.name
        return stage
    }

    /**
     * Compares id with == and name with Objects.equals, so a null name equals only another null
     * name.
     */
    public override fun equals(lhs: Stage, rhs: Stage): Boolean {
        return (lhs.id == rhs.id
                && Objects.equals(lhs.name, rhs.name))
    }

    /**
     * For id 5 with a null name, the result is 31 + 5 = 36, then 36 * 31 + 0 = 1116.
     */
    public override fun hashCode(`object`: Stage): Int {
        var result = (31 + `object`.id)
        result = (31 * result + Objects.hashCode(`object`.name))
        return result
    }

    public override fun toString(`object`: Stage): String {
        return ((("{ _class_=ru.valvonex.models.broadcast.Stage" + ", id=") + `object`.id)
                + ", name=") + `object`.name + " }"
    }

    /**
     * The int comes first and the string second, in the same sequence that write emits them.
     */
    public override fun read(`object`: Stage, parcel: Parcel) {
        `object`.id = parcel.readInt()
        `object`.name = parcel.readString()?.intern()
    }

    public override fun write(`object`: Stage, parcel: Parcel) {
        parcel.writeInt(`object`.id)
        parcel.writeString(`object`.name)
    }

    /**
     * Sends id through JacksonJsoner.tryParseInteger and interns the name string when it is not
     * null. Unrecognised names return false and change nothing.
     */
    public override fun read(fieldName: String, `object`: Stage, jp: JsonParser, from: JsonNode?): Boolean {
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
