package ru.telvolin.feature_content_screen_impl.features.rating

import com.arkivanov.mvikotlin.core.view.MviView

/** The user's own rating of a title: a button that opens the score popup, with a tooltip. */
interface UserRatingView : MviView<UserRatingView.Model, UserRatingView.Event> {

    data class Model(
        val score: Int,
        val rated: Boolean,
        val popupVisible: Boolean,
        val tooltipVisible: Boolean,
    )

    sealed interface Event {
        data object OnButtonClicked : Event
        data class OnButtonFocusChanged(val isFocused: Boolean) : Event
        data class OnScoreSelected(val score: Int) : Event
        data object OnPopupDismissed : Event
    }
}
