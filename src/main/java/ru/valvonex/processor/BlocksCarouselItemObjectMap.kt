/*
 * Implements ObjectMap for BlocksCarouselItem, the element type of a Block's items array. It
 * creates, copies, compares, hashes, prints and converts an item to and from a Parcel and JSON.
 * action and type are enums, read by name from JSON and through readEnum from a Parcel.
 * groot_params and image are nested objects handled by Copier, Serializer and JacksonJsoner for
 * their own classes. Parcel reads and writes move the eight fields by position in one shared
 * alphabetical order.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.Action
import ru.valvonex.models.GrootParams
import ru.valvonex.models.content.Image
import ru.valvonex.models.pages.BlocksCarouselItem
import ru.valvonex.models.pages.BlocksCarouselItemType

class BlocksCarouselItemObjectMap : ObjectMap<BlocksCarouselItem> {
    public override fun getCurrentVersion(): Int {
        return -234560452
    }

    /**
     * Lists the fields to request. Nested fields use a dotted path with hyphen-joined leaves, so
     * "image.content_format-id-path-type-url" asks for five image fields.
     */
    public override fun getFieldsParameter(): String {
        return "action,id,subtitle,title,type,version,groot_params.ui_id-ui_type,image.content_format-id-path-type-url"
    }

    /**
     * Copies the nested objects and the subtitle array through Copier, and assigns action, type,
     * the numbers and title directly.
     */
    public override fun clone(source: BlocksCarouselItem): BlocksCarouselItem {
        val blocksCarouselItem: BlocksCarouselItem = create()
        blocksCarouselItem.action = source.action
        blocksCarouselItem.groot_params = ru.valvonex.mapping.Copier.cloneObject(source.groot_params, GrootParams::class.java)
        blocksCarouselItem.id = source.id
        blocksCarouselItem.image = ru.valvonex.mapping.Copier.cloneObject(source.image, Image::class.java)
        blocksCarouselItem.subtitle = ru.valvonex.mapping.Copier.cloneArray(source.subtitle, String::class.java)
        blocksCarouselItem.title = source.title
        blocksCarouselItem.type = source.type
        blocksCarouselItem.version = source.version
        return blocksCarouselItem
    }

    public override fun create(): BlocksCarouselItem {
        return BlocksCarouselItem()
    }

    public override fun createArray(count: Int): Array<BlocksCarouselItem?> {
        return arrayOfNulls(count)
    }

    /**
     * subtitle is an array and is compared element by element. The other references use
     * Objects.equals, so two nulls count as equal.
     */
    public override fun equals(obj1: BlocksCarouselItem, obj2: BlocksCarouselItem): Boolean {
        return java.util.Objects.equals(
            obj1.action, obj2.action
        ) && java.util.Objects.equals(
            obj1.groot_params, obj2.groot_params
        ) && obj1.id == obj2.id && java.util.Objects.equals(
            obj1.image, obj2.image
        ) && java.util.Arrays.equals(
            obj1.subtitle, obj2.subtitle
        ) && java.util.Objects.equals(
            obj1.title, obj2.title
        ) && java.util.Objects.equals(
            obj1.type, obj2.type
        ) && obj1.version == obj2.version
    }

    /**
     * Hashes the same eight fields as equals, in the same order. For example, if every field is
     * null or zero, the result is 31 to the eighth power, which wraps in Int arithmetic.
     */
    public override fun hashCode(obj: BlocksCarouselItem): Int {
        var hash: Int = 1
        hash = 31 * hash + java.util.Objects.hashCode(obj.action)
        hash = 31 * hash + java.util.Objects.hashCode(obj.groot_params)
        hash = 31 * hash + obj.id
        hash = 31 * hash + java.util.Objects.hashCode(obj.image)
        hash = 31 * hash + java.util.Arrays.hashCode(obj.subtitle)
        hash = 31 * hash + java.util.Objects.hashCode(obj.title)
        hash = 31 * hash + java.util.Objects.hashCode(obj.type)
        hash = 31 * hash + obj.version
        return hash
    }

    /**
     * The values must come off the Parcel in the order write emits them, starting with the action
     * enum. If the two orders differ, every later field gets the wrong value.
     */
    public override fun read(obj: BlocksCarouselItem, parcel: Parcel) {
        obj.action = ru.valvonex.mapping.Serializer.readEnum(parcel, Action::class.java)
        obj.groot_params = ru.valvonex.mapping.Serializer.read(parcel, GrootParams::class.java)
        obj.id = parcel.readInt()
        obj.image = ru.valvonex.mapping.Serializer.read(parcel, Image::class.java)
        obj.subtitle = ru.valvonex.mapping.Serializer.readStringArray(parcel)
        // intern lets repeated titles share one String instance, and a null title stays null.
        obj.title = parcel.readString()?.intern()
        obj.type = ru.valvonex.mapping.Serializer.readEnum(parcel, BlocksCarouselItemType::class.java)
        obj.version = parcel.readInt()
    }

    /**
     * Handles one JSON key per call. It returns true once the field is set and false for a name it
     * does not know, leaving that key to the caller.
     */
    @kotlin.Throws(java.io.IOException::class)
    public override fun read(fieldName: String, obj: BlocksCarouselItem, json: com.fasterxml.jackson.core.JsonParser, source: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "action" -> {
                // action is taken from the value's text and converted by readEnum, the same way
                // type is handled below.
                obj.action = ru.valvonex.mapping.JacksonJsoner.readEnum(json.valueAsString, Action::class.java)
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
            "image" -> {
                obj.image = ru.valvonex.mapping.JacksonJsoner.readObject(json, source, Image::class.java)
                return true
            }
            "subtitle" -> {
                // subtitle is read as an array of strings, matching the String array that clone
                // and the Parcel methods use.
                obj.subtitle = ru.valvonex.mapping.JacksonJsoner.readArray(json, source, kotlin.String::class.java)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            "type" -> {
                obj.type = ru.valvonex.mapping.JacksonJsoner.readEnum(json.valueAsString, BlocksCarouselItemType::class.java)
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
     * Mirrors read field for field. Changing the order here without changing read breaks every
     * Parcel written before the change.
     */
    public override fun write(obj: BlocksCarouselItem, parcel: Parcel) {
        ru.valvonex.mapping.Serializer.writeEnum(parcel, obj.action)
        ru.valvonex.mapping.Serializer.write(parcel, obj.groot_params, GrootParams::class.java)
        parcel.writeInt(obj.id)
        ru.valvonex.mapping.Serializer.write(parcel, obj.image, Image::class.java)
        ru.valvonex.mapping.Serializer.writeStringArray(parcel, obj.subtitle)
        parcel.writeString(obj.title)
        ru.valvonex.mapping.Serializer.writeEnum(parcel, obj.type)
        parcel.writeInt(obj.version)
    }

    /**
     * Prints the class name first, then each field. The subtitle array goes through
     * Arrays.toString so its strings are shown.
     */
    public override fun toString(obj: BlocksCarouselItem): String {
        val sb: java.lang.StringBuilder = java.lang.StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.pages.BlocksCarouselItem")
        sb.append(", ")
        sb.append("action=")
        sb.append(java.util.Objects.toString(obj.action))
        sb.append(", ")
        sb.append("groot_params=")
        sb.append(java.util.Objects.toString(obj.groot_params))
        sb.append(", ")
        sb.append("id=")
        sb.append(obj.id)
        sb.append(", ")
        sb.append("image=")
        sb.append(java.util.Objects.toString(obj.image))
        sb.append(", ")
        sb.append("subtitle=")
        sb.append(java.util.Arrays.toString(obj.subtitle))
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
