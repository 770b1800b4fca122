/*
 * Converts Balance, a float amount plus the strings currency and currency_symbol, to and from
 * parcel and JSON form, and supplies copy, equality, hash and text for it. The parcel holds the
 * float first and then the two strings, and read must consume them in that same order. JSON values
 * for balance go through JacksonJsoner.tryParseFloat, while the two strings are taken as text and
 * interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.Balance
import java.io.IOException
import java.util.Objects

class BalanceObjectMap : ObjectMap<Balance> {
    override fun clone(source: Balance): Balance {
        val clone = create()
        clone.balance = source.balance
        clone.currency = source.currency
        clone.currency_symbol = source.currency_symbol
        return clone
    }

    override fun create(): Balance = Balance()

    override fun createArray(count: Int): Array<Balance?> = arrayOfNulls(count)

    /**
     * Compares balance with == on the float values, and compares the strings with Objects.equals,
     * which treats two nulls as equal.
     */
    override fun equals(obj1: Balance, obj2: Balance): Boolean =
            obj1.balance == obj2.balance && Objects.equals(obj1.currency, obj2.currency) &&
                    Objects.equals(obj1.currency_symbol, obj2.currency_symbol)

    /**
     * Truncates balance to an Int before mixing, so 12.7 and 12.2 both give 31 + 12 = 43 at this
     * step. Equal balances therefore still hash alike, as equals requires.
     */
    override fun hashCode(obj: Balance): Int {
        val result = 31 + obj.balance.toInt()
        return (31 * result + Objects.hashCode(obj.currency)) * 31 + Objects.hashCode(obj.currency_symbol)
    }

    /**
     * Reads the float, then currency, then currency_symbol, mirroring write. The strings are
     * interned and may be null.
     */
    override fun read(obj: Balance, parcel: Parcel) {
        obj.balance = parcel.readFloat()
        obj.currency = parcel.readString()?.intern()
        obj.currency_symbol = parcel.readString()?.intern()
    }

    override fun toString(obj: Balance): String {
        val sb = StringBuilder("{ _class_=ru.valvonex.models.user.Balance").append(", balance=")
                .append(obj.balance).append(", currency=").append(obj.currency)
                .append(", currency_symbol=").append(obj.currency_symbol)
                .append(" }")
        return sb.toString()
    }

    override fun write(obj: Balance, parcel: Parcel) {
        parcel.writeFloat(obj.balance)
        parcel.writeString(obj.currency)
        parcel.writeString(obj.currency_symbol)
    }

    override fun getCurrentVersion(): Int = -1532613604

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Balance, json: JsonParser, source: JsonNode?): Boolean {
        return when (fieldName) {
            "balance" -> {
                obj.balance = JacksonJsoner.tryParseFloat(json)
                true
            }
            "currency" -> {
                obj.currency = json.valueAsString?.intern()
                true
            }
            "currency_symbol" -> {
                obj.currency_symbol = json.valueAsString?.intern()
                true
            }
            else -> false
        }
    }

    override fun getFieldsParameter(): String = "balance,currency,currency_symbol"
}
