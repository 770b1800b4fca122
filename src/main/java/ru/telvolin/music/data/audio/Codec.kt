package ru.telvolin.music.data.audio

/** The audio codec of a track file, as the download info names it. */
enum class Codec(val value: String) {
    MP3("mp3"),
    AAC("aac");

    companion object {
        @JvmStatic
        fun fromValue(value: String): Codec =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }
                ?: throw IllegalArgumentException("unknown codec: $value")
    }
}
