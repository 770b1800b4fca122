/*
 * A singleton focus intent with no parameters; being an object, every reference is the same
 * instance.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

object FocusNextItemUp : ManageMovieStorySettingsFocusIntent
