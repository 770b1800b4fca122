package ru.valvonex.exodownloader

/** Debug log of the download engine. */
interface ExoLogger {
    fun log(vararg objects: Any?)
}

/** The download log the download handler installs. */
interface ExoDownloadLogger : ExoLogger

/** Progress and state changes of download tasks. */
interface ExoDownloadListener {
    fun onPending(exoTask: ExoTask)
    fun onStart(exoTask: ExoTask)
    fun onProgress(exoTask: ExoTask)
    fun onPaused(exoTask: ExoTask)
    fun onCompleted(exoTask: ExoTask)
    fun onFailed(exoTask: ExoTask, error: Throwable)
}
