/*
 * Sends Timber log calls to rotating files through the java.util.logging global Logger. Each call
 * is queued to a single-consumer actor, so callers do not wait on file I/O. The actor formats
 * every entry with LogcatFormatter and logs it at a level mapped from the Android priority.
 */
package ru.telvolin.mtstv.filelogger

import android.util.Log
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.actor
import timber.log.Timber

class MyFileLoggerTree(cacheDir: String) : Timber.DebugTree() {

    private val logger: Logger
    private val formatter = LogcatFormatter.INSTANCE


    init {
        // Turning off parent handlers keeps entries out of the root logger's handlers, and
        // Level.ALL lets even FINEST records through.
        Logger.getGlobal().useParentHandlers = false
        Logger.getGlobal().level = Level.ALL
        val logDir = File(cacheDir, "log").apply { mkdirs() }
        val filePath = File(logDir, "all_logs").absolutePath
        // Rotates over 5 files of about 2,000,000 bytes each, appending to existing files after a
        // restart.
        val fileHandler = FileHandler(
            filePath,
            2000000,
            5,
            true,
        ).apply { formatter = SystemLogFormatter() }


        Logger.getGlobal().addHandler(fileHandler)
        logger = Logger.getGlobal()
    }

    private fun fromPriorityToLevel(priority: Int): Level {
        return when (priority) {
            Log.ERROR, Log.ASSERT -> Level.SEVERE
            Log.INFO -> Level.INFO
            Log.DEBUG -> Level.FINE
            Log.VERBOSE -> Level.FINER
            Log.WARN -> Level.WARNING
            else -> Level.FINEST
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // trySend does not suspend; when all 512 buffer slots are full, the entry is dropped.
        actor.trySend(LogAction(priority, tag, message, t))
    }

    /**
     * One consumer loop on a single-thread-limited dispatcher writes entries in the order they
     * were sent.
     */
    private val actor =
        CoroutineScope(Dispatchers.IO.limitedParallelism(1)).actor<LogAction>(capacity = 512,) {
            for (logAction in this) {
                logger.log(
                    fromPriorityToLevel(logAction.priority),
                    formatter.format(
                        logAction.priority,
                        logAction.tag,
                        logAction.message,
                        logAction.t,
                    ),
                )
                // A second record with an empty message passes the throwable itself to the
                // handler.
                if (logAction.t != null) {
                    logger.log(fromPriorityToLevel(logAction.priority), "", logAction.t)
                }
            }
        }
}
