/*
 * Declares the contract of an MVIKotlin store that holds the user's rating for one item. Intents
 * come in from the UI, and State goes out to it. Msg lists the changes a reducer can apply, and it
 * mirrors the intents that change data.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import com.arkivanov.mvikotlin.core.store.Store

/**
 * The label type is Nothing, so the store only publishes State and never emits one-off events.
 */
interface UserRatingStore : Store<UserRatingStore.Intent, UserRatingStore.State, Nothing> {

    sealed interface Intent {
        class HandlePopupOk(val score: Int) : Intent
        class HandleFocusChanged(val isFocused: Boolean) : Intent
        object HandleStopTooltip : Intent
        /** The rate button was clicked: opens the score popup. */
        object HandleClick : Intent
        /** The popup was closed without a score. */
        object HandleStopTooltipWithoutAction : Intent
        /**
         * This is a data class, so two loads with equal fields compare equal.
         */
        data class HandleInitialScoreLoaded(val gid: String, val hid: String, val score: Int?, val title: String, val screenName: String) : Intent
    }

    sealed interface Msg {
        class OnRatingSet(val score: Int) : Msg
        class OnTooltipChange(val shown: Boolean) : Msg
        object OnPopupShown : Msg
        object OnPopupHidden : Msg
        class OnInitialScoreLoaded(val score: Int?, val gid: String, val hid: String, val title: String, val screenName: String) : Msg
    }

    /**
     * The defaults describe an item that has not been rated: score 0, rated false, empty
     * identifiers and text, and the popup and tooltip hidden.
     */
    data class State(
        val score: Int = 0,
        val rated: Boolean = false,
        val gid: String = "",
        val hid: String = "",
        val popupVisible: Boolean = false,
        val tooltipShown: Boolean = false,
        val title: String = "",
        val screenName: String = ""
    )
}
