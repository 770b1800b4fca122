/*
 * Translates PaymentSystemAccount objects between a binary Parcel, JSON fields and in-memory
 * copies, and supplies their equality, hash and text forms. It keeps no state of its own. Parcel
 * write and read walk the nine fields in one fixed order and must change together. The JSON reader
 * keys on snake-case names, so the key expiring fills isExpiring.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.PaymentSystemAccount
import ru.valvonex.models.billing.PsKey

class PaymentSystemAccountObjectMap : ObjectMap<PaymentSystemAccount> {
    /**
     * Every field is a string, enum, long or boolean, so plain assignment yields a copy that later
     * changes to the source cannot affect.
     */
    override fun clone(source: PaymentSystemAccount): PaymentSystemAccount {
        val out = create()
        out.bank_key = source.bank_key
        out.expires = source.expires
        out.isExpiring = source.isExpiring
        out.id = source.id
        out.last_successful_payment_time = source.last_successful_payment_time
        out.ps_key = source.ps_key
        out.ps_title = source.ps_title
        out.ps_type = source.ps_type
        out.title = source.title
        return out
    }

    override fun create(): PaymentSystemAccount {
        return PaymentSystemAccount()
    }

    override fun createArray(count: Int): Array<PaymentSystemAccount?> {
        return arrayOfNulls(count)
    }

    /**
     * Compares the same nine fields that hashCode uses, each with null-safe ==.
     */
    override fun equals(obj1: PaymentSystemAccount, obj2: PaymentSystemAccount): Boolean {
        return obj1.bank_key == obj2.bank_key && obj1.expires == obj2.expires && obj1.isExpiring == obj2.isExpiring && obj1.id == obj2.id && obj1.last_successful_payment_time == obj2.last_successful_payment_time && obj1.ps_key == obj2.ps_key && obj1.ps_title == obj2.ps_title && obj1.ps_type == obj2.ps_type && obj1.title == obj2.title
    }

    /**
     * Mixes the fields with the multiply-by-31 scheme, in the same order as equals. Longs are cut
     * to their low 32 bits by toInt, so an expires of 4294967297 adds the same amount as an
     * expires of 1; this only causes collisions and never gives unequal hashes to equal objects.
     * The boolean adds 1231 or 1237, the same values java.lang.Boolean.hashCode uses.
     */
    override fun hashCode(obj: PaymentSystemAccount): Int {
        var result = 1
        result =
            31 * result + (if (obj.bank_key == null) 0 else obj.bank_key.hashCode())
        result = 31 * result + obj.expires.toInt()
        result = 31 * result + if (obj.isExpiring) 1231 else 1237
        result = 31 * result + obj.id.toInt()
        result =
            31 * result + (if (obj.last_successful_payment_time == null) 0 else obj.last_successful_payment_time.hashCode())
        result = 31 * result + (if (obj.ps_key == null) 0 else obj.ps_key.hashCode())
        result =
            31 * result + (if (obj.ps_title == null) 0 else obj.ps_title.hashCode())
        result =
            31 * result + (if (obj.ps_type == null) 0 else obj.ps_type.hashCode())
        result = 31 * result + (if (obj.title == null) 0 else obj.title.hashCode())
        return result
    }

    /**
     * Mirrors write step for step: string, long, boolean, long, string, enum, then three strings.
     * Changing one method without the other misreads every later field. Strings are interned and
     * nulls are kept.
     */
    override fun read(obj: PaymentSystemAccount, parcel: Parcel) {
        obj.bank_key = parcel.readString()?.intern()
        obj.expires = parcel.readLong()
        obj.isExpiring = Serializer.readBoolean(parcel)
        obj.id = parcel.readLong()
        obj.last_successful_payment_time = parcel.readString()?.intern()
        obj.ps_key = Serializer.readEnum(parcel, PsKey::class.java)
        obj.ps_title = parcel.readString()?.intern()
        obj.ps_type = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
    }

    /**
     * Produces a single-line name=value list led by the class name; a null string or key prints as
     * null.
     */
    override fun toString(obj: PaymentSystemAccount): String {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.billing.PaymentSystemAccount, ")
        sb.append("bank_key=").append(obj.bank_key).append(", ")
        sb.append("expires=").append(obj.expires).append(", ")
        sb.append("isExpiring=").append(obj.isExpiring).append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("last_successful_payment_time=")
            .append(obj.last_successful_payment_time).append(", ")
        sb.append("ps_key=").append(obj.ps_key).append(", ")
        sb.append("ps_title=").append(obj.ps_title).append(", ")
        sb.append("ps_type=").append(obj.ps_type).append(", ")
        sb.append("title=").append(obj.title)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: PaymentSystemAccount, parcel: Parcel) {
        parcel.writeString(obj.bank_key)
        parcel.writeLong(obj.expires)
        Serializer.writeBoolean(parcel, obj.isExpiring)
        parcel.writeLong(obj.id)
        parcel.writeString(obj.last_successful_payment_time)
        Serializer.writeEnum(parcel, obj.ps_key)
        parcel.writeString(obj.ps_title)
        parcel.writeString(obj.ps_type)
        parcel.writeString(obj.title)
    }

    /**
     * Returns true when fieldName names one of the nine properties and the value was stored, and
     * false otherwise. The id and expires fields go through tryParseLong and expiring through
     * tryParseBoolean. Text properties take valueAsString, which is null for a JSON null.
     */
    override fun read(
        fieldName: String,
        obj: PaymentSystemAccount,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "last_successful_payment_time" -> {
                obj.last_successful_payment_time = json.valueAsString?.intern()
                return true
            }

            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseLong(json)
                return true
            }

            "ps_type" -> {
                obj.ps_type = json.valueAsString?.intern()
                return true
            }

            "ps_title" -> {
                obj.ps_title = json.valueAsString?.intern()
                return true
            }

            "ps_key" -> {
                obj.ps_key = JacksonJsoner.readEnum(json.valueAsString, PsKey::class.java)
                return true
            }

            "expires" -> {
                obj.expires = JacksonJsoner.tryParseLong(json)
                return true
            }

            "bank_key" -> {
                obj.bank_key = json.valueAsString?.intern()
                return true
            }

            "expiring" -> {
                obj.isExpiring = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }

    override fun getCurrentVersion(): Int {
        return -1014501136
    }

    /**
     * The names match the JSON keys accepted by read and are in alphabetical order;
     * PaymentOptionObjectMap repeats the same list joined by hyphens.
     */
    override fun getFieldsParameter(): String {
        return "bank_key,expires,expiring,id,last_successful_payment_time,ps_key,ps_title,ps_type,title"
    }
}
