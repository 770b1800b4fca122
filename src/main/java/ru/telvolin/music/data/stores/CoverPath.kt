package ru.telvolin.music.data.stores

import java.io.Serializable

/**
 * A cover image address as the music service gives it: a URI template whose "%%" stands for the
 * size (for example "avatars.example/get-music-content/1/abc/%%"). [NONE] has no image.
 */
data class CoverPath(val uri: String?) : Serializable {

    /** The address of the square image of [size] pixels, or null without an image. */
    fun getPathForSize(size: Int): String? = uri?.let {
        val path = it.replace(SIZE_PLACEHOLDER, "${size}x$size")
        if (path.startsWith("http://") || path.startsWith("https://")) path else "https://$path"
    }

    companion object {
        private const val SIZE_PLACEHOLDER = "%%"

        @JvmField
        val NONE = CoverPath(null)

        @JvmStatic
        fun fromPersistentString(value: String?): CoverPath =
            if (value.isNullOrEmpty() || value == "null") NONE else CoverPath(value)

        @JvmStatic
        fun toPersistentString(coverPath: CoverPath?): String? = coverPath?.uri
    }
}

/** What a cover shows. */
enum class CoverType {
    UNDEFINED, NONE, PIC, MOSAIC, MIXES
}
