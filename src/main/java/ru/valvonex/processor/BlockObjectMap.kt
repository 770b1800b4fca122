/*
 * Implements ObjectMap for Block, giving the mapping layer one place to create, copy, compare,
 * hash, print and convert a Block to and from a Parcel and JSON. The Parcel methods read and write
 * all thirteen fields by position, in the same alphabetical order, so the two must always change
 * together. JSON input arrives one key at a time through the keyed read, which reports whether it
 * knew the key. Nested branding, items, images and groot params go through Copier, Serializer and
 * JacksonJsoner calls for their own classes. equals and hashCode walk the same fields, so equal
 * blocks hash alike.
 */
package ru.valvonex.processor

import java.util.HashMap

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.GrootParams
import ru.valvonex.models.SimpleImagePath
import ru.valvonex.models.content.Branding
import ru.valvonex.models.pages.Block
import ru.valvonex.models.pages.BlockType
import ru.valvonex.models.pages.BlocksCarouselItem

class BlockObjectMap : ObjectMap<Block> {
    public override fun getCurrentVersion(): Int {
        return 581699793
    }

    /**
     * Lists the fields to request. Dotted paths reach into nested objects and sibling leaf names
     * are joined by hyphens, so "items.image.content_format-id-path-type-url" names five fields of
     * each item's image.
     */
    public override fun getFieldsParameter(): String {
        return "explanation_image.path,groot_details,id,limit,request_params,subtitle,subtitle_place_up,title,type,version,branding.click_audit-id-link-px_audit,branding.files.content_format-url,groot_params.ui_id-ui_type,items.action-id-subtitle-title-type-version,items.groot_params.ui_id-ui_type,items.image.content_format-id-path-type-url"
    }

    /**
     * Builds a fresh Block field by field. Nested objects and arrays go through Copier, and both
     * maps are rebuilt as new HashMaps, so adding or removing keys on the copy leaves the source's
     * map unchanged, although the map values themselves are shared. Numbers, booleans, title and
     * type are assigned directly.
     */
    public override fun clone(source: Block): Block {
        val block: Block = create()
        block.branding = ru.valvonex.mapping.Copier.cloneArray(source.branding, Branding::class.java)
        block.explanation_image = ru.valvonex.mapping.Copier.cloneObject(source.explanation_image, SimpleImagePath::class.java)
        block.groot_details = source.groot_details?.let { HashMap(it) }
        block.groot_params = ru.valvonex.mapping.Copier.cloneObject(source.groot_params, GrootParams::class.java)
        block.id = source.id
        block.items = ru.valvonex.mapping.Copier.cloneArray(source.items, BlocksCarouselItem::class.java)
        block.limit = source.limit
        block.request_params = source.request_params?.let { HashMap(it) }
        block.subtitle = ru.valvonex.mapping.Copier.cloneArray(source.subtitle, String::class.java)
        block.subtitle_place_up = source.subtitle_place_up
        block.title = source.title
        block.type = source.type
        block.version = source.version
        return block
    }

    public override fun create(): Block {
        return Block()
    }

    /**
     * Returns count empty slots for the caller to fill. A negative count makes arrayOfNulls throw.
     */
    public override fun createArray(count: Int): Array<Block?> {
        return arrayOfNulls(count)
    }

    /**
     * Compares the three arrays element by element with Arrays.equals rather than by identity. Two
     * null arrays count as equal, but a null array and an empty one do not, and the same holds for
     * the maps under Objects.equals.
     */
    public override fun equals(obj1: Block, obj2: Block): Boolean {
        return java.util.Arrays.equals(obj1.branding, obj2.branding) && java.util.Objects.equals(
            obj1.explanation_image,
            obj2.explanation_image
        ) && java.util.Objects.equals(
            obj1.groot_details, obj2.groot_details
        ) && java.util.Objects.equals(
            obj1.groot_params, obj2.groot_params
        ) && obj1.id == obj2.id && java.util.Arrays.equals(
            obj1.items, obj2.items
        ) && obj1.limit == obj2.limit && java.util.Objects.equals(
            obj1.request_params, obj2.request_params
        ) && java.util.Arrays.equals(
            obj1.subtitle, obj2.subtitle
        ) && obj1.subtitle_place_up == obj2.subtitle_place_up && java.util.Objects.equals(
            obj1.title, obj2.title
        ) && java.util.Objects.equals(
            obj1.type, obj2.type
        ) && obj1.version == obj2.version
    }

