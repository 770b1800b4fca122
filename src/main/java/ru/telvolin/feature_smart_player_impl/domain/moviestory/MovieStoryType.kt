package ru.telvolin.feature_smart_player_impl.domain.moviestory

/**
 * How a movie story is watched: as the whole film (the super episode) or episode by episode.
 */
enum class MovieStoryType {
    FILM,
    SERIES,
}
