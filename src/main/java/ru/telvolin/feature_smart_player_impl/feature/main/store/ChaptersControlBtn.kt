/*
 * Lists the chapter buttons that ChaptersControlState can mark as focused.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

enum class ChaptersControlBtn {
    SKIP_SPLASH,
    WATCH_CREDITS,
    NEXT_SERIES,
}