    /**
     * Folds each field into a running value with the usual multiply-by-31 scheme, in the same
     * field order as equals. Int fields are added directly, and overflow wraps around. Null
     * references add 0, so a Block with every reference null and every number zero still depends
     * on the boolean term.
     */
    public override fun hashCode(obj: Block): Int {
        var hash: Int = 1
        hash = 31 * hash + java.util.Arrays.hashCode(obj.branding)
        hash = 31 * hash + java.util.Objects.hashCode(obj.explanation_image)
        hash = 31 * hash + java.util.Objects.hashCode(obj.groot_details)
        hash = 31 * hash + java.util.Objects.hashCode(obj.groot_params)
        hash = 31 * hash + obj.id
        hash = 31 * hash + java.util.Arrays.hashCode(obj.items)
        hash = 31 * hash + obj.limit
        hash = 31 * hash + java.util.Objects.hashCode(obj.request_params)
        hash = 31 * hash + java.util.Arrays.hashCode(obj.subtitle)
        // Uses 1231 and 1237, the same values java.lang.Boolean.hashCode gives for true and false.
        hash = 31 * hash + (if (obj.subtitle_place_up) 1231 else 1237)
        hash = 31 * hash + java.util.Objects.hashCode(obj.title)
        hash = 31 * hash + java.util.Objects.hashCode(obj.type)
        hash = 31 * hash + obj.version
        return hash
    }

    /**
     * The Parcel has no field markers, so the values must be read in exactly the order write emits
     * them. Reading one out of step shifts every later field onto the wrong value.
     */
    public override fun read(obj: Block, parcel: Parcel) {
        obj.branding = ru.valvonex.mapping.Serializer.readArray(parcel, Branding::class.java)
        obj.explanation_image = ru.valvonex.mapping.Serializer.read(parcel, SimpleImagePath::class.java)
        obj.groot_details = ru.valvonex.mapping.Serializer.readObjectMap(parcel)
        obj.groot_params = ru.valvonex.mapping.Serializer.read(parcel, GrootParams::class.java)
        obj.id = parcel.readInt()
        obj.items = ru.valvonex.mapping.Serializer.readArray(parcel, BlocksCarouselItem::class.java)
        obj.limit = parcel.readInt()
        obj.request_params = ru.valvonex.mapping.Serializer.readStringMap(parcel)
        obj.subtitle = ru.valvonex.mapping.Serializer.readStringArray(parcel)
        obj.subtitle_place_up = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        // intern makes repeated titles share one String instance. A null title stays null.
        obj.title = parcel.readString()?.intern()
        obj.type = ru.valvonex.mapping.Serializer.readEnum(parcel, BlockType::class.java)
        obj.version = parcel.readInt()
    }

