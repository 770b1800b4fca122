/*
 * Converts a CollectionBranding, made of a branding array and an Int id, between object form, a
 * binary Parcel and JSON, and gives it copy, equality, hashing and text forms. write and the
 * Parcel read must both handle branding first and id second, or read would take id from the wrong
 * bytes. The JSON reader is called once per field name and fills only branding and id.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.CollectionBranding

class CollectionBrandingObjectMap : ObjectMap<CollectionBranding> {
    override fun clone(source: CollectionBranding): CollectionBranding {
        val result: CollectionBranding = create()
        // Only branding goes through Copier.cloneArray; id is a plain Int and is assigned
        // directly.
        result.branding = Copier.cloneArray<Branding?>(source.branding, Branding::class.java)
        result.id = source.id
        return result
    }

    override fun create(): CollectionBranding {
        return CollectionBranding()
    }

    override fun createArray(count: Int): Array<CollectionBranding?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: CollectionBranding, obj2: CollectionBranding): Boolean {
        // Arrays.equals compares element by element, so two null arrays, or two arrays with equal
        // items in the same order, count as equal.
        return (Arrays.equals(obj1.branding, obj2.branding)
                && obj1.id == obj2.id)
    }

    override fun hashCode(obj: CollectionBranding): Int {
        var result: Int = 1
        // The hash starts at 1 and multiplies by 31 before each field; a null branding array
        // hashes to 0, so id 7 gives 31*(31*1+0)+7 = 968.
        result = 31 * result + Arrays.hashCode(obj.branding)
        result = 31 * result + obj.id
        return result
    }

    override fun getCurrentVersion(): Int {
        return -1407481692
    }

    override fun read(obj: CollectionBranding, parcel: Parcel) {
        obj.branding = Serializer.readArray<Branding?>(parcel, Branding::class.java)
        obj.id = parcel.readInt()
    }

    override fun toString(obj: CollectionBranding): String {
        return "{ _class_=ru.valvonex.models.content.CollectionBranding" + ", branding=" + Arrays.toString(obj.branding) + ", id=" + obj.id + " }"
    }

    override fun write(obj: CollectionBranding, parcel: Parcel) {
        Serializer.writeArray<Branding?>(parcel, obj.branding, Branding::class.java)
        parcel.writeInt(obj.id)
    }

    /**
     * Returns true once branding or id has been stored, and false for any other name, leaving obj
     * unchanged so the caller can handle that key.
     */
    override fun read(fieldName: String, obj: CollectionBranding, json: JsonParser, source: JsonNode?): Boolean {
        run {
            if (("branding" == fieldName)) {
                obj.branding = JacksonJsoner.readArray<Branding?>(json, source, Branding::class.java)
                return true
            }
        }
        run {
            if (("id" == fieldName)) {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        return false
    }

    override fun getFieldsParameter(): String? {
        return "id,branding.click_audit-id-link-px_audit,branding.files.content_format-url"
    }
}
