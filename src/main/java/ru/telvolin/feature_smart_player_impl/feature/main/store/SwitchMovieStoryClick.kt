/*
 * A singleton PlayerIntent.AnalyticsIntent that carries no data; its type alone identifies it.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

object SwitchMovieStoryClick : PlayerIntent.AnalyticsIntent
