/*
 * Declares the contract for the see-more row: Events report card clicks, card impressions and the
 * list appearing, while Model carries visibility, title and cards to draw.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import ru.telvolin.mtstv.common.posters2.view.VodCardLayoutView

interface SeeMoreView {

    sealed interface Event {
        class OnItemClicked(val itemData: VodCardUiData) : Event

        class OnItemShown(val itemData: VodCardUiData) : Event

        object onContentListShown : Event
    }

    data class Model(
        val isVisible: Boolean,
        val title: String,
        val items: List<VodCardUiData>
    )

    data class VodCardUiData(
        val vodData: SeeMoreStore.VodCardData,
        val cardData: VodCardLayoutView.VodData
    )
}
