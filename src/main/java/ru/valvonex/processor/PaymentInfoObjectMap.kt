/*
 * Handles PaymentInfo billing objects for a generic mapping layer. It copies, compares, hashes and
 * prints them field by field, writes them to and reads them from a Parcel in binary form, and
 * fills them from a Jackson stream parser. Apart from getFieldsParameter, every method walks the
 * same sixteen fields in the same order, so a new field has to be added to each one. write and the
 * Parcel read must match exactly in order and type, because the parcel stores values without field
 * names. JSON is read one field at a time: the caller passes a field name with the parser
 * positioned on that field's value, and the Boolean result says whether the name was recognised.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.PaymentInfo
import ru.valvonex.models.billing.PsIcons
import ru.valvonex.models.billing.PsKey
import ru.valvonex.models.billing.PsMethod
import java.io.IOException
import java.util.Objects

/**
 * Holds no state of its own. Every method works only on the objects and streams passed to it.
 */
class PaymentInfoObjectMap : ObjectMap<PaymentInfo> {
    override fun clone(`object`: PaymentInfo): PaymentInfo {
        // Builds a fresh instance and assigns each field onto it. Strings and enum constants are
        // shared by reference, which is harmless because both are immutable.
        val paymentInfo = create()
        paymentInfo.account_id = `object`.account_id
        paymentInfo.bank_key = `object`.bank_key
        paymentInfo.currency = `object`.currency
        paymentInfo.currency_symbol = `object`.currency_symbol
        paymentInfo.expires = `object`.expires
        paymentInfo.isExpiring = `object`.isExpiring
        paymentInfo.price = `object`.price
        paymentInfo.ps_display_name = `object`.ps_display_name
        // ps_icons is the only mutable nested object, so it goes through Copier rather than plain
        // assignment. Otherwise the clone and the original could share one PsIcons.
        paymentInfo.ps_icons = Copier.cloneObject(`object`.ps_icons, PsIcons::class.java)
        paymentInfo.ps_key = `object`.ps_key
        paymentInfo.ps_method = `object`.ps_method
        paymentInfo.ps_type = `object`.ps_type
        paymentInfo.renewal_ps_key = `object`.renewal_ps_key
        paymentInfo.renewal_ps_method = `object`.renewal_ps_method
        paymentInfo.title = `object`.title
        paymentInfo.user_price = `object`.user_price
        return paymentInfo
    }

    override fun equals(o1: PaymentInfo, o2: PaymentInfo): Boolean {
        // Enum fields are compared with ===, which for enum constants gives the same result as
        // equality. ps_icons uses ==, so it relies on PsIcons' own equals, and hashCode below has
        // to agree with it.
        return o1.account_id == o2.account_id
                && o1.bank_key == o2.bank_key
                && o1.currency == o2.currency
                && o1.currency_symbol == o2.currency_symbol
                && o1.expires == o2.expires
                && o1.isExpiring == o2.isExpiring
                && o1.price == o2.price
                && o1.ps_display_name == o2.ps_display_name
                && o1.ps_icons == o2.ps_icons
                && o1.ps_key === o2.ps_key
                && o1.ps_method === o2.ps_method
                && o1.ps_type == o2.ps_type
                && o1.renewal_ps_key === o2.renewal_ps_key
                && o1.renewal_ps_method === o2.renewal_ps_method
                && o1.title == o2.title
                && o1.user_price == o2.user_price
    }

    /**
     * Uses the classic 31-multiplier fold over the same fields that equals compares, so equal
     * objects give equal hashes. Int overflow during the multiply wraps silently, which is
     * acceptable for a hash.
     */
    override fun hashCode(`object`: PaymentInfo): Int {
        val prime = 31
        var result = 1
        // A Long folds in through toInt, which keeps only the low 32 bits. For example, 5000000000
        // becomes 705032704, so ids that differ only in their high bits collide.
        result = (prime * result
                + `object`.account_id.toInt())
        result = (prime * result
                + if (`object`.bank_key == null) 0 else `object`.bank_key.hashCode())
        result = (prime * result
                + if (`object`.currency == null) 0 else `object`.currency.hashCode())
        result = (prime * result
                + if (`object`.currency_symbol == null) 0 else `object`.currency_symbol.hashCode())
        result = (prime * result
                + `object`.expires.toInt())
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
        result = (prime * result
                + (if (`object`.isExpiring) 1231 else 1237))
        // Float toInt drops the fraction: 9.99 and 9.01 both add 9. That is consistent with
        // equals, because equal prices still hash alike.
        result = (prime * result
                + `object`.price.toInt())
        result = (prime * result
                + if (`object`.ps_display_name == null) 0 else `object`.ps_display_name.hashCode())
        result = (prime * result
                + (`object`.ps_icons?.hashCode() ?: 0))
        result = (prime * result
                + (`object`.ps_key?.hashCode() ?: 0))
        result = (prime * result
                + (`object`.ps_method?.hashCode() ?: 0))
        result = (prime * result
                + if (`object`.ps_type == null) 0 else `object`.ps_type.hashCode())
        result = (prime * result
                + (`object`.renewal_ps_key?.hashCode() ?: 0))
        result = (prime * result
                + (`object`.renewal_ps_method?.hashCode() ?: 0))
        result = (prime * result
                + if (`object`.title == null) 0 else `object`.title.hashCode())
        result = (prime * result
                + `object`.user_price.toInt())
        return result
    }

