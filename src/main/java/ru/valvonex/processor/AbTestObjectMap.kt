/*
 * Maps AbTest objects, made of three nullable strings, to and from a Parcel and JSON, and supplies
 * value equality, hashing, copying and a text form. Every operation visits group_code, test_code
 * and value in that same order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.abtests.AbTest

class AbTestObjectMap : ObjectMap<AbTest> {
    override fun equals(obj1: AbTest, obj2: AbTest): Boolean {
        // Objects.equals lets a null field match a null field on the other side.
        return (Objects.equals(obj1.group_code, obj2.group_code) && Objects.equals(obj1.test_code, obj2.test_code) && Objects.equals(obj1.value, obj2.value))
    }

    override fun hashCode(obj: AbTest): Int {
        // Null fields hash as 0, so an AbTest with all three null gives (31 × 31) × 31 = 29791.
        return (((31 + Objects.hashCode(obj.group_code)) * 31 + Objects.hashCode(obj.test_code)) * 31 + Objects.hashCode(obj.value))
    }

    override fun clone(source: AbTest): AbTest {
        val out = create()
        //Strings
        out.group_code = source.group_code
        // Strings are immutable, so the copy shares them with source.
        out.test_code = source.test_code
        out.value = source.value
        return out
    }

    override fun read(obj: AbTest, parcel: Parcel) {
        // Read order must match write: group_code, test_code, value. Interning lets repeated codes
        // share one string instance.
        obj.group_code = parcel.readString()?.intern()
        obj.test_code = parcel.readString()?.intern()
        obj.value = parcel.readString()?.intern()
    }

    override fun toString(obj: AbTest): String {
        return ("{ _class_=ru.valvonex.models.abtests.AbTest, group_code="
                + obj.group_code + ", test_code=" + obj.test_code + ", value="
                + obj.value + " }")
    }

    override fun create(): AbTest {
        return AbTest()
    }

    override fun createArray(count: Int): Array<AbTest?> {
        return arrayOfNulls(count)
    }

    override fun write(obj: AbTest, parcel: Parcel) {
        parcel.writeString(obj.group_code)
        parcel.writeString(obj.test_code)
        parcel.writeString(obj.value)
    }

    override fun getCurrentVersion(): Int {
        return -1764861954
    }

    override fun getFieldsParameter(): String? {
        return "group_code,test_code,value"
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AbTest, json: JsonParser, source: JsonNode?): Boolean {
        // Each known key reads the current token as a string and interns it; unknown keys return
        // false without touching obj.
        when (fieldName) {
            "group_code" -> obj.group_code = json.valueAsString?.intern()
            "test_code" -> obj.test_code = json.valueAsString?.intern()
            "value" -> obj.value = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
