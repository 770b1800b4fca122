/*
 * Builds the source text of a Kotlin type as a single string. The text holds a file-level
 * suppression of DEPRECATION and UNCHECKED_CAST warnings, the package line, one import line per
 * entry, and then the declaration with classBody inside its braces.
 */
package ru.valvonex.processor

object ClassGeneratorHelper {
    fun createKotlinEntityAsString(
        imports: Array<String>,
        classBody: String,
        fileName: String,
        extendsFileName: String,
        packageStr: String = "ru.valvonex.processor", entity: String = "class"
    ): String {
        return StringBuilder().apply {
            appendLine("@file:Suppress(\"DEPRECATION\", \"UNCHECKED_CAST\")")
            appendLine("package $packageStr")
            appendLine()
            // With imports a.B and c.D this yields import a.B and import c.D on separate lines,
            // while an empty array yields only a blank line.
            appendLine(imports.joinToString("\n") { "import $it" })
            appendLine()
            // entity picks the keyword, class by default. extendsFileName is written verbatim
            // after the colon as the supertype.
            appendLine("$entity $fileName : $extendsFileName {")
            appendLine()
            appendLine(classBody)
            appendLine("}")
        }.toString()
    }
}
