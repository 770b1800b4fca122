/*
 * Maps GetSuperVpk objects, which hold a launch_number and a page_type string, through copying,
 * equality, hashing, text output, Parcel transfer and JSON reading. launch_number is passed to the
 * helpers as java.lang.Long through Long::class.javaObjectType, so they deal with a nullable
 * object rather than a primitive.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.kotlinmodels.GetSuperVpk
import java.util.Objects

class GetSuperVpkObjectMap : ObjectMap<GetSuperVpk> {

    override fun clone(source : GetSuperVpk) : GetSuperVpk {
        val target = create()
        // Copier receives the boxed Long class, matching how read, write and the JSON reader treat
        // launch_number.
        target.launch_number = Copier.cloneObject(source.launch_number, Long::class.javaObjectType)
        target.page_type = source.page_type
        return target
    }

    override fun create() : GetSuperVpk = GetSuperVpk()

    override fun createArray(count : Int) : Array<GetSuperVpk?> = arrayOfNulls(count)

    override fun equals(obj1 : GetSuperVpk, obj2 : GetSuperVpk) : Boolean {
        return Objects.equals(obj1.launch_number, obj2.launch_number) && Objects.equals(obj1.page_type, obj2.page_type)
    }

    override fun hashCode(obj : GetSuperVpk) : Int {
        // With launch_number 5 and a null page_type, the result is (5+31)*31+0 = 1116; a null
        // launch_number contributes 0.
        var hash = Objects.hashCode(obj.launch_number) + 31
        hash = hash * 31 + (Objects.hashCode(obj.page_type))
        return hash
    }

    override fun read(obj : GetSuperVpk, parcel : Parcel) {
        // launch_number is read first and page_type second, matching the order in write.
        obj.launch_number = Serializer.read(parcel, Long::class.javaObjectType)
        obj.page_type = parcel.readString()?.intern()
    }

    override fun toString(obj : GetSuperVpk) : String {
        return StringBuilder("{ _class_=ru.valvonex.models.kotlinmodels.GetSuperVpk, launch_number=")
            .append(Objects.toString(obj.launch_number))
            .append(", page_type=").append(obj.page_type)
            .append(" }")
            .toString()
    }

    override fun write(obj : GetSuperVpk, parcel : Parcel) {
        Serializer.write(parcel, obj.launch_number, Long::class.javaObjectType)
        parcel.writeString(obj.page_type)
    }

    override fun read(fieldName : String, obj : GetSuperVpk, json : JsonParser, source : JsonNode?) : Boolean {
        when (fieldName){
            "launch_number" -> {
                obj.launch_number = JacksonJsoner.readObject(json, source, Long::class.javaObjectType)
                return true
            }
            "page_type" -> {
                obj.page_type = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    override fun getCurrentVersion() = 1104554561

    /**
     * Returns null, so no field list is supplied, whereas the other maps return a fixed string.
     */
    override fun getFieldsParameter() : String? = null
}
