/*
 * Generates a ProtoDecodersCreator Kotlin class extending ProtoDecoderProvider that maps each data
 * class to its decoder. write pairs every key of dataClasses with the name from
 * ProtoDecoderFileGenerator.getFileName. writeKotlin then emits these pairs as entries of an
 * IdentityHashMap keyed by Class and writes the file.
 */
package ru.valvonex.processor.generators

import java.util.HashMap
import java.util.TreeSet

import javax.annotation.processing.ProcessingEnvironment
import javax.lang.model.element.Element

import ru.valvonex.processor.ClassGeneratorHelper
import ru.valvonex.processor.ProtoDecoderFileGenerator
import ru.valvonex.processor.WriteFileHelper

object ProtoDecodersInitializerGenerator {

    private const val INITIALIZER_FILE_NAME = "ProtoDecodersCreator"

    fun write(dataClasses: HashMap<String, TreeSet<Element>>, processingEnvironment: ProcessingEnvironment) {
        val objectMapFiles = HashMap<String, String>()

        for (key in dataClasses.keys) {
            val fullName = ProtoDecoderFileGenerator.getFileName(key)
            objectMapFiles[key] = fullName
        }
        writeKotlin(objectMapFiles, processingEnvironment)
    }

    private fun writeKotlin(
        objectMapFiles: Map<String, String>,
        processingEnvironment: ProcessingEnvironment
    ) {
        val imports = arrayOf(
            "java.util.*",
            "ru.valvonex.mapping.ProtoDecoderProvider",
            "ru.valvonex.mapping.ProtoDecoder"
        )

        val body = buildString {
            // The generated map is built on the first lookup; LazyThreadSafetyMode.NONE skips
            // synchronization around that initialization.
            append("\tprivate val map by lazy(LazyThreadSafetyMode.NONE) {")
            appendLine()
            // IdentityHashMap compares Class objects by reference, which matches lookup by the
            // Class passed in.
            append("\t\tIdentityHashMap<Class<*>, ProtoDecoder<*>>().apply {")
            appendLine()
            for ((key, value) in objectMapFiles) {
                // Each decoder name is emitted as a bare expression, so a key Foo yields
                // this[Foo::class.java] followed by = and the returned name. Entry order follows
                // HashMap iteration.
                append("\t\t\tthis[$key::class.java] = $value")
                appendLine()
            }
            append("\t\t}")
            appendLine()
            append("\t}")
            appendLine()
            appendLine()
            append("\toverride fun provideProtoDecoderObject(key: Class<*>): ProtoDecoder<*>? = map[key]")
            appendLine()
        }

        val file = ClassGeneratorHelper.createKotlinEntityAsString(
            imports,
            body,
            INITIALIZER_FILE_NAME,
            "ProtoDecoderProvider()"
        )

        WriteFileHelper.writeKotlinFile(
            INITIALIZER_FILE_NAME,
            file,
            processingEnvironment
        )
    }
}
