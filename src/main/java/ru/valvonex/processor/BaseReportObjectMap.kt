/*
 * Maps BaseReport to and from two forms, a positional binary Parcel and named JSON fields, and
 * gives it equality, hashing, text and copying from outside the model class. A caller gets a blank
 * object from create() and fills it through one of the two read overloads. The Parcel write and
 * read walk the ten fields in one fixed order, so the two lists must always change together. The
 * JSON read is called once per field name and fills only the property it recognizes.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.report.BaseReport

class BaseReportObjectMap : ObjectMap<BaseReport> {
    /**
     * A fixed constant; nothing in this class derives it from the field list, so editing the
     * fields leaves it unchanged.
     */
    override fun getCurrentVersion(): Int = 861364051
    /**
     * Null here, while the other maps in this package return a comma-separated list of their JSON
     * field names.
     */
    override fun getFieldsParameter(): String? = null

    override fun create(): BaseReport {
        return BaseReport()
    }

    /**
     * Every slot starts as null until the caller fills it; a negative count throws
     * NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<BaseReport?> {
        return arrayOfNulls(count)
    }

    /**
     * Kotlin == on the nullable strings is null-safe and compares contents, so two null fields
     * count as equal. All ten fields take part here, as they do in hashCode, which keeps equal
     * objects hashing alike.
     */
    override fun equals(obj1: BaseReport, obj2: BaseReport): Boolean {
        return obj1.appLog == obj2.appLog &&
                obj1.appVersion == obj2.appVersion &&
                obj1.body == obj2.body &&
                obj1.email == obj2.email &&
                obj1.isCancelled == obj2.isCancelled &&
                obj1.name == obj2.name &&
                obj1.subject == obj2.subject &&
                obj1.uid == obj2.uid &&
                obj1.waitForApprove == obj2.waitForApprove &&
                obj1.writeToDatabase == obj2.writeToDatabase
    }

    /**
     * Folds each field into a running value with the multiplier 31, in the same order as equals,
     * and lets Int overflow wrap. Null strings add 0, and booleans add 1231 for true and 1237 for
     * false, the values java.lang.Boolean uses.
     */
    override fun hashCode(obj: BaseReport): Int {
        var result = 1
        result = 31 * result + (if (obj.appLog == null) 0 else obj.appLog!!.hashCode())
        // The raw int is added as is, so two reports differing only in appVersion by 1 hash apart
        // by 31^8, wrapped to 32 bits, because eight more fields follow.
        result = 31 * result + obj.appVersion
        result = 31 * result + (if (obj.body == null) 0 else obj.body!!.hashCode())
        result = 31 * result + (if (obj.email == null) 0 else obj.email!!.hashCode())
        result = 31 * result + if (obj.isCancelled) 1231 else 1237
        result = 31 * result + (if (obj.name == null) 0 else obj.name!!.hashCode())
        result = 31 * result + (if (obj.subject == null) 0 else obj.subject!!.hashCode())
        result = 31 * result + (if (obj.uid == null) 0 else obj.uid!!.hashCode())
        result = 31 * result + if (obj.waitForApprove) 1231 else 1237
        result = 31 * result + if (obj.writeToDatabase) 1231 else 1237
        return result
    }

    /**
     * Produces text like "{ _class_=ru.valvonex.models.report.BaseReport, appLog=null, appVersion=3,
     * ... }". Null strings print as "null".
     */
    override fun toString(obj: BaseReport): String {
        val builder = StringBuilder("{ ")
        builder.append("_class_=").append("ru.valvonex.models.report.BaseReport").append(", ")
        builder.append("appLog").append('=').append(obj.appLog).append(", ")
        builder.append("appVersion").append('=').append(obj.appVersion).append(", ")
        builder.append("body").append('=').append(obj.body).append(", ")
        builder.append("email").append('=').append(obj.email).append(", ")
        builder.append("isCancelled").append('=').append(obj.isCancelled).append(", ")
        builder.append("name").append('=').append(obj.name).append(", ")
        builder.append("subject").append('=').append(obj.subject).append(", ")
        builder.append("uid").append('=').append(obj.uid).append(", ")
        builder.append("waitForApprove").append('=').append(obj.waitForApprove).append(", ")
        // The last field closes with " }" instead of the separator, so the text has no trailing
        // comma.
        builder.append("writeToDatabase").append('=').append(obj.writeToDatabase).append(" }")
        return builder.toString()
    }

    /**
     * Shallow copy: the new object shares the same String references, which String immutability
     * makes harmless. A field added to BaseReport must be added here too, or the copy keeps the
     * default from create().
     */
    override fun clone(source: BaseReport): BaseReport {
        val clone = create()
        clone.appLog = source.appLog
        clone.appVersion = source.appVersion
        clone.body = source.body
        clone.email = source.email
        clone.isCancelled = source.isCancelled
        clone.name = source.name
        clone.subject = source.subject
        clone.uid = source.uid
        clone.waitForApprove = source.waitForApprove
        clone.writeToDatabase = source.writeToDatabase
        return clone
    }

    /**
     * Writes values in a fixed order with no names or tags. read(obj, parcel) must consume exactly
     * this sequence, so reordering, adding or removing a field on one side only shifts every later
     * value.
     */
    override fun write(obj: BaseReport, parcel: Parcel) {
        parcel.writeString(obj.appLog)
        parcel.writeInt(obj.appVersion)
        parcel.writeString(obj.body)
        parcel.writeString(obj.email)
        // Booleans go through Serializer rather than a Parcel method, so the read side must use
        // the matching Serializer.readBoolean at the same position.
        Serializer.writeBoolean(parcel, obj.isCancelled)
        parcel.writeString(obj.name)
        parcel.writeString(obj.subject)
        parcel.writeString(obj.uid)
        Serializer.writeBoolean(parcel, obj.waitForApprove)
        Serializer.writeBoolean(parcel, obj.writeToDatabase)
    }

    /**
     * Fills an existing object instead of creating one, so the caller supplies it, typically from
     * create(). Non-null strings are interned so that equal texts read from many parcels share one
     * instance, and null passes through ?. untouched.
     */
    override fun read(obj: BaseReport, parcel: Parcel) {
        obj.appLog = parcel.readString()?.intern()
        obj.appVersion = parcel.readInt()
        obj.body = parcel.readString()?.intern()
        obj.email = parcel.readString()?.intern()
        obj.isCancelled = Serializer.readBoolean(parcel)
        obj.name = parcel.readString()?.intern()
        obj.subject = parcel.readString()?.intern()
        obj.uid = parcel.readString()?.intern()
        obj.waitForApprove = Serializer.readBoolean(parcel)
        obj.writeToDatabase = Serializer.readBoolean(parcel)
    }

    /**
     * Called with the current field name while the parser sits on that field's value. It sets only
     * the matching property and returns true, or returns false for any other name so the caller
     * can handle it; names match exactly and case-sensitively.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: BaseReport, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "appLog" -> {
                // getValueAsString yields null for a JSON null, which leaves appLog null instead
                // of calling intern.
                obj.appLog = json.valueAsString?.intern()
                return true
            }
            "appVersion" -> {
                // Integer and boolean fields go through JacksonJsoner helpers rather than the
                // parser's typed getters, and whatever those helpers return is stored as is.
                obj.appVersion = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "body" -> {
                obj.body = json.valueAsString?.intern()
                return true
            }
            "email" -> {
                obj.email = json.valueAsString?.intern()
                return true
            }
            "isCancelled" -> {
                obj.isCancelled = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "name" -> {
                obj.name = json.valueAsString?.intern()
                return true
            }
            "subject" -> {
                obj.subject = json.valueAsString?.intern()
                return true
            }
            "uid" -> {
                obj.uid = json.valueAsString?.intern()
                return true
            }
            "waitForApprove" -> {
                obj.waitForApprove = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "writeToDatabase" -> {
                obj.writeToDatabase = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        // An unknown name leaves obj unchanged.
        return false
    }
}
