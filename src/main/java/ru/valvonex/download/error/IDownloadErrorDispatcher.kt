package ru.valvonex.download.error

import ru.valvonex.models.DownloadErrorType

/** Tells what kind of download error an exception stands for. */
interface IDownloadErrorDispatcher {
    fun getErrorType(exception: Throwable?): DownloadErrorType
}
