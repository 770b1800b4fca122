/*
 * Maps CastInfo, which holds an int id, a string key and a CastInfoType enum, to and from Parcel
 * and JSON, and gives it equality, hashing, copying and a text form. Parcel fields are written and
 * read in the order id, key, type, so write and read(obj, parcel) must change together. The JSON
 * read takes one field name per call and returns false for any name other than id, key and type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.cast.CastInfo
import ru.valvonex.models.cast.CastInfoType

class CastInfoObjectMap : ObjectMap<CastInfo> {
    override fun clone(source: CastInfo): CastInfo {
        val clone = create()
        clone.id = source.id
        clone.key = source.key
        clone.type = source.type
        return clone
    }

    override fun create(): CastInfo {
        return CastInfo()
    }

    override fun createArray(count: Int): Array<CastInfo?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: CastInfo, obj2: CastInfo): Boolean {
        // key and type are compared with Objects.equals, so two null values count as equal.
        return obj1.id == obj2.id && Objects.equals(obj1.key, obj2.key) && Objects.equals(
            obj1.type,
            obj2.type
        )
    }

    override fun hashCode(obj: CastInfo): Int {
        var hash = 1
        hash = 31 * hash + obj.id
        hash = 31 * hash + obj.key.hashCode()
        // A null type contributes 0. For id 2, a key with hash k and a null type, the result is 31
        // * (31 * (31 + 2) + k) = 31713 + 31k.
        hash = 31 * hash + if (obj.type == null) 0 else obj.type!!.hashCode()
        return hash
    }

    override fun read(obj: CastInfo, parcel: Parcel) {
        obj.id = parcel.readInt()
        // Interning lets equal keys read from different parcels share one string instance.
        obj.key = parcel.readString()?.intern()
        obj.type = Serializer.readEnum(parcel, CastInfoType::class.java)
    }

    override fun toString(obj: CastInfo): String {
        return "{ _class_=" + "ru.valvonex.models.cast.CastInfo" +
                ", id=" + obj.id +
                ", key=" + obj.key +
                ", type=" + Objects.toString(obj.type) + " }"
    }

    override fun write(obj: CastInfo, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.key)
        Serializer.writeEnum(parcel, obj.type)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: CastInfo, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "key" -> obj.key = json.valueAsString?.intern()
            "type" -> obj.type =
                JacksonJsoner.readEnum(json.valueAsString, CastInfoType::class.java)
            else -> return false
        }
        return true
    }

    override fun getCurrentVersion(): Int {
        return -1664941984
    }

    override fun getFieldsParameter(): String {
        return "type"
    }
}
