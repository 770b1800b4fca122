/*
 * Maps ExternalTokenDetails, with string fields type and value, between JSON, a Parcel and value
 * operations. read handles one JSON field per call, chosen by name, and the parcel stores type
 * then value as two strings. equals, hashCode, toString and clone all cover exactly those two
 * fields in that order. Its version number is the same one that ExternalTokenObjectMap returns.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.auth.ExternalTokenDetails

public class ExternalTokenDetailsObjectMap : ObjectMap<ExternalTokenDetails> {

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun getFieldsParameter(): String {
        // Comma-separated list of the JSON names matched in read, in the same order as the fields.
        return "type,value"
    }

    override fun create(): ExternalTokenDetails {
        return ExternalTokenDetails()
    }

    override fun clone(source: ExternalTokenDetails): ExternalTokenDetails {
        val result = create()
        result.type = source.type
        result.value = source.value
        return result
    }

    override fun createArray(count: Int): Array<ExternalTokenDetails?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ExternalTokenDetails, json: JsonParser, source: JsonNode?) =
        when (fieldName) {
                "type" -> {
// Strings are interned so repeated type values share one instance, and a JSON null stays null.
obj.type = json.valueAsString?.intern()
true
}
"value" -> {
obj.value = json.valueAsString?.intern()
true
}
else -> {
    // An unknown name is reported as unhandled, and obj is not touched.
    false
}
}

    override fun read(obj: ExternalTokenDetails, parcel: Parcel) {
// Order matters here: type is read first and value second, mirroring write. Swapping either side
// would put each string into the other field.
obj.type = parcel.readString()?.intern()
obj.value = parcel.readString()?.intern()
}

    override fun write(obj: ExternalTokenDetails, parcel: Parcel) {
parcel.writeString(obj.type)
parcel.writeString(obj.value)
}

    override fun equals(obj1: ExternalTokenDetails, obj2: ExternalTokenDetails): Boolean =
            (
obj1.type == obj2.type && 
                            obj1.value == obj2.value
)

    override fun hashCode(obj: ExternalTokenDetails): Int {
        var result = 1
        result = 31 * result + if (
obj.type != null
) obj.type.hashCode() else 0
// Combines as 31*(31+h(type))+h(value), with 0 standing in for a null field, so when both fields
// are null the result is 31*31 = 961.
result = 31 * result + if (
obj.value != null
) obj.value.hashCode() else 0
return result
}

    override fun toString(obj: ExternalTokenDetails): String =
            "{ _class_=ru.valvonex.models.auth.ExternalTokenDetails, " + 
                            "type=" + obj.type + ", " + 
                            "value=" + obj.value + " }"
}
