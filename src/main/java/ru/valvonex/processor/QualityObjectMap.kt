/*
 * Maps a Quality model between its object form, a Parcel stream and JSON, and also supplies
 * cloning, equality, hashing and debug text for it. The Parcel read and write walk the same
 * thirteen properties in one fixed order. The JSON reader dispatches on wire key names, several of
 * which differ from the property names. The nested MediaFile array is handed to Copier, Serializer
 * and JacksonJsoner with its element class.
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
import ru.valvonex.models.content.Quality
import ru.valvonex.models.files.MediaFile

class QualityObjectMap : ObjectMap<Quality> {
    /**
     * Builds a fresh Quality through create() and copies each property across. Strings and
     * primitives are plain assignments, so the copy shares the same String instances. The files
     * array is passed to Copier.cloneArray with MediaFile as the element class instead of being
     * assigned by reference.
     */
    override fun clone(from: Quality): Quality {
        val to = create()
        to.available = from.available
        to.dynamic_range_type = from.dynamic_range_type
        to.files = Copier.cloneArray(from.files, MediaFile::class.java)
        to.isDownloaded = from.isDownloaded
        to.is3D = from.is3D
        to.modification_title = from.modification_title
        to.quality = from.quality
        to.qualityKey = from.qualityKey
        to.resolution_group = from.resolution_group
        to.resolution_title = from.resolution_title
        to.restricted = from.restricted
        to.sizeInBytes = from.sizeInBytes
        to.title = from.title
        return to
    }

    override fun create(): Quality {
        return Quality()
    }

    override fun createArray(size: Int): Array<Quality?> {
        return arrayOfNulls(size)
    }

    /**
     * Checks the properties in the same order as clone. Because run is inline, each return inside
     * it leaves equals itself, so the first differing property ends the check with false.
     */
    override fun equals(first: Quality, second: Quality): Boolean {
        run {
            if (first.available != second.available) return false
            if (first.dynamic_range_type != second.dynamic_range_type) return false
            // contentEquals compares element by element, so two distinct arrays holding equal
            // MediaFile entries count as equal, which a plain != on arrays would not.
            if (!first.files.contentEquals(second.files)) return false
            if (first.isDownloaded != second.isDownloaded) return false
            if (first.is3D != second.is3D) return false
            if (first.modification_title != second.modification_title) return false
            if (first.quality != second.quality) return false
            if (first.qualityKey != second.qualityKey) return false
            if (first.resolution_group != second.resolution_group) return false
            if (first.resolution_title != second.resolution_title) return false
            if (first.restricted != second.restricted) return false
            if (first.sizeInBytes != second.sizeInBytes) return false
            if (first.title != second.title) return false
            return true
        }
    }

    /**
     * Folds each property into a 31-based running hash, covering the same properties as equals, so
     * objects that equals accepts hash alike. Booleans use 1231 and 1237, the constants of
     * Boolean.hashCode, and Objects.hashCode turns a null string into 0.
     */
    override fun hashCode(v: Quality): Int {
        return (run {
            var h = 1
            h = h * 31 + (if (v.available) 1231 else 1237)
            h = h * 31 + Objects.hashCode(v.dynamic_range_type)
            h = h * 31 + v.files.contentHashCode()
            h = h * 31 + (if (v.isDownloaded) 1231 else 1237)
            h = h * 31 + (if (v.is3D) 1231 else 1237)
            h = h * 31 + Objects.hashCode(v.modification_title)
            h = h * 31 + Objects.hashCode(v.quality)
            h = h * 31 + Objects.hashCode(v.qualityKey)
            h = h * 31 + Objects.hashCode(v.resolution_group)
            h = h * 31 + Objects.hashCode(v.resolution_title)
            h = h * 31 + Objects.hashCode(v.restricted)
            // toInt keeps only the low 32 bits of the Long. For example, 4294967297 (2^32 + 1)
            // hashes like a size of 1.
            h = h * 31 + v.sizeInBytes.toInt()
            h = h * 31 + Objects.hashCode(v.title)
            h
        })
    }

    /**
     * Reads fields in exactly the order write emits them. Reordering or inserting a field on one
     * side only shifts every later value in the stream into the wrong property.
     */
    public override fun read(obj: Quality, from: Parcel) {
        run {
            obj.available = Serializer.readBoolean(from)
            // Strings read back are interned, so repeated values share one instance. A null string
            // stays null through the safe call.
            obj.dynamic_range_type = from.readString()?.intern()
            obj.files = Serializer.readArray(from, MediaFile::class.java)
            obj.isDownloaded = Serializer.readBoolean(from)
            obj.is3D = Serializer.readBoolean(from)
            obj.modification_title = from.readString()?.intern()
            obj.quality = from.readString()?.intern()
            obj.qualityKey = from.readString()?.intern()
            obj.resolution_group = from.readString()?.intern()
            obj.resolution_title = from.readString()?.intern()
            obj.restricted = from.readString()?.intern()
            obj.sizeInBytes = from.readLong()
            obj.title = from.readString()?.intern()
        }
    }

    /**
     * StringBuilder writes null strings as the text null. The files array is expanded with
     * contentToString rather than printed as an array reference.
     */
    public override fun toString(v: Quality): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.Quality")
        sb.append(", available=").append(v.available)
        sb.append(", dynamic_range_type=")
        sb.append(v.dynamic_range_type)
        sb.append(", files=").append(v.files.contentToString())
        sb.append(", isDownloaded=").append(v.isDownloaded)
        sb.append(", is3D=").append(v.is3D)
        sb.append(", modification_title=")
        sb.append(v.modification_title)
        sb.append(", quality=")
        sb.append(v.quality)
        sb.append(", qualityKey=")
        sb.append(v.qualityKey)
        sb.append(", resolution_group=")
        sb.append(v.resolution_group)
        sb.append(", resolution_title=")
        sb.append(v.resolution_title)
        sb.append(", restricted=")
        sb.append(v.restricted)
        sb.append(", sizeInBytes=").append(v.sizeInBytes)
        sb.append(", title=")
        sb.append(v.title)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Booleans and the MediaFile array go through Serializer, while strings and the Long use
     * Parcel directly. The order here is the one the Parcel read mirrors.
     */
    public override fun write(v: Quality, dest: Parcel) {
        run {
            Serializer.writeBoolean(dest, v.available)
            dest.writeString(v.dynamic_range_type)
            Serializer.writeArray(dest, v.files, MediaFile::class.java)
            Serializer.writeBoolean(dest, v.isDownloaded)
            Serializer.writeBoolean(dest, v.is3D)
            dest.writeString(v.modification_title)
            dest.writeString(v.quality)
            dest.writeString(v.qualityKey)
            dest.writeString(v.resolution_group)
            dest.writeString(v.resolution_title)
            dest.writeString(v.restricted)
            dest.writeLong(v.sizeInBytes)
            dest.writeString(v.title)
        }
    }

    /**
     * Sets the one property named by a JSON key from the parser's current value and returns true,
     * or returns false for an unknown key without touching obj. The wire names size_in_bytes,
     * quality_key and is_3d map to camel-case properties, while isDownloaded is matched in camel
     * case as written.
     */
    override fun read(fieldName: String, obj: Quality, json: JsonParser, source: JsonNode?): Boolean {
        return run {
            when (fieldName) {
                "size_in_bytes" -> {
                    obj.sizeInBytes = JacksonJsoner.tryParseLong(json)
                    true
                }

                "dynamic_range_type" -> {
                    // valueAsString yields null for tokens with no scalar text, such as JSON null,
                    // and the safe call then skips interning.
                    obj.dynamic_range_type = json.valueAsString?.intern()
                    true
                }

                "restricted" -> {
                    obj.restricted = json.valueAsString?.intern()
                    true
                }

                "modification_title" -> {
                    obj.modification_title = json.valueAsString?.intern()
                    true
                }

                "available" -> {
                    obj.available = JacksonJsoner.tryParseBoolean(json)
                    true
                }

                "quality_key" -> {
                    obj.qualityKey = json.valueAsString?.intern()
                    true
                }

                "isDownloaded" -> {
                    obj.isDownloaded = JacksonJsoner.tryParseBoolean(json)
                    true
                }

                "resolution_group" -> {
                    obj.resolution_group = json.valueAsString?.intern()
                    true
                }

                "resolution_title" -> {
                    obj.resolution_title = json.valueAsString?.intern()
                    true
                }

                "files" -> {
                    // Passes both the streaming parser and the optional source tree to
                    // JacksonJsoner, which builds the elements as MediaFile.
                    obj.files = JacksonJsoner.readArray(json, source, MediaFile::class.java)
                    true
                }

                "is_3d" -> {
                    obj.is3D = JacksonJsoner.tryParseBoolean(json)
                    true
                }

                "title" -> {
                    obj.title = json.valueAsString?.intern()
                    true
                }

                "quality" -> {
                    obj.quality = json.valueAsString?.intern()
                    true
                }

                else -> false
            }
        }
    }

    override fun getCurrentVersion(): Int {
        return -772490386
    }

    /**
     * Lists the JSON keys separated by commas. After files., the nested MediaFile keys are joined
     * by dashes instead.
     */
    override fun getFieldsParameter(): String {
        return "available,dynamic_range_type,is_3d,modification_title,quality,quality_key,resolution_group,resolution_title,restricted,size_in_bytes,title,files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url"
    }
}
