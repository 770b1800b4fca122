/*
 * Maps BillingPurchase (two enum statuses, two int ids and a nullable URL string) to and from a
 * Parcel and JSON, and supplies equality, hashing, text and shallow copying for it. On the Parcel
 * side enums travel through Serializer helpers, and on the JSON side through
 * JacksonJsoner.readEnum, each given the enum class to rebuild. Parcel write and read follow the
 * same five-field order. getFieldsParameter lists exactly the five names the JSON read accepts, so
 * a new field needs all three places updated.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingBonusStatus
import ru.valvonex.models.billing.BillingObjectStatus
import ru.valvonex.models.billing.BillingPurchase

class BillingPurchaseObjectMap : ObjectMap<BillingPurchase> {
    override fun getCurrentVersion(): Int = -1338128444
    /**
     * Comma-separated with no spaces, and each entry matches one when branch in the JSON read.
     */
    override fun getFieldsParameter(): String? = "bonus_status,credit_id,purchase_id,redirect_url,status"

    override fun create(): BillingPurchase {
        return BillingPurchase()
    }

    override fun createArray(count: Int): Array<BillingPurchase?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: BillingPurchase, obj2: BillingPurchase): Boolean {
        // Enum constants compare by identity through ==, which is their equality, and null only
        // equals null.
        return obj1.bonus_status == obj2.bonus_status &&
                obj1.credit_id == obj2.credit_id &&
                obj1.purchase_id == obj2.purchase_id &&
                obj1.redirect_url == obj2.redirect_url &&
                obj1.status == obj2.status
    }

    /**
     * Enum hashCode is Object's identity hash, so for equal field values the result can differ
     * between JVM runs and is only stable within one running process.
     */
    override fun hashCode(obj: BillingPurchase): Int {
        var result = 1
        result = 31 * result + if (obj.bonus_status == null) 0 else obj.bonus_status.hashCode()
        // The ids add their raw int values, so with all else equal, purchases whose credit_id
        // differs by 1 hash apart by 31^3 = 29791, wrapped to 32 bits.
        result = 31 * result + obj.credit_id
        result = 31 * result + obj.purchase_id
        result = 31 * result + if (obj.redirect_url == null) 0 else obj.redirect_url!!.hashCode()
        result = 31 * result + if (obj.status == null) 0 else obj.status.hashCode()
        return result
    }

    override fun toString(obj: BillingPurchase): String {
        val builder = StringBuilder("{ ")
        builder.append("_class_=").append("ru.valvonex.models.billing.BillingPurchase")
            .append(", ")
        builder.append("bonus_status").append('=').append(obj.bonus_status)
            .append(", ")
        builder.append("credit_id").append('=').append(obj.credit_id).append(", ")
        builder.append("purchase_id").append('=').append(obj.purchase_id)
            .append(", ")
        builder.append("redirect_url").append('=').append(obj.redirect_url)
            .append(", ")
        // The enums print through their own toString, and a null field prints as "null".
        builder.append("status").append('=').append(obj.status).append(" }")
        return builder.toString()
    }

    override fun clone(source: BillingPurchase): BillingPurchase {
        val clone = create()
        clone.bonus_status = source.bonus_status
        clone.credit_id = source.credit_id
        clone.purchase_id = source.purchase_id
        clone.redirect_url = source.redirect_url
        clone.status = source.status
        return clone
    }

    /**
     * Positional layout with no field markers. read(obj, parcel) must take the same five values in
     * the same order, reading each enum with the class of the one written at that position.
     */
    override fun write(obj: BillingPurchase, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.bonus_status)
        parcel.writeInt(obj.credit_id)
        parcel.writeInt(obj.purchase_id)
        parcel.writeString(obj.redirect_url)
        Serializer.writeEnum(parcel, obj.status)
    }

    override fun read(obj: BillingPurchase, parcel: Parcel) {
        // The class argument tells Serializer which enum type to rebuild, and it must match the
        // type writeEnum wrote at this position.
        obj.bonus_status = Serializer.readEnum(parcel, BillingBonusStatus::class.java)
        obj.credit_id = parcel.readInt()
        obj.purchase_id = parcel.readInt()
        // Non-null URLs are interned so repeated values share one instance, and null stays null.
        obj.redirect_url = parcel.readString()?.intern()
        obj.status = Serializer.readEnum(parcel, BillingObjectStatus::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String,
                      obj: BillingPurchase, json: JsonParser,
                      source: JsonNode?): Boolean {
        when (fieldName) {
            "bonus_status" -> {
                // The JSON value is taken as text and handed to JacksonJsoner.readEnum with the
                // target enum class, which turns it into a constant.
                obj.bonus_status = JacksonJsoner.readEnum(json.valueAsString,
                    BillingBonusStatus::class.java)
                return true
            }
            "credit_id" -> {
                // Both ids go through the same integer helper, and its result is stored unchanged.
                obj.credit_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "purchase_id" -> {
                obj.purchase_id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "redirect_url" -> {
                obj.redirect_url = json.valueAsString?.intern()
                return true
            }
            "status" -> {
                obj.status = JacksonJsoner.readEnum(json.valueAsString,
                    BillingObjectStatus::class.java)
                return true
            }
        }
        // Unrecognized names, including ones differing only in case, return false and change
        // nothing.
        return false
    }
}
