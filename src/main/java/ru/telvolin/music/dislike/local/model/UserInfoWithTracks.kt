package ru.telvolin.music.dislike.local.model

import androidx.room.Embedded
import androidx.room.Relation

/** A user's dislikes revision with every disliked track row of that user. */
data class UserInfoWithTracks(
    @Embedded val userInfo: UsersDislikeInfo?,
    @Relation(parentColumn = "uid", entityColumn = "userId")
    val dislikedTrackInfo: List<DislikeTrackInfo>
)
