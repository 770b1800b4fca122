/*
 * Turns one log call into a logcat-style line: timestamp, a priority letter prefix, the tag, the
 * formatting thread's id, the message, and any stack frames.
 */
package ru.telvolin.mtstv.filelogger

import android.util.Log
import java.util.Date

class LogcatFormatter {

    private val priorities: Map<Int, String> = mapOf(
        Log.VERBOSE to "V/",
        Log.DEBUG to "D/",
        Log.INFO to "I/",
        Log.WARN to "W/",
        Log.ERROR to "E/",
        Log.ASSERT to "A/"
    )

    private val timeStamper = LogTimeStamper("yyyy-MM-dd HH:mm:ss.SSS")

    fun format(priority: Int, tag: String?, message: String, throwable: Throwable?): String {
        val sb = StringBuilder()
        val now = System.currentTimeMillis()
        sb.append(timeStamper.dateFormat.format(Date(now))).append(' ')
        // An unknown priority gets no prefix, giving for example "MyTag(12) : msg".
        val logTag = priorities[priority] ?: ""
        sb.append(logTag).append(tag ?: "")
        sb.append('(').append(Thread.currentThread().id).append(')')
        sb.append(" : ")
        sb.append(message)
        // A space is always appended; with a throwable, each stack frame follows on its own line.
        sb.append(" ${if (throwable != null) "\n${throwable.stackTrace.joinToString("\n")}" else ""}")
        sb.append('\n')
        return sb.toString()
    }

    companion object {
        val INSTANCE = LogcatFormatter()
    }
}
