package ru.telvolin.feature_smart_player_impl.data

import android.content.SharedPreferences

/**
 * Remembers which movie-stories hints (bulb, tooltip, settings) the user has already seen.
 */
interface MovieStoriesShownRepository

/**
 * Keeps the counters in the "prefsVod" preferences; the executors read and write [vodPrefs]
 * directly (cine_stories_bulb_show_count, cine_stories_tooltip_was_shown, ...).
 */
class MovieStoriesShownRepositoryImpl(val vodPrefs: SharedPreferences) : MovieStoriesShownRepository
