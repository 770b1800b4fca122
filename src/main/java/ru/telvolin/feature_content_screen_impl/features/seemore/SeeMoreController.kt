package ru.telvolin.feature_content_screen_impl.features.seemore

import ru.telvolin.mtstv.common.posters2.view.VodCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType

/**
 * Default no-op handler, so reporting a shown card has no side effect through this value.
 */
internal val onVodCardUiDataShown: (SeeMoreView.VodCardUiData) -> Unit = {}

internal val onVodCardUiDataClicked: (SeeMoreView.VodCardUiData) -> Unit = {}

/**
 * Yields null until both title and items are set, so the view never gets a model without cards or
 * a heading.
 */
internal val stateToModel: (SeeMoreStore.State) -> SeeMoreView.Model? =
    { state ->
        if (state.title != null && state.items != null) {
            // Each card keeps its source VodCardData so that view events can hand it back to the
            // store unchanged.
            SeeMoreView.Model(
                isLoading = state.isVisible,
                title = state.title,
                cardsData = state.items.map { vodCardData ->
                    SeeMoreView.VodCardUiData(
                        vodCardData,
                        VodCardLayoutView.VodData(
                            title = vodCardData.title,
                            rating = vodCardData.rating,
                            watchableRate = vodCardData.progress,
                            isSeries = vodCardData.isSeries,
                            cardType = VodCardType.NORMAL,
                            extra = vodCardData.label
                        )
                    )
                }
            )
        } else {
            null
        }
    }

/**
 * Click and show events unwrap the card back to its VodCardData, which the executor then looks up
 * by equality in the state's items.
 */
internal val eventToIntent: (SeeMoreView.Event) -> SeeMoreStore.Intent = { event ->
    when (event) {
        SeeMoreView.Event.onContentListShown -> SeeMoreStore.Intent.HandleContentListShown
        is SeeMoreView.Event.OnItemClicked -> SeeMoreStore.Intent.HandleItemClicked(itemData = event.itemData.vodData)
        is SeeMoreView.Event.OnItemShown -> SeeMoreStore.Intent.HandleItemShown(itemData = event.itemData.vodData)
    }
}
