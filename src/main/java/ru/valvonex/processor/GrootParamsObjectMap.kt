/*
 * Maps GrootParams, a pair of nullable strings ui_id and ui_type, through copying, equality,
 * hashing, text output, Parcel transfer and JSON reading, each time in ui_id then ui_type order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.GrootParams
import java.util.Objects

class GrootParamsObjectMap : ObjectMap<GrootParams> {

    /**
     * Copying the fields directly is a full copy here, because both fields are immutable Strings.
     */
    override fun clone(source : GrootParams) : GrootParams {
        val target = create()
        target.ui_id = source.ui_id
        target.ui_type = source.ui_type
        return target
    }

    override fun create() : GrootParams = GrootParams()

    override fun createArray(count : Int) : Array<GrootParams?> = arrayOfNulls(count)

    override fun equals(obj1 : GrootParams, obj2 : GrootParams) : Boolean {
        return Objects.equals(obj1.ui_id, obj2.ui_id) && Objects.equals(obj1.ui_type, obj2.ui_type)
    }

    override fun hashCode(obj : GrootParams) : Int {
        // ui_id?.hashCode() ?: 0 gives the same value as Objects.hashCode. With both fields null,
        // the result is 31*31 = 961.
        var hash = (obj.ui_id?.hashCode() ?: 0) + 31
        hash = hash * 31 + (Objects.hashCode(obj.ui_type))
        return hash
    }

    override fun read(obj : GrootParams, parcel : Parcel) {
        // Parcel reads must match the order in write; swapping these two lines would silently swap
        // the two values.
        obj.ui_id = parcel.readString()?.intern()
        obj.ui_type = parcel.readString()?.intern()
    }

    override fun toString(obj : GrootParams) : String {
        return StringBuilder("{ _class_=ru.valvonex.models.GrootParams, ui_id=").append(obj.ui_id)
            .append(", ui_type=").append(obj.ui_type)
            .append(" }")
            .toString()
    }

    override fun write(obj : GrootParams, parcel : Parcel) {
        parcel.writeString(obj.ui_id)
        parcel.writeString(obj.ui_type)
    }

    /**
     * Both keys are read as text through valueAsString and interned; any other key returns false.
     */
    override fun read(fieldName : String, obj : GrootParams, json : JsonParser, source : JsonNode?) : Boolean {
        when (fieldName){
            "ui_id" -> {
                obj.ui_id = json.valueAsString?.intern()
                return true
            }
            "ui_type" -> {
                obj.ui_type = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    override fun getCurrentVersion() = -185892020

    /**
     * Lists the same two fields, in the same order used throughout this map.
     */
    override fun getFieldsParameter() : String = "ui_id,ui_type"
}
