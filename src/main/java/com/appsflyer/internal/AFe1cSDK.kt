/*
 * Runs tasks once their dependencies are met. A task waits in unregisterClient until
 * AFKeystoreWrapper holds every type in its valueOf set. The companion valueOf(AFe1cSDK) then
 * moves it into e and submits one job to the values executor, which drains e in its sorted order.
 * Each drain step takes the first task, records its AFInAppEventType as done and notifies every
 * AFe1fSDK listener. The move and the drain both hold the lock on e, so they never interleave.
 */
package com.appsflyer.internal

import java.util.Collections
import java.util.NavigableSet
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One submitted drain job empties e completely, so it also runs tasks that were moved in before it
 * got the lock.
 */
class AFe1cSDK(@JvmField internal val values: ExecutorService) {

    @JvmField
    var valueOf: Executor = Executors.newSingleThreadExecutor()

    @JvmField
    internal val AFInAppEventType: Timer = Timer(true)
    /**
     * Copy-on-write list: each forEach walks a snapshot, so a listener added during one
     * notification round is first called for the next task.
     */
    @JvmField
    val AFInAppEventParameterName: MutableList<AFe1fSDK> = CopyOnWriteArrayList<AFe1fSDK>()
    /**
     * Holds the completed types that the dependency check compares against.
     */
    @JvmField
    internal val AFKeystoreWrapper: MutableSet<AFf1zSDK> = CopyOnWriteArraySet<AFf1zSDK>()
    @JvmField
    internal val d: MutableSet<AFf1zSDK> = Collections.newSetFromMap(ConcurrentHashMap<AFf1zSDK, Boolean>())
    @JvmField
    internal val e: NavigableSet<AFe1dSDK<*>> = ConcurrentSkipListSet<AFe1dSDK<*>>()
    @JvmField
    internal val unregisterClient: NavigableSet<AFe1dSDK<*>> = ConcurrentSkipListSet<AFe1dSDK<*>>()
    @JvmField
    internal val AFLogger_2: MutableList<AFe1dSDK<*>> = mutableListOf()
    @JvmField
    internal val registerClient: MutableSet<AFe1dSDK<*>> =
        Collections.newSetFromMap(ConcurrentHashMap<AFe1dSDK<*>, Boolean>())

    // True once every type the task depends on has been recorded.
    private fun valueOf(sdk: AFe1dSDK<*>) = AFKeystoreWrapper.containsAll(sdk.valueOf)

    /**
     * The caller holds the lock on e and passes a non-empty set. Recording the type here does not
     * re-check unregisterClient, so tasks it unblocks keep waiting until valueOf(AFe1cSDK) runs
     * again.
     */
    fun AFInAppEventParameterName(sortedSet: NavigableSet<AFe1dSDK<*>>) {
        val registeredEvent = sortedSet.pollFirst()
        AFKeystoreWrapper.add(registeredEvent.AFInAppEventType)
        AFInAppEventParameterName.forEach { listener ->
            listener.AFInAppEventType(registeredEvent)
        }
    }

    companion object {

        @JvmStatic
        fun AFInAppEventType(sdk: AFe1dSDK<*>): Boolean {
            // False only for an AFf1iSDK whose type is ARS_VALIDATE. Any other AFf1iSDK, or any
            // task of another class, gives true.
            return sdk !is AFf1iSDK || sdk.AFInAppEventType != AFf1zSDK.ARS_VALIDATE
        }

        @JvmStatic
        fun values(sdk: AFe1cSDK, task: AFe1dSDK<*>): Boolean {
            // Lets callers outside the class run the private dependency check.
            return sdk.valueOf(task)
        }

        // Moves every waiting task whose dependencies are met into the ready set.
        @JvmStatic
        fun valueOf(sdk: AFe1cSDK) {
            var foundDependency = false

            // The move uses the same lock as the drain job, so a task is never half moved while e
            // is being emptied.
            synchronized(sdk.e) {
                val unregisteredTasksIterator = sdk.unregisterClient.iterator()
                while (unregisteredTasksIterator.hasNext()) {
                    val unregisteredTask = unregisteredTasksIterator.next()
                    // A task that depends on {A, B} stays while only A is recorded. Once B is
                    // recorded, the next call moves it.
                    if (sdk.valueOf(unregisteredTask)) {
                        unregisteredTasksIterator.remove()
                        sdk.e.add(unregisteredTask)
                        foundDependency = true
                    }
                }
                // A job is submitted only when a task moved, so calls that find nothing ready
                // queue no work.
                if (foundDependency) {
                    sdk.values.submit(object : Runnable {
                        override fun run() {
                            synchronized(sdk.e) {
                                // Loops until e is empty, taking one task per pass.
                                while (sdk.e.isNotEmpty()) {
                                    sdk.AFInAppEventParameterName(sdk.e)
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}
