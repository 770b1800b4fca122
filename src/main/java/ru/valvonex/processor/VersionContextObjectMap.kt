/*
 * Maps a holder of two nested objects, version info and an identity object, to and from a Parcel
 * and JSON, and supplies copy, equality, hashing and text form for it. Both properties are
 * delegated with a class token to Copier, Serializer or JacksonJsoner, and read(obj, parcel) must
 * take them in the same order write puts them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.VersionContext
import ru.valvonex.models.VersionInfo
import ru.valvonex.models.WhoAmI

class VersionContextObjectMap : ObjectMap<VersionContext> {
    /**
     * Returns null rather than a list of names, unlike the user map.
     */
    override fun getFieldsParameter(): String? {
        return null
    }

    override fun getCurrentVersion(): Int {
        return -176631495
    }

    override fun create(): VersionContext {
        return VersionContext()
    }

    override fun createArray(count: Int): Array<VersionContext?> {
        return arrayOfNulls(count)
    }

    /**
     * Each nested value goes through Copier instead of sharing the source reference.
     */
    override fun clone(source: VersionContext): VersionContext {
        val target = create()
        target.VersionInfo = Copier.cloneObject(source.VersionInfo, VersionInfo::class.java)
        target.WhoAmI = Copier.cloneObject(source.WhoAmI, WhoAmI::class.java)
        return target
    }

    override fun equals(obj1: VersionContext, obj2: VersionContext): Boolean {
        return obj1.VersionInfo == obj2.VersionInfo && obj1.WhoAmI == obj2.WhoAmI
    }

    /**
     * Uses the same 31-based fold over the two properties that equals compares. A null property
     * adds 0, so with both null the result is 31*(31*1+0)+0 = 961.
     */
    override fun hashCode(obj: VersionContext): Int {
        val prime = 31
        var result = 1
        result = prime * result + (obj.VersionInfo?.hashCode() ?: 0)
        result = prime * result + (obj.WhoAmI?.hashCode() ?: 0)
        return result
    }

    override fun read(obj: VersionContext, parcel: Parcel) {
        obj.VersionInfo = Serializer.read(parcel, VersionInfo::class.java)
        obj.WhoAmI = Serializer.read(parcel, WhoAmI::class.java)
    }

    override fun toString(obj: VersionContext): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.VersionContext")
        sb.append(", VersionInfo=").append(obj.VersionInfo?.toString())
        sb.append(", WhoAmI=").append(obj.WhoAmI?.toString())
        sb.append(" }")
        return sb.toString()
    }

    /**
     * VersionInfo is written first, then WhoAmI. Swapping them here without swapping read would
     * hand each reader the other type's data.
     */
    override fun write(obj: VersionContext, parcel: Parcel) {
        Serializer.write(parcel, obj.VersionInfo, VersionInfo::class.java)
        Serializer.write(parcel, obj.WhoAmI, WhoAmI::class.java)
    }

    /**
     * Only the two exact property names match; anything else returns false with obj unchanged.
     */
    override fun read(fieldName: String, obj: VersionContext, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "VersionInfo" -> {
                obj.VersionInfo = JacksonJsoner.readObject(json, source, VersionInfo::class.java)
                return true
            }
            "WhoAmI" -> {
                obj.WhoAmI = JacksonJsoner.readObject(json, source, WhoAmI::class.java)
                return true
            }
        }
        return false
    }
}
