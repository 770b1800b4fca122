/*
 * A sealed PlayerIntent subtype implemented by Explicit and Implicit, so a when that covers every
 * subtype needs no else branch.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

internal sealed interface SwitchMovieStoryMode : PlayerIntent
