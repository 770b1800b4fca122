package ru.telvolin.music.dislike.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * A track the user disliked (or took the dislike back from, isDisliked = false), kept until the
 * music service has it: isSynchronized tells whether it has been sent.
 */
@Entity(tableName = "disliked_track_info", primaryKeys = ["userId", "trackId"])
data class DislikeTrackInfo(
    val userId: String,
    val trackId: String,
    val albumId: String,
    val timestamp: Date,
    @ColumnInfo(defaultValue = "1") val isDisliked: Boolean = true,
    @ColumnInfo(defaultValue = "0") val isSynchronized: Boolean = false
)
