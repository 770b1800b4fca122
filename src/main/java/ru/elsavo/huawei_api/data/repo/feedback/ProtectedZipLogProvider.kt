/*
 * Packs every non-empty file whose name starts with all_logs, found anywhere under the log folder
 * in cacheDir, into a password-protected logs.zip in that same folder using zip4j. getLogsZipFile
 * finds the files and orders them, then zipOutputStream streams each file into its own entry. All
 * entries share one ZipParameters object and one read buffer. With the default arguments, entries
 * are deflated and encrypted with standard zip encryption.
 */
package ru.elsavo.huawei_api.data.repo.feedback

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

class ProtectedZipLogProvider(private val cacheDir: String) : IZipLogProvider {

    override fun getLogsZipFile(): File {

        val logsZipDirectory = File(cacheDir, "log")

        val logsZip = File(logsZipDirectory, "logs.zip")

        // The folder is created first so that FileOutputStream can create logs.zip even when no
        // logs exist yet.
        logsZipDirectory.mkdirs()

        // The walk also descends into subfolders and returns logs.zip itself, which the name
        // filter then drops.
        val listFiles = logsZipDirectory.walkTopDown().toList()
        val allLogsFiles = listFiles
            .filter { it.name.startsWith("all_logs") }
            .filter { it.isFile && it.length() > 0 }
            .sortedBy { it.lastModified() }

        // FileOutputStream truncates any existing logs.zip, so each call replaces the previous
        // archive; with no matching files the archive has no entries.
        zipOutputStream(
            outputZipFile = logsZip,
            filesToAdd = allLogsFiles,
            password = PASSWORD.toCharArray()
        )

        return logsZip
    }

    private fun buildZipParameters(
        compressionMethod: CompressionMethod,
        encrypt: Boolean,
        encryptionMethod: EncryptionMethod,
        aesKeyStrength: AesKeyStrength
    ): ZipParameters {
        return ZipParameters().apply {

            this.compressionMethod = compressionMethod
            this.encryptionMethod = encryptionMethod
            this.aesKeyStrength = aesKeyStrength

            isEncryptFiles = encrypt
        }
    }

    fun zipOutputStream(
        outputZipFile: File,
        filesToAdd: List<File>,
        password: CharArray,
        compressionMethod: CompressionMethod = CompressionMethod.DEFLATE,
        encrypt: Boolean = true,
        encryptionMethod: EncryptionMethod = EncryptionMethod.ZIP_STANDARD,
        aesKeyStrength: AesKeyStrength = AesKeyStrength.KEY_STRENGTH_128
    ) {

        val zipParameters= buildZipParameters(
            compressionMethod,
            encrypt,
            encryptionMethod,
            aesKeyStrength
        )

        val buffer = ByteArray(size = BUFFER_SIZE)

        initializeZipOutputStream(outputZipFile, encrypt, password).use { outputStream ->

            filesToAdd.forEach { file ->
                if (zipParameters.compressionMethod == CompressionMethod.STORE) {
                    // STORE needs the entry size up front, while the default DEFLATE does not.
                    zipParameters.entrySize = file.length()
                }

                // The entry keeps only the bare file name, so any subfolder path is dropped.
                zipParameters.fileNameInZip = file.name
                outputStream.putNextEntry(zipParameters)

                FileInputStream(file).use { fileInputStream ->
                    var readLen: Int
                    // read returns -1 at end of file, and only readLen bytes are copied because
                    // the last read may fill the buffer only partly.
                    while (fileInputStream.read(buffer).also { readLen = it } != -1) {
                        outputStream.write(buffer, 0, readLen)
                    }
                }

                outputStream.closeEntry()
            }
        }
    }

    private fun initializeZipOutputStream(
        outputZipFile: File,
        encrypt: Boolean,
        password: CharArray
    ): ZipOutputStream {
        
        val fileOutputStream = FileOutputStream(outputZipFile)

        // When encrypt is false the password is ignored, and isEncryptFiles is false as well.
        return if (encrypt) {
            ZipOutputStream(fileOutputStream, password)
        } else {
            ZipOutputStream(fileOutputStream)
        }
    }

    private companion object {
        const val BUFFER_SIZE = 4096
        const val PASSWORD = "1"
    }
}
