/*
 * Converts PreviewFile objects to and from a binary Parcel and named JSON fields. It also gives
 * them field-based equality, hashing, copying and a debug string. The state handled is index,
 * localPath and url, and every method touches all three, so a new field has to be added to each
 * method to keep them consistent. The Parcel read and write methods must agree on the order: the
 * int first, then localPath, then url.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.files.PreviewFile
import java.io.IOException
import java.util.Objects

public class PreviewFileObjectMap : ObjectMap<PreviewFile> {
  public override fun getCurrentVersion(): Int = -666378641

  public override fun getFieldsParameter(): String? = null

  public override fun create(): PreviewFile = PreviewFile()

  public override fun createArray(count: Int): Array<PreviewFile?> = arrayOfNulls(count)

  /**
   * Equality and hashing use the same three fields, so any two objects equal here also get the
   * same hash.
   */
  public override fun equals(obj1: PreviewFile, obj2: PreviewFile): Boolean =
      obj1.index == obj2.index &&
      Objects.equals(obj1.localPath, obj2.localPath) &&
      Objects.equals(obj1.url, obj2.url)

  /**
   * Example: index 2 with both strings null gives ((2 + 31) * 31 + 0) * 31 + 0 = 31713, because
   * Objects.hashCode returns 0 for null.
   */
  public override fun hashCode(obj: PreviewFile): Int =
      ((obj.index + 31) * 31 + Objects.hashCode(obj.localPath)) * 31 +
      Objects.hashCode(obj.url)

  public override fun clone(source: PreviewFile): PreviewFile {
    val clone = create()
    clone.index = source.index
    clone.localPath = source.localPath
    clone.url = source.url
    return clone
  }

  public override fun read(obj: PreviewFile, parcel: Parcel) {
    obj.index = parcel.readInt()
    // intern() returns the pooled String instance, so equal strings read from many parcels share
    // one object; a null string stays null through the safe call.
    obj.localPath = parcel.readString()?.intern()
    obj.url = parcel.readString()?.intern()
  }

  public override fun toString(obj: PreviewFile): String = StringBuilder()
      .append("{ _class_=ru.valvonex.models.files.PreviewFile, index=")
      .append(obj.index).append(", localPath=")
      .append(obj.localPath).append(", url=").append(obj.url).append(" }")
      .toString()

  /**
   * Writes in the exact order read(obj, parcel) consumes; changing only one side would misalign
   * every value after the change.
   */
  public override fun write(obj: PreviewFile, parcel: Parcel) {
    parcel.writeInt(obj.index)
    parcel.writeString(obj.localPath)
    parcel.writeString(obj.url)
  }

  @Throws(IOException::class)
  public override fun read(
    fieldName: String,
    obj: PreviewFile,
    json: JsonParser,
    source: JsonNode?,
  ): Boolean {
    // Known names consume the current JSON value and return true; any other name returns false and
    // leaves obj unchanged.
    when (fieldName) {
      "index" -> {
        obj.index = JacksonJsoner.tryParseInteger(json)
        return true
      }
      "url" -> {
        obj.url = json.getValueAsString()?.intern()
        return true
      }
      "localPath" -> {
        obj.localPath = json.getValueAsString()?.intern()
        return true
      }
      else -> return false
    }
  }
}
