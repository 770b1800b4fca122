/*
 * Maps AbTestsAndBucket, a bucket number plus an array of AbProfile, to and from a Parcel and
 * JSON, and supplies equality, hashing, copying and a text form. The profiles array is handed with
 * AbProfile's class to Copier, Serializer and JacksonJsoner. Read and write must keep the same
 * field order.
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
import ru.valvonex.models.abtests.AbProfile
import ru.valvonex.models.abtests.AbTestsAndBucket

class AbTestsAndBucketObjectMap : ObjectMap<AbTestsAndBucket> {
    override fun equals(obj1: AbTestsAndBucket, obj2: AbTestsAndBucket): Boolean {
        // profiles is compared element by element, so separate arrays holding equal profiles
        // match.
        return (obj1.profiles contentEquals obj2.profiles && obj1.user_ab_bucket == obj2.user_ab_bucket)
    }

    override fun hashCode(obj: AbTestsAndBucket): Int {
        // Uses an empty profiles array's content hash of 1, so with bucket 0 the result is (31 +
        // 1) × 31 + 0 = 992.
        return ((31 + obj.profiles.contentHashCode()) * 31 + obj.user_ab_bucket)
    }

    override fun clone(source: AbTestsAndBucket): AbTestsAndBucket {
        val out = create()
        //Primitives
        out.user_ab_bucket = source.user_ab_bucket
        //Objects
        out.profiles = Copier.cloneArray(source.profiles, AbProfile::class.java)
        return out
    }

    override fun read(obj: AbTestsAndBucket, parcel: Parcel) {
        // The parcel holds profiles before the bucket, unlike the field list below. Only read and
        // write need to agree on this order.
        obj.profiles = Serializer.readArray(parcel, AbProfile::class.java)
        obj.user_ab_bucket = parcel.readInt()
    }

    override fun toString(obj: AbTestsAndBucket): String {
        return ("{ _class_=ru.valvonex.models.abtests.AbTestsAndBucket, profiles="
                + obj.profiles.contentToString() + ", user_ab_bucket="
                + obj.user_ab_bucket + " }")
    }

    override fun create(): AbTestsAndBucket {
        return AbTestsAndBucket()
    }

    override fun createArray(count: Int): Array<AbTestsAndBucket?> {
        return arrayOfNulls(count)
    }

    override fun write(obj: AbTestsAndBucket, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.profiles, AbProfile::class.java)
        parcel.writeInt(obj.user_ab_bucket)
    }

    override fun getCurrentVersion(): Int {
        return 1974544232
    }

    override fun getFieldsParameter(): String? {
        // Nested fields are given by dotted path, so AbProfile's own user_ab_tests fields appear
        // as profiles.user_ab_tests followed by the three AbTest fields.
        return "user_ab_bucket,profiles.actual_app_version-current-kind-uid,profiles.user_ab_tests.group_code-test_code-value"
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: AbTestsAndBucket,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Known keys are assigned and return true; any other name returns false with obj
        // unchanged.
        when (fieldName) {
            "profiles" -> obj.profiles = JacksonJsoner.readArray(json, source, AbProfile::class.java)
            "user_ab_bucket" -> obj.user_ab_bucket = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }
}
