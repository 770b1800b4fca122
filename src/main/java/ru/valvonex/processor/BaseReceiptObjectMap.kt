/*
 * Converts a BaseReceipt between JSON, a Parcel and copies, and gives it field-wise equality,
 * hashing and a text form. Four fields are strings that get interned, and three are enums:
 * object_type, ownership_type and status. JSON input turns enum strings into values through
 * JacksonJsoner, while the Parcel path uses Serializer's enum helpers, so each format has its own
 * enum handling. The two parcel methods share one fixed field order that must be kept in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.receipts.BaseReceipt
import ru.valvonex.models.receipts.ReceiptStatus

class BaseReceiptObjectMap : ObjectMap<BaseReceipt> {
    /**
     * Dispatches on the JSON field name. Only these seven names are consumed, and any other name
     * returns false with obj unchanged. Enum fields pass the raw string and the target enum class
     * to JacksonJsoner.readEnum instead of interning it.
     */
    override fun read(fieldName: String, obj: BaseReceipt, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "currency" -> obj.currency = json.valueAsString?.intern()
            "object_type" -> obj.object_type = JacksonJsoner.readEnum(json.valueAsString, ObjectType::class.java)
            "ownership_type" -> obj.ownership_type = JacksonJsoner.readEnum(json.valueAsString, OwnershipType::class.java)
            "price" -> obj.price = json.valueAsString?.intern()
            "purchase_time" -> obj.purchase_time = json.valueAsString?.intern()
            "status" -> obj.status = JacksonJsoner.readEnum(json.valueAsString, ReceiptStatus::class.java)
            "title" -> obj.title = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    /**
     * Lists the accepted JSON names in the order that the parcel layout also uses.
     */
    override fun getFieldsParameter(): String? = "currency,object_type,ownership_type,price,purchase_time,status,title"

    /**
     * Writes strings and enums interleaved in declaration order. The enum slots go through
     * Serializer.writeEnum, and read decodes them with the matching Serializer.readEnum.
     */
    override fun write(obj: BaseReceipt, parcel: Parcel) {
        parcel.writeString(obj.currency)
        Serializer.writeEnum(parcel, obj.object_type)
        Serializer.writeEnum(parcel, obj.ownership_type)
        parcel.writeString(obj.price)
        parcel.writeString(obj.purchase_time)
        Serializer.writeEnum(parcel, obj.status)
        parcel.writeString(obj.title)
    }

    /**
     * Must read values in the same sequence that write used: currency, object_type,
     * ownership_type, price, purchase_time, status, title. Swapping any two lines would misread
     * every value that follows.
     */
    override fun read(obj: BaseReceipt, parcel: Parcel): Unit = with(obj) {
        currency = parcel.readString()?.intern()
        object_type = Serializer.readEnum(parcel, ObjectType::class.java)
        ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
        price = parcel.readString()?.intern()
        purchase_time = parcel.readString()?.intern()
        status = Serializer.readEnum(parcel, ReceiptStatus::class.java)
        title = parcel.readString()?.intern()
    }

    override fun create(): BaseReceipt {
        return BaseReceipt()
    }

    override fun createArray(count: Int): Array<BaseReceipt?> {
        return arrayOfNulls(count)
    }

    /**
     * Copies references only. Strings and enum constants are immutable, so later changes to one
     * object's fields do not affect the other.
     */
    override fun clone(source: BaseReceipt): BaseReceipt = create().also{
        with(it) {
            currency = source.currency
            object_type = source.object_type
            ownership_type = source.ownership_type
            price = source.price
            purchase_time = source.purchase_time
            status = source.status
            title = source.title
        }
    }

    /**
     * Kotlin == is null-safe, so two null fields compare equal and a null never equals a set
     * value.
     */
    override fun equals(obj1: BaseReceipt, obj2: BaseReceipt): Boolean {
        return (obj1.currency == obj2.currency
                && obj1.object_type == obj2.object_type
                && obj1.ownership_type == obj2.ownership_type
                && obj1.price == obj2.price
                && obj1.purchase_time == obj2.purchase_time
                && obj1.status == obj2.status
                && obj1.title == obj2.title)
    }

    /**
     * String templates print null fields as the text null.
     */
    override fun toString(obj: BaseReceipt): String {
        return "{ _class_=ru.valvonex.models.receipts.BaseReceipt, currency=${obj.currency}, object_type=${obj.object_type}, ownership_type=${obj.ownership_type}, price=${obj.price}, purchase_time=${obj.purchase_time}, status=${obj.status}, title=${obj.title} }"
    }

    /**
     * Folds the same seven fields that equals compares, with multiplier 31, so equal receipts hash
     * alike. Objects.hashCode gives 0 for null. For example, a null currency and a null
     * object_type give 31 and then 961, and Int arithmetic wraps on overflow.
     */
    override fun hashCode(obj: BaseReceipt): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.currency)
        result = 31 * result + Objects.hashCode(obj.object_type)
        result = 31 * result + Objects.hashCode(obj.ownership_type)
        result = 31 * result + Objects.hashCode(obj.price)
        result = 31 * result + Objects.hashCode(obj.purchase_time)
        result = 31 * result + Objects.hashCode(obj.status)
        return 31 * result + Objects.hashCode(obj.title)
    }

    override fun getCurrentVersion(): Int = -443842590

}
