/*
 * Lets Room store Date fields as nullable Long columns and read them back.
 */
package ru.telvolin.music.dislike.local.database

import androidx.room.TypeConverter
import java.util.Date

/** Dates are stored as epoch milliseconds. */
class Converters {

    /**
     * A null value stays null in both directions.
     */
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
