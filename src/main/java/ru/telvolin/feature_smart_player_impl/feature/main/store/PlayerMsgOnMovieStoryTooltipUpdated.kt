/*
 * Carries three flags for the movie-stories bulb, tooltip and settings bulb; data-class equality
 * compares all three.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

data class PlayerMsgOnMovieStoryTooltipUpdated(
    val showMovieStoriesBulb: Boolean,
    val needToShowMovieStoriesTooltip: Boolean,
    val showMovieStoriesSettingsBulb: Boolean,
) : PlayerMsg {
    /**
     * The logged name leaves out the PlayerMsg prefix.
     */
    override fun toString(): String =
        "OnMovieStoryTooltipUpdated(showMovieStoriesBulb=$showMovieStoriesBulb, " +
            "needToShowMovieStoriesTooltip=$needToShowMovieStoriesTooltip, " +
            "showMovieStoriesSettingsBulb=$showMovieStoriesSettingsBulb)"
}
