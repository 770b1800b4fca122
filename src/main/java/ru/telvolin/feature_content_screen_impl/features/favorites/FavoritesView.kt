/*
 * Defines what the favourites view emits, which is a button click or a focus change, and the model
 * it renders: the favourite flag plus which tooltip to show.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

interface FavoritesView {

    sealed class Event {

        data object OnButtonClicked : Event()

        data class OnButtonFocusChanged(
            val isFocused: Boolean,
        ) : Event()
    }

    data class Model(
        val isFavorite: Boolean,
        val tooltipModel: TooltipModel
    )

    enum class TooltipModel {
        ShowAdd, ShowRemove, Hide
    }
}
