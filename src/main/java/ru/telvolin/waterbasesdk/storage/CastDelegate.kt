/*
 * Converts a stored string into a value of the requested Kotlin class, covering strings, numbers,
 * booleans, big numbers and dates. Any other class throws IllegalArgumentException, and malformed
 * numbers throw NumberFormatException.
 */
package ru.telvolin.waterbasesdk.storage

import java.math.BigDecimal
import java.math.BigInteger
import java.util.Date
import kotlin.reflect.KClass

class CastDelegate {
    fun cast(stringValue: String, clazz: KClass<*>): Any = when (clazz) {
        String::class -> stringValue
        Int::class -> Integer.parseInt(stringValue)
        Long::class -> java.lang.Long.parseLong(stringValue)
        Float::class -> java.lang.Float.parseFloat(stringValue)
        Double::class -> java.lang.Double.parseDouble(stringValue)
        Boolean::class -> java.lang.Boolean.parseBoolean(stringValue)
        BigDecimal::class -> BigDecimal(stringValue)
        BigInteger::class -> BigInteger(stringValue)
        // Dates are stored as epoch milliseconds, so "0" becomes the epoch start.
        Date::class -> Date(java.lang.Long.parseLong(stringValue))
        else -> throw IllegalArgumentException("Casting to type ${clazz.simpleName} is not supported")
    }
}
