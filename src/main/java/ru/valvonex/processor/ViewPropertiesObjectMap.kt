/*
 * Converts ViewProperties objects, which hold four ints and an int array, to and from a binary
 * Parcel and JSON, and gives them copy, equality, hash and text operations. The location array is
 * the only field handled by value rather than by reference. Clone copies it, and equals, hashCode
 * and toString look at its elements. It also goes through the array helpers of Serializer and
 * JacksonJsoner. Write and the Parcel read must keep the same field order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ViewProperties

class ViewPropertiesObjectMap : ObjectMap<ViewProperties> {
	override fun getCurrentVersion(): Int = -533873617

	override fun create(): ViewProperties = ViewProperties()

	override fun createArray(count: Int): Array<ViewProperties?> = arrayOfNulls(count)

	override fun clone(source: ViewProperties): ViewProperties = create().also { new ->
		new.height = source.height
		// Copies the array so the clone and the source can change location independently. A null
		// array stays null.
		new.location = if (null == source.location) null else Arrays.copyOf(source.location!!, source.location!!.size)
		new.paddingLeft = source.paddingLeft
		new.paddingRight = source.paddingRight
		new.width = source.width
	}

	/**
	 * Arrays.equals compares location element by element and treats two null arrays as equal. So
	 * two objects holding separate but identical arrays are equal.
	 */
	override fun equals(obj1: ViewProperties, obj2: ViewProperties): Boolean = (obj1.height == obj2.height
			&& Arrays.equals(obj1.location, obj2.location)
			&& obj1.paddingLeft == obj2.paddingLeft
			&& obj1.paddingRight == obj2.paddingRight
			&& obj1.width == obj2.width)

	override fun hashCode(obj: ViewProperties): Int {
		val prime = 31
		var result = 1
		result = prime * result + obj.height
		// Arrays.hashCode gives 0 for a null array and a content-based value otherwise, which
		// matches the equals above.
		result = prime * result + (Arrays.hashCode(obj.location))
		result = prime * result + obj.paddingLeft
		result = prime * result + obj.paddingRight
		result = prime * result + obj.width
		return result
	}

	override fun read(obj: ViewProperties, parcel: Parcel) {
		obj.height = parcel.readInt()
		obj.location = Serializer.readIntArray(parcel)
		obj.paddingLeft = parcel.readInt()
		obj.paddingRight = parcel.readInt()
		obj.width = parcel.readInt()
	}

	override fun toString(obj: ViewProperties): String {
		val builder = StringBuilder()
		builder.append("{ ")
		builder.append("_class_").append("=").append("ru.valvonex.models.ViewProperties")
		builder.append(", ").append("height").append("=").append(obj.height)
		// Arrays.toString prints the elements, such as [10, 20], or null for a null array.
		builder.append(", ").append("location").append("=").append(Arrays.toString(obj.location))
		builder.append(", ").append("paddingLeft").append("=").append(obj.paddingLeft)
		builder.append(", ").append("paddingRight").append("=").append(obj.paddingRight)
		builder.append(", ").append("width").append("=").append(obj.width)
		builder.append(" }")
		return builder.toString()
	}

	override fun write(obj: ViewProperties, parcel: Parcel) {
		parcel.writeInt(obj.height)
		Serializer.writeIntArray(parcel, obj.location)
		parcel.writeInt(obj.paddingLeft)
		parcel.writeInt(obj.paddingRight)
		parcel.writeInt(obj.width)
	}

	override fun getFieldsParameter(): String? = null

	override fun read(fieldName: String, obj: ViewProperties, json: JsonParser, source: JsonNode?): Boolean {
		when (fieldName) {
				"height"      -> obj.height = JacksonJsoner.tryParseInteger(json)
				"location"  -> obj.location = JacksonJsoner.readIntArray(json)
				"paddingLeft"  -> obj.paddingLeft = JacksonJsoner.tryParseInteger(json)
				"paddingRight"  -> obj.paddingRight = JacksonJsoner.tryParseInteger(json)
				"width"  -> obj.width = JacksonJsoner.tryParseInteger(json)
				else -> return false
			}
		return true
	}

}
