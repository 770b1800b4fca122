/*
 * Maps SupportInfo, made of an email, a phones array and a site, to and from a Parcel and JSON
 * fields, and provides clone, equality, hashing and text output. The phones are handed to Copier,
 * Serializer and JacksonJsoner together with SupportPhone's class. email and site are plain
 * strings that are interned when read. Both write and read use the order email, phones, site.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.support.SupportInfo
import ru.valvonex.models.support.SupportPhone

public class SupportInfoObjectMap : ObjectMap<SupportInfo> {
	override fun clone(source: SupportInfo): SupportInfo {
		val out = create()
		out.email = source.email
		out.phones = Copier.cloneArray(source.phones, SupportPhone::class.java)
		out.site = source.site
		return out
	}

	override fun create(): SupportInfo {
		return SupportInfo()
	}

	override fun createArray(count: Int): Array<SupportInfo> {
		return arrayOfNulls<SupportInfo>(count) as Array<SupportInfo>
	}

	override fun equals(obj1: SupportInfo, obj2: SupportInfo): Boolean {
		// Arrays.equals compares phones pairwise in order using SupportPhone equality; a null
		// array equals only another null array.
		return obj1.email == obj2.email && Arrays.equals(obj1.phones, obj2.phones) && obj1.site == obj2.site
	}

	override fun hashCode(obj: SupportInfo): Int {
		var result = 1
		result = result * 31 + Objects.hashCode(obj.email)
		// Arrays.hashCode treats a null array as 0, so an info with all three fields null hashes
		// to 1 → 31 → 961 → 29791.
		result = result * 31 + Arrays.hashCode(obj.phones)
		result = result * 31 + Objects.hashCode(obj.site)
		return result
	}

	override fun read(obj: SupportInfo, parcel: Parcel) {
		// The order here must match write, and strings are interned with null kept as null.
		obj.email = parcel.readString()?.intern()
		obj.phones = Serializer.readArray(parcel, SupportPhone::class.java)
		obj.site = parcel.readString()?.intern()
	}

	override fun toString(obj: SupportInfo): String {
		val str = StringBuilder()
		str.append("{ ")
		.append("_class_").append('=').append("ru.valvonex.models.support.SupportInfo").append(", ")
		.append("email").append("=").append(obj.email).append(", ")
		str.append("phones").append("=").append(Arrays.toString(obj.phones)).append(", ")
		str.append("site").append("=").append(obj.site)
		str.append(" }")
		return str.toString()
	}

	override fun write(obj: SupportInfo, parcel: Parcel) {
		parcel.writeString(obj.email)
		Serializer.writeArray(parcel, obj.phones, SupportPhone::class.java)
		parcel.writeString(obj.site)
	}

	/**
	 * Only email, phones and site are taken; any other name returns false and leaves obj
	 * untouched.
	 */
	override fun read(fieldName: String, obj: SupportInfo, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
			"email" -> {
				obj.email = json.valueAsString?.intern()
				return true
			}
			"phones" -> {
				obj.phones = JacksonJsoner.readArray(json, source, SupportPhone::class.java)
				return true
			}
			"site" -> {
				obj.site = json.valueAsString?.intern()
				return true
			}

		}
		return false
	}

	override fun getCurrentVersion(): Int {
		return 325542579
	}

	override fun getFieldsParameter(): String {
		// "phones.comment-value" asks for the comment and value sub-fields of each phone.
		return "email,site,phones.comment-value"
	}
}
