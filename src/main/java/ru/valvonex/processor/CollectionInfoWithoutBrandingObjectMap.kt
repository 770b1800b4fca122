/*
 * Maps CollectionInfoWithoutBranding objects to and from two forms. One is a Parcel, written and
 * read field by field in a single fixed order. The other is JSON, handled one named field at a
 * time from a Jackson parser. The class also supplies the clone, equality, hash and text form that
 * ObjectMap asks for, all over the same ten fields. The Image values and the ContentPaidType array
 * are passed to the Copier, Serializer and JacksonJsoner helpers instead of being handled inline.
 * A field added to the model must be added to every method, and at the same position in both write
 * and read.
 */
package ru.valvonex.processor

class CollectionInfoWithoutBrandingObjectMap : ru.valvonex.mapping.ObjectMap<ru.valvonex.models.content.CollectionInfoWithoutBranding> {
	/**
	 * A comma-separated list of field names. After a dot, images and poster list their Image
	 * subfields joined by hyphens. The JSON name abstract here is the one that read(fieldName,
	 * ...) stores into abstract_field.
	 */
	override fun getFieldsParameter(): String? = "abstract,background_color,catalog_count,content_paid_types,id,purchasable,restrict,title,images.content_format-id-path-type-url,poster.content_format-id-path-type-url"

	/**
	 * A fixed constant that is returned unchanged as this map's version on every call.
	 */
	override fun getCurrentVersion(): Int = -2097517336

	/**
	 * Builds a fresh object through create and copies every field across. Strings and primitives
	 * are assigned directly, but both arrays and poster go through Copier instead of being
	 * assigned.
	 */
	override fun clone(source: ru.valvonex.models.content.CollectionInfoWithoutBranding): ru.valvonex.models.content.CollectionInfoWithoutBranding {
		val dst = create()
		dst.abstract_field = source.abstract_field
		dst.background_color = source.background_color
		dst.catalog_count = source.catalog_count
		dst.content_paid_types = ru.valvonex.mapping.Copier.cloneArray(source.content_paid_types, ru.valvonex.models.content.ContentPaidType::class.java)
		dst.id = source.id
		dst.images = ru.valvonex.mapping.Copier.cloneArray(source.images, ru.valvonex.models.content.Image::class.java)
		dst.poster = ru.valvonex.mapping.Copier.cloneObject(source.poster, ru.valvonex.models.content.Image::class.java)
		dst.purchasable = source.purchasable
		dst.restrict = source.restrict
		dst.title = source.title
		return dst
	}

	override fun create(): ru.valvonex.models.content.CollectionInfoWithoutBranding = ru.valvonex.models.content.CollectionInfoWithoutBranding()
	override fun createArray(count: Int): Array<ru.valvonex.models.content.CollectionInfoWithoutBranding?> = arrayOfNulls(count)

	/**
	 * Arrays are compared element by element with contentEquals, not by reference. For poster and
	 * title, a null on obj1 counts as equal only when obj2 also holds null. Elvis binds tighter
	 * than &&, so each such term is settled before it joins the chain.
	 */
	override fun equals(obj1: ru.valvonex.models.content.CollectionInfoWithoutBranding, obj2: ru.valvonex.models.content.CollectionInfoWithoutBranding): Boolean =
		obj1.abstract_field == obj2.abstract_field
		&& obj1.background_color == obj2.background_color
		&& obj1.catalog_count == obj2.catalog_count
		&& obj1.content_paid_types.contentEquals(obj2.content_paid_types)
		&& obj1.id == obj2.id
		&& obj1.images.contentEquals(obj2.images)
		&& obj1.poster?.equals(obj2.poster) ?: (obj2.poster == null)
		&& obj1.purchasable == obj2.purchasable
		&& obj1.restrict == obj2.restrict
		&& obj1.title?.equals(obj2.title) ?: (obj2.title == null)

	/**
	 * Folds the same fields that equals compares, in the same order, with the usual multiplier of
	 * 31, so objects that are equal here also hash alike. A null reference adds 0.
	 */
	override fun hashCode(obj: ru.valvonex.models.content.CollectionInfoWithoutBranding): Int {
		var result = 1
		result = 31 * result + (obj.abstract_field?.hashCode() ?: 0)
		result = 31 * result + (obj.background_color?.hashCode() ?: 0)
		result = 31 * result + obj.catalog_count
		result = 31 * result + obj.content_paid_types.contentHashCode()
		result = 31 * result + obj.id
		result = 31 * result + obj.images.contentHashCode()
		result = 31 * result + (obj.poster?.hashCode() ?: 0)
		// 1231 and 1237 are the values that Java's Boolean.hashCode gives for true and false.
		result = 31 * result + (if (obj.purchasable) 1231 else 1237)
		result = 31 * result + obj.restrict
		result = 31 * result + (obj.title?.hashCode() ?: 0)
		return result
	}

