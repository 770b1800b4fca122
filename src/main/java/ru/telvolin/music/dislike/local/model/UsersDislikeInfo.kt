package ru.telvolin.music.dislike.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The revision of a user's dislikes list the device last took from the music service. */
@Entity(tableName = "user_dislike_info")
data class UsersDislikeInfo(
    @PrimaryKey val uid: String,
    val revision: Int
)
