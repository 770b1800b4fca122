/*
 * Drives the motion layout root from the model's motion state. It sets the transition duration and
 * shows the child container chosen by details. It marks the matching details button as selected
 * and tells the key listener whether details are expanded. It then moves to the start, end or
 * trailer state. Work that must wait until a transition ends goes into
 * transitionListener.doOnComplete.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.valvonex.adv.R

internal class MotionStateRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.ScreenMotionState? = null

    override fun render(model: ContentScreenView.Model) {
        val motionState = model.motionState
        val previous = oldValue
        oldValue = motionState
        if (previous == null || motionState != previous) {
            val binding = view.binding
            val rootView = binding.rootView
            val animated = motionState.animated
            // Non-animated states jump with a zero duration instead of 400 ms.
            view.binding.rootView.setTransitionDuration(if (animated) 400 else 0)
            val details = motionState.details
            when (details) {
                ContentScreenView.ChildDetails.FULL_DESCRIPTION -> {
                    val con  = binding.contentDescriptionView.rootView
                    view.containerHelper.show(con)
                }
                ContentScreenView.ChildDetails.SEE_MORE -> {
                    val con  = binding.contentSeeMoreView.rootView
                    view.containerHelper.show(con)
                }
                ContentScreenView.ChildDetails.SEASONS -> {
                    val con  = binding.contentSerialView.rootView
                    view.containerHelper.show(con)
                }
                else -> Unit
            }
            val layoutState = motionState.layoutState
            if (layoutState == ContentScreenView.LayoutState.DETAILS) {
                // All three buttons are cleared first, so only the button matching details ends up
                // selected.
                binding.moreButton.isSelected=false;binding.moreMoreButton.isSelected=false;binding.serialButton.isSelected=false;
                view.detailsToButton(motionState.details).isSelected=true
            }
            // UnhandledKeyEventListener reads this flag to decide between D-pad up and D-pad down
            // handling.
            view.onUnhandledKeyEventListener.isExpanded = motionState.layoutState == ContentScreenView.LayoutState.DETAILS
            // Layout states map to the start, end and trailer motion states
            when (motionState.layoutState) {
                ContentScreenView.LayoutState.MAIN -> {
                    // The callback is set before the transition starts, so when the move back to
                    // start completes, focus returns to the button for the current details.
                    view.transitionListener.doOnComplete = { view.detailsToButton(motionState.details).requestFocus() }
                    rootView.transitionToState(R.id.start)
                }
                ContentScreenView.LayoutState.DETAILS -> {
                    // Action 4 resets the play button padding once the end state is reached. Focus
                    // moves to the details container straight away.
                    view.transitionListener.doOnComplete = LoadTitleImageAction(view, 4)
                    binding.detailsContainer.requestFocus()
                    rootView.transitionToState(R.id.end)
                }
                ContentScreenView.LayoutState.TRAILER -> {
                    rootView.transitionToState(atv.version.mts.R.id.trailer)
                }
                else -> Unit
            }
        }
    }
}