    /**
     * This fixed number is handed to callers as this mapping's version. Nothing in this class
     * compares against it.
     */
    override fun getCurrentVersion(): Int {
        return -1177615197
    }

    /**
     * Lists the field names as the JSON read expects them, for example "expiring" rather than
     * isExpiring. ps_icons comes last with its own suffix.
     */
    override fun getFieldsParameter(): String {
        return "account_id,bank_key,currency,currency_symbol,expires,expiring,price,ps_display_name,ps_key,ps_method,ps_type,renewal_ps_key,renewal_ps_method,title,user_price,ps_icons.32-64"
    }

    override fun create(): PaymentInfo {
        return PaymentInfo()
    }

    override fun createArray(size: Int): Array<PaymentInfo?> {
        // Returns an all-null array of the requested size. Any elements must be set by the caller.
        return arrayOfNulls(size)
    }

    /**
     * Must consume values in exactly the order and types that write produces. Reading even one
     * field out of step shifts every later value.
     */
    override fun read(`object`: PaymentInfo, parcel: Parcel) {
        `object`.account_id = parcel.readLong()
        // The ?. leaves a null string as null. Non-null strings are interned, so repeated values
        // such as currency codes share one instance in memory.
        `object`.bank_key = parcel.readString()?.intern()
        `object`.currency = parcel.readString()?.intern()
        `object`.currency_symbol = parcel.readString()?.intern()
        `object`.expires = parcel.readLong()
        // Booleans, enums and the nested PsIcons go through Serializer helpers instead of raw
        // Parcel calls. They must be paired with the matching Serializer write calls.
        `object`.isExpiring = Serializer.readBoolean(parcel)
        `object`.price = parcel.readFloat()
        `object`.ps_display_name = parcel.readString()?.intern()
        `object`.ps_icons = Serializer.read(parcel, PsIcons::class.java)
        `object`.ps_key = Serializer.readEnum(parcel, PsKey::class.java)
        `object`.ps_method = Serializer.readEnum(parcel, PsMethod::class.java)
        `object`.ps_type = parcel.readString()?.intern()
        `object`.renewal_ps_key = Serializer.readEnum(parcel, PsKey::class.java)
        `object`.renewal_ps_method = Serializer.readEnum(parcel, PsMethod::class.java)
        `object`.title = parcel.readString()?.intern()
        `object`.user_price = parcel.readFloat()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, `object`: PaymentInfo, jp: JsonParser, typeNode: JsonNode?): Boolean {
        // Each recognised name sets one field from the current token and returns true. Unknown
        // names return false without touching the parser, leaving the caller to skip the value.
        when (fieldName) {
            "account_id" -> {
                // Numbers go through the JacksonJsoner tryParse helpers rather than direct parser
                // getters, so how odd or missing values are handled is decided there.
                `object`.account_id = JacksonJsoner.tryParseLong(jp)
                return true
            }

            "bank_key" -> {
                `object`.bank_key = jp.valueAsString?.intern()
                return true
            }

            "currency" -> {
                `object`.currency = jp.valueAsString?.intern()
                return true
            }

            "currency_symbol" -> {
                `object`.currency_symbol = jp.valueAsString?.intern()
                return true
            }

            "expires" -> {
                `object`.expires = JacksonJsoner.tryParseLong(jp)
                return true
            }

            "expiring" -> {
                // The JSON key "expiring" fills the Kotlin property isExpiring. The name differs
                // here and in toString.
                `object`.isExpiring = JacksonJsoner.tryParseBoolean(jp)
                return true
            }

            "price" -> {
                `object`.price = JacksonJsoner.tryParseFloat(jp)
                return true
            }

            "ps_display_name" -> {
                `object`.ps_display_name = jp.valueAsString?.intern()
                return true
            }

            "ps_icons" -> {
                // typeNode is passed through only for the nested object. Scalar fields ignore it.
                `object`.ps_icons = JacksonJsoner.readObject(jp, typeNode, PsIcons::class.java)
                return true
            }

            "ps_key" -> {
                // Enums are resolved from the token's string text by JacksonJsoner.readEnum. A
                // null text is passed to that helper unchanged.
                `object`.ps_key = JacksonJsoner.readEnum(jp.valueAsString, PsKey::class.java)
                return true
            }

            "ps_method" -> {
                `object`.ps_method = JacksonJsoner.readEnum(jp.valueAsString, PsMethod::class.java)
                return true
            }

            "ps_type" -> {
                `object`.ps_type = jp.valueAsString?.intern()
                return true
            }

            "renewal_ps_key" -> {
                `object`.renewal_ps_key = JacksonJsoner.readEnum(jp.valueAsString, PsKey::class.java)
                return true
            }

            "renewal_ps_method" -> {
                `object`.renewal_ps_method = JacksonJsoner.readEnum(jp.valueAsString, PsMethod::class.java)
                return true
            }

            "title" -> {
                `object`.title = jp.valueAsString?.intern()
                return true
            }

            "user_price" -> {
                `object`.user_price = JacksonJsoner.tryParseFloat(jp)
                return true
            }

            else -> return false
        }
    }

