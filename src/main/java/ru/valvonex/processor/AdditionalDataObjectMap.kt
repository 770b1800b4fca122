/*
 * Adapts AdditionalData to the ObjectMap contract, covering construction, equality, hashing,
 * copying, printing, per-field JSON reading and Parcel round-tripping. Two array fields, files and
 * pixelAudits, are compared, hashed and printed by content and are copied, parsed and serialized
 * through Copier, JacksonJsoner and Serializer with their element classes. The write and read
 * methods must keep the same seven-field sequence.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.AdditionalData
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.files.MediaFile

class AdditionalDataObjectMap : ObjectMap<AdditionalData> {

    override fun createArray(count: Int): Array<AdditionalData?> {
        return arrayOfNulls(count)
    }

    override fun create(): AdditionalData {
        return AdditionalData()
    }

    /**
     * files and pixelAudits are compared with contentEquals, so arrays with equal elements match
     * even when they are different array objects.
     */
    override fun equals(obj1: AdditionalData, obj2: AdditionalData): Boolean {
        return obj1.data_type == obj2.data_type && obj1.duration == obj2.duration && obj1.files.contentEquals(
            obj2.files
        ) && obj1.id == obj2.id && obj1.pixelAudits.contentEquals(obj2.pixelAudits)
                && obj1.title == obj2.title && obj1.watchid == obj2.watchid
    }

    override fun clone(source: AdditionalData): AdditionalData {
        val dst = create()
        dst.data_type = source.data_type
        dst.duration = source.duration
        dst.files = Copier.cloneArray(source.files, MediaFile::class.java)
        dst.id = source.id
        dst.pixelAudits = Copier.cloneArray(source.pixelAudits, PixelAudit::class.java)
        dst.title = source.title
        dst.watchid = source.watchid
        return dst
    }

    override fun getFieldsParameter(): String? {
        // The pixel audit entries are listed under the lowercase key pixelaudit, the same key the
        // JSON read branch matches, not the property name pixelAudits.
        return "data_type,duration,id,title,watchid,files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,pixelaudit.link-method-title,pixelaudit.params.key-type-value"
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: AdditionalData,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Returns true after storing a value for a known field name, and false for any other name,
        // leaving obj untouched.
        when (fieldName) {
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "data_type" -> {
                obj.data_type = json.valueAsString?.intern()
                return true
            }
            "pixelaudit" -> {
                obj.pixelAudits =
                    JacksonJsoner.readArray(json, source, PixelAudit::class.java)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "files" -> {
                obj.files = JacksonJsoner.readArray(json, source, MediaFile::class.java)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            "watchid" -> {
                obj.watchid = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    override fun getCurrentVersion(): Int {
        return currentVersion
    }

    /**
     * Reads data_type, duration, files, id, pixelAudits, title, watchid in the same order write
     * uses; a mismatch would misread every value after the first difference.
     */
    override fun read(obj: AdditionalData, parcel: Parcel) {
        obj.data_type = parcel.readString()?.intern()
        obj.duration = parcel.readInt()
        obj.files = Serializer.readArray(parcel, MediaFile::class.java)
        obj.id = parcel.readInt()
        obj.pixelAudits = Serializer.readArray(parcel, PixelAudit::class.java)
        obj.title = parcel.readString()?.intern()
        obj.watchid = parcel.readString()?.intern()
    }

    override fun write(obj: AdditionalData, parcel: Parcel) {
        parcel.writeString(obj.data_type)
        parcel.writeInt(obj.duration)
        Serializer.writeArray(parcel, obj.files, MediaFile::class.java)
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.pixelAudits, PixelAudit::class.java)
        parcel.writeString(obj.title)
        parcel.writeString(obj.watchid)
    }

    /**
     * Arrays are printed with contentToString so their elements appear rather than an array
     * identity.
     */
    override fun toString(obj: AdditionalData): String {
        val sb = StringBuilder()
        sb.append('{').append(" _class_=ru.valvonex.models.AdditionalData")
        sb.append(", data_type=").append(obj.data_type)
        sb.append(", duration=").append(obj.duration)
        sb.append(", files=").append(obj.files.contentToString())
        sb.append(", id=").append(obj.id)
        sb.append(", pixelAudits=").append(obj.pixelAudits.contentToString())
        sb.append(", title=").append(obj.title)
        sb.append(", watchid=").append(obj.watchid)
        sb.append(' ').append('}')
        return sb.toString()
    }

    override fun hashCode(obj: AdditionalData): Int {
        // Starts from 31 plus the data_type hash (0 when null) and folds in each later field with
        // a multiplier of 31. Example: data_type null and duration 10 give 31, then 31*31+10 = 971
        // before files is added.
        var result = 31 + if (obj.data_type == null) 0 else obj.data_type.hashCode()
        result = 31 * result + obj.duration
        result = 31 * result + obj.files.contentHashCode()
        result = 31 * result + obj.id
        result = 31 * result + obj.pixelAudits.contentHashCode()
        result = 31 * result + if (obj.title == null) 0 else obj.title.hashCode()
        result = 31 * result + if (obj.watchid == null) 0 else obj.watchid.hashCode()
        return result
    }

    companion object {
        /**
         * Constant returned by getCurrentVersion.
         */
        private const val currentVersion = -592807089
    }
}
