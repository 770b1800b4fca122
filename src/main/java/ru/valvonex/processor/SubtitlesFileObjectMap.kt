/*
 * Maps SubtitlesFile objects to and from JSON and a Parcel, and gives them copy, equality, hashing
 * and text forms, all over the same eleven fields. The caller drives the JSON reader one key at a
 * time, while the Parcel pair handles every field in one fixed sequence. The class holds no state,
 * so one instance can serve any number of objects. Adding a field to SubtitlesFile means changing
 * clone, both reads, write, equals, hashCode and toString together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.files.SubtitlesFile

class SubtitlesFileObjectMap : ObjectMap<SubtitlesFile> {
	public override fun getCurrentVersion(): Int {
		// A fixed constant; no method of this class consults it.
		return 2098428047
	}

	public override fun getFieldsParameter(): String {
		// Comma-separated JSON keys in snake_case. isUnavailable, localPath and size are absent
		// here, although the JSON reader below accepts them.
		return "content_format,description,id,is_adaptive,lang,lang_short_name,size_in_bytes,url"
	}

	public override fun create(): SubtitlesFile {
		return SubtitlesFile()
	}

	public override fun createArray(count: Int): Array<SubtitlesFile?> {
		return arrayOfNulls<SubtitlesFile>(count)
	}

	/**
	 * Создаёт новый объект и копирует в него все поля объекта source
	 * @param source объект, из которого идёт чтение
	 */
	public override fun clone(source: SubtitlesFile): SubtitlesFile {
		// Assigns all eleven fields to a fresh create() result. Strings are shared by reference,
		// and String is immutable.
		val file = create()
		file.content_format = source.content_format
		file.description = source.description
		file.id = source.id
		file.isUnavailable = source.isUnavailable
		file.is_adaptive = source.is_adaptive
		file.lang = source.lang
		file.lang_short_name = source.lang_short_name
		file.localPath = source.localPath
		file.size = source.size
		file.size_in_bytes = source.size_in_bytes
		file.url = source.url
		return file
	}

	@Throws(IOException::class)
	public override fun read(fieldName: String, obj: SubtitlesFile, json: JsonParser, source: JsonNode?): Boolean {
		// Returns true once the key matched and its value was stored, and false for any other key,
		// which tells the caller the field went unread. The keys mix snake_case (is_adaptive,
		// size_in_bytes) with camelCase (isUnavailable, localPath).
		when (fieldName) {
			"content_format" -> {
				// valueAsString gives null for a JSON null, and ?. then skips intern, so the field
				// becomes null. Otherwise intern makes equal strings, such as repeated language
				// codes, share one pooled instance.
				obj.content_format = json.valueAsString?.intern()
				return true
			}
			"description" -> {
				obj.description = json.valueAsString?.intern()
				return true
			}
			"id" -> {
				obj.id = JacksonJsoner.tryParseInteger(json)
				return true
			}
			"isUnavailable" -> {
				obj.isUnavailable = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"is_adaptive" -> {
				obj.is_adaptive = JacksonJsoner.tryParseBoolean(json)
				return true
			}
			"lang" -> {
				obj.lang = json.valueAsString?.intern()
				return true
			}
			"lang_short_name" -> {
				obj.lang_short_name = json.valueAsString?.intern()
				return true
			}
			"localPath" -> {
				obj.localPath = json.valueAsString?.intern()
				return true
			}
			"size" -> {
				obj.size = JacksonJsoner.tryParseLong(json)
				return true
			}
			"size_in_bytes" -> {
				obj.size_in_bytes = JacksonJsoner.tryParseLong(json)
				return true
			}
			"url" -> {
				obj.url = json.valueAsString?.intern()
				return true
			}
		}
		return false
	}

	public override fun read(obj: SubtitlesFile, parcel: Parcel) {
		// Reads in exactly the order write uses: two strings, an Int, two booleans through
		// Serializer, three strings, two Longs, then one string. The calls carry no field names,
		// so reordering either method alone shifts every later value into the wrong field.
		obj.content_format = parcel.readString()?.intern()
		obj.description = parcel.readString()?.intern()
		obj.id = parcel.readInt()
		obj.isUnavailable = Serializer.readBoolean(parcel)
		obj.is_adaptive = Serializer.readBoolean(parcel)
		obj.lang = parcel.readString()?.intern()
		obj.lang_short_name = parcel.readString()?.intern()
		obj.localPath = parcel.readString()?.intern()
		obj.size = parcel.readLong()
		obj.size_in_bytes = parcel.readLong()
		obj.url = parcel.readString()?.intern()
	}

	public override fun write(obj: SubtitlesFile, parcel: Parcel) {
		parcel.writeString(obj.content_format)
		parcel.writeString(obj.description)
		parcel.writeInt(obj.id)
		Serializer.writeBoolean(parcel, obj.isUnavailable)
		Serializer.writeBoolean(parcel, obj.is_adaptive)
		parcel.writeString(obj.lang)
		parcel.writeString(obj.lang_short_name)
		parcel.writeString(obj.localPath)
		parcel.writeLong(obj.size)
		parcel.writeLong(obj.size_in_bytes)
		parcel.writeString(obj.url)
	}

	public override fun equals(obj1: SubtitlesFile, obj2: SubtitlesFile): Boolean {
		// Objects.equals treats two null strings as equal, and primitives use ==. This checks the
		// same fields hashCode mixes, so equal objects hash alike.
		return Objects.equals(obj1.content_format, obj2.content_format) && Objects.equals(obj1.description, obj2.description) && obj1.id == obj2.id && obj1.isUnavailable == obj2.isUnavailable && obj1.is_adaptive == obj2.is_adaptive && Objects.equals(obj1.lang, obj2.lang) && Objects.equals(obj1.lang_short_name, obj2.lang_short_name) && Objects.equals(obj1.localPath, obj2.localPath) && obj1.size == obj2.size && obj1.size_in_bytes == obj2.size_in_bytes && Objects.equals(obj1.url, obj2.url)
	}

	public override fun toString(obj: SubtitlesFile): String {
		// Output looks like "{ _class_=ru.valvonex.models.files.SubtitlesFile, content_format=...,
		// ..., url=... }", and null strings print as null.
		val builder = StringBuilder()
		builder.append("{")
		builder.append(" _class_=ru.valvonex.models.files.SubtitlesFile,")
		builder.append(" content_format=")
		builder.append(obj.content_format)
		builder.append(",")
		builder.append(" description=")
		builder.append(obj.description)
		builder.append(",")
		builder.append(" id=")
		builder.append(obj.id)
		builder.append(",")
		builder.append(" isUnavailable=")
		builder.append(obj.isUnavailable)
		builder.append(",")
		builder.append(" is_adaptive=")
		builder.append(obj.is_adaptive)
		builder.append(",")
		builder.append(" lang=")
		builder.append(obj.lang)
		builder.append(",")
		builder.append(" lang_short_name=")
		builder.append(obj.lang_short_name)
		builder.append(",")
		builder.append(" localPath=")
		builder.append(obj.localPath)
		builder.append(",")
		builder.append(" size=")
		builder.append(obj.size)
		builder.append(",")
		builder.append(" size_in_bytes=")
		builder.append(obj.size_in_bytes)
		builder.append(",")
		builder.append(" url=")
		builder.append(obj.url)
		builder.append(" }")
		return builder.toString()
	}

	public override fun hashCode(obj: SubtitlesFile): Int {
		var hashCode = 1
		// Uses the usual 31-multiplier accumulation starting at 1, and Objects.hashCode makes a
		// null string add 0.
		hashCode = 31 * hashCode + Objects.hashCode(obj.content_format)
		hashCode = 31 * hashCode + Objects.hashCode(obj.description)
		hashCode = 31 * hashCode + obj.id
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		hashCode = 31 * hashCode + (if (obj.isUnavailable) 1231 else 1237)
		hashCode = 31 * hashCode + (if (obj.is_adaptive) 1231 else 1237)
		hashCode = 31 * hashCode + Objects.hashCode(obj.lang)
		hashCode = 31 * hashCode + Objects.hashCode(obj.lang_short_name)
		hashCode = 31 * hashCode + Objects.hashCode(obj.localPath)
		// toInt keeps only the low 32 bits. For example, 4294967297 (2^32 + 1) becomes 1, so sizes
		// that differ only above bit 31 add the same amount.
		hashCode = 31 * hashCode + obj.size.toInt()
		hashCode = 31 * hashCode + obj.size_in_bytes.toInt()
		hashCode = 31 * hashCode + Objects.hashCode(obj.url)
		return hashCode
	}
}
