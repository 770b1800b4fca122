/*
 * Maps ReferralProgramStats, which holds two int counters, to and from a Parcel and JSON, and
 * gives it value equality, hashing, copying and a debug string. Both counters are primitives, so
 * they move through readInt and writeInt and compare with == without null handling.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.referralprogram.ReferralProgramStats

class ReferralProgramStatsObjectMap : ObjectMap<ReferralProgramStats> {
  override fun getCurrentVersion(): Int {
    return 515322732
  }

  override fun getFieldsParameter(): String? {
    return "activated,payed"
  }

  override fun create(): ReferralProgramStats {
    return ReferralProgramStats()
  }

  override fun createArray(count: Int): Array<ReferralProgramStats?> {
    return arrayOfNulls<ReferralProgramStats>(count)
  }

  override fun read(obj: ReferralProgramStats, parcel: Parcel) {
    // activated is read before payed because write emits them in that order.
    obj.activated = parcel.readInt()
    obj.payed = parcel.readInt()
  }

  override fun write(obj: ReferralProgramStats, parcel: Parcel) {
    parcel.writeInt(obj.activated)
    parcel.writeInt(obj.payed)
  }

  override fun equals(obj1: ReferralProgramStats, obj2: ReferralProgramStats): Boolean {
    return obj1.activated == obj2.activated && obj1.payed == obj2.payed
  }

  override fun hashCode(obj: ReferralProgramStats): Int {
    var _hash = 1
    // For activated=2 and payed=3, the hash is (1*31+2)*31+3 = 1026. Large counts make the int
    // arithmetic wrap around silently.
    _hash = _hash * 31 + obj.activated
    _hash = _hash * 31 + obj.payed
    return _hash
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: ReferralProgramStats, json: JsonParser,
      source: JsonNode?): Boolean {
    // Values are converted with JacksonJsoner.tryParseInteger. "activated" and "payed" are the
    // only keys taken, and any other key returns false.
    when (fieldName) {
      "activated" ->
      obj.activated = JacksonJsoner.tryParseInteger(json)
      "payed" ->
      obj.payed = JacksonJsoner.tryParseInteger(json)
      else -> return false
    }
    return true
  }

  override fun clone(source: ReferralProgramStats): ReferralProgramStats {
    val _clone = ReferralProgramStats()
    // Copying the two ints field by field gives a clone that shares no state with source.
    _clone.activated = source.activated
    _clone.payed = source.payed
    return _clone
  }

  override fun toString(obj: ReferralProgramStats): String {
    val sb = StringBuilder("{")
    sb.append(" _class_=ru.valvonex.models.billing.referralprogram.ReferralProgramStats")
    sb.append(", activated=").append(obj.activated)
    sb.append(", payed=").append(obj.payed)
    return sb.append(" }").toString()
  }
}
