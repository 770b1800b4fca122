/*
 * Carries one setFocus flag; as a plain class it compares by identity.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

class PlayerMsgOnMovieStoriesRootSettingUpdated(val setFocus: Boolean) : PlayerMsg
