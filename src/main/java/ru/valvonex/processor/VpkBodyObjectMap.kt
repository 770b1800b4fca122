/*
 * Converts VpkBody objects, which hold two arrays and one nested object from the popup
 * notification models, to and from a binary Parcel and JSON, and gives them copy, equality, hash
 * and text operations. Nested values are not handled here. Copying goes through Copier, Parcel
 * input and output go through Serializer, and JSON input goes through JacksonJsoner, each given
 * the element class. Write and the Parcel read keep the order bullets, cashback, texts.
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
import ru.valvonex.models.popupnotification.VpkBody
import ru.valvonex.models.popupnotification.VpkBullet
import ru.valvonex.models.popupnotification.VpkCashback
import ru.valvonex.models.popupnotification.VpkText

class VpkBodyObjectMap : ObjectMap<VpkBody> {
	override fun getCurrentVersion(): Int = -287344920

	override fun create(): VpkBody = VpkBody()

	override fun createArray(count: Int): Array<VpkBody?> = arrayOfNulls(count)

	/**
	 * Each nested value is passed to Copier along with its class instead of being assigned
	 * directly, so Copier decides how deep the copy goes.
	 */
	override fun clone(source: VpkBody): VpkBody = create().also { new ->
		new.bullets = Copier.cloneArray(source.bullets, VpkBullet::class.java)
		new.cashback = Copier.cloneObject(source.cashback, VpkCashback::class.java)
		new.texts = Copier.cloneArray(source.texts, VpkText::class.java)
	}

	/**
	 * Arrays are compared element by element using each element's equals, and a null array equals
	 * only another null array. Cashback uses the null-safe Objects.equals.
	 */
	override fun equals(obj1: VpkBody, obj2: VpkBody): Boolean = (Arrays.equals(obj1.bullets, obj2.bullets)
			&& Objects.equals(obj1.cashback as Any?, obj2.cashback as Any?)
			&& Arrays.equals(obj1.texts, obj2.texts))

	override fun hashCode(obj: VpkBody): Int {
		val prime = 31
		var result = 1
		result = prime * result + (Arrays.hashCode(obj.bullets))
		result = prime * result + (Objects.hashCode(obj.cashback))
		result = prime * result + (Arrays.hashCode(obj.texts))
		return result
	}

	override fun read(obj: VpkBody, parcel: Parcel) {
		obj.bullets = Serializer.readArray(parcel, VpkBullet::class.java)
		obj.cashback = Serializer.read(parcel, VpkCashback::class.java)
		obj.texts = Serializer.readArray(parcel, VpkText::class.java)
	}

	override fun toString(obj: VpkBody): String {
		val builder = StringBuilder()
		builder.append("{ ")
		builder.append("_class_").append("=").append("ru.valvonex.models.popupnotification.VpkBody")
		builder.append(", ").append("bullets").append("=").append(Arrays.toString(obj.bullets))
		builder.append(", ").append("cashback").append("=").append(Objects.toString(obj.cashback))
		builder.append(", ").append("texts").append("=").append(Arrays.toString(obj.texts))
		builder.append(" }")
		return builder.toString()
	}

	override fun write(obj: VpkBody, parcel: Parcel) {
		Serializer.writeArray(parcel, obj.bullets, VpkBullet::class.java)
		Serializer.write(parcel, obj.cashback, VpkCashback::class.java)
		Serializer.writeArray(parcel, obj.texts, VpkText::class.java)
	}

	/**
	 * Besides the parser, each JSON read also passes source on to JacksonJsoner. Unknown names
	 * return false.
	 */
	override fun read(fieldName: String, obj: VpkBody, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
				"bullets"      -> obj.bullets = JacksonJsoner.readArray(json, source, VpkBullet::class.java)
				"cashback"  -> obj.cashback = JacksonJsoner.readObject(json, source, VpkCashback::class.java)
				"texts"  -> obj.texts = JacksonJsoner.readArray(json, source, VpkText::class.java)
				else -> return false
			}
		return true
	}

	/**
	 * Unlike the flat field lists in the other maps, each entry here names a field inside a nested
	 * object, written as a dotted path from the VpkBody field.
	 */
	override fun getFieldsParameter(): String? = "texts.text,bullets.icon-text,cashback.percent-text"
}
