package ru.valvonex.processor

import java.io.File
import java.io.IOException

import javax.annotation.processing.ProcessingEnvironment
import javax.tools.Diagnostic

object WriteFileHelper {
    fun writeKotlinFile(fileName: String, body: String, processingEnvironment: ProcessingEnvironment) {
        try {
            // Without this option the file is written relative to the working directory; write
            // errors are reported as compile errors.
            val kaptDir = processingEnvironment.options["kapt.kotlin.generated"] as String?
            val sourceFile = File(kaptDir, "$fileName.kt")
            sourceFile.writeText(body)
        } catch (e: IOException) {
            processingEnvironment.messager.printMessage(Diagnostic.Kind.ERROR, "Could not write $fileName.kt: ${e.message}")
        }
    }
}
