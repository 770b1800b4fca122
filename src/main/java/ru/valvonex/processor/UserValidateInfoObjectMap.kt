/*
 * Converts UserValidateInfo to and from a Parcel and JSON, and gives it copy, equality, hash and
 * text forms. write and read handle action, needAcceptOferta and what in that order, and the two
 * must stay aligned. needAcceptOferta is a boxed Boolean, so it can be null as well as true or
 * false, and it is passed to Serializer, Copier and JacksonJsoner with Boolean's object class.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.user.UserValidateInfo

public class UserValidateInfoObjectMap : ObjectMap<UserValidateInfo> {
	override fun create(): UserValidateInfo {
		return UserValidateInfo()
	}
	override fun createArray(count: Int): Array<UserValidateInfo?> {
		return arrayOfNulls(count)
	}
	override fun read(obj: UserValidateInfo, parcel: Parcel) {
		obj.action = parcel.readString()?.intern()
		// Uses the object form of Boolean rather than readBoolean so that a null value can be
		// stored, and write must use the same form at this position.
		obj.needAcceptOferta = Serializer.read(parcel, Boolean::class.javaObjectType)
		obj.what = parcel.readString()?.intern()
	}
	override fun write(obj: UserValidateInfo, parcel: Parcel) {
		parcel.writeString(obj.action)
		Serializer.write(parcel, obj.needAcceptOferta, Boolean::class.javaObjectType)
		parcel.writeString(obj.what)
	}
	override fun clone(source: UserValidateInfo): UserValidateInfo {
		val info = create()
		info.action = source.action
		info.needAcceptOferta = Copier.cloneObject(source.needAcceptOferta, Boolean::class.javaObjectType)
		info.what = source.what
		return info
	}
	override fun getCurrentVersion(): Int {
		return 84043997
	}
	/**
	 * Names the JSON key need_accept_oferta, which differs from the Kotlin property name
	 * needAcceptOferta.
	 */
	override fun getFieldsParameter(): String {
		return "action,need_accept_oferta,what"
	}
	override fun toString(obj: UserValidateInfo): String {
		val result = StringBuilder()
		result.append("{ _class_=ru.valvonex.models.user.UserValidateInfo")
		result.append(", action=").append(obj.action)
		result.append(", needAcceptOferta=").append(obj.needAcceptOferta.toString())
		result.append(", what=").append(obj.what)
		result.append(" }")
		return result.toString()
	}
	override fun equals(obj1: UserValidateInfo, obj2: UserValidateInfo): Boolean {
		return obj1.action == obj2.action
			&& obj1.needAcceptOferta == obj2.needAcceptOferta
			&& obj1.what == obj2.what
	}
	/**
	 * When all three fields are null, the result is ((1*31+0)*31+0)*31+0 = 29791.
	 */
	override fun hashCode(obj: UserValidateInfo): Int {
		var result = 1
		result = result * 31 + (obj.action?.hashCode() ?: 0)
		result = result * 31 + (obj.needAcceptOferta?.hashCode() ?: 0)
		result = result * 31 + (obj.what?.hashCode() ?: 0)
		return result
	}
	@Throws(IOException::class)
	override fun read(fieldName: String, obj: UserValidateInfo, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
			"action" -> {
				obj.action = json.valueAsString?.intern()
				return true
			}
			"need_accept_oferta" -> {
				obj.needAcceptOferta = JacksonJsoner.readObject(json, source, Boolean::class.javaObjectType)
				return true
			}
			"what" -> {
				obj.what = json.valueAsString?.intern()
				return true
			}
		}
		return false
	}
}
