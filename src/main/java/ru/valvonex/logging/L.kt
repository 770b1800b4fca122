/*
 * Funnels logging calls from any thread into one background worker. Each public method first
 * checks the global switches and priority thresholds. It then wraps the actual Log, AppLogger or
 * console write in a Runnable and puts it on an unbounded queue. That queue is drained in order by
 * a single thread, so messages keep their scheduling order and callers never wait on I/O.
 * Separately, buildAppLog and buildAppLogFromDate assemble a report. The report joins logcat
 * output and the app log database, each section trimmed to a share of a byte budget and wrapped in
 * header and footer markers.
 */
package ru.valvonex.logging

import android.os.Debug
import android.util.Log
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.min
import ru.valvonex.logging.applog.AppLogger
import ru.valvonex.logging.applog.ILogDatabase
import ru.valvonex.models.LogMode
import ru.valvonex.tools.EventBus
import ru.valvonex.tools.NamedThreadFactory
import ru.valvonex.utils.Analytics
import ru.valvonex.utils.ArrayUtils
import ru.valvonex.utils.Assert
import ru.valvonex.utils.BuildConfigUtils
import ru.valvonex.utils.DateUtils
import ru.valvonex.utils.ExceptionsUtils
import ru.valvonex.utils.IoUtils
import ru.valvonex.utils.ShellUtils
import ru.valvonex.utils.StringUtils
import ru.valvonex.utils.ThreadUtils

@Suppress("DeprecatedCallableAddReplaceWith")
object L {
    private const val UNKNOWN_CLASS = "UNKNOWN_CLASS"

    /**
     * Master switch: when true, nearly every public entry point returns before doing anything.
     * e(String) and the e(Int/Boolean/Float) overloads reach this check through e(message, e).
     */
    @JvmField
	var isDisableAllLogs: Boolean = false

    /**
     * Gates the d, dTag, dLong, eTag, billing and e families. It does not gate the l-family, which
     * uses sPriority instead.
     */
    @JvmField
	var isLoging: Boolean = true

    /**
     * Gates the ee overloads. ee(Throwable) still sends the throwable to AppLogger when this is
     * false.
     */
    @JvmField
	var isLogingSpec: Boolean = true

    @JvmField
	var isLogingFile: Boolean = false

    /**
     * Gates only i(vararg).
     */
    @JvmField
	var isLogingInfo: Boolean = true
    private const val PART_OF_LOGCAT_IN_LOG = 0.7f
    private const val PART_OF_APPLOG_IN_LOG = 0.3f
    private const val LOG_DELIMITER_LINE = "\r\n------------------------------------------------------------------------\r\n"
    private const val LOG_ADB_HEADER = LOG_DELIMITER_LINE + "adblog >>>" + LOG_DELIMITER_LINE
    private const val LOG_ADB_FOOTER = LOG_DELIMITER_LINE + "<<< adblog" + LOG_DELIMITER_LINE
    private const val LOG_APP_HEADER = LOG_DELIMITER_LINE + "applog >>>" + LOG_DELIMITER_LINE
    private const val LOG_APP_FOOTER = LOG_DELIMITER_LINE + "<<< applog" + LOG_DELIMITER_LINE
    private const val LOG_PARTS_SEPARATOR = "\r\n\r\n\r\n\r\n"
    /**
     * Precomputed byte lengths with the platform default charset. addLog uses them to count the
     * markers against the size budget before any log line is added.
     */
    private val LOG_APP_HEADER_AND_FOOTER_SIZE = LOG_APP_HEADER.toByteArray().size + LOG_APP_FOOTER.toByteArray().size
    private val LOG_ADB_HEADER_AND_FOOTER_SIZE = LOG_ADB_HEADER.toByteArray().size + LOG_ADB_FOOTER.toByteArray().size
    private val LOG_PARTS_SEPARATOR_SIZE = LOG_PARTS_SEPARATOR.toByteArray().size
    private const val LOG_STRINGS_SEPARATOR = "\r\n"
    private const val LOG_TIME_PATTERN = "HH:mm:ss.SSS"
    /**
     * SimpleDateFormat is not thread-safe; it is only read inside tasks on the logger thread. "HH"
     * is the 24-hour field.
     */
    private val SIMPLE_DATE_FORMAT = SimpleDateFormat(LOG_TIME_PATTERN)
    /**
     * Base of the time-filtered command; buildAppLogFromDate appends one formatted date argument
     * after "-t".
     */
    private val LOGCAT_TIME_FILTER_SHELL_COMMAND = arrayOf("logcat", "-t")
    /**
     * "-d" dumps the current buffer and exits instead of streaming; "threadtime" adds date, time,
     * pid and tid to each line.
     */
    private const val LOGCAT_SHELL_COMMAND = "logcat -d -v threadtime"

