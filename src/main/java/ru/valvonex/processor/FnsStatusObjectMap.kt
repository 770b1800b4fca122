/*
 * Handles FnsStatus receipt records for the mapping layer: creating, copying, comparing, hashing
 * and printing them, moving them through a Parcel, and filling them one field at a time from
 * Jackson JSON. The two Parcel methods write and read the nine fields in one fixed order, image
 * array first and title last, so any field change must be made in both at the same position.
 * Strings from either source are interned. The JSON reader reports whether it knew each field
 * name.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.content.Image
import ru.valvonex.models.receipts.FnsStatus
import ru.valvonex.models.receipts.ReceiptStatus
import java.io.IOException
import java.util.Arrays

class FnsStatusObjectMap : ObjectMap<FnsStatus> {
    override fun clone(source: FnsStatus): FnsStatus {
        val newObject = create()
        // Only the image array goes through Copier.cloneArray; every other field is assigned
        // directly, so the copy shares its strings and enum values with the source.
        newObject.background_image = Copier.cloneArray(source.background_image, Image::class.java)
        newObject.currency = source.currency
        newObject.fns_link = source.fns_link
        newObject.object_type = source.object_type
        newObject.ownership_type = source.ownership_type
        newObject.price = source.price
        newObject.purchase_time = source.purchase_time
        newObject.status = source.status
        newObject.title = source.title
        return newObject
    }

    override fun create(): FnsStatus {
        return FnsStatus()
    }

    override fun createArray(count: Int): Array<FnsStatus?> {
        // Every slot starts as null until the caller fills it.
        return arrayOfNulls(count)
    }

    override fun equals(obj1: FnsStatus, obj2: FnsStatus): Boolean {
        // Arrays.equals compares the image arrays element by element with each element's equals,
        // so two null arrays match but a null and an empty array do not; the other fields use
        // Kotlin ==, which treats two nulls as equal.
        return (Arrays.equals(obj1.background_image, obj2.background_image)
                && obj1.currency == obj2.currency
                && obj1.fns_link == obj2.fns_link
                && obj1.object_type == obj2.object_type
                && obj1.ownership_type == obj2.ownership_type
                && obj1.price == obj2.price
                && obj1.purchase_time == obj2.purchase_time
                && obj1.status == obj2.status
                && obj1.title == obj2.title)
    }

    override fun hashCode(obj: FnsStatus): Int {
        // Folds the fields in the same order as equals with multiplier 31, and a null field adds
        // 0; Arrays.hashCode of a null array is 0, so an all-null record hashes to 31 multiplied
        // by 31 eight more times. Any field added to equals must be added here too, or equal
        // objects could hash differently.
        return (((((((((Arrays.hashCode(obj.background_image)
                + 31) * 31
                + (if (obj.currency != null) obj.currency!!.hashCode() else 0)) * 31
                + (if (obj.fns_link != null) obj.fns_link!!.hashCode() else 0)) * 31
                + (if (obj.object_type != null) obj.object_type!!.hashCode() else 0)) * 31
                + (if (obj.ownership_type != null) obj.ownership_type!!.hashCode() else 0)) * 31
                + (if (obj.price != null) obj.price!!.hashCode() else 0)) * 31
                + (if (obj.purchase_time != null) obj.purchase_time!!.hashCode() else 0)) * 31
                + (if (obj.status != null) obj.status!!.hashCode() else 0)) * 31
                + (if (obj.title != null) obj.title!!.hashCode() else 0))
    }

    /**
     * Returns a fixed number; neither Parcel method in this class reads or checks it.
     */
    override fun getCurrentVersion(): Int {
        return 2028553091
    }

    override fun read(obj: FnsStatus, parcel: Parcel) {
        // Reads must follow the order used by write exactly, because the Parcel carries no field
        // names; swapping two lines would put one field's data into another.
        obj.background_image =
            Serializer.readArray<Image>(parcel, Image::class.java)
        obj.currency = parcel.readString()
        if (obj.currency != null) {
            // Interning makes equal strings share one instance; a null value is left as it is.
            obj.currency = obj.currency!!.intern()
        }
        obj.fns_link = parcel.readString()
        if (obj.fns_link != null) {
            obj.fns_link = obj.fns_link!!.intern()
        }
        obj.object_type =
            Serializer.readEnum<ObjectType>(parcel, ObjectType::class.java)
        obj.ownership_type =
            Serializer.readEnum<OwnershipType>(parcel, OwnershipType::class.java)
        // Price and purchase time stay strings; nothing here parses them into numbers or dates.
        obj.price = parcel.readString()
        if (obj.price != null) {
            obj.price = obj.price!!.intern()
        }
        obj.purchase_time = parcel.readString()
        if (obj.purchase_time != null) {
            obj.purchase_time = obj.purchase_time!!.intern()
        }
        obj.status =
            Serializer.readEnum<ReceiptStatus>(parcel, ReceiptStatus::class.java)
        obj.title = parcel.readString()
        if (obj.title != null) {
            obj.title = obj.title!!.intern()
        }
    }

    override fun write(obj: FnsStatus, parcel: Parcel) {
        // This order is the contract that the Parcel read depends on: image array, currency, link,
        // object type, ownership type, price, time, status, title.
        Serializer.writeArray<Image>(parcel, obj.background_image, Image::class.java)
        parcel.writeString(obj.currency)
        parcel.writeString(obj.fns_link)
        Serializer.writeEnum<ObjectType>(parcel, obj.object_type)
        Serializer.writeEnum<OwnershipType>(parcel, obj.ownership_type)
        parcel.writeString(obj.price)
        parcel.writeString(obj.purchase_time)
        Serializer.writeEnum<ReceiptStatus>(parcel, obj.status)
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: FnsStatus, json: JsonParser, source: JsonNode?
    ): Boolean {
        // Returns true for each name it stores and false for any other name, leaving unknown keys
        // to the caller; source is passed on only for the image array.
        when (fieldName) {
            "background_image" -> {
                obj.background_image =
                    JacksonJsoner.readArray(json, source, Image::class.java)
                return true
            }

            "currency" -> {
                obj.currency = json.valueAsString
                if (obj.currency != null) {
                    obj.currency = obj.currency!!.intern()
                }
                return true
            }

            "fns_link" -> {
                obj.fns_link = json.valueAsString
                if (obj.fns_link != null) {
                    obj.fns_link = obj.fns_link!!.intern()
                }
                return true
            }

            "object_type" -> {
                // Each enum field takes the current token's text and passes it to
                // JacksonJsoner.readEnum along with the target enum class.
                obj.object_type = JacksonJsoner.readEnum(
                    json.valueAsString,
                    ObjectType::class.java
                )
                return true
            }

            "ownership_type" -> {
                obj.ownership_type = JacksonJsoner.readEnum(
                    json.valueAsString,
                    OwnershipType::class.java
                )
                return true
            }

            "price" -> {
                obj.price = json.valueAsString
                if (obj.price != null) {
                    obj.price = obj.price!!.intern()
                }
                return true
            }

            "purchase_time" -> {
                obj.purchase_time = json.valueAsString
                if (obj.purchase_time != null) {
                    obj.purchase_time = obj.purchase_time!!.intern()
                }
                return true
            }

            "status" -> {
                obj.status = JacksonJsoner.readEnum(
                    json.valueAsString,
                    ReceiptStatus::class.java
                )
                return true
            }

            "title" -> {
                obj.title = json.valueAsString
                if (obj.title != null) {
                    obj.title = obj.title!!.intern()
                }
                return true
            }
        }
        // Reached only for names outside the nine cases above.
        return false
    }

    override fun getFieldsParameter(): String {
        // Lists the JSON names this map reads, separated by commas; the image array is requested
        // with its sub-fields after a dot, joined by dashes. These keys match the cases in read,
        // so a new field must be added in both places.
        return "currency,fns_link,object_type,ownership_type"+",price,purchase_time,status,title"+
                ",background_image.content_format-id-path-type-url"
    }

    override fun toString(obj: FnsStatus): String {
        val sb: StringBuilder = StringBuilder()
        // The _class_ entry names the model class. Arrays.toString prints the image elements
        // themselves instead of the array's identity.
        sb.append("{ _class_=ru.valvonex.models.receipts.FnsStatus")
        sb.append(", background_image=").append(Arrays.toString(obj.background_image))
        sb.append(", currency=").append(obj.currency)
        sb.append(", fns_link=").append(obj.fns_link)
        sb.append(", object_type=").append(obj.object_type)
        sb.append(", ownership_type=").append(obj.ownership_type)
        sb.append(", price=").append(obj.price)
        sb.append(", purchase_time=").append(obj.purchase_time)
        sb.append(", status=").append(obj.status)
        sb.append(", title=").append(obj.title)
        sb.append(" }")
        return sb.toString()
    }
}
