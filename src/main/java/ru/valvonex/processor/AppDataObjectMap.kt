/*
 * Converts AppData between its object form, a Parcel stream and JSON fields, and gives it copy,
 * equality, hash and text behaviour through the ObjectMap interface. The Parcel write and read
 * must handle the same six fields in the same order: the four ints, then deviceId, then
 * versionInfo through Serializer. A change to one of them has to be mirrored in the other, or
 * later fields are read from the wrong bytes. equals and hashCode cover the same six fields, so
 * objects that compare equal also hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.VersionInfo
import ru.valvonex.player.model.AppData
import java.io.IOException
import java.util.Objects

class AppDataObjectMap : ObjectMap<AppData> {
    /**
     * The ints and the deviceId reference are assigned directly, while versionInfo goes through
     * Copier.cloneObject instead of reusing the source's reference.
     */
    override fun clone(source: AppData): AppData {
        val result = AppData()
        result.appVersion = source.appVersion
        result.baseAppVersion = source.baseAppVersion
        result.castAppVersion = source.castAppVersion
        result.castSubsite = source.castSubsite
        result.deviceId = source.deviceId
        result.versionInfo = Copier.cloneObject(source.versionInfo, VersionInfo::class.java)
        return result
    }

    override fun create(): AppData {
        return AppData()
    }

    override fun createArray(count: Int): Array<AppData?> {
        return arrayOfNulls(count)
    }

    /**
     * Ints compare by value. Objects.equals counts two null deviceId or versionInfo values as
     * equal, and one null against a non-null value as unequal.
     */
    override fun equals(obj1: AppData, obj2: AppData): Boolean {
        return obj1.appVersion == obj2.appVersion &&
                obj1.baseAppVersion == obj2.baseAppVersion &&
                obj1.castAppVersion == obj2.castAppVersion &&
                obj1.castSubsite == obj2.castSubsite &&
                Objects.equals(obj1.deviceId, obj2.deviceId) &&
                Objects.equals(obj1.versionInfo, obj2.versionInfo)
    }

    override fun hashCode(obj: AppData): Int {
        // Uses a 31-multiplier fold seeded at 1 that wraps silently on Int overflow. With all four
        // ints at 0 and both objects null, the result is 31^6 = 887503681.
        var hash = 1
        hash = 31 * hash + obj.appVersion
        hash = 31 * hash + obj.baseAppVersion
        hash = 31 * hash + obj.castAppVersion
        hash = 31 * hash + obj.castSubsite
        hash = 31 * hash + Objects.hashCode(obj.deviceId)
        hash = 31 * hash + Objects.hashCode(obj.versionInfo)
        return hash
    }

    override fun read(obj: AppData, parcel: Parcel) {
        obj.appVersion = parcel.readInt()
        obj.baseAppVersion = parcel.readInt()
        obj.castAppVersion = parcel.readInt()
        obj.castSubsite = parcel.readInt()
        // intern makes repeated equal deviceId strings share one instance; a null read stays null.
        obj.deviceId = parcel.readString()?.intern()
        obj.versionInfo = Serializer.read(parcel, VersionInfo::class.java)
    }

    override fun getFieldsParameter(): String? {
        return null
    }

    override fun getCurrentVersion(): Int {
        return -1973431635
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AppData, json: JsonParser, source: JsonNode?): Boolean {
        // The order of these cases is free, unlike the Parcel order. Unknown names return false
        // and leave obj untouched, and a JSON null deviceId sets the field to null.
        when (fieldName) {
            "castSubsite" -> obj.castSubsite = JacksonJsoner.tryParseInteger(json)
            "baseAppVersion" -> obj.baseAppVersion = JacksonJsoner.tryParseInteger(json)
            "versionInfo" -> obj.versionInfo = JacksonJsoner.readObject(json, source, VersionInfo::class.java)
            "deviceId" -> obj.deviceId = json.valueAsString?.intern()
            "appVersion" -> obj.appVersion = JacksonJsoner.tryParseInteger(json)
            "castAppVersion" -> obj.castAppVersion = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun toString(obj: AppData): String {
        return "{ _class_=ru.valvonex.player.model.AppData, appVersion=${obj.appVersion}, baseAppVersion=${obj.baseAppVersion}, castAppVersion=${obj.castAppVersion}, castSubsite=${obj.castSubsite}, deviceId=${obj.deviceId}, versionInfo=${obj.versionInfo} }"
    }

    override fun write(obj: AppData, parcel: Parcel) {
        parcel.writeInt(obj.appVersion)
        parcel.writeInt(obj.baseAppVersion)
        parcel.writeInt(obj.castAppVersion)
        parcel.writeInt(obj.castSubsite)
        parcel.writeString(obj.deviceId)
        Serializer.write(parcel, obj.versionInfo, VersionInfo::class.java)
    }
}
