package ru.telvolin.music.database.savedplayback.converters

import java.util.Date

/** Column converters of save_playback.db: dates are stored as epoch milliseconds. */
class Converters {
    fun fromTimestamp(value: Long?): Date? = value?.let(::Date)
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
