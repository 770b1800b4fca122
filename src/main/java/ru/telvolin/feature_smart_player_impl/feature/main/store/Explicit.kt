/*
 * A singleton SwitchMovieStoryMode case with no data, unlike Implicit, which carries the whole
 * episode switch.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

internal object Explicit : SwitchMovieStoryMode
