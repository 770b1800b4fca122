/*
 * Converts RpcAdvContext between JSON, a Parcel stream and in-memory copies, and supplies its
 * value equality, hashing and text form. JSON is read one field at a time: read takes a field name
 * with the parser already on that value and stores it into an existing object. The Parcel read and
 * write methods carry no field names, so both walk the sixteen properties in the same alphabetical
 * order. clone, equals, hashCode and toString cover those same sixteen properties.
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
import ru.valvonex.models.rpc.RpcAdvContext
import java.io.IOException

class RpcAdvContextObjectMap: ObjectMap<RpcAdvContext> {
    override fun getCurrentVersion() = 1610202074

    @Throws(IOException::class)
    override fun read(fieldName: String, result: RpcAdvContext, parser: JsonParser, root: JsonNode?) = when (fieldName) {
        "actualAppVersion" -> {
            // Integer fields go through tryParseInteger. Keys are matched exactly as written in
            // the JSON, so snake_case names like "adv_device_id" fill camelCase properties like
            // advDeviceId.
            result.actualAppVersion = JacksonJsoner.tryParseInteger(parser)
            true
        }
        "actualSubsiteId" -> {
            result.actualSubsiteId = JacksonJsoner.tryParseInteger(parser)
            true
        }
        "additional_data_id" -> {
            // When the current token gives no string value, valueAsString is null and the safe
            // call skips intern, leaving the property null. Interning makes repeated equal strings
            // share one instance.
            result.additionalDataId = parser.valueAsString?.intern()
            true
        }
        "adv_device_id" -> {
            result.advDeviceId = parser.valueAsString?.intern()
            true
        }
        "baseAppVersion" -> {
            result.baseAppVersion = JacksonJsoner.tryParseInteger(parser)
            true
        }
        "castAppVersion" -> {
            result.castAppVersion = JacksonJsoner.tryParseInteger(parser)
            true
        }
        "castSubsiteId" -> {
            result.castSubsiteId = JacksonJsoner.tryParseInteger(parser)
            true
        }
        "contentid" -> {
            result.contentid = JacksonJsoner.tryParseInteger(parser)
            true
        }
        "device" -> {
            result.device = parser.valueAsString?.intern()
            true
        }
        "iviuid" -> {
            result.iviuid = parser.valueAsString?.intern()
            true
        }
        "serial_video_ids" -> {
            // The array and the nested versionInfo object are read by JacksonJsoner helpers rather
            // than from the current token directly.
            result.serialVideoIds = JacksonJsoner.readIntArray(parser)
            true
        }
        "session" -> {
            result.session = parser.valueAsString?.intern()
            true
        }
        "uid" -> {
            result.uid = parser.valueAsString?.intern()
            true
        }
        "urlPart" -> {
            result.urlPart = parser.valueAsString?.intern()
            true
        }
        "versionInfo" -> {
            // root is passed through with the parser so the helper can resolve the nested
            // VersionInfo in the context of the whole document.
            result.versionInfo = JacksonJsoner.readObject(parser, root, VersionInfo::class.java)
            true
        }
        "watchid" -> {
            result.watchid = parser.valueAsString?.intern()
            true
        }
        else -> false
    }

    /**
     * Lists nine of the sixteen JSON keys handled by read. The five camelCase integer keys,
     * urlPart and versionInfo are not in it.
     */
    override fun getFieldsParameter() = "additional_data_id,adv_device_id,contentid,device,iviuid,serial_video_ids,session,uid,watchid"

    /**
     * Slots start as null; callers fill them.
     */
    override fun createArray(length: Int): Array<RpcAdvContext?> = arrayOfNulls(length)

    override fun create(): RpcAdvContext = RpcAdvContext()

    /**
     * Must consume values in exactly the order write produces them. Because each value is read by
     * position, reordering or inserting a property on only one side shifts every later value into
     * the wrong property.
     */
    override fun read(result: RpcAdvContext, parcel: Parcel) {
        result.actualAppVersion = parcel.readInt()
        result.actualSubsiteId = parcel.readInt()
        result.additionalDataId = parcel.readString()?.intern()
        result.advDeviceId = parcel.readString()?.intern()
        result.baseAppVersion = parcel.readInt()
        result.castAppVersion = parcel.readInt()
        result.castSubsiteId = parcel.readInt()
        result.contentid = parcel.readInt()
        result.device = parcel.readString()?.intern()
        result.iviuid = parcel.readString()?.intern()
        // Serializer.readIntArray and Serializer.read must stay paired with writeIntArray and
        // write at the same position in write.
        result.serialVideoIds = Serializer.readIntArray(parcel)
        result.session = parcel.readString()?.intern()
        result.uid = parcel.readString()?.intern()
        result.urlPart = parcel.readString()?.intern()
        result.versionInfo = Serializer.read(parcel, VersionInfo::class.java)
        result.watchid = parcel.readString()?.intern()
    }

    /**
     * Writes in the same order read consumes, one value per property. Adding a property means
     * appending it at the matching spot in both methods.
     */
    override fun write(value: RpcAdvContext, parcel: Parcel) {
        parcel.writeInt(value.actualAppVersion)
        parcel.writeInt(value.actualSubsiteId)
        parcel.writeString(value.additionalDataId)
        parcel.writeString(value.advDeviceId)
        parcel.writeInt(value.baseAppVersion)
        parcel.writeInt(value.castAppVersion)
        parcel.writeInt(value.castSubsiteId)
        parcel.writeInt(value.contentid)
        parcel.writeString(value.device)
        parcel.writeString(value.iviuid)
        Serializer.writeIntArray(parcel, value.serialVideoIds)
        parcel.writeString(value.session)
        parcel.writeString(value.uid)
        parcel.writeString(value.urlPart)
        Serializer.write(parcel, value.versionInfo, VersionInfo::class.java)
        parcel.writeString(value.watchid)
    }

    /**
     * Strings are shared because they are immutable. The int array is copied with copyOf, so
     * writes to the clone's array don't reach the source. A null array stays null through the safe
     * call. versionInfo is copied through Copier.cloneObject.
     */
    override fun clone(source: RpcAdvContext): RpcAdvContext {
        val result = create()
        result.actualAppVersion = source.actualAppVersion
        result.actualSubsiteId = source.actualSubsiteId
        result.additionalDataId = source.additionalDataId
        result.advDeviceId = source.advDeviceId
        result.baseAppVersion = source.baseAppVersion
        result.castAppVersion = source.castAppVersion
        result.castSubsiteId = source.castSubsiteId
        result.contentid = source.contentid
        result.device = source.device
        result.iviuid = source.iviuid
        result.serialVideoIds = source.serialVideoIds?.copyOf()
        result.session = source.session
        result.uid = source.uid
        result.urlPart = source.urlPart
        result.versionInfo = Copier.cloneObject(source.versionInfo, VersionInfo::class.java)
        result.watchid = source.watchid
        return result
    }

    /**
     * contentEquals compares the arrays element by element and treats two null arrays as equal.
     * Plain == here would compare array identity. versionInfo relies on VersionInfo's own equals.
     */
    override fun equals(left: RpcAdvContext, right: RpcAdvContext): Boolean = left.actualAppVersion == right.actualAppVersion &&
            left.actualSubsiteId == right.actualSubsiteId &&
            left.additionalDataId == right.additionalDataId &&
            left.advDeviceId == right.advDeviceId &&
            left.baseAppVersion == right.baseAppVersion &&
            left.castAppVersion == right.castAppVersion &&
            left.castSubsiteId == right.castSubsiteId &&
            left.contentid == right.contentid &&
            left.device == right.device &&
            left.iviuid == right.iviuid &&
            (left.serialVideoIds contentEquals right.serialVideoIds) &&
            left.session == right.session &&
            left.uid == right.uid &&
            left.urlPart == right.urlPart &&
            left.versionInfo == right.versionInfo &&
            left.watchid == right.watchid

    /**
     * Uses the usual multiply-by-31 fold over the same properties that equals checks. Ints are
     * added as they are, a null string or object adds 0, and contentHashCode returns 0 for a null
     * array. For example, starting from 1, an actualAppVersion of 5 gives 36, and an
     * actualSubsiteId of 2 then gives 36*31+2 = 1118. Int overflow wraps silently.
     */
    override fun hashCode(instance: RpcAdvContext): Int {
        var result = 1
        result = 31 * result + instance.actualAppVersion
        result = 31 * result + instance.actualSubsiteId
        result = 31 * result + (instance.additionalDataId?.hashCode() ?: 0)
        result = 31 * result + (instance.advDeviceId?.hashCode() ?: 0)
        result = 31 * result + instance.baseAppVersion
        result = 31 * result + instance.castAppVersion
        result = 31 * result + instance.castSubsiteId
        result = 31 * result + instance.contentid
        result = 31 * result + (instance.device?.hashCode() ?: 0)
        result = 31 * result + (instance.iviuid?.hashCode() ?: 0)
        result = 31 * result + instance.serialVideoIds.contentHashCode()
        result = 31 * result + (instance.session?.hashCode() ?: 0)
        result = 31 * result + (instance.uid?.hashCode() ?: 0)
        result = 31 * result + (instance.urlPart?.hashCode() ?: 0)
        result = 31 * result + (instance.versionInfo?.hashCode() ?: 0)
        result = 31 * result + (instance.watchid?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds a single-line text form like "{ _class_=..., actualAppVersion=5, ... }". Null
     * properties appear as the text "null".
     */
    override fun toString(instance: RpcAdvContext): String = buildString {
        append("{ ")
        append("_class_=ru.valvonex.models.rpc.RpcAdvContext")
        append(", actualAppVersion=")
        append(instance.actualAppVersion)
        append(", actualSubsiteId=")
        append(instance.actualSubsiteId)
        append(", additionalDataId=")
        append(instance.additionalDataId?.toString())
        append(", advDeviceId=")
        append(instance.advDeviceId?.toString())
        append(", baseAppVersion=")
        append(instance.baseAppVersion)
        append(", castAppVersion=")
        append(instance.castAppVersion)
        append(", castSubsiteId=")
        append(instance.castSubsiteId)
        append(", contentid=")
        append(instance.contentid)
        append(", device=")
        append(instance.device?.toString())
        append(", iviuid=")
        append(instance.iviuid?.toString())
        append(", serialVideoIds=")
        // contentToString prints the elements, as in "[1, 2, 3]", rather than the array's
        // identity.
        append(instance.serialVideoIds?.contentToString())
        append(", session=")
        append(instance.session?.toString())
        append(", uid=")
        append(instance.uid?.toString())
        append(", urlPart=")
        append(instance.urlPart?.toString())
        append(", versionInfo=")
        // Without a safe call, Kotlin's toString on a null receiver still yields "null", so a
        // missing versionInfo prints the same way as the other null properties.
        append(instance.versionInfo.toString())
        append(", watchid=")
        append(instance.watchid?.toString())
        append(" }")
    }
}
