/*
 * Names the SharedPreferences file that remembers which users pressed the view button.
 */
package ru.telvolin.music.database.repositories.rate

const val LIKE_RATE_VIEW_SHARED_PREFERENCE_FILE_NAME = "likeRateViewData"
