/*
 * Maps Compilation objects between the model, a Parcel and JSON, and supplies clone, equality,
 * hash and text form over its five fields. On the Parcel side, write and read use one fixed order:
 * episode_count, hru, id, seasons, title. The two methods must stay in step. The seasons array of
 * SeasonExtraInfo is handed to Copier, Serializer and JacksonJsoner, while ints and strings are
 * handled directly.
 */
package ru.valvonex.processor

class CompilationObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.content.Compilation> {
	/**
	 * Lists the top-level fields first, then the seasons subfields joined by hyphens. A second
	 * seasons entry names the two fields of ivi_release_info one level deeper.
	 */
	override fun getFieldsParameter(): String? = "episode_count,hru,id,title,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min"

	override fun getCurrentVersion(): Int = -1086706881

	/**
	 * Only seasons goes through Copier. hru and title are immutable strings, so dst can share them
	 * with source.
	 */
	override fun clone(source: ru.valvonex.models.content.Compilation): ru.valvonex.models.content.Compilation {
		val dst = create()
		dst.episode_count = source.episode_count
		dst.hru = source.hru
		dst.id = source.id
		dst.seasons = ru.valvonex.mapping.Copier.cloneArray(source.seasons, ru.valvonex.models.content.SeasonExtraInfo::class.java)
		dst.title = source.title
		return dst
	}

	override fun create(): ru.valvonex.models.content.Compilation = ru.valvonex.models.content.Compilation()
	override fun createArray(count: Int): Array<ru.valvonex.models.content.Compilation?> = arrayOfNulls(count)

	/**
	 * hru is compared with ==, which is null-safe, while title uses an explicit null check. Both
	 * treat two nulls as equal.
	 */
	override fun equals(obj1: ru.valvonex.models.content.Compilation, obj2: ru.valvonex.models.content.Compilation): Boolean =
		obj1.episode_count == obj2.episode_count
		&& obj1.hru == obj2.hru
		&& obj1.id == obj2.id
		&& obj1.seasons.contentEquals(obj2.seasons)
		&& obj1.title?.equals(obj2.title) ?: (obj2.title == null)

	/**
	 * Uses the same fields in the same order as equals, so equal compilations hash alike. A null
	 * hru or title adds 0.
	 */
	override fun hashCode(obj: ru.valvonex.models.content.Compilation): Int {
		var result = 1
		result = 31 * result + obj.episode_count
		result = 31 * result + (obj.hru?.hashCode() ?: 0)
		result = 31 * result + obj.id
		result = 31 * result + obj.seasons.contentHashCode()
		result = 31 * result + (obj.title?.hashCode() ?: 0)
		return result
	}

	/**
	 * Mirrors write step for step. A parcel written in any other field order would be misread from
	 * the first differing field onward.
	 */
	override fun read(obj: ru.valvonex.models.content.Compilation, parcel: ru.valvonex.mapping.Parcel) {
		obj.episode_count = parcel.readInt()
		obj.hru = parcel.readString()?.intern()
		obj.id = parcel.readInt()
		obj.seasons = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.SeasonExtraInfo::class.java)
		obj.title = parcel.readString()?.intern()
	}

	override fun toString(obj: ru.valvonex.models.content.Compilation): String {
		val sb = StringBuilder("{ _class_=ru.valvonex.models.content.Compilation, episode_count=")
		sb.append(obj.episode_count.toString())
		sb.append(", hru=")
		sb.append(obj.hru)
		sb.append(", id=")
		sb.append(obj.id.toString())
		sb.append(", seasons=")
		sb.append(obj.seasons.contentToString())
		sb.append(", title=")
		sb.append(obj.title)
		return sb.append(" }").toString()
	}

	/**
	 * This order defines the parcel layout that the read above expects.
	 */
	override fun write(obj: ru.valvonex.models.content.Compilation, parcel: ru.valvonex.mapping.Parcel)	{
			parcel.writeInt(obj.episode_count)
			parcel.writeString(obj.hru)
			parcel.writeInt(obj.id)
			ru.valvonex.mapping.Serializer.writeArray(parcel, obj.seasons, ru.valvonex.models.content.SeasonExtraInfo::class.java)
			parcel.writeString(obj.title)
	}

	@Throws(java.io.IOException::class)
	override fun read(fieldName: String, obj: ru.valvonex.models.content.Compilation, json: com.fasterxml.jackson.core.JsonParser, source: com.fasterxml.jackson.databind.JsonNode?): Boolean {
		// Unknown names return false and leave obj unchanged. episode_count and id are parsed
		// through tryParseInteger, and seasons through readArray with source.
		when (fieldName) {
			"episode_count" -> {
				obj.episode_count = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
			}
			"hru" -> {
				obj.hru = json.valueAsString?.intern()
			}
			"id" -> {
				obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
			}
			"seasons" -> {
				obj.seasons = ru.valvonex.mapping.JacksonJsoner.readArray(json, source, ru.valvonex.models.content.SeasonExtraInfo::class.java)
			}
			"title" -> {
				obj.title = json.valueAsString?.intern()
			}
			else -> return false
		}
		return true
	}


}
