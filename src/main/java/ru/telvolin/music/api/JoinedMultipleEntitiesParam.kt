package ru.telvolin.music.api

/** Several ids in one query parameter: Retrofit writes it with toString, the ids joined by commas. */
class JoinedMultipleEntitiesParam<T>(private val entities: Collection<T>) {
    override fun toString(): String = entities.joinToString(",")
}
