/*
 * Holds movie-stories settings: the active and focused MovieStoryType, both FILM by default, plus
 * focus and bulb flags.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType

data class MovieStoriesSettings(
    val type: MovieStoryType = MovieStoryType.FILM,
    val focusedType: MovieStoryType = MovieStoryType.FILM,
    val rootItemFocused: Boolean = true,
    val needToShowBulb: Boolean = true,
)
