/*
 * Generates Kotlin source files for data classes, one per class. For each class, it joins the
 * read, size and write method texts built by DecodeProtoMethodGenerator. It then wraps them in an
 * object that extends ProtoDecoder of that class and is named after the class's simple name plus
 * ProtoDecoder. Finally it passes the result to WriteFileHelper. The public write taking the whole
 * map is the entry point; the private overload handles one class.
 */
package ru.valvonex.processor

import java.util.HashMap
import java.util.TreeSet

import javax.annotation.processing.ProcessingEnvironment
import javax.lang.model.element.Element

import ru.valvonex.processor.generators.DecodeProtoMethodGenerator

object ProtoDecoderFileGenerator {

    private const val ABSTRACT_FILE_NAME = "ProtoDecoder"

    /**
     * The three method texts are appended in read, size, write order, each followed by a line
     * break. The generated object also imports the Wire reader, writer and adapter classes.
     */
    private fun write(
        className: String,
        elementsMap: Collection<Element>,
        processingEnv: ProcessingEnvironment
    ) {
        val sb = StringBuilder()
        sb.append(DecodeProtoMethodGenerator.getReadMethod(className, elementsMap)).appendLine()
        sb.append(DecodeProtoMethodGenerator.getSizeMethod(className, elementsMap)).appendLine()
        sb.append(DecodeProtoMethodGenerator.getWriteMethod(className, elementsMap)).appendLine()

        val fileName = getFileName(className)
        val file = ClassGeneratorHelper.createKotlinEntityAsString(
            arrayOf(
                "com.squareup.wire.ProtoReader",
                "com.squareup.wire.ProtoWriter",
                "com.squareup.wire.ProtoAdapter",
                "ru.valvonex.mapping.ProtoDecoder",
                "ru.valvonex.mapping.ProtoParser"
            ),
            sb.toString(),
            fileName,
            extendsFileName = "$ABSTRACT_FILE_NAME<$className>",
            entity = "object"
        )
        WriteFileHelper.writeKotlinFile(fileName, file, processingEnv)
    }

    /**
     * Keeps only the text after the last dot: "ru.valvonex.models.Foo" gives "FooProtoDecoder".
     */
    fun getFileName(className: String): String = buildString {
        // A name with no dot is kept whole, so "Foo" also gives "FooProtoDecoder".
        append(className.split(".").last())
        append(ABSTRACT_FILE_NAME)
    }

    /**
     * HashMap iteration order is unspecified, so the files may be generated in any order. Each
     * class's elements come from a TreeSet, so they reach the generator in that set's sorted
     * order.
     */
    fun write(dataClasses: HashMap<String, TreeSet<Element>>, processingEnvironment: ProcessingEnvironment) {
        dataClasses.entries.forEach { (className, elements) ->
            write(className, elements, processingEnvironment)
        }
    }
}
