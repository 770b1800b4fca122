package ru.valvonex.client.player

/** Trick-play previews (storyboard thumbnails shown while seeking). */
object PreviewTrickPlayController {
    /** The storyboard image heights the server renders: 74 and 210 px. */
    enum class PreviewSize {
        SIZE_X74,
        SIZE_X210
    }
}
