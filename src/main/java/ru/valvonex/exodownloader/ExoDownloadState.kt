package ru.valvonex.exodownloader

/** State of one ExoPlayer download task. */
enum class ExoDownloadState {
    IDLE,
    STARTED,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED
}
