/*
 * Carries the focused MovieStoryType; as a plain class it compares by identity.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.feature_smart_player_impl.domain.moviestory.MovieStoryType

class PlayerMsgUpdateFocusMovieStorySettings(
    val focusedType: MovieStoryType,
) : PlayerMsg
