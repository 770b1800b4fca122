/*
 * A MovieStoriesTooltip case with no data; its type alone tells it apart from the others.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

object StartTimerForHideMovieStoriesTooltip : MovieStoriesTooltip()
