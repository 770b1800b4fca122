package ru.telvolin.music.data.audio

import java.io.Serializable

/** A link of an artist's page: the artist's own site or a social network profile. */
data class Link(
    private val type: Type,
    private val url: String,
    private val title: String?,
    private val socialNetwork: String?,
) : Serializable {

    fun type(): Type = type

    fun url(): String = url

    fun title(): String? = title

    fun socialNetwork(): String? = socialNetwork

    enum class Type { OFFICIAL, SOCIAL }
}
