/*
 * Favorite content kinds; getSeriesOrMovie maps a flag only to SERIES or MOVIE.
 */
package ru.telvolin.mtstv.common.menu_screens.favorites

enum class FavoriteContentType  {
    MOVIE,SERIES,CHANNEL;

    companion object {
        fun getSeriesOrMovie(isSeries: Boolean): FavoriteContentType = if (isSeries) SERIES else MOVIE
    }
}
