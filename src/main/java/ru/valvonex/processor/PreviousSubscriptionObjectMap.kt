/*
 * Converts PreviousSubscription objects to and from a binary Parcel and named JSON fields. It also
 * provides field-based equality, hashing, copying and a debug string. The state is object_id and
 * title, and getFieldsParameter lists these same two names as one comma-separated string. Parcel
 * writing emits object_id then title, and reading has to consume them in that same order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.subscription.PreviousSubscription
import java.io.IOException
import java.util.Objects

public class PreviousSubscriptionObjectMap : ObjectMap<PreviousSubscription> {
  public override fun getCurrentVersion(): Int = 1110313211

  public override fun getFieldsParameter(): String? = "object_id,title"

  public override fun create(): PreviousSubscription = PreviousSubscription()

  public override fun createArray(count: Int): Array<PreviousSubscription?> = arrayOfNulls(count)

  /**
   * object_id compares as a plain int; title uses Objects.equals, so two null titles count as
   * equal.
   */
  public override fun equals(obj1: PreviousSubscription, obj2: PreviousSubscription): Boolean =
      obj1.object_id == obj2.object_id &&
      Objects.equals(obj1.title, obj2.title)

  /**
   * Example: object_id 5 with a null title gives (5 + 31) * 31 + 0 = 1116.
   */
  public override fun hashCode(obj: PreviousSubscription): Int =
      (obj.object_id + 31) * 31 + Objects.hashCode(obj.title)

  public override fun clone(source: PreviousSubscription): PreviousSubscription {
    val clone = create()
    clone.object_id = source.object_id
    clone.title = source.title
    return clone
  }

  public override fun read(obj: PreviousSubscription, parcel: Parcel) {
    obj.object_id = parcel.readInt()
    // The title is interned so repeated titles share one String instance; null stays null.
    obj.title = parcel.readString()?.intern()
  }

  public override fun toString(obj: PreviousSubscription): String = StringBuilder()
      .append("{ _class_=ru.valvonex.models.billing.subscription.PreviousSubscription, object_id=")
      .append(obj.object_id).append(", title=").append(obj.title).append(" }")
      .toString()

  /**
   * Order here must match read(obj, parcel): the int first, then the string.
   */
  public override fun write(obj: PreviousSubscription, parcel: Parcel) {
    parcel.writeInt(obj.object_id)
    parcel.writeString(obj.title)
  }

  @Throws(IOException::class)
  public override fun read(
    fieldName: String,
    obj: PreviousSubscription,
    json: JsonParser,
    source: JsonNode?,
  ): Boolean {
    // A recognised name consumes its value and returns true; anything else returns false without
    // touching obj.
    when (fieldName) {
      "object_id" -> {
        obj.object_id = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "title" -> {
        obj.title = json.getValueAsString()?.intern()
        return true
      }
      else -> return false
    }
  }
}
