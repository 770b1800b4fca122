/*
 * PreviousData has no fields mapped here, so every method returns a fixed result. create and clone
 * both build a fresh empty instance, and clone copies nothing. The Parcel methods read and write
 * nothing, and JSON reading rejects every field name by returning false.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.PreviousData

public class PreviousDataObjectMap : ObjectMap<PreviousData> {
  public override fun getCurrentVersion(): Int = 0

  public override fun getFieldsParameter(): String? = null

  public override fun create(): PreviousData = PreviousData()

  public override fun createArray(count: Int): Array<PreviousData?> = arrayOfNulls(count)

  public override fun equals(obj1: PreviousData, obj2: PreviousData): Boolean = false

  public override fun hashCode(obj: PreviousData): Int = 1

  public override fun clone(source: PreviousData): PreviousData = create()

  /**
   * Empty to match write, which puts nothing into the parcel; the two have to change together to
   * keep parcels aligned.
   */
  public override fun read(obj: PreviousData, parcel: Parcel) {
  }

  public override fun toString(obj: PreviousData): String = "{ _class_=ru.valvonex.models.PreviousData,  }"

  public override fun write(obj: PreviousData, parcel: Parcel) {
  }

  public override fun read(
    fieldName: String,
    obj: PreviousData,
    json: JsonParser,
    source: JsonNode?,
  ): Boolean = false
}
