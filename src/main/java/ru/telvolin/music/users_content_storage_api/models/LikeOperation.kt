package ru.telvolin.music.users_content_storage_api.models

/** A like or dislike of an entity, kept until it is sent to the music service. */
class LikeOperation {
    enum class Type { LIKE, DISLIKE }
}
