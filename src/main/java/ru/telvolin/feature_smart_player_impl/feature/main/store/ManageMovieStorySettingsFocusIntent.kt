/*
 * Sealed, so each implementation, such as FocusNextItemUp, must be declared in this module and
 * package.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

sealed interface ManageMovieStorySettingsFocusIntent : PlayerIntent
