/*
 * Gives an item the grid's full line span, so it takes a whole row alone.
 */
package ru.telvolin.feature_gamification.ui.badges_list.views

import androidx.tv.foundation.ExperimentalTvFoundationApi
import androidx.tv.foundation.lazy.grid.TvGridItemSpan
import androidx.tv.foundation.lazy.grid.TvLazyGridItemSpanScope

@ExperimentalTvFoundationApi
val BadgesGridItemSpan: (TvLazyGridItemSpanScope.() -> TvGridItemSpan) = {
    TvGridItemSpan(maxLineSpan)
}
