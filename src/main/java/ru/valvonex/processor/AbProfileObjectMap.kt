/*
 * Maps AbProfile objects to and from a Parcel and JSON, and supplies value equality, hashing,
 * copying and a text form for them. Scalar fields are handled inline. The user_ab_tests array is
 * handed to Copier, Serializer and JacksonJsoner together with AbTest's class. The parcel write
 * and read methods must visit the fields in the same order.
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
import ru.valvonex.models.abtests.AbProfile
import ru.valvonex.models.abtests.AbTest

class AbProfileObjectMap : ObjectMap<AbProfile> {
    override fun equals(obj1: AbProfile, obj2: AbProfile): Boolean {
        // Arrays are compared element by element with contentEquals, so two profiles holding
        // distinct but equal AbTest arrays count as equal, and kind is compared in a way that
        // accepts null on either side.
        return (obj1.actual_app_version == obj2.actual_app_version && obj1.current == obj2.current && Objects.equals(obj1.kind, obj2.kind) && obj1.uid == obj2.uid && obj1.user_ab_tests contentEquals obj2.user_ab_tests)
    }

    override fun hashCode(obj: AbProfile): Int {
        // Folds the fields with multiplier 31, so the result agrees with equals. The boolean adds
        // 1231 for true and 1237 for false, the values java.lang.Boolean.hashCode uses, and the
        // array adds its content hash.
        return (((((31 + obj.actual_app_version) * 31 + (if (obj.current) 1231 else 1237)) * 31 + Objects.hashCode(obj.kind)) * 31 + obj.uid) * 31 + obj.user_ab_tests.contentHashCode())
    }

    override fun clone(source: AbProfile): AbProfile {
        val out = create()
        out.actual_app_version = source.actual_app_version
        out.current = source.current
        // kind is a String and is shared with source, since strings are immutable; only the array
        // below goes through Copier.
        out.kind = source.kind
        out.uid = source.uid
        //Arrays
        out.user_ab_tests = Copier.cloneArray(source.user_ab_tests, AbTest::class.java)
        return out
    }

    override fun read(obj: AbProfile, parcel: Parcel) {
        // Reads in exactly the order write emits: int, boolean, string, int, array. Reordering
        // either method alone shifts every later field. kind is interned so equal strings read
        // from many parcels share one instance.
        obj.actual_app_version = parcel.readInt()
        obj.current = Serializer.readBoolean(parcel)
        obj.kind = parcel.readString()?.intern()
        obj.uid = parcel.readInt()
        obj.user_ab_tests = Serializer.readArray(parcel, AbTest::class.java)
    }

    override fun toString(obj: AbProfile): String {
        return ("{ _class_=ru.valvonex.models.abtests.AbProfile, actual_app_version="
                + obj.actual_app_version + ", current=" + obj.current + ", kind="
                + obj.kind + ", uid=" + obj.uid + ", user_ab_tests="
                + obj.user_ab_tests.contentToString() + " }")
    }

    override fun create(): AbProfile {
        return AbProfile()
    }

    override fun createArray(count: Int): Array<AbProfile?> {
        return arrayOfNulls(count)
    }

    override fun write(obj: AbProfile, parcel: Parcel) {
        parcel.writeInt(obj.actual_app_version)
        Serializer.writeBoolean(parcel, obj.current)
        parcel.writeString(obj.kind)
        parcel.writeInt(obj.uid)
        Serializer.writeArray(parcel, obj.user_ab_tests, AbTest::class.java)
    }

    override fun getCurrentVersion(): Int {
        return 1063484690
    }

    override fun getFieldsParameter(): String? {
        // Fields are comma separated; a nested type's fields follow a dot and are joined by
        // dashes, here the three AbTest fields under user_ab_tests.
        return "actual_app_version,current,kind,uid,user_ab_tests.group_code-test_code-value"
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AbProfile, json: JsonParser, source: JsonNode?): Boolean {
        // Assigns the field named by the current JSON key and returns true; any other name falls
        // to else and returns false with obj untouched.
        when (fieldName) {
            "actual_app_version" -> obj.actual_app_version = JacksonJsoner.tryParseInteger(json)
            "uid" -> obj.uid = JacksonJsoner.tryParseInteger(json)
            "kind" -> obj.kind = json.valueAsString?.intern()
            "current" -> obj.current = JacksonJsoner.tryParseBoolean(json)
            "user_ab_tests" -> obj.user_ab_tests = JacksonJsoner.readArray(json, source, AbTest::class.java)
            else -> return false
        }
        return true
    }
}
