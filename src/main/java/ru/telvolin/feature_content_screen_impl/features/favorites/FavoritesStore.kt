/*
 * Declares the favourites store's contract: it takes intents, exposes State and publishes no
 * labels, since the label type is Nothing. Intents carry button focus changes, the identifiers and
 * metadata of the current item, a tooltip stop and a button click. The Msg types are what the
 * reducer in FavoritesStoreFactory applies to State. One replaces the whole item context, one
 * changes only the favourite flag, and one changes only the tooltip.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import com.arkivanov.mvikotlin.core.store.Store

interface FavoritesStore : Store<FavoritesStore.Intent, FavoritesStore.State, Nothing> {

    sealed interface Intent {

        data class HandleFocusChanged(val isFocused: Boolean): Intent

        data class HandleHuaweiIdAcquired(
            val isFavorite: Boolean,
            val gid: String,
            val hid: String,
            val isSeries: Boolean,
            val title: String,
            val screenName: String,
        ) : Intent

        data object HandleStopTooltip : Intent
        /** The favourites button: add to or remove from the favourites. */
        data object HandleFavoriteClick : Intent
    }

    sealed interface Msg {

        data class OnFavoriteStateChanged(val isFavorite: Boolean): Msg

        data class OnFavoritesLoadedForId(
            val isFavorite: Boolean,
            val gid: String,
            val hid: String,
            val isSeries: Boolean,
            val title: String,
            val screenName: String,
        ) : Msg

        data class OnTooltipChange(val tooltipState: TooltipState): Msg
    }

    /**
     * Defaults describe an item that has not been loaded yet: not a favourite, tooltip hidden and
     * empty identifier strings. They stay that way until OnFavoritesLoadedForId overwrites them.
     */
    data class State(
        val isFavorite: Boolean = false,
        val tooltipState: TooltipState = TooltipState.Hide,
        val gid: String = "",
        val hid: String = "",
        val isSeries: Boolean = false,
        val title: String = "",
        val screenName: String = ""
    )

    /**
     * Uses the same three values as FavoritesView.TooltipModel.
     */
    enum class TooltipState {
        ShowAdd, ShowRemove, Hide
    }
}