    /**
     * Called once per JSON key, with the parser on that key's value. It returns true after storing
     * a known field, and false for any other name so the caller can handle or skip it. Snake-case
     * JSON names match the field names one to one here.
     */
    @kotlin.Throws(java.io.IOException::class)
    public override fun read(fieldName: String, obj: Block, json: com.fasterxml.jackson.core.JsonParser, source: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "branding" -> {
                obj.branding = ru.valvonex.mapping.JacksonJsoner.readArray(json, source, Branding::class.java)
                return true
            }
            "explanation_image" -> {
                obj.explanation_image = ru.valvonex.mapping.JacksonJsoner.readObject(json, source, SimpleImagePath::class.java)
                return true
            }
            "groot_details" -> {
                // Both map fields read straight from the parser and are not given the source node,
                // unlike the object and array fields.
                obj.groot_details = ru.valvonex.mapping.JacksonJsoner.readObjectMap(json)
                return true
            }
            "groot_params" -> {
                obj.groot_params = ru.valvonex.mapping.JacksonJsoner.readObject(json, source, GrootParams::class.java)
                return true
            }
            "id" -> {
                obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "items" -> {
                obj.items = ru.valvonex.mapping.JacksonJsoner.readArray(json, source, BlocksCarouselItem::class.java)
                return true
            }
            "limit" -> {
                obj.limit = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "request_params" -> {
                obj.request_params = ru.valvonex.mapping.JacksonJsoner.readStringMap(json)
                return true
            }
            "subtitle" -> {
                obj.subtitle = ru.valvonex.mapping.JacksonJsoner.readArray(json, source, kotlin.String::class.java)
                return true
            }
            "subtitle_place_up" -> {
                obj.subtitle_place_up = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            "type" -> {
                // The enum is looked up from the value's text rather than from a number.
                obj.type = ru.valvonex.mapping.JacksonJsoner.readEnum(json.valueAsString, BlockType::class.java)
                return true
            }
            "version" -> {
                obj.version = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }

    /**
     * Emits the fields in the same order that read consumes them. Adding a field means inserting
     * it at the same position in both methods.
     */
    public override fun write(obj: Block, parcel: Parcel) {
        ru.valvonex.mapping.Serializer.writeArray(parcel, obj.branding, Branding::class.java)
        ru.valvonex.mapping.Serializer.write(parcel, obj.explanation_image, SimpleImagePath::class.java)
        ru.valvonex.mapping.Serializer.writeObjectMap(parcel, obj.groot_details)
        ru.valvonex.mapping.Serializer.write(parcel, obj.groot_params, GrootParams::class.java)
        parcel.writeInt(obj.id)
        ru.valvonex.mapping.Serializer.writeArray(parcel, obj.items, BlocksCarouselItem::class.java)
        parcel.writeInt(obj.limit)
        ru.valvonex.mapping.Serializer.writeStringMap(parcel, obj.request_params)
        ru.valvonex.mapping.Serializer.writeStringArray(parcel, obj.subtitle)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.subtitle_place_up)
        parcel.writeString(obj.title)
        ru.valvonex.mapping.Serializer.writeEnum(parcel, obj.type)
        parcel.writeInt(obj.version)
    }

    /**
     * Produces "{ _class_=ru.valvonex.models.pages.Block, branding=..., ... }". Arrays go through
     * Arrays.toString so their elements are printed, and a null title appears as "null".
     */
    public override fun toString(obj: Block): String {
        val sb: java.lang.StringBuilder = java.lang.StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.pages.Block")
        sb.append(", ")
        sb.append("branding=")
        sb.append(java.util.Arrays.toString(obj.branding))
        sb.append(", ")
        sb.append("explanation_image=")
        sb.append(java.util.Objects.toString(obj.explanation_image))
        sb.append(", ")
        sb.append("groot_details=")
        sb.append(java.util.Objects.toString(obj.groot_details))
        sb.append(", ")
        sb.append("groot_params=")
        sb.append(java.util.Objects.toString(obj.groot_params))
        sb.append(", ")
        sb.append("id=")
        sb.append(obj.id)
        sb.append(", ")
        sb.append("items=")
        sb.append(java.util.Arrays.toString(obj.items))
        sb.append(", ")
        sb.append("limit=")
        sb.append(obj.limit)
        sb.append(", ")
        sb.append("request_params=")
        sb.append(java.util.Objects.toString(obj.request_params))
        sb.append(", ")
        sb.append("subtitle=")
        sb.append(java.util.Arrays.toString(obj.subtitle))
        sb.append(", ")
        sb.append("subtitle_place_up=")
        sb.append(obj.subtitle_place_up)
        sb.append(", ")
        sb.append("title=")
        sb.append(obj.title)
        sb.append(", ")
        sb.append("type=")
        sb.append(java.util.Objects.toString(obj.type))
        sb.append(", ")
        sb.append("version=")
        sb.append(obj.version)
        sb.append(" }")
        return sb.toString()
    }
}
