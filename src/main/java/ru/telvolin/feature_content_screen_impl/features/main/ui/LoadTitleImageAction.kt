/*
 * A no-argument callback whose effect is picked by actionId, so one class covers several deferred
 * actions. For example, MotionStateRenderer passes id 4 as its transition-completion callback.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import atv.version.mts.R
import ru.telvolin.feature_content_screen_impl.utils.ContentScreenLoadStage

internal class LoadTitleImageAction(
    private val view: ContentScreenView,
    private val actionId: Int
): ()->Unit {
    override fun invoke() {
        // 0 reports the title image stage and 1 dismisses and clears the pin dialog. 2 and 3
        // dispatch back and retry. 4 sets the play button's start and end padding from dimension
        // resources and keeps its top and bottom padding. Any other id dispatches
        // OnFullDescriptionBackClicked.
        when (actionId) {
            2 -> {view.dispatch(ContentScreenView.Event.OnBackClicked)}
            3 -> {view.dispatch(ContentScreenView.Event.OnRetryClicked)}
            0 -> {view.detailsFeatureStageObserver.onStageReached(ContentScreenLoadStage.OnTitleImageLoaded)}
            1 -> {view.pinCheckDialog?.dismiss();view.pinCheckDialog=
                null}
            4 -> {val playButton = view.binding.playButton
                playButton.setPadding(playButton.context.resources.getDimensionPixelSize(R.dimen.content_screen_details_layout_state_padding_start),playButton.paddingTop,playButton.context.resources.getDimensionPixelSize(R.dimen.content_screen_details_layout_state_padding_end),playButton.paddingBottom)}
            else-> view.dispatch(ContentScreenView.Event.OnFullDescriptionBackClicked)}
        }}
