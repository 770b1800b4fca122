/*
 * Maps RecommendationsContent, a title plus an array of LightContent items, to and from a Parcel
 * and JSON, and gives it value equality, hashing, copying and a debug string. The parcel order is
 * result then title, and read must mirror write. Nested LightContent elements are passed by class
 * to Serializer, JacksonJsoner and Copier rather than handled inline.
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
import ru.valvonex.models.content.LightContent
import ru.valvonex.models.content.RecommendationsContent

class RecommendationsContentObjectMap : ObjectMap<RecommendationsContent> {
  override fun getCurrentVersion(): Int {
    return 680701355
  }

  override fun getFieldsParameter(): String? {
    // The string is comma-separated. An entry such as
    // result.posters.content_format-id-path-type-url names a dotted nested path followed by its
    // subfields joined with hyphens.
    return "title,result.categories-content_paid_types-fake-genres-id-kind-preorderable-restrict-title-year-years,result.extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,result.ivi_release_info.date_interval_max-date_interval_min,result.posters.content_format-id-path-type-url,result.shields.ds_style-id-short_name-type,result.subscription_names.brand-id-name-style"
  }

  override fun create(): RecommendationsContent {
    return RecommendationsContent()
  }

  override fun createArray(count: Int): Array<RecommendationsContent?> {
    return arrayOfNulls<RecommendationsContent>(count)
  }

  override fun read(obj: RecommendationsContent, parcel: Parcel) {
    // The array is read before title because write emits it first. Swapping the order on either
    // side would misalign every value read after it.
    obj.result = Serializer.readArray(parcel, LightContent::class.java)
    obj.title = parcel.readString()?.intern()
  }

  override fun write(obj: RecommendationsContent, parcel: Parcel) {
    Serializer.writeArray(parcel, obj.result, LightContent::class.java)
    parcel.writeString(obj.title)
  }

  override fun equals(obj1: RecommendationsContent, obj2: RecommendationsContent): Boolean {
    // Arrays.equals compares elements pairwise, so two distinct arrays with equal items count as
    // equal, and so do two null arrays.
    return Arrays.equals(obj1.result, obj2.result) && Objects.equals(obj1.title, obj2.title)
  }

  override fun hashCode(obj: RecommendationsContent): Int {
    var _hash = 1
    // Arrays.hashCode is built from the element hashes, which matches the element-wise equals. A
    // null array contributes 0.
    _hash = _hash * 31 + Arrays.hashCode(obj.result)
    _hash = _hash * 31 + Objects.hashCode(obj.title)
    return _hash
  }

  @Throws(IOException::class)
  override fun read(fieldName: String, obj: RecommendationsContent, json: JsonParser,
      source: JsonNode?): Boolean {
    // JSON keys match the property names directly, and unknown keys return false.
    when (fieldName) {
      "title" ->
      obj.title = json.valueAsString?.intern()
      "result" ->
      obj.result = JacksonJsoner.readArray(json, source, LightContent::class.java)
      else -> return false
    }
    return true
  }

  override fun clone(source: RecommendationsContent): RecommendationsContent {
    val _clone = RecommendationsContent()
    // The array is copied through Copier by element class rather than assigned by reference. The
    // title is an immutable String and is shared.
    _clone.result = Copier.cloneArray(source.result, LightContent::class.java)
    _clone.title = source.title
    return _clone
  }

  override fun toString(obj: RecommendationsContent): String {
    val sb = StringBuilder("{")
    sb.append(" _class_=ru.valvonex.models.content.RecommendationsContent")
    // Arrays.toString prints each element, or "null" when the array is null.
    sb.append(", result=").append(Arrays.toString(obj.result))
    sb.append(", title=").append(obj.title)
    return sb.append(" }").toString()
  }
}
