/*
 * Maps ReferralProgramState to and from a Parcel and JSON, and gives it value equality, hashing,
 * copying and a debug string. The parcel order is availability, certUrl, code, then stats, and
 * read must follow write exactly. The nested stats object is passed by class to Serializer,
 * JacksonJsoner and Copier, while the strings and the boolean are handled inline.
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
import ru.valvonex.models.billing.referralprogram.ReferralProgramState
import ru.valvonex.models.billing.referralprogram.ReferralProgramStats

class ReferralProgramStateObjectMap : ObjectMap<ReferralProgramState> {
  override fun getCurrentVersion(): Int {
    return 340067157
  }

  override fun getFieldsParameter(): String? {
    // The stats.activated-payed entry names the nested stats path, then its two subfields joined
    // with a hyphen.
    return "availability,cert_url,code,stats.activated-payed"
  }

  override fun create(): ReferralProgramState {
    return ReferralProgramState()
  }

  override fun createArray(count: Int): Array<ReferralProgramState?> {
    return arrayOfNulls<ReferralProgramState>(count)
  }

  override fun read(obj: ReferralProgramState, parcel: Parcel) {
    // availability is a plain boolean, read through Serializer's boolean helper to match
    // writeBoolean in write.
    obj.availability = Serializer.readBoolean(parcel)
    obj.certUrl = parcel.readString()?.intern()
    obj.code = parcel.readString()?.intern()
    obj.stats = Serializer.read(parcel, ReferralProgramStats::class.java)
  }

  override fun write(obj: ReferralProgramState, parcel: Parcel) {
    Serializer.writeBoolean(parcel, obj.availability)
    parcel.writeString(obj.certUrl)
    parcel.writeString(obj.code)
    Serializer.write(parcel, obj.stats, ReferralProgramStats::class.java)
  }

  override fun equals(obj1: ReferralProgramState, obj2: ReferralProgramState): Boolean {
    // The boolean compares with ==, while the strings and stats go through Objects.equals, which
    // treats two nulls as equal.
    return obj1.availability == obj2.availability && Objects.equals(obj1.certUrl, obj2.certUrl) && Objects.equals(obj1.code, obj2.code) && Objects.equals(obj1.stats, obj2.stats)
  }

  override fun hashCode(obj: ReferralProgramState): Int {
    var _hash = 1
    // 1231 and 1237 are the values Boolean.hashCode uses. With availability true, the running hash
    // becomes 1*31+1231 = 1262.
    _hash = _hash * 31 + (if (obj.availability) 1231 else 1237)
    _hash = _hash * 31 + Objects.hashCode(obj.certUrl)
    _hash = _hash * 31 + Objects.hashCode(obj.code)
    _hash = _hash * 31 + Objects.hashCode(obj.stats)
    return _hash
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: ReferralProgramState, json: JsonParser,
      source: JsonNode?): Boolean {
    when (fieldName) {
      "availability" ->
      obj.availability = JacksonJsoner.tryParseBoolean(json)
      "cert_url" ->
      obj.certUrl = json.valueAsString?.intern()
      "code" ->
      obj.code = json.valueAsString?.intern()
      "stats" ->
      obj.stats = JacksonJsoner.readObject(json, source, ReferralProgramStats::class.java)
      else -> return false
    }
    return true
  }

  override fun clone(source: ReferralProgramState): ReferralProgramState {
    val _clone = ReferralProgramState()
    _clone.availability = source.availability
    _clone.certUrl = source.certUrl
    _clone.code = source.code
    // stats goes through Copier by class rather than plain reference assignment, while the strings
    // and the boolean are copied directly.
    _clone.stats = Copier.cloneObject(source.stats, ReferralProgramStats::class.java)
    return _clone
  }

  override fun toString(obj: ReferralProgramState): String {
    val sb = StringBuilder("{")
    sb.append(" _class_=ru.valvonex.models.billing.referralprogram.ReferralProgramState")
    sb.append(", availability=").append(obj.availability)
    sb.append(", certUrl=").append(obj.certUrl)
    sb.append(", code=").append(obj.code)
    // Objects.toString prints "null" when stats is null.
    sb.append(", stats=").append(Objects.toString(obj.stats))
    return sb.append(" }").toString()
  }
}
