/*
 * A Gson deserializer that turns the backend's flag values into Kotlin Booleans, whatever JSON
 * type they arrive in.
 */
package ru.telvolin.mtstv.huawei.api.data.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads the backend's 0/1 flags (number, string or boolean) as booleans; anything else is false. */
class IntToBoolDeserializer : JsonDeserializer<Boolean> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Boolean {
        // A missing element, JSON null, an object or an array all give false instead of throwing.
        val primitive = json?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive ?: return false
        return when {
            // Real booleans are taken as they are. Any other primitive is compared as trimmed
            // text, so 1, " 1 " and "TRUE" give true, while 1.0, 2 and "yes" give false.
            primitive.isBoolean -> primitive.asBoolean
            else -> primitive.asString.trim().let { it == "1" || it.equals("true", ignoreCase = true) }
        }
    }
}
