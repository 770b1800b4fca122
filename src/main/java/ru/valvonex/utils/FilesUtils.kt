/*
 * Builds a readable text tree of a file or directory. listDir handles null, blank and missing
 * input and starts the walk, and appendFile recurses through the directory, adding one line per
 * entry with two more tabs of indent at each level.
 */
package ru.valvonex.utils

import java.io.File

object FilesUtils {
    @JvmStatic
    private fun appendFile(sb: StringBuilder, file: File, indentStart: String) {
        if (file.isDirectory) {
            sb.append("\n").append(indentStart).append("[").append(file.name).append("/]")
            val dirs = mutableListOf<File>()
            val files = mutableListOf<File>()
            file.listFiles()?.forEach { child ->
                if (child.isDirectory) {
                    dirs.add(child)
                } else {
                    files.add(child)
                }
            }
            val indent = "$indentStart\t\t"
            // Within each directory, files are written before subdirectories, each group in
            // listFiles order. A directory whose listing returns null is shown as empty.
            files.forEach {
                appendFile(sb, it, indent)
            }
            dirs.forEach {
                appendFile(sb, it, indent)
            }
        } else {
            // Size uses integer division into whole kilobytes, so a 1500-byte file prints as 1kb
            // and any file under 1024 bytes prints as 0kb.
            sb.append("\n").append(indentStart)
                .append(file.name).append("\t[").append(file.length() / 1024).append("kb]")
        }
    }

    @JvmStatic
    fun listDir(file: File?): String {
        if (file == null) {
            return "{null}"
        } else if (!file.exists()) {
            return "{absent ${file.path}}"
        } else {
            val sb = StringBuilder()
            appendFile(sb, file, "")
            return sb.toString()
        }
    }

    @JvmStatic
    fun listDir(path: String?): String {
        // A null or blank path becomes a null File, so listDir returns "{null}".
        val file = if (path.isNullOrBlank()) null else File(path)
        return listDir(file)
    }
}
