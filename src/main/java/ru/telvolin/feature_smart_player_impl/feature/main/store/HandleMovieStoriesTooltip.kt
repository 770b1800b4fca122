/*
 * A tooltip intent that holds one isMovieStory flag; as a data class, two instances are equal when
 * that flag matches.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

data class HandleMovieStoriesTooltip(val isMovieStory: Boolean) : MovieStoriesTooltip()