    override fun write(`object`: PaymentInfo, parcel: Parcel) {
        // Write order defines the binary layout that the Parcel read consumes. Reorder both
        // methods together or neither.
        parcel.writeLong(`object`.account_id)
        parcel.writeString(`object`.bank_key)
        parcel.writeString(`object`.currency)
        parcel.writeString(`object`.currency_symbol)
        parcel.writeLong(`object`.expires)
        Serializer.writeBoolean(parcel, `object`.isExpiring)
        parcel.writeFloat(`object`.price)
        parcel.writeString(`object`.ps_display_name)
        Serializer.write(parcel, `object`.ps_icons, PsIcons::class.java)
        Serializer.writeEnum(parcel, `object`.ps_key)
        Serializer.writeEnum(parcel, `object`.ps_method)
        parcel.writeString(`object`.ps_type)
        Serializer.writeEnum(parcel, `object`.renewal_ps_key)
        Serializer.writeEnum(parcel, `object`.renewal_ps_method)
        parcel.writeString(`object`.title)
        parcel.writeFloat(`object`.user_price)
    }

    /**
     * Produces a debug string with the model's fully qualified class name followed by every field.
     * Null strings and null nested objects both print as "null", because StringBuilder.append and
     * Objects.toString each render null that way.
     */
    override fun toString(`object`: PaymentInfo): String {
        val builder = StringBuilder()
        builder.append("{ _class_=")
        builder.append("ru.valvonex.models.billing.PaymentInfo")
        builder.append(", account_id=")
        builder.append(`object`.account_id)
        builder.append(", bank_key=")
        builder.append(`object`.bank_key)
        builder.append(", currency=")
        builder.append(`object`.currency)
        builder.append(", currency_symbol=")
        builder.append(`object`.currency_symbol)
        builder.append(", expires=")
        builder.append(`object`.expires)
        builder.append(", isExpiring=")
        builder.append(`object`.isExpiring)
        builder.append(", price=")
        builder.append(`object`.price)
        builder.append(", ps_display_name=")
        builder.append(`object`.ps_display_name)
        builder.append(", ps_icons=")
        builder.append(Objects.toString(`object`.ps_icons))
        builder.append(", ps_key=")
        builder.append(Objects.toString(`object`.ps_key))
        builder.append(", ps_method=")
        builder.append(Objects.toString(`object`.ps_method))
        builder.append(", ps_type=")
        builder.append(`object`.ps_type)
        builder.append(", renewal_ps_key=")
        builder.append(Objects.toString(`object`.renewal_ps_key))
        builder.append(", renewal_ps_method=")
        builder.append(Objects.toString(`object`.renewal_ps_method))
        builder.append(", title=")
        builder.append(`object`.title)
        builder.append(", user_price=")
        builder.append(`object`.user_price)
        builder.append(" }")
        return builder.toString()
    }
}
