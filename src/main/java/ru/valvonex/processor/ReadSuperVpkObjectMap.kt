/*
 * Maps ReadSuperVpk objects to and from a Parcel and JSON, and gives them value equality, hashing,
 * copying and a debug string. The parcel methods move rule_id first and then status, so read must
 * take fields in the same order that write produced them. JSON input arrives one field name at a
 * time through the named read overload.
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
import ru.valvonex.models.kotlinmodels.ReadSuperVpk

class ReadSuperVpkObjectMap : ObjectMap<ReadSuperVpk> {
  override fun getCurrentVersion(): Int {
    return 983003944
  }

  override fun getFieldsParameter(): String? {
    return null
  }

  override fun create(): ReadSuperVpk {
    return ReadSuperVpk()
  }

  override fun createArray(count: Int): Array<ReadSuperVpk?> {
    return arrayOfNulls<ReadSuperVpk>(count)
  }

  override fun read(obj: ReadSuperVpk, parcel: Parcel) {
    // rule_id goes through Serializer with the boxed Integer class, so it is handled as a nullable
    // object rather than a raw int. write uses the same class, which keeps both sides aligned.
    obj.rule_id = Serializer.read(parcel, Int::class.javaObjectType)
    // The safe call leaves a null status as null. Non-null values are interned, so repeated
    // statuses share one String instance.
    obj.status = parcel.readString()?.intern()
  }

  override fun write(obj: ReadSuperVpk, parcel: Parcel) {
    Serializer.write(parcel, obj.rule_id, Int::class.javaObjectType)
    parcel.writeString(obj.status)
  }

  override fun equals(obj1: ReadSuperVpk, obj2: ReadSuperVpk): Boolean {
    // Objects.equals treats two null values as equal, so two empty objects compare equal.
    return Objects.equals(obj1.rule_id, obj2.rule_id) && Objects.equals(obj1.status, obj2.status)
  }

  override fun hashCode(obj: ReadSuperVpk): Int {
    var _hash = 1
    _hash = _hash * 31 + Objects.hashCode(obj.rule_id)
    _hash = _hash * 31 + Objects.hashCode(obj.status)
    return _hash
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: ReadSuperVpk, json: JsonParser, source: JsonNode?): Boolean {
    // Any name other than rule_id or status returns false, which leaves that field to the caller.
    when (fieldName) {
      "rule_id" ->
      obj.rule_id = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
      "status" ->
      obj.status = json.valueAsString?.intern()
      else -> return false
    }
    return true
  }

  override fun clone(source: ReadSuperVpk): ReadSuperVpk {
    val _clone = ReadSuperVpk()
    // rule_id is copied through Copier by class, while status is an immutable String and is shared
    // as is.
    _clone.rule_id = Copier.cloneObject(source.rule_id, Int::class.javaObjectType)
    _clone.status = source.status
    return _clone
  }

  override fun toString(obj: ReadSuperVpk): String {
    val sb = StringBuilder("{")
    sb.append(" _class_=ru.valvonex.models.kotlinmodels.ReadSuperVpk")
    sb.append(", rule_id=").append(obj.rule_id)
    sb.append(", status=").append(obj.status)
    return sb.append(" }").toString()
  }
}
