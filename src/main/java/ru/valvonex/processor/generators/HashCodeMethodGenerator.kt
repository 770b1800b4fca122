/*
 * Generates the Kotlin source of a hashCode(obj) override that folds every given field into hash =
 * 31 * hash + value, starting from 1.
 */
package ru.valvonex.processor.generators

import javax.lang.model.element.Element

import ru.valvonex.processor.ElementExtensions.fieldName
import ru.valvonex.processor.ElementExtensions.isArray
import ru.valvonex.processor.ElementExtensions.isBoolean
import ru.valvonex.processor.ElementExtensions.isPrimitive

object HashCodeMethodGenerator {

    fun getMethod(className: String, elements: Collection<Element>): String {
        return buildString {
            append("\toverride fun hashCode(obj: $className): Int {")
            appendLine()
            append(getBody(elements))
            appendLine()
            append("\t}")
            appendLine()
        }
    }

    /**
     * With no elements, the generated body just returns 1.
     */
    private fun getBody(elements: Collection<Element>): String {
        return buildString {
            append("\t\tvar hash = 1")
            appendLine()
            append(elements.joinToString(separator = "\n", transform = { getBody(it) }))
            appendLine()
            append("\t\treturn hash")
            appendLine()
        }
    }

    /**
     * Branch order matters: isArray is tested first, so a boolean array goes to Arrays.hashCode
     * rather than the 1231/1237 boolean mapping. Other primitives are converted with toInt(), and
     * Objects.hashCode yields 0 for null.
     */
    private fun getBody(element: Element): String {
        val valueName = "obj.${element.fieldName}"

        val result = when {
            element.isArray -> "Arrays.hashCode($valueName)"
            element.isBoolean -> "if ($valueName) 1231 else 1237"
            element.isPrimitive -> "$valueName.toInt()"
            else -> "Objects.hashCode($valueName)"
        }
        return "\t\thash = 31 * hash + $result"
    }
}
