/*
 * Emits getCurrentVersion returning a hashCode computed at processing time over all type and name
 * pairs joined by commas; renaming, retyping or reordering fields changes it.
 */
package ru.valvonex.processor.generators

import ru.valvonex.processor.ElementExtensions
import javax.lang.model.element.Element

internal object VersionMethodGenerator {
    fun getMethod(elements: Iterable<Element>): String =
        "\toverride fun getCurrentVersion(): Int = " +
            elements.joinToString(transform = { with(ElementExtensions) { "${it.type} ${it.fieldName}" } }).hashCode()
}
