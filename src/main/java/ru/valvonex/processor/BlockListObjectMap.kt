/*
 * Maps the landing-page BlockList, which holds six nullable strings, to and from a Parcel and
 * JSON, and gives it value-style clone, equals, hashCode and toString. Because every field is a
 * string, cloning copies references and parcel reading interns each value. The JSON keys are the
 * snake_case forms of the property names, and the parcel order must be the same in read and write.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.landing.BlockList

class BlockListObjectMap : ObjectMap<BlockList> {
    override fun clone(source: BlockList): BlockList {
        val blockList = create()
        // Plain reference copies are enough, because the fields are Strings and cannot be mutated.
        blockList.icon = source.icon
        blockList.iconColor = source.iconColor
        blockList.subtitle = source.subtitle
        blockList.title = source.title
        blockList.withSubscription = source.withSubscription
        blockList.withoutSubscription = source.withoutSubscription
        return blockList
    }

    override fun create(): BlockList {
        return BlockList()
    }

    override fun createArray(count: Int): Array<BlockList?> {
        return arrayOfNulls<BlockList>(count)
    }

    override fun equals(obj1: BlockList, obj2: BlockList): Boolean {
        // Compares all six fields with ==, which is null-safe in Kotlin, so two null titles count
        // as equal.
        return obj1.icon == obj2.icon &&
                obj1.iconColor == obj2.iconColor &&
                obj1.subtitle == obj2.subtitle &&
                obj1.title == obj2.title &&
                obj1.withSubscription == obj2.withSubscription &&
                obj1.withoutSubscription == obj2.withoutSubscription
    }

    override fun getCurrentVersion(): Int {
        return 1303281356
    }

    override fun getFieldsParameter(): String {
        // Lists the six JSON keys that the field-by-field read accepts, spelled the same way.
        return "icon,icon_color,subtitle,title,with_subscription,without_subscription"
    }

    override fun hashCode(obj: BlockList): Int {
        // Uses the same field order as equals, with the 31-multiplier scheme and null as 0. If
        // only icon is set, with hash h, the result is (31 + h) * 31^5, wrapping on Int overflow.
        return (((((((((((31 + (if (obj.icon == null)
            0
        else
            obj.icon.hashCode())) * 31) + (if (obj.iconColor == null)
            0
        else
            obj.iconColor.hashCode())) * 31) + (if (obj.subtitle == null)
            0
        else
            obj.subtitle.hashCode())) * 31) + (if (obj.title == null)
            0
        else
            obj.title.hashCode())) * 31) + (if (obj.withSubscription == null)
            0
        else
            obj.withSubscription.hashCode())) * 31) + (if (obj.withoutSubscription == null)
            0
        else
            obj.withoutSubscription.hashCode()))
    }

    override fun read(obj: BlockList, parcel: Parcel) {
        // intern() makes equal strings read from parcels share one instance, and ?. keeps a null
        // string null. The field order must stay the same as in write.
        obj.icon = parcel.readString()?.intern()
        obj.iconColor = parcel.readString()?.intern()
        obj.subtitle = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
        obj.withSubscription = parcel.readString()?.intern()
        obj.withoutSubscription = parcel.readString()?.intern()
    }

    override fun read(
        fieldName: String,
        obj: BlockList,
        json: JsonParser,
        source: JsonNode?,
    ): Boolean {
        // Each recognized key sets one field from the current token's text and returns true. Any
        // other key returns false and leaves obj untouched.
        when (fieldName) {
            "icon" -> {
                obj.icon = json.getValueAsString()?.intern()
                return true
            }

            "icon_color" -> {
                obj.iconColor = json.getValueAsString()?.intern()
                return true
            }

            "subtitle" -> {
                obj.subtitle = json.getValueAsString()?.intern()
                return true
            }

            "title" -> {
                obj.title = json.getValueAsString()?.intern()
                return true
            }

            "with_subscription" -> {
                obj.withSubscription = json.getValueAsString()?.intern()
                return true
            }

            "without_subscription" -> {
                obj.withoutSubscription = json.getValueAsString()?.intern()
                return true
            }
        }
        return false
    }

    override fun toString(obj: BlockList): String {
        return "{ _class_=ru.valvonex.models.landing.BlockList, icon=" +
                obj.icon + ", iconColor=" +
                obj.iconColor + ", subtitle=" +
                obj.subtitle + ", title=" +
                obj.title + ", withSubscription=" +
                obj.withSubscription + ", withoutSubscription=" +
                obj.withoutSubscription + " }"
    }

    override fun write(obj: BlockList, parcel: Parcel) {
        // These are six writeString calls in the order read expects. A new field has to be added
        // at the same position in both methods.
        parcel.writeString(obj.icon)
        parcel.writeString(obj.iconColor)
        parcel.writeString(obj.subtitle)
        parcel.writeString(obj.title)
        parcel.writeString(obj.withSubscription)
        parcel.writeString(obj.withoutSubscription)
    }
}
