/*
 * Generates one Kotlin ObjectMap implementation for each data class collected by the annotation
 * processor. The public write walks a map from fully qualified class name to that class's field
 * elements. For each entry, the private write assembles the method bodies from the per-method
 * generators, adds a fixed import list, wraps everything in a class named after the data class and
 * passes the text to the file writer. Only the fields-parameter generator receives the whole map,
 * so it can look at classes other than the one being generated.
 */
package ru.valvonex.processor

import java.util.Arrays
import java.util.Objects
import java.util.TreeSet
import javax.annotation.processing.ProcessingEnvironment
import javax.lang.model.element.Element
import ru.valvonex.processor.generators.CopierMethodGenerator
import ru.valvonex.processor.generators.EqualsMethodGenerator
import ru.valvonex.processor.generators.FieldsParameterMethodGenerator
import ru.valvonex.processor.generators.HashCodeMethodGenerator
import ru.valvonex.processor.generators.JsonerMethodGenerator
import ru.valvonex.processor.generators.SerializerMethodGenerator
import ru.valvonex.processor.generators.ToStringMethodGenerator
import ru.valvonex.processor.generators.VersionMethodGenerator

object ObjectMapFileGenerator {
    private const val ABSTRACT_FILE_NAME = "ObjectMap"

    /**
     * The body is built as text in a fixed order, with a blank line after each method; create and
     * createArray are emitted as one-line expression bodies.
     */
    private fun write(className: String, elements: Collection<Element>, dataClasses: HashMap<String, TreeSet<Element>>, processingEnvironment: ProcessingEnvironment) {
        val builder = java.lang.StringBuilder()
        builder.append("\toverride fun create(): $className = $className()").append('\n')
        builder.append('\n')
        builder.append("\toverride fun createArray(count: Int): Array<$className?> = arrayOfNulls(count)").append('\n')
        builder.append('\n')
        builder.append(JsonerMethodGenerator.getMethod(className, elements)).append('\n')
        builder.append('\n')
        builder.append(SerializerMethodGenerator.getReadMethod(className, elements)).append('\n')
        builder.append('\n')
        builder.append(SerializerMethodGenerator.getWriteMethod(className, elements)).append('\n')
        builder.append('\n')
        builder.append(CopierMethodGenerator.getMethod(className, elements)).append('\n')
        builder.append('\n')
        builder.append(VersionMethodGenerator.getMethod(elements)).append('\n')
        builder.append('\n')
        builder.append(HashCodeMethodGenerator.getMethod(className, elements)).append('\n')
        builder.append('\n')
        builder.append(EqualsMethodGenerator.getMethod(className, elements)).append('\n')
        builder.append('\n')
        builder.append(ToStringMethodGenerator.getMethod(className, elements)).append('\n')
        builder.append('\n')
        builder.append(FieldsParameterMethodGenerator.getMethod(dataClasses, className)).append('\n')
        // Every generated class gets this same import list, whatever fields it has.
        val classNames = arrayOf(
                Arrays::class.java.name,
                Objects::class.java.name,
                "ru.valvonex.mapping.ObjectMap",
                "ru.valvonex.mapping.JacksonJsoner",
                "ru.valvonex.mapping.Serializer",
                "ru.valvonex.mapping.Copier",
                "com.fasterxml.jackson.core.JsonParser",
                "com.fasterxml.jackson.databind.JsonNode",
                "ru.valvonex.mapping.Parcel"
        )
        val fileName = getFileName(className)
        // The supertype is passed as text, for example "ObjectMap<ru.valvonex.models.Page>" for
        // the key of that class.
        val code = ClassGeneratorHelper.createKotlinEntityAsString(
                classNames,
                builder.toString(),
                fileName,
                "$ABSTRACT_FILE_NAME<$className>")
        WriteFileHelper.writeKotlinFile(fileName, code, processingEnvironment)
    }

    /**
     * Keeps the text after the last dot and appends "ObjectMap". For example, "ru.valvonex.models.Page"
     * becomes "PageObjectMap".
     */
    fun getFileName(className: String): String =
            java.lang.StringBuilder().append(className.split(".").last()).append(ABSTRACT_FILE_NAME).toString()

    /**
     * Each key yields its own file, named by getFileName; the files are written in HashMap
     * iteration order, which is unspecified.
     */
    fun write(dataClasses: HashMap<String, TreeSet<Element>>, processingEnvironment: ProcessingEnvironment) {
        for ((key, elements) in dataClasses) {
            write(key, elements, dataClasses, processingEnvironment)
        }
    }
}
