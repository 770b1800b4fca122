/*
 * Maps PriceRanges, which holds a currency string, an int discount_on_cheapest_price and two
 * nested Price values, price and user_price. The nested prices are delegated to other helpers.
 * Cloning goes through Copier.cloneObject, Parcel reading and writing through Serializer, and JSON
 * reading through JacksonJsoner.readObject. Each of these is passed Price::class.javaObjectType as
 * the target type. getFieldsParameter spells out the nested fields as "price.max-min" and
 * "user_price.max-min". Parcel order is currency, discount, price, user_price in both directions.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.Price
import ru.valvonex.models.billing.PriceRanges
import java.io.IOException
import java.util.Objects

public class PriceRangesObjectMap : ObjectMap<PriceRanges> {
  public override fun getCurrentVersion(): Int = 2046718621

  public override fun getFieldsParameter(): String? =
      "currency,discount_on_cheapest_price,price.max-min,user_price.max-min"

  public override fun create(): PriceRanges = PriceRanges()

  public override fun createArray(count: Int): Array<PriceRanges?> = arrayOfNulls(count)

  /**
   * Nested prices are compared with Objects.equals, which calls Price.equals, so their comparison
   * depends on what Price itself defines.
   */
  public override fun equals(obj1: PriceRanges, obj2: PriceRanges): Boolean =
      Objects.equals(obj1.currency, obj2.currency) &&
      obj1.discount_on_cheapest_price == obj2.discount_on_cheapest_price &&
      Objects.equals(obj1.price, obj2.price) &&
      Objects.equals(obj1.user_price, obj2.user_price)

  /**
   * Example: null currency, discount 15 and both prices null give ((0 + 31) * 31 + 15) * 31 =
   * 30256, then 30256 * 31 + 0 = 937936.
   */
  public override fun hashCode(obj: PriceRanges): Int =
      (((Objects.hashCode(obj.currency) + 31) * 31 + obj.discount_on_cheapest_price) * 31 +
      Objects.hashCode(obj.price)) * 31 + Objects.hashCode(obj.user_price)

  public override fun clone(source: PriceRanges): PriceRanges {
    val clone = create()
    clone.currency = source.currency
    clone.discount_on_cheapest_price = source.discount_on_cheapest_price
    // Prices are cloned rather than shared because Price fields are assignable, so sharing would
    // let an edit to the clone's price change the source.
    clone.price = Copier.cloneObject(source.price, Price::class.javaObjectType)
    clone.user_price = Copier.cloneObject(source.user_price, Price::class.javaObjectType)
    return clone
  }

  public override fun read(obj: PriceRanges, parcel: Parcel) {
    obj.currency = parcel.readString()?.intern()
    obj.discount_on_cheapest_price = parcel.readInt()
    // Nested prices come after the two scalar fields, in the same order write emits them.
    obj.price = Serializer.read(parcel, Price::class.javaObjectType)
    obj.user_price = Serializer.read(parcel, Price::class.javaObjectType)
  }

  /**
   * Objects.toString prints "null" for a missing price, otherwise the result of Price.toString.
   */
  public override fun toString(obj: PriceRanges): String = StringBuilder()
      .append("{ _class_=ru.valvonex.models.billing.PriceRanges, currency=").append(obj.currency)
      .append(", discount_on_cheapest_price=").append(obj.discount_on_cheapest_price)
      .append(", price=").append(Objects.toString(obj.price)).append(", user_price=")
      .append(Objects.toString(obj.user_price)).append(" }").toString()

  public override fun write(obj: PriceRanges, parcel: Parcel) {
    parcel.writeString(obj.currency)
    parcel.writeInt(obj.discount_on_cheapest_price)
    // Order must mirror read(obj, parcel): price before user_price, both after the int.
    Serializer.write(parcel, obj.price, Price::class.javaObjectType)
    Serializer.write(parcel, obj.user_price, Price::class.javaObjectType)
  }

  @Throws(IOException::class)
  public override fun read(
    fieldName: String,
    obj: PriceRanges,
    json: JsonParser,
    source: JsonNode?,
  ): Boolean {
    when (fieldName) {
      "currency" -> {
        obj.currency = json.getValueAsString()?.intern()
        return true
      }
      "discount_on_cheapest_price" -> {
        obj.discount_on_cheapest_price = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "price" -> {
        // Unlike the scalar fields, nested objects are read with source passed along with the
        // parser.
        obj.price = JacksonJsoner.readObject(json, source, Price::class.javaObjectType)
        return true
      }
      "user_price" -> {
        obj.user_price = JacksonJsoner.readObject(json, source, Price::class.javaObjectType)
        return true
      }
      else -> return false
    }
  }
}
