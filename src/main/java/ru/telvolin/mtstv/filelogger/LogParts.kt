package ru.telvolin.mtstv.filelogger

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.logging.Formatter
import java.util.logging.LogRecord

/** One log call waiting to be written to the file. */
data class LogAction(
    val priority: Int,
    val tag: String?,
    val message: String,
    val t: Throwable?,
)

/** The time stamp format of the log lines. */
class LogTimeStamper(pattern: String) {
    val dateFormat = SimpleDateFormat(pattern, Locale.US)
}

/** Writes each record's message as it is: the lines come formatted by [LogcatFormatter]. */
class SystemLogFormatter : Formatter() {
    override fun format(record: LogRecord): String {
        val thrown = record.thrown ?: return record.message.orEmpty()
        return record.message.orEmpty() + thrown.stackTraceToString()
    }
}
