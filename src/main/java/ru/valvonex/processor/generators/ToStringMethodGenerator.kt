/*
 * Builds a toString override whose body is a single string template listing the class name and
 * each element's name and value.
 */
package ru.valvonex.processor.generators

import ru.valvonex.processor.ElementExtensions
import javax.lang.model.element.Element

internal object ToStringMethodGenerator {
    private fun getBody(className: String, elements: Collection<Element>) =
        "\t\t\t\"{ _class_=$className, " +
            "${elements.joinToString(", ", transform = ::getField)} }\""

    private fun getField(element: Element): String = with(ElementExtensions) {
        val fieldName = element.fieldName
        val objFieldName = "obj.$fieldName"
        val fieldValue = when {
            // The escaped dollar signs put literal template expressions into the generated source,
            // so values are formatted when the generated code runs. Arrays go through
            // Arrays.toString, primitives are interpolated directly, and anything else goes
            // through Objects.toString.
            element.isArray -> "\${Arrays.toString($objFieldName)}"
            element.isPrimitive -> "\${$objFieldName}"
            else -> "\${Objects.toString($objFieldName)}"
        }
        "$fieldName=$fieldValue"
    }

    fun getMethod(className: String, elements: Collection<Element>): String = buildString {
        appendLine("\toverride fun toString(obj: $className): String =")
        appendLine(getBody(className, elements))
    }
}
