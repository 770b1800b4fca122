/*
 * Converts VideoWatchtime objects, with their finished flag, id and watch time, to and from a
 * binary Parcel and JSON, and gives them copy, equality, hash and text operations. Write and the
 * Parcel read both use the order boolean then the two ints, and the two methods must stay in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.VideoWatchtime

class VideoWatchtimeObjectMap : ObjectMap<VideoWatchtime> {
	override fun getCurrentVersion(): Int = -1859854584

	override fun create(): VideoWatchtime = VideoWatchtime()

	override fun createArray(count: Int): Array<VideoWatchtime?> = arrayOfNulls(count)

	override fun clone(source: VideoWatchtime): VideoWatchtime = create().also { new ->
		new.finished = source.finished
		new.id = source.id
		new.watch_time = source.watch_time
	}

	override fun equals(obj1: VideoWatchtime, obj2: VideoWatchtime): Boolean = (obj1.finished == obj2.finished
			&& obj1.id == obj2.id
			&& obj1.watch_time == obj2.watch_time)

	/**
	 * Worked example with finished=false, id=0 and watch_time=0: 31*1+1237 gives 1268, then
	 * 31*1268 gives 39308, then 31*39308 gives 1218548.
	 */
	override fun hashCode(obj: VideoWatchtime): Int {
		val prime = 31
		var result = 1
		result = prime * result + (if (obj.finished) 1231 else 1237)
		result = prime * result + obj.id
		result = prime * result + obj.watch_time
		return result
	}

	override fun read(obj: VideoWatchtime, parcel: Parcel) {
		obj.finished = Serializer.readBoolean(parcel)
		obj.id = parcel.readInt()
		obj.watch_time = parcel.readInt()
	}

	override fun toString(obj: VideoWatchtime): String {
		val builder = StringBuilder()
		builder.append("{ ")
		builder.append("_class_").append("=").append("ru.valvonex.models.content.VideoWatchtime")
		builder.append(", ").append("finished").append("=").append(obj.finished)
		builder.append(", ").append("id").append("=").append(obj.id)
		builder.append(", ").append("watch_time").append("=").append(obj.watch_time)
		builder.append(" }")
		return builder.toString()
	}

	override fun write(obj: VideoWatchtime, parcel: Parcel) {
		Serializer.writeBoolean(parcel, obj.finished)
		parcel.writeInt(obj.id)
		parcel.writeInt(obj.watch_time)
	}

	/**
	 * Lists, comma-separated, the same three field names that the JSON read below handles.
	 */
	override fun getFieldsParameter(): String? = "finished,id,watch_time"

	/**
	 * Returns true after setting the named field and false for any other name.
	 */
	override fun read(fieldName: String, obj: VideoWatchtime, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
				"finished"      -> obj.finished = JacksonJsoner.tryParseBoolean(json)
				"id"  -> obj.id = JacksonJsoner.tryParseInteger(json)
				"watch_time"  -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
				else -> return false
			}
		return true
	}

}
