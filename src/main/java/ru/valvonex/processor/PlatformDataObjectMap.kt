/*
 * Maps PlatformData objects for copying, comparison, hashing, parcel transfer, JSON field reading
 * and debug text. Each holds a nullable array of model strings plus platform and vendor strings.
 * Every method handles the array by content: it is cloned through Copier, compared with
 * Arrays.equals, hashed with contentHashCode and printed with Arrays.toString, so two instances
 * with equal model lists are equal. Parcel write and read keep the order models, platform, vendor.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.PlatformData

public class PlatformDataObjectMap : ObjectMap<PlatformData> {
  public override fun create(): PlatformData = PlatformData()
  public override fun createArray(count: Int): Array<PlatformData?> = arrayOfNulls<PlatformData>(count)
  public override fun clone(source: PlatformData): PlatformData {
    val obj = create()
    // The array goes through Copier.cloneArray with the String element type instead of a plain
    // assignment, while the two strings are shared because they are immutable.
    obj.models = Copier.cloneArray(source.models, String::class.java)
    obj.platform = source.platform
    obj.vendor = source.vendor
    return obj
  }
  public override fun equals(obj1: PlatformData, obj2: PlatformData): Boolean {
    val isEquals = true && 
      Arrays.equals(obj1.models, obj2.models) &&
      Objects.equals(obj1.platform, obj2.platform) &&
      Objects.equals(obj1.vendor, obj2.vendor)
    return isEquals
  }
  public override fun hashCode(obj: PlatformData): Int {
    var result = 1
    // contentHashCode hashes the elements, which agrees with Arrays.equals in equals; a null array
    // contributes 0, as a null string does.
    result = 31 * result + (obj.models?.contentHashCode() ?: 0)
    result = 31 * result + (obj.platform?.hashCode() ?: 0)
    result = 31 * result + (obj.vendor?.hashCode() ?: 0)
    return result
  }
  public override fun read(obj: PlatformData, parcel: Parcel): Unit {
    obj.models = Serializer.readStringArray(parcel)
    obj.platform = parcel.readString()?.intern()
    obj.vendor = parcel.readString()?.intern()
  }
  public override fun write(obj: PlatformData, parcel: Parcel): Unit {
    Serializer.writeStringArray(parcel, obj.models)
    parcel.writeString(obj.platform)
    parcel.writeString(obj.vendor)
  }
  @Throws(IOException::class)
  public override fun read(
    fieldName: String,
    obj: PlatformData,
    json: JsonParser,
    source: JsonNode?
  ): Boolean {
    if ("models" == fieldName) {
      // The array is decoded by JacksonJsoner.readArray, which also receives the source node, and
      // the two string fields are interned as in the parcel read.
      obj.models = JacksonJsoner.readArray(json, source, String::class.java)
    } else if ("platform" == fieldName) {
      obj.platform = json.valueAsString?.intern()
    } else if ("vendor" == fieldName) {
      obj.vendor = json.valueAsString?.intern()
    } else return false
    return true
  }
  public override fun toString(obj: PlatformData): String {
    val sb = StringBuilder()
    sb.append("{ ")
    sb.append("_class_=ru.valvonex.models.PlatformData")
    sb.append(", ").append("models=").append(Arrays.toString(obj.models))
    sb.append(", ").append("platform=").append(obj.platform)
    sb.append(", ").append("vendor=").append(obj.vendor)
    sb.append(" }")
    return sb.toString()
  }
  public override fun getFieldsParameter(): String? = "models,platform,vendor"
  public override fun getCurrentVersion(): Int = -1764861954
}
