/*
 * Generates the source of an equals override that compares two instances field by field, joining
 * one comparison per element with &&.
 */
package ru.valvonex.processor.generators

import ru.valvonex.processor.ElementExtensions
import javax.lang.model.element.Element

internal object EqualsMethodGenerator {

    fun getMethod(className: String, elements: Collection<Element>): String {
        return "\toverride fun equals(obj1: $className, obj2: $className): Boolean =\n" +
                getBody(elements) +
                '\n'
    }

    private fun getBody(elements: Collection<Element>) = buildString {
        append("\t\t\t")
        // With no elements the generated equals returns false, even for an instance compared with
        // itself.
        if (elements.isEmpty()) append("false")
        else elements.joinTo(this, separator = " &&\n\t\t\t") { getField(it) }
    }

    private fun getField(element: Element): String {
        val field = ElementExtensions.getFieldName(element)
        val field1 = "obj1.$field"
        val field2 = "obj2.$field"
        return when {
            // Arrays compare by contents, primitives with ==, and anything else with null-safe
            // Objects.equals.
            ElementExtensions.isArray(element) -> "Arrays.equals($field1,$field2)"
            ElementExtensions.isPrimitive(element) -> "$field1 == $field2"
            else -> "Objects.equals($field1,$field2)"
        }
    }

}
