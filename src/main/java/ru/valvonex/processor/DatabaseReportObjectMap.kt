/*
 * Maps DatabaseReport to and from a Parcel, single JSON fields and a text form, and gives value
 * equality, hashing and copying over its eleven fields. Every member walks the fields in one
 * alphabetical order, from appLog to writeToDatabase. Values go into the parcel without names, so
 * write and read(obj, parcel) rely on that order matching exactly. A new field has to be added to
 * equals, hashCode, write, both reads, toString and clone. Unlike
 * CurrentSubscriptionAttributesObjectMap, getFieldsParameter gives null rather than a list of
 * names.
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
import ru.valvonex.models.report.DatabaseReport

class DatabaseReportObjectMap() : ObjectMap<DatabaseReport> {
    override fun getCurrentVersion(): Int {
        // The constant is not computed from the fields, so changing the parcel layout leaves it as
        // it is unless edited.
        return -1313007500
    }

    override fun create(): DatabaseReport {
        return DatabaseReport()
    }

    override fun createArray(count: Int): Array<DatabaseReport?> {
        return arrayOfNulls(count)
    }

    /**
     * Ints and booleans compare by value; the six string fields use Objects.equals, so null
     * matches only null.
     */
    override fun equals(obj1: DatabaseReport, obj2: DatabaseReport): Boolean {
        return Objects.equals(obj1.appLog, obj2.appLog)
                && obj1.appVersion == obj2.appVersion
                && Objects.equals(obj1.body, obj2.body)
                && Objects.equals(obj1.email, obj2.email)
                && obj1.id == obj2.id
                && obj1.isCancelled == obj2.isCancelled
                && Objects.equals(obj1.name, obj2.name)
                && Objects.equals(obj1.subject, obj2.subject)
                && Objects.equals(obj1.uid, obj2.uid)
                && obj1.waitForApprove == obj2.waitForApprove
                && obj1.writeToDatabase == obj2.writeToDatabase
    }

    /**
     * appVersion and id are Ints and are added directly with no hashCode call; Int overflow wraps
     * silently. Example start: appLog null, appVersion 3 gives 1, then 31+0=31, then 31*31+3=964.
     */
    override fun hashCode(obj: DatabaseReport): Int {
        var result = 1
        result = result * 31 + Objects.hashCode(obj.appLog)
        result = result * 31 + obj.appVersion
        result = result * 31 + Objects.hashCode(obj.body)
        result = result * 31 + Objects.hashCode(obj.email)
        result = result * 31 + obj.id
        result = result * 31 + obj.isCancelled.hashCode()
        result = result * 31 + Objects.hashCode(obj.name)
        result = result * 31 + Objects.hashCode(obj.subject)
        result = result * 31 + Objects.hashCode(obj.uid)
        result = result * 31 + obj.waitForApprove.hashCode()
        return result * 31 + obj.writeToDatabase.hashCode()
    }

    /**
     * Ints use writeInt, strings writeString and booleans Serializer.writeBoolean; read must call
     * the matching reader at each position.
     */
    override fun write(obj: DatabaseReport, parcel: Parcel) {
        parcel.writeString(obj.appLog)
        parcel.writeInt(obj.appVersion)
        parcel.writeString(obj.body)
        parcel.writeString(obj.email)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.isCancelled)
        parcel.writeString(obj.name)
        parcel.writeString(obj.subject)
        parcel.writeString(obj.uid)
        Serializer.writeBoolean(parcel, obj.waitForApprove)
        Serializer.writeBoolean(parcel, obj.writeToDatabase)
    }

    /**
     * Mirrors write step for step; a wrong type or order at any position misreads every field
     * after it. Non-null strings are interned and nulls stay null.
     */
    override fun read(obj: DatabaseReport, parcel: Parcel) {
        obj.appLog = parcel.readString()?.intern()
        obj.appVersion = parcel.readInt()
        obj.body = parcel.readString()?.intern()
        obj.email = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.isCancelled = Serializer.readBoolean(parcel)
        obj.name = parcel.readString()?.intern()
        obj.subject = parcel.readString()?.intern()
        obj.uid = parcel.readString()?.intern()
        obj.waitForApprove = Serializer.readBoolean(parcel)
        obj.writeToDatabase = Serializer.readBoolean(parcel)
    }

    override fun toString(obj: DatabaseReport): String {
        return "{ _class_=ru.valvonex.models.report.DatabaseReport, appLog=${obj.appLog}, appVersion=${obj.appVersion}" +
                ", body=${obj.body}, email=${obj.email}, id=${obj.id}, isCancelled=${obj.isCancelled}" +
                ", name=${obj.name}, subject=${obj.subject}, uid=${obj.uid}" +
                ", waitForApprove=${obj.waitForApprove}, writeToDatabase=${obj.writeToDatabase} }"
    }

    /**
     * Each known name assigns its value and falls through to return true; only the else branch
     * returns false, leaving obj untouched. Numbers and booleans go through the JacksonJsoner
     * tryParse helpers, strings through the parser's current value as text.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DatabaseReport, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "appLog" -> obj.appLog = json.valueAsString?.intern()
            "appVersion" -> obj.appVersion = JacksonJsoner.tryParseInteger(json)
            "body" -> obj.body = json.valueAsString?.intern()
            "email" -> obj.email = json.valueAsString?.intern()
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "isCancelled" -> obj.isCancelled = JacksonJsoner.tryParseBoolean(json)
            "name" -> obj.name = json.valueAsString?.intern()
            "subject" -> obj.subject = json.valueAsString?.intern()
            "uid" -> obj.uid = json.valueAsString?.intern()
            "waitForApprove" -> obj.waitForApprove = JacksonJsoner.tryParseBoolean(json)
            "writeToDatabase" -> obj.writeToDatabase = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        return true
    }

    /**
     * Fills a fresh instance from create() with all eleven fields; strings are shared by
     * reference.
     */
    override fun clone(source: DatabaseReport): DatabaseReport {
        val cloned = create()
        cloned.appLog = source.appLog
        cloned.appVersion = source.appVersion
        cloned.body = source.body
        cloned.email = source.email
        cloned.id = source.id
        cloned.isCancelled = source.isCancelled
        cloned.name = source.name
        cloned.subject = source.subject
        cloned.uid = source.uid
        cloned.waitForApprove = source.waitForApprove
        cloned.writeToDatabase = source.writeToDatabase
        return cloned
    }

    /**
     * Returns null instead of a comma-separated field list like the one
     * CurrentSubscriptionAttributesObjectMap returns.
     */
    override fun getFieldsParameter(): String? {
        return null
    }
}
