package ru.telvolin.mtstv.common.series.model

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/** What the AVOD (watch with ads) button of a series offers. */
sealed class AvodState {
    /** No button: AVOD is off, the user is a guest or no episode is AVOD. */
    object NoAvod : AvodState()

    /** The button plays [playingEpisode] with ads. */
    sealed class SeriesAvod(val playingEpisode: VodDetails.Episode) : AvodState()

    /** "Watch episode N with ads": the first AVOD episode in season order. */
    class Avod(val firstAvod: VodDetails.Episode) : SeriesAvod(firstAvod)

    /** "Continue with ads": the bookmarked episode is AVOD. */
    class AvodWithBookmark(val bookmarkedEpisode: VodDetails.Episode) : SeriesAvod(bookmarkedEpisode)
}
