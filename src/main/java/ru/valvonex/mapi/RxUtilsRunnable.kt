/*
 * Bundles up to four arguments so that a static handler can run later as a Runnable, with classId
 * choosing which handler run() calls. Some constructors take classId directly, while others fix it
 * at 1, 3 or 5 and map their parameters onto firstArg, secondArg, longArg and lastArg. run() then
 * casts each field back to the type its handler expects. A mismatch between classId and the stored
 * values shows up only as a ClassCastException when run() executes.
 */
package ru.valvonex.mapi

import java.io.Serializable
import java.util.concurrent.CountDownLatch
import ru.valvonex.utils.CommandTimeoutHandler
import ru.valvonex.utils.ThreadUtils
import ru.valvonex.utils.Tracer
import ru.telvolin.music.userscontentstorage.database.dao.PlaylistTransaction

class RxUtilsRunnable private constructor(
    val classId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val longArg: Long,
    val lastArg: Any?
) : Runnable {

    constructor(firstArg: Any?, secondArg: Any?, longArg: Long, lastArg: Any?, classId: Int) : this(
        classId,
        firstArg,
        secondArg,
        longArg,
        lastArg
    )
    /**
     * Fills the same fields as the previous constructor and differs only in parameter order, with
     * lastArg limited to Serializable.
     */
    constructor(firstArg: Any?, longArg: Long, secondArg: Any?, lastArg: Serializable?, classId: Int) : this(
        classId,
        firstArg,
        secondArg,
        longArg,
        lastArg
    )
    constructor(element: StackTraceElement?, longArg: Long, lastArg: Any?, thread: Thread?) : this(3, element, thread, longArg, lastArg)
    /**
     * The element goes into firstArg and the thread into secondArg, the reverse of the parameter
     * order. Case 5 reads them back in that mapping.
     */
    constructor(thread: Thread?, longArg: Long, element: StackTraceElement?, args: Array<out Any?>?) : this(5, element, thread, longArg, args)
    /**
     * The message is stored in lastArg and cast to a non-null String in case 1, so a null message
     * throws when run() executes.
     */
    constructor(elements: Array<out StackTraceElement>?, thread: Thread?, message: String?, longArg: Long) : this(
        1,
        elements,
        thread,
        longArg,
        message
    )

    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    override fun run() {
        // Any classId outside 0 to 5 falls through to the playlist branch.
        when (classId) {
            0 -> RxUtils.reportStackTrace(firstArg as Array<StackTraceElement>, secondArg as Thread, longArg, lastArg)
            1 -> RxUtils.reportStackTraceWithTag(
                firstArg as Array<StackTraceElement?>,
                secondArg as Thread?,
                lastArg as String,
                longArg
            )
            2 -> ThreadUtils.handleCommandTimeout(
                firstArg as CountDownLatch?,
                longArg,
                secondArg as CommandTimeoutHandler?,
                lastArg as Exception?
            )
            3 -> Tracer.traceElement(firstArg as StackTraceElement?, longArg, lastArg, secondArg as Thread?)
            4 -> Tracer.traceMessage(
                firstArg as StackTraceElement?,
                longArg,
                secondArg as String?,
                lastArg as String?
            )
            5 -> Tracer.traceArgs(
                secondArg as Thread?,
                longArg,
                firstArg as StackTraceElement?,
                lastArg as Array<out Any?>?
            )
            else -> PlaylistTransaction.applyCollection(firstArg as PlaylistTransaction, secondArg as Collection<*>, longArg, lastArg as List<Long>)
        }
    }
}
