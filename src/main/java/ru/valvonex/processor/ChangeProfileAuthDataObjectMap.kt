/*
 * Maps ChangeProfileAuthData onto the mapping layer's ObjectMap contract, and sms_left is the only
 * field it handles. The contract covers creating, cloning, comparing, hashing and printing the
 * object, and moving it through a Parcel or a Jackson JSON stream. Parcel write and read each
 * carry just that one value, so they stay in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.kotlinmodels.ChangeProfileAuthData

class ChangeProfileAuthDataObjectMap : ObjectMap<ChangeProfileAuthData> {
    override fun getCurrentVersion(): Int = -2133280414
    override fun getFieldsParameter(): String? = null

    override fun clone(source: ChangeProfileAuthData): ChangeProfileAuthData {
        val obj = create()
        // Int::class.javaObjectType passes Copier the boxed java.lang.Integer class rather than
        // the primitive int, which is the same type the Parcel and JSON paths below use.
        obj.sms_left = Copier.cloneObject(source.sms_left, Int::class.javaObjectType)
        return obj
    }

    override fun create(): ChangeProfileAuthData {
        return ChangeProfileAuthData()
    }

    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<ChangeProfileAuthData> {
        return arrayOfNulls<ChangeProfileAuthData>(count) as Array<ChangeProfileAuthData>
    }

    override fun equals(obj1: ChangeProfileAuthData, obj2: ChangeProfileAuthData): Boolean {
        return Objects.equals(obj1.sms_left, obj2.sms_left)
    }

    override fun hashCode(obj: ChangeProfileAuthData): Int {
        // The hash is seeded with 31: sms_left = 5 gives 31 + 5 = 36, and a null sms_left gives 31
        // because Objects.hashCode(null) is 0.
        return 31 + Objects.hashCode(obj.sms_left)
    }

    override fun read(obj: ChangeProfileAuthData, parcel: Parcel) {
        obj.sms_left = Serializer.read(parcel, Int::class.javaObjectType)
    }

    override fun toString(obj: ChangeProfileAuthData): String {
        val builder = StringBuilder()
        builder.append("{ _class_=ru.valvonex.models.kotlinmodels.ChangeProfileAuthData")
        builder.append(", sms_left=")
        builder.append(Objects.toString(obj.sms_left))
        builder.append(" }")
        return builder.toString()
    }

    override fun write(obj: ChangeProfileAuthData, parcel: Parcel) {
        Serializer.write(parcel, obj.sms_left, Int::class.javaObjectType)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ChangeProfileAuthData, json: JsonParser, source: JsonNode?): Boolean {
        // Returns true only for the one known name. Any other name reaches else, whose false value
        // is discarded, and the method then falls through to the final return false.
        when (fieldName) {
            "sms_left" -> {
                obj.sms_left = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
                return true
            }

            else -> false
        }
        return false
    }
}
