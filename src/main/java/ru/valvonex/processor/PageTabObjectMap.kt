/*
 * Maps PageTab objects between JSON and a Parcel. It also supplies the copy, equality, hash and
 * text forms that ObjectMap asks for. JSON arrives one field at a time through read, which matches
 * the key and stores a converted value on the object passed in. The Parcel carries no field names,
 * so write and the Parcel read must keep the same field order. clone, equals, hashCode and
 * toString all cover the same six fields, so a field added to PageTab needs a line in each of
 * them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.GrootParams
import ru.valvonex.models.PageTab
import java.io.IOException
import java.util.HashMap

class PageTabObjectMap : ObjectMap<PageTab> {
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PageTab, json: JsonParser, source: JsonNode?): Boolean {
        // Keys are matched exactly. Any other key leaves obj untouched and returns false, so the
        // caller learns the field was not consumed. String values are interned, so equal titles
        // and identifiers share one instance.
        when (fieldName) {
            "request_params" -> obj.request_params = JacksonJsoner.readStringMap(json)
            "is_active" -> obj.is_active = JacksonJsoner.tryParseBoolean(json)
            "page_id" -> obj.page_id = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern()
            "groot_params" -> obj.groot_params = JacksonJsoner.readObject(json, source, GrootParams::class.java)
            "groot_identifier" -> obj.groot_identifier = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun getFieldsParameter(): String? {
        // Comma-separated list of the JSON keys this map reads, with groot_params followed by a
        // dotted suffix that is passed on as written.
        return "groot_identifier,is_active,page_id,request_params,title,groot_params.ui_id-ui_type"
    }

    override fun getCurrentVersion(): Int {
        return -106963609
    }

    override fun create(): PageTab {
        return PageTab()
    }

    override fun clone(source: PageTab): PageTab {
        // request_params gets a new HashMap with the same entries, so adding or removing keys on
        // the copy leaves the source map as it was, while the key and value strings stay shared.
        // groot_params is copied through Copier.
        val new_object = create()
        new_object.groot_identifier = source.groot_identifier
        new_object.groot_params = Copier.cloneObject(source.groot_params, GrootParams::class.java)
        new_object.is_active = source.is_active
        new_object.page_id = source.page_id
        new_object.request_params = source.request_params?.let { HashMap(it) }
        new_object.title = source.title
        return new_object
    }

    override fun equals(obj1: PageTab, obj2: PageTab): Boolean {
        // The nullable references use Objects.equals, which counts two nulls as equal, and the
        // Boolean and Int fields compare directly.
        return java.util.Objects.equals(obj1.groot_identifier, obj2.groot_identifier) && java.util.Objects.equals(obj1.groot_params, obj2.groot_params) && obj1.is_active == obj2.is_active && obj1.page_id == obj2.page_id && java.util.Objects.equals(obj1.request_params, obj2.request_params) && java.util.Objects.equals(obj1.title, obj2.title)
    }

    override fun hashCode(obj: PageTab): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, null
        // counting as 0 and the flag as 1231 or 1237. Int arithmetic wraps on overflow. With every
        // reference null, is_active false and page_id 0, the result is 924355148.
        var result = 1
        var element_hash: Int
        element_hash = if (obj.groot_identifier != null) obj.groot_identifier!!.hashCode() else 0
        result = 31 * result + element_hash
        element_hash = if (obj.groot_params != null) obj.groot_params!!.hashCode() else 0
        result = 31 * result + element_hash
        result = 31 * result + if (obj.is_active) 1231 else 1237
        result = 31 * result + obj.page_id
        element_hash = if (obj.request_params != null) obj.request_params.hashCode() else 0
        result = 31 * result + element_hash
        element_hash = if (obj.title != null) obj.title!!.hashCode() else 0
        result = 31 * result + element_hash
        return result
    }

    override fun toString(obj: PageTab): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.PageTab")
        result.append(", groot_identifier=").append(obj.groot_identifier)
        result.append(", groot_params=").append(obj.groot_params?.toString())
        result.append(", is_active=").append(obj.is_active)
        result.append(", page_id=").append(obj.page_id)
        // On a null map the nullable toString appends "null" instead of throwing.
        result.append(", request_params=").append(obj.request_params.toString())
        result.append(", title=").append(obj.title)
        result.append(" }")
        return result.toString()
    }

    override fun read(obj: PageTab, parcel: Parcel) {
        // Reads in the exact order write emits: identifier, params, flag, page id, map, title.
        // Moving a step on either side shifts every later field.
        obj.groot_identifier = parcel.readString()?.intern()
        obj.groot_params = Serializer.read(parcel, GrootParams::class.java)
        obj.is_active = Serializer.readBoolean(parcel)
        obj.page_id = parcel.readInt()
        obj.request_params = Serializer.readStringMap(parcel)
        obj.title = parcel.readString()?.intern()
    }

    override fun write(obj: PageTab, parcel: Parcel) {
        parcel.writeString(obj.groot_identifier)
        Serializer.write(parcel, obj.groot_params, GrootParams::class.java)
        Serializer.writeBoolean(parcel, obj.is_active)
        parcel.writeInt(obj.page_id)
        Serializer.writeStringMap(parcel, obj.request_params)
        parcel.writeString(obj.title)
    }

    override fun createArray(count: Int): Array<PageTab?> {
        // Returns a null-filled array of the requested size.
        return arrayOfNulls(count)
    }
}
