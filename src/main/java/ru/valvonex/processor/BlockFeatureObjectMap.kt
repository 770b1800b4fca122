/*
 * Maps the landing-page BlockFeature to and from a Parcel and JSON, and gives it value-style
 * clone, equals, hashCode and toString over six fields: five strings and a nested LandingImage.
 * The strings are handled inline. The image is delegated to Serializer for parcels, JacksonJsoner
 * for JSON and Copier for cloning. The parcel carries only values, so reading and writing must
 * keep the same field order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.landing.BlockFeature
import ru.valvonex.models.landing.LandingImage

class BlockFeatureObjectMap : ObjectMap<BlockFeature> {
    override fun clone(source: BlockFeature): BlockFeature {
        val blockFeature = create()
        blockFeature.iconName = source.iconName
        // The image goes through Copier.cloneObject instead of being assigned directly. The string
        // fields are immutable, so they can simply be shared.
        blockFeature.additionalIconImage = Copier.cloneObject(source.additionalIconImage, LandingImage::class.java)
        blockFeature.subtitle = source.subtitle
        blockFeature.title = source.title
        blockFeature.withSubscription = source.withSubscription
        blockFeature.withoutSubscription = source.withoutSubscription
        return blockFeature
    }

    override fun create(): BlockFeature {
        return BlockFeature()
    }

    override fun createArray(count: Int): Array<BlockFeature?> {
        return arrayOfNulls<BlockFeature>(count)
    }

    override fun equals(obj1: BlockFeature, obj2: BlockFeature): Boolean {
        // The image is compared with == like the strings, so image equality depends on
        // LandingImage's own equals.
        return obj1.iconName == obj2.iconName &&
                obj1.additionalIconImage == obj2.additionalIconImage &&
                obj1.subtitle == obj2.subtitle &&
                obj1.title == obj2.title &&
                obj1.withSubscription == obj2.withSubscription &&
                obj1.withoutSubscription == obj2.withoutSubscription
    }

    override fun getCurrentVersion(): Int {
        return -1672954348
    }

    override fun getFieldsParameter(): String {
        // The JSON name for iconName is additional_icon_design_system. The nested image's
        // subfields are listed after the dot, separated by dashes.
        return "additional_icon_design_system,subtitle,title,with_subscription,without_subscription,additional_icon_image.content_format-height-url-width"
    }

    override fun hashCode(obj: BlockFeature): Int {
        // Each field adds its hash (0 for null) to the running total times 31, in the same field
        // order as equals. With all six fields null, the result is 31^6 = 887503681.
        return (((((((((((31 + (if (obj.iconName == null)
            0
        else
            obj.iconName.hashCode())) * 31) + (if (obj.additionalIconImage == null)
            0
        else
            obj.additionalIconImage.hashCode())) * 31) + (if (obj.subtitle == null)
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

    override fun read(obj: BlockFeature, parcel: Parcel) {
        // Strings are interned so that repeated values share one instance, and ?. keeps a null
        // string null. The order here must match write: iconName, image, subtitle, title,
        // withSubscription, withoutSubscription.
        obj.iconName = parcel.readString()?.intern()
        obj.additionalIconImage = Serializer.read(parcel, LandingImage::class.java)
        obj.subtitle = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
        obj.withSubscription = parcel.readString()?.intern()
        obj.withoutSubscription = parcel.readString()?.intern()
    }

    override fun read(
        fieldName: String,
        obj: BlockFeature,
        json: JsonParser,
        source: JsonNode?,
    ): Boolean {
        // Matches one JSON key per call. For the image, both the streaming parser and the optional
        // source tree are passed to JacksonJsoner. Unknown keys return false and leave obj
        // untouched.
        when (fieldName) {
            "additional_icon_design_system" -> {
                obj.iconName = json.getValueAsString()?.intern()
                return true
            }

            "additional_icon_image" -> {
                obj.additionalIconImage = JacksonJsoner.readObject(json, source, LandingImage::class.java)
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

    override fun toString(obj: BlockFeature): String {
        return "{ _class_=ru.valvonex.models.landing.BlockFeature, iconName=" +
                obj.iconName + ", additionalIconImage=" +
                obj.additionalIconImage + ", subtitle=" +
                obj.subtitle + ", title=" +
                obj.title + ", withSubscription=" +
                obj.withSubscription + ", withoutSubscription=" +
                obj.withoutSubscription + " }"
    }

    override fun write(obj: BlockFeature, parcel: Parcel) {
        parcel.writeString(obj.iconName)
        // The image is written in the second slot, between iconName and subtitle, which is where
        // Serializer.read in the parcel read expects it.
        Serializer.write(parcel, obj.additionalIconImage, LandingImage::class.java)
        parcel.writeString(obj.subtitle)
        parcel.writeString(obj.title)
        parcel.writeString(obj.withSubscription)
        parcel.writeString(obj.withoutSubscription)
    }
}
