/*
 * Maps RpcContext objects for the generic ObjectMap contract: it creates and copies them, compares
 * and hashes them field by field, writes them to a Parcel and reads them back, renders them as
 * text, and fills single fields from a Jackson parser. The parcel methods write and read the same
 * fourteen fields in one fixed order, so the two must always change together. Strings from either
 * input are interned. The int array is compared, hashed and printed by content, and the clone gets
 * its own copy of it.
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
import ru.valvonex.models.rpc.RpcContext
import java.util.Arrays
import java.util.Objects

class RpcContextObjectMap : ObjectMap<RpcContext> {
    override fun getCurrentVersion() = -184418790

    /**
     * Builds a fresh RpcContext and assigns every field from the source. Strings are shared
     * because they are immutable, and versionInfo goes through Copier.cloneObject rather than
     * plain assignment.
     */
    override fun clone(source: RpcContext) = create().apply {
        actualAppVersion = source.actualAppVersion
        actualSubsiteId = source.actualSubsiteId
        baseAppVersion = source.baseAppVersion
        castAppVersion = source.castAppVersion
        castSubsiteId = source.castSubsiteId
        contentid = source.contentid
        device = source.device
        iviuid = source.iviuid
        // copyOf gives the clone its own array, so edits to one array do not show in the other; a
        // null array stays null because of the safe call.
        serialVideoIds = source.serialVideoIds?.copyOf()
        session = source.session
        uid = source.uid
        urlPart = source.urlPart
        versionInfo = Copier.cloneObject(source.versionInfo, VersionInfo::class.java)
        watchid = source.watchid
    }

    override fun create() = RpcContext()

    override fun createArray(count: Int) = arrayOfNulls<RpcContext>(count)

    /**
     * Compares the six ints with ==, the strings and versionInfo with null-safe Objects.equals,
     * and the array with Arrays.equals. Arrays.equals matches two nulls, or two arrays of equal
     * length with equal elements. Every field compared here also feeds hashCode, which keeps the
     * two methods consistent.
     */
    override fun equals(obj1: RpcContext, obj2: RpcContext) = obj1.actualAppVersion == obj2.actualAppVersion && obj1.actualSubsiteId == obj2.actualSubsiteId && obj1.baseAppVersion == obj2.baseAppVersion && obj1.castAppVersion == obj2.castAppVersion && obj1.castSubsiteId == obj2.castSubsiteId && obj1.contentid == obj2.contentid && Objects.equals(obj1.device, obj2.device) && Objects.equals(obj1.iviuid, obj2.iviuid) && java.util.Arrays.equals(obj1.serialVideoIds, obj2.serialVideoIds) && Objects.equals(obj1.session, obj2.session) && Objects.equals(obj1.uid, obj2.uid) && Objects.equals(obj1.urlPart, obj2.urlPart) && Objects.equals(obj1.versionInfo, obj2.versionInfo) && Objects.equals(obj1.watchid, obj2.watchid)

    override fun hashCode(obj: RpcContext): Int {
        // Folds in the six ints with the usual multiplier of 31 and lets Int overflow wrap. With
        // all six at zero this is 31^7 = 27512614111, which wraps to 1742810335 before the object
        // fields are added.
        var result = ((((((obj.actualAppVersion + 31) * 31 + obj.actualSubsiteId) * 31 + obj.baseAppVersion) * 31 + obj.castAppVersion) * 31 + obj.castSubsiteId) * 31 + obj.contentid) * 31
        result = (Objects.hashCode(obj.device) + result) * 31
        result = (Objects.hashCode(obj.iviuid) + result) * 31
        // Arrays.hashCode hashes by content, matching Arrays.equals above. A null array adds 0, as
        // does any null field through Objects.hashCode.
        result = (Arrays.hashCode(obj.serialVideoIds) + result) * 31
        result = (Objects.hashCode(obj.session) + result) * 31
        result = (Objects.hashCode(obj.uid) + result) * 31
        result = (Objects.hashCode(obj.urlPart) + result) * 31
        result = (Objects.hashCode(obj.versionInfo) + result) * 31
        return Objects.hashCode(obj.watchid) + result
    }

    /**
     * Reads fields in exactly the order write puts them: six ints, then the strings, the id array
     * and versionInfo, interleaved as below. Reordering only one of the two methods shifts every
     * later field.
     */
    override fun read(obj: RpcContext, parcel: Parcel) {
        obj.actualAppVersion = parcel.readInt()
        obj.actualSubsiteId = parcel.readInt()
        obj.baseAppVersion = parcel.readInt()
        obj.castAppVersion = parcel.readInt()
        obj.castSubsiteId = parcel.readInt()
        obj.contentid = parcel.readInt()
        // Interning makes repeated values share one String instance; null stays null because of
        // the safe call.
        obj.device = parcel.readString()?.intern()

        obj.iviuid = parcel.readString()?.intern()

        obj.serialVideoIds = Serializer.readIntArray(parcel)
        obj.session = parcel.readString()?.intern()

        obj.uid = parcel.readString()?.intern()

        obj.urlPart = parcel.readString()?.intern()

        obj.versionInfo = Serializer.read(parcel, VersionInfo::class.java)

        obj.watchid = parcel.readString()?.intern()

    }

    /**
     * Produces one line listing every field. A null string appends as null, and Arrays.toString
     * and Objects.toString also print null for missing values, so absent fields do not make this
     * throw.
     */
    override fun toString(obj: RpcContext): String {
        val builder = StringBuilder("{ _class_=ru.valvonex.models.rpc.RpcContext, actualAppVersion=")
        builder.append(obj.actualAppVersion)
        builder.append(", actualSubsiteId=")
        builder.append(obj.actualSubsiteId)
        builder.append(", baseAppVersion=")
        builder.append(obj.baseAppVersion)
        builder.append(", castAppVersion=")
        builder.append(obj.castAppVersion)
        builder.append(", castSubsiteId=")
        builder.append(obj.castSubsiteId)
        builder.append(", contentid=")
        builder.append(obj.contentid)
        builder.append(", device=")
        builder.append(obj.device).append(", iviuid=")
        builder.append(obj.iviuid).append(", serialVideoIds=")
        builder.append(Arrays.toString(obj.serialVideoIds)).append(", session=")
        builder.append(obj.session).append(", uid=")
        builder.append(obj.uid).append(", urlPart=")
        builder.append(obj.urlPart).append(", versionInfo=")
        builder.append(Objects.toString(obj.versionInfo)).append(", watchid=")
        builder.append(obj.watchid).append(" }")
        return builder.toString()
    }

    /**
     * Read depends on this write order. A new field must go in at the same position in both
     * methods.
     */
    override fun write(obj: RpcContext, parcel: Parcel) {
        parcel.writeInt(obj.actualAppVersion)
        parcel.writeInt(obj.actualSubsiteId)
        parcel.writeInt(obj.baseAppVersion)
        parcel.writeInt(obj.castAppVersion)
        parcel.writeInt(obj.castSubsiteId)
        parcel.writeInt(obj.contentid)
        parcel.writeString(obj.device)
        parcel.writeString(obj.iviuid)
        Serializer.writeIntArray(parcel, obj.serialVideoIds)
        parcel.writeString(obj.session)
        parcel.writeString(obj.uid)
        parcel.writeString(obj.urlPart)
        Serializer.write(parcel, obj.versionInfo, VersionInfo::class.java)
        parcel.writeString(obj.watchid)
    }

    /**
     * Sets the one field whose JSON name matches fieldName and returns true. An unknown name
     * returns false and leaves obj untouched. The id array is keyed as serial_video_ids, while the
     * other fields use their property names.
     */
    override fun read(fieldName: String, obj: RpcContext, json: JsonParser, source: JsonNode?) = when (fieldName) {
        "baseAppVersion" -> {
            obj.baseAppVersion = JacksonJsoner.tryParseInteger(json)
            true
        }
        "castSubsiteId" -> {
            obj.castSubsiteId = JacksonJsoner.tryParseInteger(json)
            true
        }
        "watchid" -> {
            obj.watchid = json.valueAsString?.intern()
            true
        }
        "versionInfo" -> {
            obj.versionInfo = JacksonJsoner.readObject(json, source, VersionInfo::class.java)
            true
        }
        "device" -> {
            obj.device = json.valueAsString?.intern()
            true
        }
        "session" -> {
            obj.session = json.valueAsString?.intern()
            true
        }
        "uid" -> {
            obj.uid = json.valueAsString?.intern()
            true
        }
        "iviuid" -> {
            obj.iviuid = json.valueAsString?.intern()
            true
        }
        "serial_video_ids" -> {
            obj.serialVideoIds = JacksonJsoner.readIntArray(json)
            true
        }
        "castAppVersion" -> {
            obj.castAppVersion = JacksonJsoner.tryParseInteger(json)
            true
        }
        "contentid" -> {
            obj.contentid = JacksonJsoner.tryParseInteger(json)
            true
        }
        "actualAppVersion" -> {
            obj.actualAppVersion = JacksonJsoner.tryParseInteger(json)
            true
        }
        "urlPart" -> {
            obj.urlPart = json.valueAsString?.intern()
            true
        }
        "actualSubsiteId" -> {
            obj.actualSubsiteId = JacksonJsoner.tryParseInteger(json)
            true
        }
        else -> false
    }

    /**
     * Returns seven names, a subset of the fields, in their JSON spelling, so the array appears as
     * serial_video_ids.
     */
    override fun getFieldsParameter(): String = "contentid,device,iviuid,serial_video_ids,session,uid,watchid"
}
