package ru.telvolin.music.data.stores

/** Something with a cover: its image address and kind. */
interface CoverMeta {
    fun coverPath(): CoverPath
    fun coverType(): CoverType

    data class Instance(private val path: CoverPath, private val type: CoverType) : CoverMeta {
        override fun coverPath(): CoverPath = path
        override fun coverType(): CoverType = type
    }
}
