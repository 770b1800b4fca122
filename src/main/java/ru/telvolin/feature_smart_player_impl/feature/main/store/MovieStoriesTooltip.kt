/*
 * A sealed base for tooltip intents; HandleMovieStoriesTooltip, SetInSettingHideToolTip and
 * StartTimerForHideMovieStoriesTooltip extend it.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

sealed class MovieStoriesTooltip : PlayerIntent
