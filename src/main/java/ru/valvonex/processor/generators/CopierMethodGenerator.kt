/*
 * Generates Kotlin source text for a `clone` override. `getBody` turns one field element into a
 * single assignment line, picking the copy expression by the field's kind. `getMethod` joins those
 * lines inside a `create().apply` block, so each bare `name = ...` assigns a property of the new
 * instance.
 */
package ru.valvonex.processor.generators

import javax.lang.model.element.Element

import ru.valvonex.processor.ElementExtensions

object CopierMethodGenerator {
    internal fun getBody(element: Element): String = with(ElementExtensions) {
        val name = element.getFieldName()
        val sourceFieldName = "source.$name"
        val type = element.getType()
        // Array cases are checked before map and scalar cases. Primitive arrays get a shallow
        // `Arrays.copyOf`, and base-field arrays use the runtime class from `Copier.getClass`
        // instead of the declared type.
        val value = if (element.isArray() && element.isPrimitive()) {
            "if (${sourceFieldName} == null) null else Arrays.copyOf($sourceFieldName!!, $sourceFieldName!!.size)"
        } else if (element.isArray() && element.isBaseField()) {
            "Copier.cloneArray($sourceFieldName, Copier.getClass($sourceFieldName, $type::class.java) as Class<$type>)"
        } else if (element.isArray()) {
            "Copier.cloneArray($sourceFieldName, $type::class.javaObjectType)"
        } else if (element.isStringMap() || element.isObjectMap()) {
            "if (${sourceFieldName} == null) null else java.util.HashMap($sourceFieldName!!)"
        } else {
            if (element.isPrimitive() || element.isString() || element.isEnum()) {
                // For example, a String field `ip` yields `ip = source.ip`.
                sourceFieldName
            } else if (!element.isBaseField()) {
                "Copier.cloneObject($sourceFieldName, $type::class.javaObjectType)"
            } else {
                "Copier.cloneObject($sourceFieldName, Copier.getClass($sourceFieldName, $type::class.java) as Class<$type>)"
            }
        }
        return "$name = $value"
    }

    fun getMethod(className: String, elements: Iterable<Element>): String {
        // Each field gets its own line, and with no elements the `apply` block is empty.
        val body = elements.joinToString(separator = "\n") { getBody(it) }
        val sb = StringBuilder()
        sb.appendLine("\toverride fun clone(source: $className) = create().apply {")
        sb.appendLine(body)
        sb.appendLine("\t}")
        return sb.toString()
    }
}
