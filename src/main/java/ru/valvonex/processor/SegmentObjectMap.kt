/*
 * Maps Segment objects, whose two fields are nullable Booleans, for cloning, equality, hashing,
 * text, Parcel storage and JSON parsing. Both fields are handled as java.lang.Boolean through
 * javaObjectType, so null is carried through every path alongside true and false. Parcel write and
 * read both take motivation_profile first and svod_without_tvod_est second, and that order must
 * stay the same in both.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Segment
import java.io.IOException
import java.util.Objects

/**
 * Mapper for creating class [ru.valvonex.models.Segment] with parameter fields = [motivation_profile,svod_without_tvod_est]
 *
 */
class SegmentObjectMap : ObjectMap<Segment> {
    override fun clone(source: Segment): Segment {
        val result = create()
        // javaObjectType selects java.lang.Boolean rather than the primitive boolean, which
        // matters because either field may be null.
        result.motivation_profile = Copier.cloneObject(source.motivation_profile, Boolean::class.javaObjectType)
        result.svod_without_tvod_est = Copier.cloneObject(source.svod_without_tvod_est, Boolean::class.javaObjectType)
        return result
    }

    override fun create(): Segment {
        return Segment()
    }

    override fun createArray(count: Int): Array<Segment?> {
        return arrayOfNulls(count)
    }

    /**
     * Objects.equals treats two null values as equal, so two fresh Segments with both fields null
     * compare equal.
     */
    override fun equals(obj1: Segment, obj2: Segment): Boolean {
        return (Objects.equals(obj1.motivation_profile, obj2.motivation_profile)
                && Objects.equals(obj1.svod_without_tvod_est, obj2.svod_without_tvod_est))
    }

    /**
     * With both fields null this gives 0 + 31 = 31, then 31 * 31 + 0 = 961; with
     * motivation_profile true it is 1231 + 31 = 1262, then 31 * 1262 + 0 = 39122.
     */
    override fun hashCode(obj: Segment): Int {
        var result = Objects.hashCode(obj.motivation_profile) + 31
        result = 31 * result + Objects.hashCode(obj.svod_without_tvod_est)
        return result
    }

    /**
     * Reads in the order write uses below; swapping these two lines would exchange the fields'
     * values.
     */
    override fun read(obj: Segment, parcel: Parcel) {
        obj.motivation_profile = Serializer.read(parcel, Boolean::class.javaObjectType)
        obj.svod_without_tvod_est = Serializer.read(parcel, Boolean::class.javaObjectType)
    }

    override fun toString(obj: Segment): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.Segment").append(", motivation_profile=").append(Objects.toString(obj.motivation_profile))
        sb.append(", svod_without_tvod_est=").append(Objects.toString(obj.svod_without_tvod_est))
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: Segment, parcel: Parcel) {
        Serializer.write(parcel, obj.motivation_profile, Boolean::class.javaObjectType)
        Serializer.write(parcel, obj.svod_without_tvod_est, Boolean::class.javaObjectType)
    }

    /**
     * Returns true only for the two known field names; readObject is given the Boolean class so
     * that the JSON value lands as a nullable Boolean.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Segment, json: JsonParser, source: JsonNode?): Boolean {
        if (fieldName == "motivation_profile") {
            obj.motivation_profile = JacksonJsoner.readObject(json, source, Boolean::class.javaObjectType)
        } else if (fieldName == "svod_without_tvod_est") {
            obj.svod_without_tvod_est = JacksonJsoner.readObject(json, source, Boolean::class.javaObjectType)
        } else {
            return false
        }
        return true
    }

    /**
     * Lists both field names in the same order as the Parcel layout, separated by a comma with no
     * spaces.
     */
    override fun getFieldsParameter(): String {
        return "motivation_profile,svod_without_tvod_est"
    }

    override fun getCurrentVersion(): Int {
        return 1523518634
    }
}
