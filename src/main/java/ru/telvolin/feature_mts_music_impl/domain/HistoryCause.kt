/*
 * Reasons a track started playing, sent lowercased as the analytics "cause".
 */
package ru.telvolin.feature_mts_music_impl.domain

enum class HistoryCause {
    USER, NEXT_BUTTON, PREV_BUTTON, AUTO
}
