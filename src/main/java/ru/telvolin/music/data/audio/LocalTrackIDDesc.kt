package ru.telvolin.music.data.audio

/** What the id of a track on the device tells: the path of its file. */
class LocalTrackIDDesc private constructor(@JvmField val trackPath: String) {
    companion object {
        @JvmStatic
        fun from(track: Track): LocalTrackIDDesc = LocalTrackIDDesc(track.id)
    }
}
