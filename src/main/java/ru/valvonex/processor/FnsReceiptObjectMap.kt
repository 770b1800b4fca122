/*
 * Supplies the FnsReceipt operations of the ObjectMap contract: copying, equality and hashing, a
 * readable dump, Parcel round-tripping, and decoding JSON one key at a time. The nested
 * poster_image is the only property delegated to another map: Copier, Serializer and JacksonJsoner
 * each handle it by passing Image::class.java. Enum properties are stored in parcels with
 * Serializer's enum helpers and parsed from their JSON string values. The Parcel writer and reader
 * visit the same nine properties in the same order.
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
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.content.Image
import ru.valvonex.models.receipts.FnsReceipt
import ru.valvonex.models.receipts.ReceiptStatus

class FnsReceiptObjectMap : ObjectMap<FnsReceipt> {
    /**
     * Copies every property; only poster_image needs a separate copy, and strings and enums are
     * assigned directly.
     */
    override fun clone(source: FnsReceipt): FnsReceipt {
        val result: FnsReceipt = create()
        result.currency = source.currency
        result.id = source.id
        result.object_type = source.object_type
        result.ownership_type = source.ownership_type
        result.poster_image = Copier.cloneObject(source.poster_image, Image::class.java)
        result.price = source.price
        result.purchase_time = source.purchase_time
        result.status = source.status
        result.title = source.title
        return result
    }

    override fun create(): FnsReceipt = FnsReceipt()

    override fun createArray(count: Int): Array<FnsReceipt?> = arrayOfNulls(count)

    /**
     * Uses Kotlin's == for every property, which is null-safe and uses Image's own equals for
     * poster_image.
     */
    override fun equals(obj1: FnsReceipt, obj2: FnsReceipt): Boolean =
        obj1.currency == obj2.currency
                && obj1.id == obj2.id
                && obj1.object_type == obj2.object_type
                && obj1.ownership_type == obj2.ownership_type
                && obj1.poster_image == obj2.poster_image
                && obj1.price == obj2.price
                && obj1.purchase_time == obj2.purchase_time
                && obj1.status == obj2.status
                && obj1.title == obj2.title

    /**
     * Same fold as in other maps: multiply by 31 and add each hash, with null counting as 0. For
     * example, if every nullable property is null and id is 5, the total goes 1, then 31, then
     * 31*31+5 = 966, then 29946 after object_type.
     */
    override fun hashCode(obj: FnsReceipt): Int {
        var result: Int = 1
        result = 31 * result + (obj.currency?.hashCode() ?: 0)
        // id is an Int and is added directly as its own hash.
        result = 31 * result + obj.id
        result = 31 * result + (obj.object_type?.hashCode() ?: 0)
        result = 31 * result + (obj.ownership_type?.hashCode() ?: 0)
        result = 31 * result + (obj.poster_image?.hashCode() ?: 0)
        result = 31 * result + (obj.price?.hashCode() ?: 0)
        result = 31 * result + (obj.purchase_time?.hashCode() ?: 0)
        result = 31 * result + (obj.status?.hashCode() ?: 0)
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        return result
    }

    /**
     * Must mirror write property by property; poster_image is read as a nested object through
     * Serializer with its class.
     */
    override fun read(obj: FnsReceipt, parcel: Parcel) {
        obj.currency = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
        obj.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
        obj.poster_image = Serializer.read(parcel, Image::class.java)
        obj.price = parcel.readString()?.intern()
        obj.purchase_time = parcel.readString()?.intern()
        obj.status = Serializer.readEnum(parcel, ReceiptStatus::class.java)
        obj.title = parcel.readString()?.intern()
    }

    /**
     * Null enums and a null poster_image produce a null string, which the builder appends as the
     * text null.
     */
    override fun toString(obj: FnsReceipt): String {
        val result = StringBuilder("{ ").append("_class_=ru.valvonex.models.receipts.FnsReceipt")
        result.append(", currency=")
        result.append(obj.currency)
        result.append(", id=")
        result.append(obj.id)
        result.append(", object_type=")
        result.append(obj.object_type?.toString())
        result.append(", ownership_type=")
        result.append(obj.ownership_type?.toString())
        result.append(", poster_image=")
        result.append(obj.poster_image?.toString())
        result.append(", price=")
        result.append(obj.price)
        result.append(", purchase_time=")
        result.append(obj.purchase_time)
        result.append(", status=")
        result.append(obj.status?.toString())
        result.append(", title=")
        result.append(obj.title)
        result.append(" }")
        return result.toString()
    }

    /**
     * The write order here defines the parcel layout that read(obj, parcel) depends on.
     */
    override fun write(obj: FnsReceipt, parcel: Parcel) {
        parcel.writeString(obj.currency)
        parcel.writeInt(obj.id)
        Serializer.writeEnum(parcel, obj.object_type)
        Serializer.writeEnum(parcel, obj.ownership_type)
        Serializer.write(parcel, obj.poster_image, Image::class.java)
        parcel.writeString(obj.price)
        parcel.writeString(obj.purchase_time)
        Serializer.writeEnum(parcel, obj.status)
        parcel.writeString(obj.title)
    }

    /**
     * Fills the property named by fieldName from the parser's current value and returns true, or
     * returns false and leaves obj unchanged for other keys.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: FnsReceipt,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "currency" -> {
                obj.currency = json.valueAsString?.intern()
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "object_type" -> {
                // Enums are parsed from the value's text by JacksonJsoner.readEnum, together with
                // the target enum class.
                obj.object_type = JacksonJsoner.readEnum(json.valueAsString, ObjectType::class.java)
                return true
            }

            "ownership_type" -> {
                obj.ownership_type =
                    JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
                return true
            }

            "poster_image" -> {
                // Only this branch uses source, which is passed to readObject along with the
                // parser to decode the nested image.
                obj.poster_image = JacksonJsoner.readObject(json, source, Image::class.java)
                return true
            }

            "price" -> {
                // price and purchase_time are kept as raw strings, not parsed into numbers or
                // times.
                obj.price = json.valueAsString?.intern()
                return true
            }

            "purchase_time" -> {
                obj.purchase_time = json.valueAsString?.intern()
                return true
            }

            "status" -> {
                obj.status = JacksonJsoner.readEnum(json.valueAsString, ReceiptStatus::class.java)
                return true
            }

            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    /**
     * poster_image is listed last, with a dotted suffix naming its own sub-keys joined by hyphens.
     */
    override fun getFieldsParameter(): String {
        return "currency,id,object_type,ownership_type,price,purchase_time,status,title,poster_image.content_format-id-path-type-url"
    }

    /**
     * A fixed integer reported through the ObjectMap contract, independent of any receipt.
     */
    override fun getCurrentVersion(): Int {
        return -2125351324
    }
}
