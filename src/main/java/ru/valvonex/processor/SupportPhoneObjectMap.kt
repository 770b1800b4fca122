/*
 * Handles SupportPhone, a pair of strings named comment and value. It covers parcel transfer, JSON
 * reading, copying, equality, hashing and text output. On the parcel, both fields are written and
 * read as strings in the order comment, then value.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.support.SupportPhone

public class SupportPhoneObjectMap : ObjectMap<SupportPhone> {
	override fun clone(source: SupportPhone): SupportPhone {
		val out = create()
		// The copy shares the source's String instances, which is harmless because strings are
		// immutable.
		out.comment = source.comment
		out.value = source.value
		return out
	}

	override fun create(): SupportPhone {
		return SupportPhone()
	}

	override fun createArray(count: Int): Array<SupportPhone> {
		return arrayOfNulls<SupportPhone>(count) as Array<SupportPhone>
	}

	override fun equals(obj1: SupportPhone, obj2: SupportPhone): Boolean {
		return obj1.comment == obj2.comment && obj1.value == obj2.value
	}

	override fun hashCode(obj: SupportPhone): Int {
		// With both fields null the hash goes 1 → 31 → 961, because Objects.hashCode(null) is 0.
		var result = 1
		result = result * 31 + Objects.hashCode(obj.comment)
		result = result * 31 + Objects.hashCode(obj.value)
		return result
	}

	override fun read(obj: SupportPhone, parcel: Parcel) {
		// The read order must mirror write; a null string stays null past the intern call.
		obj.comment = parcel.readString()?.intern()
		obj.value = parcel.readString()?.intern()
	}

	override fun toString(obj: SupportPhone): String {
		val str = StringBuilder()
		// A phone with comment "Hotline" and a null value prints as "{
		// _class_=ru.valvonex.models.support.SupportPhone, comment=Hotline, value=null }".
		str.append("{ ")
		.append("_class_").append('=').append("ru.valvonex.models.support.SupportPhone").append(", ")
		.append("comment").append("=").append(obj.comment).append(", ")
		str.append("value").append("=").append(obj.value)
		str.append(" }")
		return str.toString()
	}

	override fun write(obj: SupportPhone, parcel: Parcel) {
		parcel.writeString(obj.comment)
		parcel.writeString(obj.value)
	}

	/**
	 * Returns false for any name other than comment or value.
	 */
	override fun read(fieldName: String, obj: SupportPhone, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
			"comment" -> {
				obj.comment = json.valueAsString?.intern()
				return true
			}
			"value" -> {
				obj.value = json.valueAsString?.intern()
				return true
			}

		}
		return false
	}

	override fun getCurrentVersion(): Int {
		return -185892020
	}

	override fun getFieldsParameter(): String {
		return "comment,value"
	}
}