    /**
     * Threshold for the l-family: l(priority, ...) writes only when priority is strictly less than
     * this. At the default 0, nothing is written.
     */
    @JvmField
	var sPriority: Int = 0

    /**
     * Minimum level for the non-l methods. Most single-message variants require exactly 0, while
     * the vararg variants accept any value up to 0.
     */
    @JvmField
	var MIN_PRIORITY: Int = 0

    /**
     * LinkedBlockingQueue with no capacity argument, so producers on any thread can add without
     * blocking. Tasks are handed to the logger thread in FIFO order.
     */
    private val TASKS_LOG_WRITE_QUEUE: BlockingQueue<Runnable> = LinkedBlockingQueue()

    // Single background thread that runs all queued log writes
    private val LOGGER_THREAD = NamedThreadFactory("logger thread").slow().startThread {
        while (!Thread.currentThread().isInterrupted) {
            try {
                // Blocks for up to one day waiting for the next task. Whatever poll returns is
                // passed to Assert.safelyRunTask, which runs it.
                val task = TASKS_LOG_WRITE_QUEUE.poll(1,  TimeUnit.DAYS)
                Assert.safelyRunTask(task)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun d(priority: Int, message: String?) {
        if (!isDisableAllLogs && isLoging) {
            // Calls whose priority is below MIN_PRIORITY are dropped. For example, with
            // MIN_PRIORITY 2, a call with priority 1 logs nothing.
            if (priority < MIN_PRIORITY) {
                return
            }
            log("d", message)
        }
    }

    @JvmStatic
    @Deprecated("")
    fun dTag(priority: Int, tag: String?, vararg obj: Any?) {
        if (!isDisableAllLogs && isLoging) {
            if (priority < MIN_PRIORITY) {
                return
            }
            logDWithTag("dTag", tag, *obj)
        }
    }

    @JvmStatic
    fun ee(message: String?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLogingSpec && MIN_PRIORITY == 0) {
            // Composed on the logger thread, so the millisecond stamp added by composeLogMessage
            // is taken when the task runs, not when ee was called.
            scheduleLog(Runnable { Log.e(UNKNOWN_CLASS, composeLogMessage(message).toString()) })
        }
    }

    @JvmStatic
    fun ee(throwable: Throwable?) {
        if (isDisableAllLogs) {
            return
        }
        // Queued before the logcat task, so the app log entry is written first. It is recorded
        // whenever logs are not disabled, whatever isLogingSpec and MIN_PRIORITY say.
        scheduleLog(Runnable { AppLogger.getInstance().log(throwable) })
        if (isLogingSpec && MIN_PRIORITY == 0) {
            scheduleLog(
                Runnable
                {
                    Log.e(
                        UNKNOWN_CLASS,
                        composeLogMessage().toString(),
                        throwable
                    )
                }
            )
        }
    }

    @JvmStatic
    fun ee(vararg obj: Any?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLogingSpec && MIN_PRIORITY <= 0) {
            log("ee", *obj)
        }
    }

    @JvmStatic
    fun d(message: String?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLoging && MIN_PRIORITY == 0) {
            scheduleLog(Runnable { Log.i(UNKNOWN_CLASS, composeLogMessage(message).toString()) })
        }
    }

    @JvmStatic
    fun dLong(tag: String?, message: String?) {
        dLong(tag, message, 1000)
    }

    /**
     * Writes a long message as several Log.i lines of at most chunkLength characters each, all
     * inside one queued task so the pieces stay contiguous. chunkLength must be positive for start
     * to advance.
     */
    @JvmStatic
    fun dLong(tag: String?, message: String?, chunkLength: Int) {
        if (isDisableAllLogs) {
            return
        }

        if (isLoging && MIN_PRIORITY == 0 && StringUtils.nonBlank(message)) {
            scheduleLog(
                Runnable
                {
                    // Splits the message into chunks so that long texts are not cut by logcat
                    val length = message!!.length
                    var start = 0
                    while (start < length) {
                        // With a 2500-character message and chunkLength 1000, this yields the
                        // ranges 0–1000, 1000–2000 and 2000–2500. The min call clips the last end
                        // so substring stays in bounds.
                        val end = start + chunkLength
                        val substring = message.substring(start, min(message.length, end))
                        Log.i(tag, composeLogMessage(substring).toString())
                        start = end
                    }
                }
            )
        }
    }

