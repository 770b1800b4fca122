/*
 * Appends a string to a file, first creating any missing parent directories and the file itself.
 * start writes on the caller's thread and returns whether it succeeded. startAsync writes on a new
 * thread from NamedThreadFactory and reports through the optional callbacks. Failures in both
 * paths are printed instead of thrown.
 */
package ru.valvonex.tools

import java.io.File
import java.io.IOException

class WriteFileTask(private val mTargetFile: File?, private val mBody: String?) {
    interface Callbacks {
        fun onSuccess()
        fun onFailed(throwable: Throwable?)
    }

    @Throws(IOException::class)
    private fun enrich() {
        // These checks also smart-cast both fields to non-null for the rest of the method.
        if (mTargetFile == null || mBody == null) {
            throw RuntimeException("Arguments can not be null $mTargetFile $mBody")
        }
        if (mTargetFile.isDirectory) {
            throw RuntimeException("Target file can not be directory ${mTargetFile.path}")
        }
        if (!mTargetFile.exists()) {
            // parentFile is null for a path with no directory part. The !! then throws
            // NullPointerException, which start or runAsync catch like any other failure.
            val parent = mTargetFile.parentFile!!
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    throw RuntimeException("Can not create directory ${parent.path}")
                }
            }
            // If createNewFile returns false, the file is deleted and created again. If delete
            // also returns false, the append below still runs.
            if (!mTargetFile.createNewFile()) {
                if (mTargetFile.delete()) {
                    if (!mTargetFile.createNewFile()) {
                        throw RuntimeException("Can not create/delete file ${mTargetFile.path}")
                    }
                }
            }
        }
        // The body is appended as UTF-8, so text already in the file is kept.
        mTargetFile.appendText(mBody)
    }

    /**
     * Runs on the started thread, so the callbacks are invoked there and not on the caller's
     * thread.
     */
    private fun runAsync(task: WriteFileTask, callbacks: Callbacks?) {
        try {
            task.enrich()
            callbacks?.onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            callbacks?.onFailed(e)
        }
    }

    fun start(): Boolean {
        return try {
            this.enrich()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun startAsync(callbacks: Callbacks?): Thread {
        return NamedThreadFactory("writing files").fast().startThread {
            runAsync(this, callbacks)
        }
    }
}
