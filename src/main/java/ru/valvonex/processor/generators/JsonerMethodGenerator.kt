/*
 * Generates the Kotlin source of a read override that assigns one field of obj from a Jackson
 * JsonParser, chosen by fieldName. Each element's valueKey becomes a when branch whose body is the
 * assignment built by getBody. The generated method returns true when a key matched and false
 * otherwise, so callers can tell handled fields from unknown ones.
 */
package ru.valvonex.processor.generators

import javax.lang.model.element.Element

import ru.valvonex.processor.ElementExtensions.fieldName
import ru.valvonex.processor.ElementExtensions.isArray
import ru.valvonex.processor.ElementExtensions.isBoolean
import ru.valvonex.processor.ElementExtensions.isByte
import ru.valvonex.processor.ElementExtensions.isChar
import ru.valvonex.processor.ElementExtensions.isDouble
import ru.valvonex.processor.ElementExtensions.isEnum
import ru.valvonex.processor.ElementExtensions.isFloat
import ru.valvonex.processor.ElementExtensions.isInt
import ru.valvonex.processor.ElementExtensions.isLong
import ru.valvonex.processor.ElementExtensions.isObjectMap
import ru.valvonex.processor.ElementExtensions.isString
import ru.valvonex.processor.ElementExtensions.isStringMap
import ru.valvonex.processor.ElementExtensions.type
import ru.valvonex.processor.ElementExtensions.valueKey

object JsonerMethodGenerator {

    fun getMethod(className: String, elements: Collection<Element>): String {
        return buildString {
            append("\toverride fun read(")
            appendLine()
            append("\t\tfieldName: String,")
            appendLine()
            append("\t\tobj: $className,")
            appendLine()
            append("\t\tjson: JsonParser,")
            appendLine()
            append("\t\tsource: JsonNode?")
            appendLine()
            append("\t): Boolean {")
            appendLine()
            appendLine()

            // With no elements, the generated method always returns false instead of holding a
            // when with only an else branch.
            if (elements.isNotEmpty()) {
                append("\t\twhen(fieldName) {")
                appendLine()
                for (element in elements) {
                    // Each key is emitted as a quoted label, with the assignment on the next line
                    // serving as the branch body.
                    append("\t\t\t\"${element.valueKey}\" -> ")
                    appendLine()
                    append("\t\t\t\t${getBody(element)}")
                    appendLine()
                }
                append("\t\t\telse -> return false")
                appendLine()
                append("\t\t}")
                appendLine()
                append("\t\treturn true")
                appendLine()
            } else {
                append("\t\treturn false")
                appendLine()
            }
            append("\t}")
            appendLine()
        }
    }

    /**
     * Picks the JacksonJsoner call by type in a fixed order. Arrays are tested first and then
     * split by element kind, so an Int array becomes readIntArray rather than tryParseInteger.
     * String maps are tested before object maps, and strings before enums. Enum and object reads
     * receive the type's class, where javaObjectType gives the boxed class for primitive types.
     * For example, a String field named title emits obj.title = json.getValueAsString()?.intern().
     */
    private fun getBody(element: Element): String {

        val objectType = element.type

        val assignment: String

        when {
            element.isArray -> {
                assignment = when {
                    element.isEnum -> "JacksonJsoner.readEnumArray(json, ${objectType}::class.java)"
                    element.isBoolean -> "JacksonJsoner.readBooleanArray(json)"
                    element.isFloat -> "JacksonJsoner.readFloatArray(json)"
                    element.isDouble -> "JacksonJsoner.readDoubleArray(json)"
                    element.isLong -> "JacksonJsoner.readLongArray(json)"
                    element.isInt -> "JacksonJsoner.readIntArray(json)"
                    element.isByte -> "JacksonJsoner.readByteArray(json)"
                    element.isChar -> "JacksonJsoner.readCharArray(json)"
                    else -> "JacksonJsoner.readArray(json, source, ${objectType}::class.javaObjectType)"
                }
            }
            element.isStringMap -> assignment = "JacksonJsoner.readStringMap(json)"
            element.isObjectMap -> assignment = "JacksonJsoner.readObjectMap(json)"
            // intern() makes equal string values share one instance, and the ?. operator leaves a
            // null JSON value as null.
            element.isString -> assignment = "json.getValueAsString()?.intern()"
            element.isEnum -> assignment = "JacksonJsoner.readEnum(json.getValueAsString(), ${objectType}::class.java)"
            element.isBoolean -> assignment = "JacksonJsoner.tryParseBoolean(json)"
            element.isInt -> assignment = "JacksonJsoner.tryParseInteger(json)"
            element.isDouble -> assignment = "JacksonJsoner.tryParseDouble(json)"
            element.isFloat -> assignment = "JacksonJsoner.tryParseFloat(json)"
            element.isLong -> assignment = "JacksonJsoner.tryParseLong(json)"
            element.isByte -> assignment = "JacksonJsoner.tryParseByte(json)"
            else -> assignment = "JacksonJsoner.readObject(json, source, ${objectType}::class.javaObjectType)"

        }

        return "obj.${element.fieldName} = $assignment"
    }
}
