/*
 * Maps PlainReport objects for copying, value equality, hashing, binary parcel transfer, JSON
 * field reading and debug text. Each report has eleven fields: six strings, the int appVersion and
 * four booleans. Every method except the JSON reader visits the fields in the same alphabetical
 * order. write and read must stay in lockstep because a parcel is consumed by position, so a field
 * added to one but not the other shifts every later value. equals and hashCode cover the same
 * eleven fields, so equal reports hash alike.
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
import ru.valvonex.models.report.PlainReport

public class PlainReportObjectMap : ObjectMap<PlainReport> {
  public override fun create(): PlainReport = PlainReport()
  public override fun createArray(count: Int): Array<PlainReport?> = 
      arrayOfNulls<PlainReport>(count)
  /**
   * Copies field by field, and the String values are shared rather than duplicated, which is sound
   * because Java strings are immutable.
   */
  public override fun clone(source: PlainReport): PlainReport {
    val obj = create()
    obj.appLog = source.appLog
    obj.appVersion = source.appVersion
    obj.body = source.body
    obj.email = source.email
    obj.isCancelled = source.isCancelled
    obj.isNeedToSent = source.isNeedToSent
    obj.name = source.name
    obj.subject = source.subject
    obj.uid = source.uid
    obj.waitForApprove = source.waitForApprove
    obj.writeToDatabase = source.writeToDatabase
    return obj
  }
  public override fun equals(obj1: PlainReport, obj2: PlainReport): Boolean {
    // The leading true only seeds the chain; string fields go through Objects.equals, so two nulls
    // compare equal while a null against a value does not.
    val isEquals = true && 
      Objects.equals(obj1.appLog, obj2.appLog) &&
      obj1.appVersion == obj2.appVersion &&
      Objects.equals(obj1.body, obj2.body) &&
      Objects.equals(obj1.email, obj2.email) &&
      obj1.isCancelled == obj2.isCancelled &&
      obj1.isNeedToSent == obj2.isNeedToSent &&
      Objects.equals(obj1.name, obj2.name) &&
      Objects.equals(obj1.subject, obj2.subject) &&
      Objects.equals(obj1.uid, obj2.uid) &&
      obj1.waitForApprove == obj2.waitForApprove &&
      obj1.writeToDatabase == obj2.writeToDatabase
    return isEquals
  }
  public override fun hashCode(obj: PlainReport): Int {
    var result = 1
    result = 31 * result + (obj.appLog?.hashCode() ?: 0)
    result = 31 * result + obj.appVersion
    result = 31 * result + (obj.body?.hashCode() ?: 0)
    result = 31 * result + (obj.email?.hashCode() ?: 0)
    // Booleans contribute 1231 for true and 1237 for false, the same values Java's
    // Boolean.hashCode uses, so each flag still changes the hash even though it is not an int.
    result = 31 * result + (if (obj.isCancelled) 1231 else 1237)
    result = 31 * result + (if (obj.isNeedToSent) 1231 else 1237)
    result = 31 * result + (obj.name?.hashCode() ?: 0)
    result = 31 * result + (obj.subject?.hashCode() ?: 0)
    result = 31 * result + (obj.uid?.hashCode() ?: 0)
    result = 31 * result + (if (obj.waitForApprove) 1231 else 1237)
    result = 31 * result + (if (obj.writeToDatabase) 1231 else 1237)
    return result
  }
  public override fun read(obj: PlainReport, parcel: Parcel): Unit {
    // intern() lets repeated text across many decoded reports share one instance, and a null
    // returned by readString is kept as null.
    obj.appLog = parcel.readString()?.intern()
    obj.appVersion = parcel.readInt()
    obj.body = parcel.readString()?.intern()
    obj.email = parcel.readString()?.intern()
    // Booleans go through Serializer rather than the parcel directly, so write must use the
    // matching Serializer.writeBoolean at the same position or the layouts disagree.
    obj.isCancelled = Serializer.readBoolean(parcel)
    obj.isNeedToSent = Serializer.readBoolean(parcel)
    obj.name = parcel.readString()?.intern()
    obj.subject = parcel.readString()?.intern()
    obj.uid = parcel.readString()?.intern()
    obj.waitForApprove = Serializer.readBoolean(parcel)
    obj.writeToDatabase = Serializer.readBoolean(parcel)
  }
  public override fun write(obj: PlainReport, parcel: Parcel): Unit {
    parcel.writeString(obj.appLog)
    parcel.writeInt(obj.appVersion)
    parcel.writeString(obj.body)
    parcel.writeString(obj.email)
    Serializer.writeBoolean(parcel, obj.isCancelled)
    Serializer.writeBoolean(parcel, obj.isNeedToSent)
    parcel.writeString(obj.name)
    parcel.writeString(obj.subject)
    parcel.writeString(obj.uid)
    Serializer.writeBoolean(parcel, obj.waitForApprove)
    Serializer.writeBoolean(parcel, obj.writeToDatabase)
  }
  @Throws(IOException::class)
  public override fun read(
    fieldName: String,
    obj: PlainReport,
    json: JsonParser,
    source: JsonNode?
  ): Boolean {
    // Keys are matched exactly and case-sensitively. String values are interned and become null
    // whenever Jackson's valueAsString returns null, for example on a JSON null. Booleans and
    // appVersion are converted by the JacksonJsoner helpers.
    if ("waitForApprove" == fieldName) {
      obj.waitForApprove = JacksonJsoner.tryParseBoolean(json)
    } else if ("subject" == fieldName) {
      obj.subject = json.valueAsString?.intern()
    } else if ("appLog" == fieldName) {
      obj.appLog = json.valueAsString?.intern()
    } else if ("uid" == fieldName) {
      obj.uid = json.valueAsString?.intern()
    } else if ("body" == fieldName) {
      obj.body = json.valueAsString?.intern()
    } else if ("name" == fieldName) {
      obj.name = json.valueAsString?.intern()
    } else if ("email" == fieldName) {
      obj.email = json.valueAsString?.intern()
    } else if ("isNeedToSent" == fieldName) {
      obj.isNeedToSent = JacksonJsoner.tryParseBoolean(json)
    } else if ("writeToDatabase" == fieldName) {
      obj.writeToDatabase = JacksonJsoner.tryParseBoolean(json)
    } else if ("appVersion" == fieldName) {
      obj.appVersion = JacksonJsoner.tryParseInteger(json)
    } else if ("isCancelled" == fieldName) {
      obj.isCancelled = JacksonJsoner.tryParseBoolean(json)
    } else return false
    return true
  }
  public override fun toString(obj: PlainReport): String {
    val sb = StringBuilder()
    sb.append("{ ")
    sb.append("_class_=ru.valvonex.models.report.PlainReport")
    sb.append(", ").append("appLog=").append(obj.appLog)
    sb.append(", ").append("appVersion=").append(obj.appVersion)
    sb.append(", ").append("body=").append(obj.body)
    sb.append(", ").append("email=").append(obj.email)
    sb.append(", ").append("isCancelled=").append(obj.isCancelled)
    sb.append(", ").append("isNeedToSent=").append(obj.isNeedToSent)
    sb.append(", ").append("name=").append(obj.name)
    sb.append(", ").append("subject=").append(obj.subject)
    sb.append(", ").append("uid=").append(obj.uid)
    sb.append(", ").append("waitForApprove=").append(obj.waitForApprove)
    sb.append(", ").append("writeToDatabase=").append(obj.writeToDatabase)
    sb.append(" }")
    return sb.toString()
  }
  /**
   * Returns null instead of a comma-separated field list.
   */
  public override fun getFieldsParameter(): String? = null
  public override fun getCurrentVersion(): Int = -1253462995
}
