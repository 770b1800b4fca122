/*
 * Maps CompilationWatchtime objects between the model, a Parcel and JSON, and supplies clone,
 * equality, hash and text form. The fields are three ints plus the string date, so every method
 * handles them directly without the Copier or Serializer helpers. Parcel write and read share one
 * order: compilation, date, id, time.
 */
package ru.valvonex.processor

class CompilationWatchtimeObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.content.CompilationWatchtime> {
	override fun getFieldsParameter(): String? = "compilation,date,id,time"

	override fun getCurrentVersion(): Int = -1503408101

	/**
	 * Every field is an int or an immutable String, so plain assignment is all the copy needs.
	 */
	override fun clone(source: ru.valvonex.models.content.CompilationWatchtime): ru.valvonex.models.content.CompilationWatchtime {
		val dst = create()
		dst.compilation = source.compilation
		dst.date = source.date
		dst.id = source.id
		dst.time = source.time
		return dst
	}

	override fun create(): ru.valvonex.models.content.CompilationWatchtime = ru.valvonex.models.content.CompilationWatchtime()
	override fun createArray(count: Int): Array<ru.valvonex.models.content.CompilationWatchtime?> = arrayOfNulls(count)

	override fun equals(obj1: ru.valvonex.models.content.CompilationWatchtime, obj2: ru.valvonex.models.content.CompilationWatchtime): Boolean =
		obj1.compilation == obj2.compilation
		&& obj1.date == obj2.date
		&& obj1.id == obj2.id
		&& obj1.time == obj2.time

	/**
	 * Worked example with compilation 5, date null, id 7 and time 120. The result goes from 1 to
	 * 36, then 1116, then 34603, and finally 1072813.
	 */
	override fun hashCode(obj: ru.valvonex.models.content.CompilationWatchtime): Int {
		var result = 1
		result = 31 * result + obj.compilation
		result = 31 * result + (obj.date?.hashCode() ?: 0)
		result = 31 * result + obj.id
		result = 31 * result + obj.time
		return result
	}

	/**
	 * The read order must match write exactly. date is the only value that can come back null.
	 */
	override fun read(obj: ru.valvonex.models.content.CompilationWatchtime, parcel: ru.valvonex.mapping.Parcel) {
		obj.compilation = parcel.readInt()
		obj.date = parcel.readString()?.intern()
		obj.id = parcel.readInt()
		obj.time = parcel.readInt()
	}

	override fun toString(obj: ru.valvonex.models.content.CompilationWatchtime): String {
		val sb = StringBuilder("{ _class_=ru.valvonex.models.content.CompilationWatchtime, compilation=")
		sb.append(obj.compilation.toString())
		sb.append(", date=")
		sb.append(obj.date)
		sb.append(", id=")
		sb.append(obj.id.toString())
		sb.append(", time=")
		sb.append(obj.time.toString())
		return sb.append(" }").toString()
	}

	override fun write(obj: ru.valvonex.models.content.CompilationWatchtime, parcel: ru.valvonex.mapping.Parcel)	{
			parcel.writeInt(obj.compilation)
			parcel.writeString(obj.date)
			parcel.writeInt(obj.id)
			parcel.writeInt(obj.time)
	}

	@Throws(java.io.IOException::class)
	override fun read(fieldName: String, obj: ru.valvonex.models.content.CompilationWatchtime, json: com.fasterxml.jackson.core.JsonParser, source: com.fasterxml.jackson.databind.JsonNode?): Boolean {
		// Unknown names return false without touching obj. The three ints go through
		// tryParseInteger, and date is interned as in the parcel read.
		when (fieldName) {
			"compilation" -> {
				obj.compilation = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
			}
			"date" -> {
				obj.date = json.valueAsString?.intern()
			}
			"id" -> {
				obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
			}
			"time" -> {
				obj.time = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
			}
			else -> return false
		}
		return true
	}


}
