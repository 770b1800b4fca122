/*
 * Builds logs.zip in the log folder under cacheDir, holding a single logs.txt entry with the
 * newest lines from all non-empty all_logs files, trimmed to a compressed-size limit.
 * getLogsZipFile collects the files oldest first, and createZipFile joins their lines. It then
 * makes two passes: the first compresses into a LengthOutputStream to count how many lines,
 * counted from the end, stay under ZIP_FILE_MAX_SIZE. The second pass writes that many lines to
 * the real file.
 */
package ru.elsavo.huawei_api.data.repo.feedback

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

class ZipLogProvider(private val cacheDir: String) :
    IZipLogProvider {

    override fun getLogsZipFile(): File {

        val logsZipDirectory = File(cacheDir, "log")

        logsZipDirectory.mkdirs()

        val listFiles = logsZipDirectory.walkTopDown().toList()

        val allLogsFiles = listFiles
            .filter { it.name.startsWith("all_logs") }
            .filter { it.isFile && it.length() > 0 }
            .sortedBy { it.lastModified() }

        val logsZip = createZipFile(logsZipDirectory, ArrayList(allLogsFiles))
        Timber.tag("zip_log_tag").d("logsZip: ${logsZip.absolutePath}")

        return logsZip
    }

    private fun createZipFile(logsZipDirectory: File, allLogsFiles: ArrayList<File>): File {
        // Путь к zip-файлу
        val zipFile = File(logsZipDirectory, "logs.zip")

        // Удаляем старый zip-файл, если существует
        if (zipFile.exists()) {
            zipFile.delete()
        }

        // Every line of every log is held in memory at once.
        val linesWithNewLine = ArrayList<String>()

        for (file in allLogsFiles) {
            // readLines strips the line terminators, so "\n" is added back for each line below.
            val lines = file.readLines()
            linesWithNewLine.addAll(lines)
        }

        var cntLine = 0
        val lengthCalculation = LengthOutputStream()
        // Первый проход: считаем, сколько последних строк помещается в лимит размера архива
        ZipOutputStream(lengthCalculation).use { zos ->
            // Создаем ZipEntry для файла logs.txt
            val zipEntry = ZipEntry(ENTRY_FILE_NAME)
            // Добавляем ZipEntry в ZipOutputStream
            zos.putNextEntry(zipEntry)

            // Lines are walked backward, newest first, so the lines kept are the most recent ones.
            for (i in linesWithNewLine.size - 1 downTo 0) {
                val newLine = linesWithNewLine[i] + "\n"
                val bytes = newLine.toByteArray()
                ByteArrayInputStream(bytes).use { bais ->
                    BufferedInputStream(bais).use { bis ->
                        bis.copyTo(zos)
                    }
                }
                // The length is checked after the line is written, so the line that reaches the
                // limit is not counted. For example, if the third newest line brings the length to
                // 1_000_000, cntLine stays 2.
                if (lengthCalculation.getLength() >= ZIP_FILE_MAX_SIZE)
                    break
                cntLine++
            }
        }

        // Второй проход: записываем в zip-файл посчитанное количество строк с конца
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zos ->
            // Создаем ZipEntry для файла logs.txt
            val zipEntry = ZipEntry(ENTRY_FILE_NAME)
            // Добавляем ZipEntry в ZipOutputStream
            zos.putNextEntry(zipEntry)
            val lastCntLine = linesWithNewLine.size - 1
            for (i in lastCntLine downTo linesWithNewLine.size - cntLine) {
                val newLine = linesWithNewLine[i] + "\n"
                val bytes = newLine.toByteArray()
                ByteArrayInputStream(bytes).use { bais ->
                    BufferedInputStream(bais).use { bis ->
                        bis.copyTo(zos)
                    }
                }
                if (cntLine > 0) {
                    cntLine--
                } else {
                    break
                }
            }
        }
        return zipFile
    }

    companion object {
        private const val ENTRY_FILE_NAME = "logs.txt"
        /**
         * This is a byte count, compared against the first pass's measured compressed output.
         */
        private const val ZIP_FILE_MAX_SIZE = 1_000_000L
    }

}