    @JvmStatic
    @Deprecated("")
    fun dTag(tag: String?, vararg obj: Any?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLoging && MIN_PRIORITY <= 0) {
            logDWithTag("dTag", tag, *obj)
        }
    }

    @JvmStatic
    fun eTag(tag: String?, e: Exception?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLoging && MIN_PRIORITY == 0) {
            scheduleLog(
                Runnable
                {
                    // composeLogMessage with no arguments returns only the " (millis)" suffix. The
                    // exception, when present, is handed to Log.e so logcat prints its stack
                    // trace.
                    val stringBuilder = composeLogMessage()
                    if (e == null) {
                        Log.e(tag, stringBuilder.toString())
                    } else {
                        Log.e(tag, stringBuilder.toString(), e)
                    }
                }
            )
        }
    }

    @JvmStatic
    fun eTag(tag: String?, vararg obj: Any?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLoging && MIN_PRIORITY <= 0) {
            logEWithTag("eTag", tag, *obj)
        }
    }

    @JvmStatic
    fun billing(vararg obj: Any?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLoging && MIN_PRIORITY <= 0) {
            logDWithTag("billing", "Billing", *obj)
        }
    }

    @JvmStatic
    fun i(vararg obj: Any?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLogingInfo && MIN_PRIORITY <= 0) {
            log("i", *obj)
        }
    }

    @JvmStatic
    fun d(vararg obj: Any?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLoging && MIN_PRIORITY <= 0) {
            log("d", *obj)
        }
    }

    @JvmStatic
	fun e(vararg obj: Any?) {
        if (isDisableAllLogs) {
            return
        }
        if (isLoging && MIN_PRIORITY <= 0) {
            log("e", *obj)
        }
    }

    @JvmStatic
    fun e(throwable: Exception?) {
        if (isDisableAllLogs) {
            return
        }

        // The whole body runs on the logger thread. The nested e("error", throwable) resolves to
        // the (String, Exception) overload, which queues a second task behind this one.
        scheduleLog(
            Runnable{
                AppLogger.getInstance().log(throwable)
                if (isLoging && MIN_PRIORITY == 0) {
                    throwable!!.printStackTrace()
                    e("error", throwable)
                }
            }
        )
    }

    @JvmStatic
    fun e(message: String?) {
        if (isLoging && MIN_PRIORITY == 0) {
            e(message, null)
        }
    }

    @JvmStatic
    fun e(value: Int) {
        // These guards combine their conditions differently. Here the method returns only when
        // logging is off and MIN_PRIORITY is non-zero; e(Boolean) returns when either condition
        // holds.
        if (!isLoging && MIN_PRIORITY != 0) {
            return
        }
        e("int value = " + value, null)
    }

    @JvmStatic
    fun e(value: Boolean) {
        // Returns when logging is off or MIN_PRIORITY is not exactly 0. Otherwise it forwards to
        // e(message, null), which still checks isDisableAllLogs.
        if (!isLoging || MIN_PRIORITY != 0) {
            return
        }
        e("boolean value = " + value, null)
    }

    @JvmStatic
    fun e(value: Float) {
        if (!isLoging && MIN_PRIORITY != 0) {
            return
        }
        e("float value = " + value, null)
    }

    @JvmStatic
    fun e(message: String?, e: Exception?) {
        if (isDisableAllLogs) {
            return
        }

        if (isLoging && MIN_PRIORITY == 0) {
            scheduleLog(Runnable
            {
                val stringBuilder = composeLogMessage(message)
                if (e == null) {
                    Log.e(UNKNOWN_CLASS, stringBuilder.toString())
                } else {
                    // Device parameters are written only for calls that carry an exception, and
                    // before the logcat line. Any failure here is swallowed so that Log.e still
                    // runs.
                    try {
                        val inst = EventBus.getInst()
                        if (inst != null) {
                            DeviceParametersLogger.writeCrashlyticsDeviceParameters(inst.applicationContext)
                        }
                    } catch (ignored: Throwable) { }
                    Log.e(UNKNOWN_CLASS, stringBuilder.toString(), e)
                }
            }
            )
        }
    }

    private fun trace(exceptClass: String, array: Array<StackTraceElement>): StackTraceElement? {
        var afterExceptFrame = false
        for (asl in array) {
            if (afterExceptFrame && asl.methodName != exceptClass) {
                return asl
            } else {
                afterExceptFrame = asl.methodName == exceptClass
            }
        }
        return null
    }

    /**
     * Joins each argument with a trailing space and appends a throwable's stack trace right after
     * its text. It always ends with " (currentTimeMillis)". For example, ("a", 5) gives "a 5  (" +
     * millis + ")", with two spaces before the parenthesis.
     */
    private fun composeLogMessage(vararg obj: Any?): StringBuilder {
        val builder = StringBuilder()
        for (`object` in obj) {
            builder.append(`object`)
            builder.append(" ")
            if (`object` is Throwable) {
                builder.append(ExceptionsUtils.getStackTrace(`object`))
            }
        }
        return builder.append(" (").append(System.currentTimeMillis()).append(')')
    }

    @JvmStatic
    fun l(priority: Int, vararg obj: Any?) {
        if (isDisableAllLogs) {
            return
        }

        // Only priorities strictly below sPriority pass. For example, with sPriority 4, priorities
        // 0 through 3 are written and 4 or higher are dropped.
        if (sPriority <= priority) {
            return
        }

        // Time, thread and stack are captured here on the calling thread, so the entry describes
        // the call site even though formatting happens later on the logger thread.
        val threadCreationTime = System.currentTimeMillis()
        val thread = Thread.currentThread()
        val array = Exception().stackTrace

        TASKS_LOG_WRITE_QUEUE.add(
            Runnable
            {
                // Formats the capture time using the shared formatter, which is only touched
                // inside logger tasks.
                val actualTime = getLogTimeFormat().format(Date(threadCreationTime))
                val message = if (ArrayUtils.isEmpty(obj)) {
                    ""
                } else {
                    ArrayUtils.toStringTrimmed(600, *obj)
                }
                val stringBuilder = StringBuilder()
                stringBuilder.append(thread.id)
                    .append("\t")
                // Frames 2 and 3 are the callers of the logging method
                ExceptionsUtils.appendLine(stringBuilder, array[2])
                stringBuilder.append("\n\t\t\t\t\t\t\t\t\t\t")
                ExceptionsUtils.appendLine(stringBuilder, array[3])
                val full = stringBuilder.append(
                    message
                ).append("\t").append(actualTime).toString()
                // The tag combines the build date and the priority. For example, priority 3 gives
                // "ru.valvonex." + build date + ".3". The same text is also stored through
                // AppLogger.
                Log.i("ru.valvonex." + BuildConfigUtils.getBuildDate() + "." + priority, full)
                AppLogger.getInstance().log(full)
            }
        )
    }

    /**
     * l1 to l8 map to priorities 0 to 7. Each repeats the sPriority test that l applies, so a call
     * that would be dropped returns before l is entered.
     */
    @JvmStatic
    fun l1(vararg obj: Any?) {
        if (sPriority > 0) {
            l(0, *obj)
        }
    }

    @JvmStatic
    fun l2(vararg obj: Any?) {
        if (sPriority > 1) {
            l(1, *obj)
        }
    }

    @JvmStatic
    fun l3(vararg obj: Any?) {
        if (sPriority > 2) {
            l(2, *obj)
        }
    }

    @JvmStatic
    fun l4(vararg obj: Any?) {
        if (sPriority > 3) {
            l(3, *obj)
        }
    }

    @JvmStatic
    fun l5(vararg obj: Any?) {
        if (sPriority > 4) {
            l(4, *obj)
        }
    }

    @JvmStatic
    fun l6(vararg obj: Any?) {
        if (sPriority > 5) {
            l(5, *obj)
        }
    }

    @JvmStatic
    fun l7(vararg obj: Any?) {
        if (sPriority > 6) {
            l(6, *obj)
        }
    }

    @JvmStatic
    fun l8(vararg obj: Any?) {
        if (sPriority > 7) {
            l(7, *obj)
        }
    }

    /**
     * logName is used as the Log tag here; in logDWithTag and logEWithTag it is ignored and the
     * given tag is used instead.
     */
    private fun log(logName: String?, vararg obj: Any?) {
        scheduleLog(Runnable { Log.i(logName, composeLogMessage(*obj).toString()) })
    }

    private fun logDWithTag(logName: String?, tag: String?, vararg obj: Any?) {
        scheduleLog(Runnable { Log.i(tag, composeLogMessage(*obj).toString()) })
    }

    private fun logEWithTag(logName: String?, tag: String?, vararg obj: Any?) {
        scheduleLog(Runnable { Log.e(tag, composeLogMessage(*obj).toString()) })
    }

    @JvmStatic
    val allLogs: String?
        get() {
            var proccess: Process? = null
            try {
                // "logcat -d" dumps the buffer and exits, so the read below ends at end of stream.
                // IOException from starting or reading the process is rethrown unchecked.
                proccess = Runtime.getRuntime().exec(arrayOf("logcat", "-d"))
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
            try {
                return IoUtils.readString(proccess!!.inputStream, System.getProperty("line.separator"), true)
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }

    @JvmStatic
    fun logMemory(tag: String?) {
        val hsize = Debug.getNativeHeapSize()
        val hfree = Debug.getNativeHeapFreeSize()
        // All figures are computed even when l4 then drops them. For example, a 200-byte heap with
        // 50 free reports 150 used and 150 * 100 / 200 = 75 percent, using integer division.
        val hused = hsize - hfree
        l4(
            tag,
            "nativeHeapSize:",
            hsize,
            "nativeHeapFreeSize",
            hfree,
            "usedMemInBytes",
            hused,
            "usedMemInPercentage",
            hused * 100 / hsize,
            "Free memory: ",
            Runtime.getRuntime().freeMemory(),
            "Total memory: ",
            Runtime.getRuntime().totalMemory(),
            "Max memory: ",
            Runtime.getRuntime().maxMemory()
        )
    }

    @JvmStatic
    fun scheduleLog(runnable: Runnable) {
        // Producers never run the task themselves; it waits behind everything queued earlier.
        TASKS_LOG_WRITE_QUEUE.add(runnable)
    }

    @JvmStatic
    fun dropLogs() {
        // Removes only tasks not yet taken by the logger thread. A task already running finishes.
        TASKS_LOG_WRITE_QUEUE.clear()
    }

    private fun getLogTimeFormat(): DateFormat {
        return SIMPLE_DATE_FORMAT
    }

    @JvmStatic
    fun buildAppLog(
        logLength: Int, logMode: LogMode?,
        logDatabase: ILogDatabase?, nullableDeadLog: String?
    ): String {
        val logsInputLength = logLength
        // Any nullableDeadLog text comes first, so the result is non-empty and addLog puts the
        // parts separator before the first section.
        val result = StringBuilder(nullableDeadLog ?: "")
        if (logMode == LogMode.ALL || logMode == LogMode.LOGCAT) {
            val adbLog = ShellUtils.getShellExecOutput(LOGCAT_SHELL_COMMAND)
            // With LogMode.LOGCAT, the logcat section gets the whole budget; with ALL, it gets 70
            // percent. For example, 10000 bytes gives 7000. Outside this block, logLength again
            // means the parameter.
            @Suppress("NAME_SHADOWING") val logLength = if (logMode == LogMode.LOGCAT) {
                logLength
            } else {
                (logLength * PART_OF_LOGCAT_IN_LOG).toInt()
            }
            addLog(
                adbLog, true, result, logLength, LOG_ADB_HEADER, LOG_ADB_FOOTER,
                LOG_ADB_HEADER_AND_FOOTER_SIZE
            )
        }
        if (logMode == LogMode.ALL || logMode == LogMode.MAPI) {
            val appLog = logDatabase!!.appLog
            // With MAPI, the app log section gets the whole budget; with ALL, it gets 30 percent,
            // for example 3000 of 10000. MAPI skips the logcat block, so the result holds only the
            // dead log and this section.
            val appLogLength = if (logMode == LogMode.MAPI) {
                logsInputLength
            } else {
                (logLength * PART_OF_APPLOG_IN_LOG).toInt()
            }
            addLog(
                appLog, false, result, appLogLength, LOG_APP_HEADER, LOG_APP_FOOTER,
                LOG_APP_HEADER_AND_FOOTER_SIZE
            )
        }
        return result.toString()
    }

    @JvmStatic
    fun buildAppLogFromDate(logsInputLength: Int, logMode: LogMode?,
                            logDatabase: ILogDatabase?, date: Date?): String {
        val result = StringBuilder()
        var logLength = logsInputLength
        if (logMode == LogMode.ALL || logMode == LogMode.LOGCAT) {
            // Uses "logcat -t <date>", which prints lines from that time on and exits. This
            // differs from the full dump used by buildAppLog.
            val adbLog = ShellUtils.getShellExecOutputFromArray(
                ArrayUtils.concat<String>(
                    LOGCAT_TIME_FILTER_SHELL_COMMAND,
                    *arrayOf(DateUtils.formatLogcatDate(date))
                )
            )
            // Both budgets are computed from logsInputLength, so with ALL the two sections share
            // the same 70/30 split as in buildAppLog.
            logLength = if (logMode == LogMode.LOGCAT) {
                logsInputLength
            } else {
                (logsInputLength * PART_OF_LOGCAT_IN_LOG).toInt()
            }
            addLog(
                adbLog, true, result, logLength, LOG_ADB_HEADER, LOG_ADB_FOOTER,
                LOG_ADB_HEADER_AND_FOOTER_SIZE
            )
        }
        if (logMode == LogMode.ALL || logMode == LogMode.MAPI) {
            val appLog = logDatabase!!.getAppLogFromDate(date)
            logLength = if (logMode == LogMode.MAPI) {
                logsInputLength
            } else {
                (logsInputLength * PART_OF_APPLOG_IN_LOG).toInt()
            }
            addLog(
                appLog, false, result, logLength, LOG_APP_HEADER, LOG_APP_FOOTER,
                LOG_APP_HEADER_AND_FOOTER_SIZE
            )
        }
        return result.toString()
    }

    // Appends lines between header and footer while the total size in bytes stays within the limit;
    // when fromLast is set, lines are taken starting from the newest one
    private fun <T> addLog(array: Array<out T?>?, fromLast: Boolean, result: StringBuilder, logLengthParam: Int,
                           header: String, footer: String, headerFooterSize: Int): Int {
        // A null source adds nothing, not even the header or footer. The -1 return is not read by
        // the callers shown here.
        if (array == null)
            return -1
        // The budget counts the header and footer plus whatever result already holds, including
        // the parts separator just appended. Earlier sections therefore use up part of this
        // section's limit.
        var sizeInBytes = headerFooterSize - result.toString().toByteArray(StandardCharsets.UTF_8).size
        if (result.isNotEmpty()) {
            sizeInBytes += LOG_PARTS_SEPARATOR_SIZE
            result.append(LOG_PARTS_SEPARATOR)
        }
        sizeInBytes += result.toString().toByteArray(StandardCharsets.UTF_8)
            .size

        result.append(header)
        if (fromLast) {
            // Walks from the last element down, so the newest lines are kept when space runs out.
            // They are appended in reverse order, newest first.
            for (i in array.indices.reversed()) {
                val log = (if (i > 0) LOG_STRINGS_SEPARATOR else "") + array[i].toString()
                val logBytes = log.toByteArray().size
                // Stops at the first line that does not fit instead of skipping it, so the kept
                // lines are always a contiguous run.
                if (sizeInBytes + logBytes > logLengthParam) {
                    break
                }
                result.append(log)
                sizeInBytes += logBytes
            }
        } else {
            for (i in array.indices) {
                // Element 0 gets no leading separator, so lines are joined by CRLF with none
                // before the first. In reverse order, the same rule puts the missing separator on
                // the last line appended.
                val log = (if (i > 0) LOG_STRINGS_SEPARATOR else "") + array[i].toString()
                val logBytes = log.toByteArray().size
                if (sizeInBytes + logBytes > logLengthParam) {
                    break
                }
                result.append(log)
                sizeInBytes += logBytes
            }
        }
        result.append(footer)
        return sizeInBytes
    }

    @JvmStatic
    fun writeLogcatToFabric() {
        // Must be called off the main thread because it runs a shell command. Failures to read
        // logcat are ignored, and each line is then sent to Analytics as a separate call.
        ThreadUtils.assertNotMainThread()

        var logLines: Array<String>? = null
        try {
            logLines = ShellUtils.getShellExecOutput(LOGCAT_SHELL_COMMAND)
        } catch (e: Exception) {
            //ignore
        }
        if (logLines != null) {
            for (logLine in logLines) {
                Analytics.logcat(logLine)
            }
        }
    }
}