	/**
	 * Must take values in exactly the order write produced them. If the field order on the two
	 * sides differed, every value after the first mismatch would land in the wrong field.
	 */
	override fun read(obj: ru.valvonex.models.content.CollectionInfoWithoutBranding, parcel: ru.valvonex.mapping.Parcel) {
		// intern returns the pooled canonical instance, so equal strings read from many parcels
		// share one object. A null string stays null because of the safe call.
		obj.abstract_field = parcel.readString()?.intern()
		obj.background_color = parcel.readString()?.intern()
		obj.catalog_count = parcel.readInt()
		obj.content_paid_types = ru.valvonex.mapping.Serializer.readEnumArray(parcel, ru.valvonex.models.content.ContentPaidType::class.java)
		obj.id = parcel.readInt()
		obj.images = ru.valvonex.mapping.Serializer.readArray(parcel, ru.valvonex.models.content.Image::class.java)
		obj.poster = ru.valvonex.mapping.Serializer.read(parcel, ru.valvonex.models.content.Image::class.java)
		// The boolean goes through Serializer instead of a plain parcel call, which matches
		// Serializer.writeBoolean in write.
		obj.purchasable = ru.valvonex.mapping.Serializer.readBoolean(parcel)
		obj.restrict = parcel.readInt()
		obj.title = parcel.readString()?.intern()
	}

	/**
	 * The output starts with the class name and lists the fields in the same order as the other
	 * methods. Arrays print their elements, and a null poster or title prints as the text null.
	 */
	override fun toString(obj: ru.valvonex.models.content.CollectionInfoWithoutBranding): String {
		val sb = StringBuilder("{ _class_=ru.valvonex.models.content.CollectionInfoWithoutBranding, abstract_field=")
		sb.append(obj.abstract_field)
		sb.append(", background_color=")
		sb.append(obj.background_color)
		sb.append(", catalog_count=")
		sb.append(obj.catalog_count.toString())
		sb.append(", content_paid_types=")
		sb.append(obj.content_paid_types.contentToString())
		sb.append(", id=")
		sb.append(obj.id.toString())
		sb.append(", images=")
		sb.append(obj.images.contentToString())
		sb.append(", poster=")
		sb.append(java.util.Objects.toString(obj.poster))
		sb.append(", purchasable=")
		sb.append(obj.purchasable.toString())
		sb.append(", restrict=")
		sb.append(obj.restrict.toString())
		sb.append(", title=")
		sb.append(obj.title)
		return sb.append(" }").toString()
	}

	/**
	 * This field order is the parcel layout, so it must stay identical to the parcel read above.
	 */
	override fun write(obj: ru.valvonex.models.content.CollectionInfoWithoutBranding, parcel: ru.valvonex.mapping.Parcel)	{
			parcel.writeString(obj.abstract_field)
			parcel.writeString(obj.background_color)
			parcel.writeInt(obj.catalog_count)
			ru.valvonex.mapping.Serializer.writeEnumArray(parcel, obj.content_paid_types, ru.valvonex.models.content.ContentPaidType::class.java)
			parcel.writeInt(obj.id)
			ru.valvonex.mapping.Serializer.writeArray(parcel, obj.images, ru.valvonex.models.content.Image::class.java)
			ru.valvonex.mapping.Serializer.write(parcel, obj.poster, ru.valvonex.models.content.Image::class.java)
			ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.purchasable)
			parcel.writeInt(obj.restrict)
			parcel.writeString(obj.title)
	}

	/**
	 * Sets at most one field, taken from the parser's current value, for the given JSON name.
	 * source is passed only to the readers for the nested Image values.
	 */
	@Throws(java.io.IOException::class)
	override fun read(fieldName: String, obj: ru.valvonex.models.content.CollectionInfoWithoutBranding, json: com.fasterxml.jackson.core.JsonParser, source: com.fasterxml.jackson.databind.JsonNode?): Boolean {
		// For any name outside the ten handled, returns false and changes nothing. Every matched
		// name falls through to return true.
		when (fieldName) {
			"abstract" -> {
				// The JSON name abstract fills abstract_field. When the parser yields no string
				// value, the safe call stores null.
				obj.abstract_field = json.valueAsString?.intern()
			}
			"background_color" -> {
				obj.background_color = json.valueAsString?.intern()
			}
			"catalog_count" -> {
				obj.catalog_count = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
			}
			"content_paid_types" -> {
				obj.content_paid_types = ru.valvonex.mapping.JacksonJsoner.readEnumArray(json, ru.valvonex.models.content.ContentPaidType::class.java)
			}
			"id" -> {
				obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
			}
			"images" -> {
				obj.images = ru.valvonex.mapping.JacksonJsoner.readArray(json, source, ru.valvonex.models.content.Image::class.java)
			}
			"poster" -> {
				obj.poster = ru.valvonex.mapping.JacksonJsoner.readObject(json, source, ru.valvonex.models.content.Image::class.java)
			}
			"purchasable" -> {
				obj.purchasable = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
			}
			"restrict" -> {
				obj.restrict = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
			}
			"title" -> {
				obj.title = json.valueAsString?.intern()
			}
			else -> return false
		}
		return true
	}


}
