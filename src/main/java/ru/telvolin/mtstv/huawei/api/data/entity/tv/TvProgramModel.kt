package ru.telvolin.mtstv.huawei.api.data.entity.tv

/**
 * What a program card (now on TV, catch-up, best film on TV) shows: poster, channel logo, title and
 * schedule. Times are epoch millis; 0 means the schedule is unknown. [bookmarkTime] is the resume
 * point within the program, for programs watched from the archive.
 */
data class TvProgramModel(
    val programImageUrl: String,
    val programIconUrl: String,
    val name: String,
    val startTime: Long,
    val endTime: Long,
    val shelfId: String = "",
    val shelfName: String = "",
    val isFullImageUrl: Boolean = false,
    val isBookmark: Boolean = false,
    val bookmarkTime: Long? = null,
    val isLive: Boolean = true,
)
