/*
 * Converts VideoUrl objects to and from a binary Parcel and JSON, and gives them value-style copy,
 * equality, hashing and text form through the ObjectMap interface. Every method works on the same
 * nine fields. Write and the Parcel read must keep the same field order, because the parcel holds
 * only values and no field names. The JSON read handles one named field per call and reports
 * whether it knew the name. Strings read from either source are interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.files.VideoUrl

class VideoUrlObjectMap : ObjectMap<VideoUrl> {
	override fun getCurrentVersion(): Int = -540947441

	override fun create(): VideoUrl = VideoUrl()

	override fun createArray(count: Int): Array<VideoUrl?> = arrayOfNulls(count)

	/**
	 * Copies all nine fields into a fresh instance. The strings are shared rather than copied,
	 * which does no harm because Kotlin strings are immutable.
	 */
	override fun clone(source: VideoUrl): VideoUrl = create().also { new ->
		new.cachePath = source.cachePath
		new.contentFormat = source.contentFormat
		new.contentLanguage = source.contentLanguage
		new.isExpired = source.isExpired
		new.localizationId = source.localizationId
		new.offset = source.offset
		new.subtitlesId = source.subtitlesId
		new.url = source.url
		new.useDownloadsDb = source.useDownloadsDb
	}

	/**
	 * Strings are compared with Objects.equals, so two nulls count as equal and a null never
	 * throws. Primitive fields use ==. It covers the same fields as hashCode, so equal objects
	 * also hash alike.
	 */
	override fun equals(obj1: VideoUrl, obj2: VideoUrl): Boolean = (Objects.equals(obj1.cachePath as Any?, obj2.cachePath as Any?)
			&& Objects.equals(obj1.contentFormat as Any?, obj2.contentFormat as Any?)
			&& Objects.equals(obj1.contentLanguage as Any?, obj2.contentLanguage as Any?)
			&& obj1.isExpired == obj2.isExpired
			&& obj1.localizationId == obj2.localizationId
			&& obj1.offset == obj2.offset
			&& obj1.subtitlesId == obj2.subtitlesId
			&& Objects.equals(obj1.url as Any?, obj2.url as Any?)
			&& obj1.useDownloadsDb == obj2.useDownloadsDb)

	override fun hashCode(obj: VideoUrl): Int {
		val prime = 31
		var result = 1
		result = prime * result + (obj.cachePath?.hashCode() ?: 0)
		result = prime * result + (obj.contentFormat?.hashCode() ?: 0)
		result = prime * result + (obj.contentLanguage?.hashCode() ?: 0)
		// Booleans add 1231 for true and 1237 for false, the same values
		// java.lang.Boolean.hashCode uses. The running product may overflow, and it wraps
		// silently, which is acceptable for a hash.
		result = prime * result + (if (obj.isExpired) 1231 else 1237)
		result = prime * result + obj.localizationId
		result = prime * result + obj.offset
		result = prime * result + obj.subtitlesId
		result = prime * result + (obj.url?.hashCode() ?: 0)
		result = prime * result + (if (obj.useDownloadsDb) 1231 else 1237)
		return result
	}

	/**
	 * Reads the fields in exactly the order write emits them. Reordering either method on its own
	 * would shift every later value into the wrong field. intern() makes equal strings share one
	 * instance, and the safe call keeps a null string null.
	 */
	override fun read(obj: VideoUrl, parcel: Parcel) {
		obj.cachePath = parcel.readString()?.intern()
		obj.contentFormat = parcel.readString()?.intern()
		obj.contentLanguage = parcel.readString()?.intern()
		obj.isExpired = Serializer.readBoolean(parcel)
		obj.localizationId = parcel.readInt()
		obj.offset = parcel.readInt()
		obj.subtitlesId = parcel.readInt()
		obj.url = parcel.readString()?.intern()
		obj.useDownloadsDb = Serializer.readBoolean(parcel)
	}

	override fun toString(obj: VideoUrl): String {
		val builder = StringBuilder()
		builder.append("{ ")
		builder.append("_class_").append("=").append("ru.valvonex.models.files.VideoUrl")
		builder.append(", ").append("cachePath").append("=").append(obj.cachePath)
		builder.append(", ").append("contentFormat").append("=").append(obj.contentFormat)
		builder.append(", ").append("contentLanguage").append("=").append(obj.contentLanguage)
		builder.append(", ").append("isExpired").append("=").append(obj.isExpired)
		builder.append(", ").append("localizationId").append("=").append(obj.localizationId)
		builder.append(", ").append("offset").append("=").append(obj.offset)
		builder.append(", ").append("subtitlesId").append("=").append(obj.subtitlesId)
		builder.append(", ").append("url").append("=").append(obj.url)
		builder.append(", ").append("useDownloadsDb").append("=").append(obj.useDownloadsDb)
		builder.append(" }")
		return builder.toString()
	}

	override fun write(obj: VideoUrl, parcel: Parcel) {
		parcel.writeString(obj.cachePath)
		parcel.writeString(obj.contentFormat)
		parcel.writeString(obj.contentLanguage)
		Serializer.writeBoolean(parcel, obj.isExpired)
		parcel.writeInt(obj.localizationId)
		parcel.writeInt(obj.offset)
		parcel.writeInt(obj.subtitlesId)
		parcel.writeString(obj.url)
		Serializer.writeBoolean(parcel, obj.useDownloadsDb)
	}

	override fun getFieldsParameter(): String? = null

	/**
	 * Sets the single field named by fieldName from the parser's current value and returns true.
	 * For any name it does not know, it returns false and leaves obj untouched.
	 */
	override fun read(fieldName: String, obj: VideoUrl, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
				"cachePath"      -> obj.cachePath = json.valueAsString?.intern()
				"contentFormat"  -> obj.contentFormat = json.valueAsString?.intern()
				"contentLanguage"  -> obj.contentLanguage = json.valueAsString?.intern()
				"isExpired"  -> obj.isExpired = JacksonJsoner.tryParseBoolean(json)
				"localizationId"  -> obj.localizationId = JacksonJsoner.tryParseInteger(json)
				"offset"  -> obj.offset = JacksonJsoner.tryParseInteger(json)
				"subtitlesId"  -> obj.subtitlesId = JacksonJsoner.tryParseInteger(json)
				"url"  -> obj.url = json.valueAsString?.intern()
				"useDownloadsDb"  -> obj.useDownloadsDb = JacksonJsoner.tryParseBoolean(json)
				else -> return false
			}
		return true
	}

}
