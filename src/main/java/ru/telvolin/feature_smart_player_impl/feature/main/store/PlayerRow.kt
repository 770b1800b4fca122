/*
 * Three player rows; their declaration order sets each entry's ordinal and the result of
 * compareTo.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

enum class PlayerRow {
    TOP_MENU,
    CREDITS_CONTROLS,
    TIMELINE_BAR,
}
