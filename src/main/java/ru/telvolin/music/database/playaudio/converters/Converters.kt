package ru.telvolin.music.database.playaudio.converters

import java.util.Date

/** Column conversions of the play-audio database: dates as epoch milliseconds, SQL NULL stays null. */
class Converters {

    fun fromTimestamp(value: Long?): Date? = value?.let(::Date)

    fun dateToTimestamp(date: Date?): Long? = date?.time
}
