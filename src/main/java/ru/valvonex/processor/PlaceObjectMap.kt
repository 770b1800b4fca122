/*
 * Maps Place objects, each holding an integer id and a nullable name, for copying, value
 * comparison, hashing, binary parcel transfer, JSON field reading and debug text. The parcel write
 * and read must keep the same field order, id then name, because the parcel is read back by
 * position and carries no field tags.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.broadcast.Place

public class PlaceObjectMap : ObjectMap<Place> {
  public override fun create(): Place = Place()
  public override fun createArray(count: Int): Array<Place?> = arrayOfNulls<Place>(count)
  public override fun clone(source: Place): Place {
    val obj = create()
    obj.id = source.id
    obj.name = source.name
    return obj
  }
  public override fun equals(obj1: Place, obj2: Place): Boolean {
    val isEquals = true && 
      obj1.id == obj2.id &&
      Objects.equals(obj1.name, obj2.name)
    return isEquals
  }
  public override fun hashCode(obj: Place): Int {
    var result = 1
    // Uses the usual 31-multiplier hash over the same two fields that equals compares; for id 5
    // and a null name the result is 31*1+5 = 36, then 31*36+0 = 1116.
    result = 31 * result + obj.id
    result = 31 * result + (obj.name?.hashCode() ?: 0)
    return result
  }
  public override fun read(obj: Place, parcel: Parcel): Unit {
    obj.id = parcel.readInt()
    // intern() lets equal names decoded from many parcels share one String instance, and a null
    // from readString stays null through the safe call.
    obj.name = parcel.readString()?.intern()
  }
  public override fun write(obj: Place, parcel: Parcel): Unit {
    parcel.writeInt(obj.id)
    parcel.writeString(obj.name)
  }
  @Throws(IOException::class)
  public override fun read(
    fieldName: String,
    obj: Place,
    json: JsonParser,
    source: JsonNode?
  ): Boolean {
    if ("name" == fieldName) {
      obj.name = json.valueAsString?.intern()
    } else if ("id" == fieldName) {
      obj.id = JacksonJsoner.tryParseInteger(json)
    } else return false
    return true
  }
  public override fun toString(obj: Place): String {
    val sb = StringBuilder()
    sb.append("{ ")
    sb.append("_class_=ru.valvonex.models.broadcast.Place")
    sb.append(", ").append("id=").append(obj.id)
    sb.append(", ").append("name=").append(obj.name)
    sb.append(" }")
    return sb.toString()
  }
  public override fun getFieldsParameter(): String? = "id,name"
  public override fun getCurrentVersion(): Int = 1110313211
}
