package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.EpisodeLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MovieLink

/** Content that can carry a resume position: a movie or a series episode. */
sealed class BookmarkableContentLink {
    data class Movie(val link: MovieLink) : BookmarkableContentLink()
    data class Episode(val link: EpisodeLink) : BookmarkableContentLink()
}

fun MgwLink.toBookmarkableContent(): BookmarkableContentLink? = when (this) {
    is MovieLink -> BookmarkableContentLink.Movie(this)
    is EpisodeLink -> BookmarkableContentLink.Episode(this)
    else -> null
}
