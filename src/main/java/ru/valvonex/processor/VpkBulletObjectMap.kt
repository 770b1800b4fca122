/*
 * Turns a VpkBullet into a Parcel and a JSON stream and back, and gives it value equality,
 * hashing, copying and a text dump, all over its two nullable strings, icon and text. Parcel reads
 * carry no field names, so write and read(obj, parcel) must keep the same order: icon, then text.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.VpkBullet

class VpkBulletObjectMap : ObjectMap<VpkBullet> {
    override fun getCurrentVersion(): Int = -185892020

    override fun getFieldsParameter(): String? = "icon,text"

    /**
     * Copies each field onto a fresh instance from create(), so the copy shares the source's
     * String references.
     */
    override fun clone(source: VpkBullet): VpkBullet {
        val result = create()
        result.icon = source.icon
        result.text = source.text
        return result
    }

    override fun create(): VpkBullet {
        return VpkBullet()
    }

    override fun createArray(count: Int): Array<VpkBullet?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: VpkBullet, obj2: VpkBullet): Boolean {
        return obj1.icon == obj2.icon && obj1.text == obj2.text
    }

    override fun hashCode(obj: VpkBullet): Int {
        var hash = 1
        // A null field adds 0, so a bullet with both fields null hashes to (1*31+0)*31+0 = 961.
        hash = hash * 31 + (obj.icon?.hashCode() ?: 0)
        hash = hash * 31 + (obj.text?.hashCode() ?: 0)
        return hash
    }

    override fun read(obj: VpkBullet, parcel: Parcel) {
        // Interning lets equal strings that come from many parcels share one instance.
        obj.icon = parcel.readString()?.intern()
        obj.text = parcel.readString()?.intern()
    }

    override fun toString(obj: VpkBullet): String {
        return StringBuilder("{ _class_=ru.valvonex.models.popupnotification.VpkBullet, icon=")
            .append(obj.icon)
            .append(", text=").append(obj.text)
            .append(" }").toString()
    }

    override fun write(obj: VpkBullet, parcel: Parcel) {
        parcel.writeString(obj.icon)
        parcel.writeString(obj.text)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: VpkBullet,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Any name other than "icon" or "text" returns false and leaves obj untouched.
        // valueAsString yields null when the current token has no string value, such as a JSON
        // null.
        when (fieldName) {
            "icon" -> obj.icon = json.valueAsString?.intern()
            "text" -> obj.text = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
