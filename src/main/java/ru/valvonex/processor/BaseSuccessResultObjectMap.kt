/*
 * Maps BaseSuccessResult, whose only state is the success flag, through equality, hashing, text,
 * copying, a Parcel form holding just that flag, and a reader for the single JSON field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.BaseSuccessResult

class BaseSuccessResultObjectMap : ObjectMap<BaseSuccessResult> {
    override fun getCurrentVersion(): Int = 64711720
    /**
     * Names the single JSON field that read(fieldName, …) accepts.
     */
    override fun getFieldsParameter(): String? = "success"

    override fun create(): BaseSuccessResult {
        return BaseSuccessResult()
    }

    override fun createArray(count: Int): Array<BaseSuccessResult?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: BaseSuccessResult,
                        obj2: BaseSuccessResult): Boolean {
        return obj1.success == obj2.success
    }

    override fun hashCode(obj: BaseSuccessResult): Int {
        // Follows the usual 31-based scheme for one field, giving 31 * 1 + 1231 = 1262 for true
        // and 31 + 1237 = 1268 for false.
        return 31 + if (obj.success) 1231 else 1237
    }

    override fun toString(obj: BaseSuccessResult): String {
        val builder = StringBuilder("{ ")
        builder.append("_class_=")
            .append("ru.valvonex.models.BaseSuccessResult").append(", ")
        builder.append("success").append('=').append(obj.success)
            .append(" }")
        return builder.toString()
    }

    /**
     * The clone is a separate instance from create() that equals the source.
     */
    override fun clone(source: BaseSuccessResult): BaseSuccessResult {
        val clone = create()
        clone.success = source.success
        return clone
    }

    /**
     * The Parcel form is this one flag alone, and read must use the matching
     * Serializer.readBoolean.
     */
    override fun write(obj: BaseSuccessResult, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.success)
    }

    override fun read(obj: BaseSuccessResult, parcel: Parcel) {
        obj.success = Serializer.readBoolean(parcel)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String,
                      obj: BaseSuccessResult, json: JsonParser,
                      source: JsonNode?): Boolean {
        // Returns true only for "success"; any other name returns false and leaves obj untouched.
        when (fieldName) {
            "success" -> {
                obj.success = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }
}
