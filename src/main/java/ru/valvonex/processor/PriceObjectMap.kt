/*
 * Maps Price, whose max and min fields are both strings, to and from Parcel and JSON. It also
 * defines equality, hashing, copying and a debug string over those two fields. getFieldsParameter
 * names them as "max,min". Both Parcel methods handle max before min.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.Price
import java.io.IOException
import java.util.Objects

public class PriceObjectMap : ObjectMap<Price> {
  public override fun getCurrentVersion(): Int = -185892020

  public override fun getFieldsParameter(): String? = "max,min"

  public override fun create(): Price = Price()

  public override fun createArray(count: Int): Array<Price?> = arrayOfNulls(count)

  public override fun equals(obj1: Price, obj2: Price): Boolean =
      Objects.equals(obj1.max, obj2.max) && Objects.equals(obj1.min, obj2.min)

  /**
   * Example: max "10" and min null; "10".hashCode() is 1567, so (1567 + 31) * 31 + 0 = 49538.
   */
  public override fun hashCode(obj: Price): Int =
      (Objects.hashCode(obj.max) + 31) * 31 + Objects.hashCode(obj.min)

  /**
   * Strings are immutable, so copying the references leaves the clone unaffected by later
   * assignments to the source's fields.
   */
  public override fun clone(source: Price): Price {
    val clone = create()
    clone.max = source.max
    clone.min = source.min
    return clone
  }

  public override fun read(obj: Price, parcel: Parcel) {
    obj.max = parcel.readString()?.intern()
    obj.min = parcel.readString()?.intern()
  }

  public override fun toString(obj: Price): String = StringBuilder()
      .append("{ _class_=ru.valvonex.models.billing.Price, max=")
      .append(obj.max).append(", min=").append(obj.min).append(" }")
      .toString()

  /**
   * max is written first, matching read; swapping only one side would exchange max and min on a
   * round trip.
   */
  public override fun write(obj: Price, parcel: Parcel) {
    parcel.writeString(obj.max)
    parcel.writeString(obj.min)
  }

  @Throws(IOException::class)
  public override fun read(
    fieldName: String,
    obj: Price,
    json: JsonParser,
    source: JsonNode?,
  ): Boolean {
    // Both fields read with getValueAsString and are interned; other names return false.
    when (fieldName) {
      "max" -> {
        obj.max = json.getValueAsString()?.intern()
        return true
      }
      "min" -> {
        obj.min = json.getValueAsString()?.intern()
        return true
      }
      else -> return false
    }
  }
}
