/*
 * Handles TemplateBridgeData, whose only property is a nested TemplatePayButtonData called data.
 * Copying, parcel reading and writing, and JSON reading are all passed to Copier, Serializer and
 * JacksonJsoner together with that class. Equality, hashing and text output rely on the nested
 * object's own equals, hashCode and toString. Because only one field exists, the parcel layout is
 * just that nested object.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.TemplateBridgeData
import ru.valvonex.models.TemplatePayButtonData

public class TemplateBridgeDataObjectMap : ObjectMap<TemplateBridgeData> {
	override fun clone(source: TemplateBridgeData): TemplateBridgeData {
		val out = create()
		out.data = Copier.cloneObject(source.data, TemplatePayButtonData::class.java)
		return out
	}

	override fun create(): TemplateBridgeData {
		return TemplateBridgeData()
	}

	override fun createArray(count: Int): Array<TemplateBridgeData> {
		return arrayOfNulls<TemplateBridgeData>(count) as Array<TemplateBridgeData>
	}

	override fun equals(obj1: TemplateBridgeData, obj2: TemplateBridgeData): Boolean {
		// == calls TemplatePayButtonData's equals, and two null data values count as equal.
		return obj1.data == obj2.data
	}

	override fun hashCode(obj: TemplateBridgeData): Int {
		var result = 1
		// A null data gives 1 * 31 + 0 = 31.
		result = result * 31 + Objects.hashCode(obj.data)
		return result
	}

	override fun read(obj: TemplateBridgeData, parcel: Parcel) {
		obj.data = Serializer.read(parcel, TemplatePayButtonData::class.java)
	}

	override fun toString(obj: TemplateBridgeData): String {
		val str = StringBuilder()
		// With data null the text is "{ _class_=ru.valvonex.models.TemplateBridgeData, data=null
		// }" because of Objects.toString.
		str.append("{ ")
		.append("_class_").append('=').append("ru.valvonex.models.TemplateBridgeData").append(", ")
		.append("data").append("=").append(Objects.toString(obj.data))
		str.append(" }")
		return str.toString()
	}

	override fun write(obj: TemplateBridgeData, parcel: Parcel) {
		Serializer.write(parcel, obj.data, TemplatePayButtonData::class.java)
	}

	/**
	 * Only the name "data" is consumed; every other name returns false with obj unchanged.
	 */
	override fun read(fieldName: String, obj: TemplateBridgeData, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
			"data" -> {
				obj.data = JacksonJsoner.readObject(json, source, TemplatePayButtonData::class.java)
				return true
			}

		}
		return false
	}

	override fun getCurrentVersion(): Int {
		return 1760194531
	}

	override fun getFieldsParameter(): String {
		// The dotted path requests the payButtonText field nested inside data.
		return "data.payButtonText"
	}
}
