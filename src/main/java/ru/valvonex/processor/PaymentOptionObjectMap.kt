/*
 * Translates PaymentOption objects between a binary Parcel, JSON fields and in-memory copies, and
 * supplies equality, hash and text forms for them. The class keeps no state, so every method works
 * only on the objects and streams passed in. Binary write and read walk the thirteen fields in one
 * fixed order, so the two methods must change together. The nested payment_system_account is never
 * handled field by field here: cloning, parcel I/O and JSON parsing hand it to Copier, Serializer
 * or JacksonJsoner along with the PaymentSystemAccount class.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.PaymentOption
import ru.valvonex.models.billing.PaymentSystemAccount
import ru.valvonex.models.billing.PsKey
import ru.valvonex.models.billing.PsMethod

class PaymentOptionObjectMap : ObjectMap<PaymentOption> {
    /**
     * Builds the copy on a fresh instance from create(), one field at a time. Strings, enums and
     * the int are assigned directly, while the account is passed to Copier.cloneObject.
     */
    override fun clone(source: PaymentOption): PaymentOption {
        val out = create()
        out.currency = source.currency
        out.currency_symbol = source.currency_symbol
        out.discount_program_id = source.discount_program_id
        out.discount_program_title = source.discount_program_title
        out.payment_system_account = Copier.cloneObject(
            source.payment_system_account,
            PaymentSystemAccount::class.java
        )
        out.personalAccountPrice = source.personalAccountPrice
        out.price = source.price
        out.ps_display_name = source.ps_display_name
        out.ps_key = source.ps_key
        out.ps_method = source.ps_method
        // The map is copied into a new HashMap, so adding or removing entries on the clone leaves
        // the source's map untouched. A null map stays null because of the safe call.
        out.purchase_params = source.purchase_params?.let { HashMap(it) }
        out.user_price = source.user_price
        out.user_renewal_price = source.user_renewal_price
        return out
    }

    override fun create(): PaymentOption {
        return PaymentOption()
    }

    override fun createArray(count: Int): Array<PaymentOption?> {
        return arrayOfNulls(count)
    }

    /**
     * Compares the same thirteen fields that hashCode mixes, each with Kotlin ==, which is
     * null-safe and calls equals. Two options whose fields are all null are therefore equal, and
     * the account and the map are compared with their own equals.
     */
    override fun equals(obj1: PaymentOption, obj2: PaymentOption): Boolean {
        return obj1.currency == obj2.currency && obj1.currency_symbol == obj2.currency_symbol && obj1.discount_program_id == obj2.discount_program_id && obj1.discount_program_title == obj2.discount_program_title && obj1.payment_system_account == obj2.payment_system_account && obj1.personalAccountPrice == obj2.personalAccountPrice && obj1.price == obj2.price && obj1.ps_display_name == obj2.ps_display_name && obj1.ps_key == obj2.ps_key && obj1.ps_method == obj2.ps_method && obj1.purchase_params == obj2.purchase_params && obj1.user_price == obj2.user_price && obj1.user_renewal_price == obj2.user_renewal_price
    }

    /**
     * Folds the fields in the same order as equals, using the multiply-by-31 scheme, so options
     * that compare equal get equal hashes. A null field adds 0 and the int id is added as it is.
     * For example, starting at 1, a null currency gives 31 and a null currency_symbol then gives
     * 961. Int overflow wraps around.
     */
    override fun hashCode(obj: PaymentOption): Int {
        var result = 1
        result =
            31 * result + (if (obj.currency == null) 0 else obj.currency.hashCode())
        result =
            31 * result + (if (obj.currency_symbol == null) 0 else obj.currency_symbol.hashCode())
        result = 31 * result + obj.discount_program_id
        result =
            31 * result + (if (obj.discount_program_title == null) 0 else obj.discount_program_title.hashCode())
        result =
            31 * result + (if (obj.payment_system_account == null) 0 else obj.payment_system_account.hashCode())
        result =
            31 * result + (if (obj.personalAccountPrice == null) 0 else obj.personalAccountPrice
                .hashCode())
        result = 31 * result + (if (obj.price == null) 0 else obj.price.hashCode())
        result =
            31 * result + (if (obj.ps_display_name == null) 0 else obj.ps_display_name.hashCode())
        result = 31 * result + (if (obj.ps_key == null) 0 else obj.ps_key.hashCode())
        result = 31 * result + (if (obj.ps_method == null) 0 else obj.ps_method.hashCode())
        result =
            31 * result + (if (obj.purchase_params == null) 0 else obj.purchase_params.hashCode())
        result =
            31 * result + (if (obj.user_price == null) 0 else obj.user_price.hashCode())
        result =
            31 * result + (if (obj.user_renewal_price == null) 0 else obj.user_renewal_price.hashCode())
        return result
    }

    /**
     * Reads the fields in exactly the order write puts them; reading one out of step shifts every
     * later value onto the wrong field. Strings are interned so repeated currencies and prices
     * from many parcels share one instance, and a null string stays null through the safe call.
     */
    override fun read(obj: PaymentOption, parcel: Parcel) {
        obj.currency = parcel.readString()?.intern()
        obj.currency_symbol = parcel.readString()?.intern()
        obj.discount_program_id = parcel.readInt()
        obj.discount_program_title = parcel.readString()?.intern()
        obj.payment_system_account = Serializer.read(parcel, PaymentSystemAccount::class.java)
        obj.personalAccountPrice = parcel.readString()?.intern()
        obj.price = parcel.readString()?.intern()
        obj.ps_display_name = parcel.readString()?.intern()
        obj.ps_key = Serializer.readEnum(parcel, PsKey::class.java)
        obj.ps_method = Serializer.readEnum(parcel, PsMethod::class.java)
        obj.purchase_params = Serializer.readStringMap(parcel)
        obj.user_price = parcel.readString()?.intern()
        obj.user_renewal_price = parcel.readString()?.intern()
    }

    /**
     * Produces a single-line, brace-wrapped list of name=value pairs led by the class name. Null
     * fields print as null, and the account and map print through their own toString.
     */
    override fun toString(obj: PaymentOption): String {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.billing.PaymentOption, ")
        sb.append("currency=").append(obj.currency).append(", ")
        sb.append("currency_symbol=").append(obj.currency_symbol).append(", ")
        sb.append("discount_program_id=").append(obj.discount_program_id).append(", ")
        sb.append("discount_program_title=").append(obj.discount_program_title).append(", ")
        sb.append("payment_system_account=")
            .append(obj.payment_system_account).append(", ")
        sb.append("personalAccountPrice=").append(obj.personalAccountPrice).append(", ")
        sb.append("price=").append(obj.price).append(", ")
        sb.append("ps_display_name=").append(obj.ps_display_name).append(", ")
        sb.append("ps_key=").append(obj.ps_key).append(", ")
        sb.append("ps_method=").append(obj.ps_method).append(", ")
        sb.append("purchase_params=").append(obj.purchase_params).append(", ")
        sb.append("user_price=").append(obj.user_price).append(", ")
        sb.append("user_renewal_price=").append(obj.user_renewal_price)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Defines the binary layout: thirteen values in a fixed order that read must mirror. The int
     * is written raw, and the account, the two enums and the map go through Serializer helpers.
     */
    override fun write(obj: PaymentOption, parcel: Parcel) {
        parcel.writeString(obj.currency)
        parcel.writeString(obj.currency_symbol)
        parcel.writeInt(obj.discount_program_id)
        parcel.writeString(obj.discount_program_title)
        Serializer.write(parcel, obj.payment_system_account, PaymentSystemAccount::class.java)
        parcel.writeString(obj.personalAccountPrice)
        parcel.writeString(obj.price)
        parcel.writeString(obj.ps_display_name)
        Serializer.writeEnum(parcel, obj.ps_key)
        Serializer.writeEnum(parcel, obj.ps_method)
        Serializer.writeStringMap(parcel, obj.purchase_params)
        parcel.writeString(obj.user_price)
        parcel.writeString(obj.user_renewal_price)
    }

    /**
     * Handles one JSON property per call: fieldName selects the target and the parser sits on its
     * value. A true result means the name was consumed, and false means this mapper does not know
     * it. Plain string properties take valueAsString, which gives the text of any scalar and null
     * for a JSON null, object or array.
     */
    override fun read(
        fieldName: String,
        obj: PaymentOption,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "discount_program_id" -> {
                obj.discount_program_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "price" -> {
                obj.price = json.valueAsString?.intern()
                return true
            }

            "payment_system_account" -> {
                // The nested object is parsed with both the parser and the optional source node
                // handed to JacksonJsoner.
                obj.payment_system_account = JacksonJsoner.readObject(
                    json,
                    source,
                    PaymentSystemAccount::class.java
                )
                return true
            }

            "ps_display_name" -> {
                obj.ps_display_name = json.valueAsString?.intern()
                return true
            }

            "currency_symbol" -> {
                obj.currency_symbol = json.valueAsString?.intern()
                return true
            }

            "ps_key" -> {
                obj.ps_key = JacksonJsoner.readEnum(json.valueAsString, PsKey::class.java)
                return true
            }

            "ps_method" -> {
                obj.ps_method =
                    JacksonJsoner.readEnum(json.valueAsString, PsMethod::class.java)
                return true
            }

            "purchase_params" -> {
                obj.purchase_params = JacksonJsoner.readStringMap(json)
                return true
            }

            "currency" -> {
                obj.currency = json.valueAsString?.intern()
                return true
            }

            "user_renewal_price" -> {
                obj.user_renewal_price = json.valueAsString?.intern()
                return true
            }

            "discount_program_title" -> {
                obj.discount_program_title = json.valueAsString?.intern()
                return true
            }

            "user_price" -> {
                obj.user_price = json.valueAsString?.intern()
                return true
            }

            "personal_account_price" -> {
                // The JSON key personal_account_price fills the camel-case property
                // personalAccountPrice; the same key appears in getFieldsParameter.
                obj.personalAccountPrice = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    override fun getCurrentVersion(): Int {
        return -1157104163
    }

    /**
     * Lists the JSON names this mapper reads, comma-separated. The nested account's names follow
     * payment_system_account. joined by hyphens, and each one matches a branch of the JSON reader
     * here or in PaymentSystemAccountObjectMap.
     */
    override fun getFieldsParameter(): String {
        return "currency,currency_symbol,discount_program_id,discount_program_title,personal_account_price,price,ps_display_name,ps_key,ps_method,purchase_params,user_price,user_renewal_price,payment_system_account.bank_key-expires-expiring-id-last_successful_payment_time-ps_key-ps_title-ps_type-title"
    }
}
