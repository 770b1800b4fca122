/*
 * Copies, compares, hashes, prints and serializes `WhoAmI` objects, both to and from a binary
 * `Parcel` and from JSON one field at a time. `write` and the parcel `read` walk the same seven
 * fields in the same order, so the two must change together. Every string read from a parcel or
 * from JSON is interned, and a null string stays null. The JSON `read` is called once per field
 * name and reports whether it recognized that name.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.WhoAmI

public class WhoAmIObjectMap : ObjectMap<WhoAmI> {
    override fun clone(source: WhoAmI): WhoAmI {
        val out = create()
        out.actual_app_version = source.actual_app_version
        out.country_code = source.country_code
        out.country_name = source.country_name
        out.ip = source.ip
        out.isAnonymous = source.isAnonymous
        // `kids_app_version` is a nullable boxed Int, so it goes through `Copier` with the boxed
        // class. The other fields are primitives or immutable strings, so they are assigned
        // directly.
        out.kids_app_version = Copier.cloneObject(source.kids_app_version, Int::class.javaObjectType)
        out.timestamp = source.timestamp
        return out
    }
    override fun create(): WhoAmI {
        return WhoAmI()
    }
    override fun createArray(count: Int): Array<WhoAmI?> {
        return arrayOfNulls(count)
    }
    override fun equals(obj1: WhoAmI, obj2: WhoAmI): Boolean {
        // Kotlin `==` here is null-safe structural equality, so two nulls compare equal and a null
        // never equals a non-null value.
        return (obj1.actual_app_version
                == obj2.actual_app_version) && (obj1.country_code
                == obj2.country_code) && (obj1.country_name
                == obj2.country_name) && (obj1.ip
                == obj2.ip) && (obj1.isAnonymous
                == obj2.isAnonymous) && (obj1.kids_app_version
                == obj2.kids_app_version) && (obj1.timestamp
                == obj2.timestamp)
    }
    override fun hashCode(obj: WhoAmI): Int {
        // Fields are folded in with the usual multiply-by-31 pattern, in the same order as
        // `equals`, and Int overflow simply wraps. For example, with every nullable field null,
        // `actual_app_version` 0 and `isAnonymous` false, the first five steps give 31, 961,
        // 29791, 923521 and then 28630388.
        var result: Int = 1
        result = 31 * result + obj.actual_app_version
        result = 31 * result + (obj.country_code?.hashCode() ?: 0)
        result = 31 * result + (obj.country_name?.hashCode() ?: 0)
        result = 31 * result + (obj.ip?.hashCode() ?: 0)
        // The values 1231 and 1237 are the ones `java.lang.Boolean.hashCode` gives for true and
        // false.
        result = 31 * result + (if (obj.isAnonymous) 1231 else 1237)
        result = 31 * result + (obj.kids_app_version?.hashCode() ?: 0)
        result = 31 * result + (obj.timestamp?.hashCode() ?: 0)
        return result
    }
    override fun read(obj: WhoAmI, parcel: Parcel) {
        // Fields must be read in exactly the order `write` emits them, since the parcel carries no
        // field names.
        obj.actual_app_version = parcel.readInt()
        obj.country_code = parcel.readString()?.intern()
        obj.country_name = parcel.readString()?.intern()
        obj.ip = parcel.readString()?.intern()
        obj.isAnonymous = Serializer.readBoolean(parcel)
        // The boxed Int class lets `Serializer` carry a null `kids_app_version`.
        obj.kids_app_version = Serializer.read(parcel, Int::class.javaObjectType)
        obj.timestamp = parcel.readString()?.intern()
    }
    override fun toString(obj: WhoAmI): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.WhoAmI")
        sb.append(", actual_app_version=").append(obj.actual_app_version)
        sb.append(", country_code=").append(obj.country_code)
        sb.append(", country_name=").append(obj.country_name)
        sb.append(", ip=").append(obj.ip)
        sb.append(", isAnonymous=").append(obj.isAnonymous)
        sb.append(", kids_app_version=").append(obj.kids_app_version)
        sb.append(", timestamp=").append(obj.timestamp)
        sb.append(" }")
        return sb.toString()
    }
    override fun write(obj: WhoAmI, parcel: Parcel) {
        parcel.writeInt(obj.actual_app_version)
        parcel.writeString(obj.country_code)
        parcel.writeString(obj.country_name)
        parcel.writeString(obj.ip)
        Serializer.writeBoolean(parcel, obj.isAnonymous)
        Serializer.write(parcel, obj.kids_app_version, Int::class.javaObjectType)
        parcel.writeString(obj.timestamp)
    }
    override fun getFieldsParameter(): String? {
        // The JSON key is `is_anonymous`, not the property name `isAnonymous`. This list matches
        // the keys that the JSON `read` accepts.
        return "actual_app_version,country_code,country_name,ip,is_anonymous,kids_app_version,timestamp"
    }
    override fun getCurrentVersion(): Int {
        return -1400624005
    }
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: WhoAmI, json: JsonParser, source: JsonNode?): Boolean {
        // Any other field name falls through and returns false, leaving `obj` unchanged.
        when (fieldName) {
            "country_code" -> {
                obj.country_code = json.valueAsString?.intern()
                return true
            }
            "country_name" -> {
                obj.country_name = json.valueAsString?.intern()
                return true
            }
            "actual_app_version" -> {
                obj.actual_app_version = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "ip" -> {
                obj.ip = json.valueAsString?.intern()
                return true
            }
            "is_anonymous" -> {
                obj.isAnonymous = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "kids_app_version" -> {
                obj.kids_app_version = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
                return true
            }
            "timestamp" -> {
                obj.timestamp = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }
}
