/*
 * Maps DomRuPurchaseResult, whose only field is the boolean result, to and from a Parcel and JSON,
 * and gives copy, equality, hashing and text output for it. Its Parcel layout is just that one
 * boolean, written and read through Serializer.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.domru.DomRuPurchaseResult

class DomRuPurchaseResultObjectMap : ObjectMap<DomRuPurchaseResult> {

    override fun clone(source: DomRuPurchaseResult): DomRuPurchaseResult {
        val target = create()
        target.result = source.result
        return target
    }

    override fun create() = DomRuPurchaseResult()

    override fun createArray(count: Int) = arrayOfNulls<DomRuPurchaseResult>(count)

    override fun equals(obj1: DomRuPurchaseResult, obj2: DomRuPurchaseResult) = obj1.result == obj2.result

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so a true result hashes to 1262 and
     * a false one to 1268.
     */
    override fun hashCode(obj: DomRuPurchaseResult) = 31 + obj.result.hashCode()

    override fun read(obj: DomRuPurchaseResult, parcel: Parcel) {
        obj.result = Serializer.readBoolean(parcel)
    }

    override fun toString(obj: DomRuPurchaseResult) =
        StringBuilder().apply {
            append("{ _class_=ru.valvonex.models.domru.DomRuPurchaseResult")
            append(", result=")
            append(obj.result)
            append(" }")
        }.toString()

    override fun write(obj: DomRuPurchaseResult, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.result)
    }
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DomRuPurchaseResult, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "result" -> obj.result = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        return true
    }
    override fun getFieldsParameter(): String = "result"
    override fun getCurrentVersion(): Int = 64711720
}
