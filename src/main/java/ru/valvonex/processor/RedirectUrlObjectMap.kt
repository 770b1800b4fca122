/*
 * Maps the single redirect_url string of RedirectUrl to and from a Parcel and JSON, and gives it
 * value equality, hashing, copying and a debug string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.RedirectUrl

class RedirectUrlObjectMap : ObjectMap<RedirectUrl> {
  override fun getCurrentVersion(): Int {
    return 366142910
  }

  override fun getFieldsParameter(): String? {
    return "redirect_url"
  }

  override fun create(): RedirectUrl {
    return RedirectUrl()
  }

  override fun createArray(count: Int): Array<RedirectUrl?> {
    return arrayOfNulls<RedirectUrl>(count)
  }

  override fun read(obj: RedirectUrl, parcel: Parcel) {
    // Reads the one string that write emitted. A null stays null and other values are interned.
    obj.redirect_url = parcel.readString()?.intern()
  }

  override fun write(obj: RedirectUrl, parcel: Parcel) {
    parcel.writeString(obj.redirect_url)
  }

  override fun equals(obj1: RedirectUrl, obj2: RedirectUrl): Boolean {
    return Objects.equals(obj1.redirect_url, obj2.redirect_url)
  }

  override fun hashCode(obj: RedirectUrl): Int {
    var _hash = 1
    // With a null url, Objects.hashCode gives 0, so the result is 1*31+0 = 31.
    _hash = _hash * 31 + Objects.hashCode(obj.redirect_url)
    return _hash
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: RedirectUrl, json: JsonParser, source: JsonNode?): Boolean {
    // Only "redirect_url" is consumed, and any other name returns false.
    when (fieldName) {
      "redirect_url" ->
      obj.redirect_url = json.valueAsString?.intern()
      else -> return false
    }
    return true
  }

  override fun clone(source: RedirectUrl): RedirectUrl {
    val _clone = RedirectUrl()
    // Strings are immutable, so sharing the reference is enough for an independent copy.
    _clone.redirect_url = source.redirect_url
    return _clone
  }

  override fun toString(obj: RedirectUrl): String {
    val sb = StringBuilder("{")
    sb.append(" _class_=ru.valvonex.models.RedirectUrl")
    sb.append(", redirect_url=").append(obj.redirect_url)
    return sb.append(" }").toString()
  }
}
