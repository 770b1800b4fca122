/*
 * Writes one Kotlin class whose createObjectMap override turns a string key into a new instance of
 * the object map generated for that key. write derives one generated name per data-class key and
 * hands that map to writeKotlin. writeKotlin renders the when expression and stores the file
 * through WriteFileHelper.
 */
package ru.valvonex.processor.generators

import ru.valvonex.processor.ClassGeneratorHelper
import ru.valvonex.processor.ObjectMapFileGenerator
import ru.valvonex.processor.WriteFileHelper
import java.util.HashMap
import java.util.TreeSet
import javax.annotation.processing.ProcessingEnvironment
import javax.lang.model.element.Element

internal object ValueMapFillerFileGenerator {
    private const val VALUE_MAP_FILE_NAME = "ValueMapFiller"
    private const val PROTO_VALUE_MAP_FILE_NAME = "ProtoValueMapFiller"

    private fun writeKotlin(objectMapFiles: Map<String, String>, processingEnvironment: ProcessingEnvironment, fileName: String) {
        val imports = arrayOf(
            "ru.valvonex.mapping.value.ValueMap",
            "ru.valvonex.mapping.ObjectMap",
        )
        val code: String = buildString {
            // Each key becomes a quoted branch that calls its generated name with empty
            // parentheses; unknown keys fall to null. HashMap iteration leaves the branch order
            // unspecified.
            appendLine("\toverride fun createObjectMap(key: String): ObjectMap<*>? =")
            appendLine("\t\twhen (key) {")
            objectMapFiles.forEach { (key, filePath) ->
                appendLine("\t\t\t\"$key\" -> $filePath()")
            }
            appendLine("\t\t\telse -> null")
            appendLine("\t}")
        }
        val file = ClassGeneratorHelper.createKotlinEntityAsString(imports, code, fileName, "ValueMap()")
        WriteFileHelper.writeKotlinFile(fileName, file, processingEnvironment)
    }

    fun write(
        dataClasses: HashMap<String, TreeSet<Element>>,
        processingEnvironment: ProcessingEnvironment,
        hasProtoElements: Boolean,
        valueMapPrefix: String,
    ) {
        // mapValuesTo keeps the original keys and replaces each TreeSet with the name from
        // ObjectMapFileGenerator.getFileName, so the element sets themselves go unused here.
        val objectMapFiles = dataClasses.mapValuesTo(HashMap<String, String>()) { (key) ->
            ObjectMapFileGenerator.getFileName(key)
        }
        // The prefix goes in front of ProtoValueMapFiller when proto elements were found, and in
        // front of ValueMapFiller otherwise.
        writeKotlin(
            objectMapFiles = objectMapFiles,
            processingEnvironment = processingEnvironment,
            fileName = valueMapPrefix + if (hasProtoElements) PROTO_VALUE_MAP_FILE_NAME else VALUE_MAP_FILE_NAME
        )
    }
}
