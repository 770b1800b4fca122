package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.valvonex.adv.R

internal class MotionStateRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.ScreenMotionState? = null

    override fun render(model: ContentScreenView.Model) {
        val m = model.motionState
        val o = oldValue
        oldValue = m
        if (o == null || m != o) {
            val d = view.binding
            val t = d.rootView
            val f = m.animated
            // Animated states take 400 ms. Other states switch at once with zero duration.
            view.binding.rootView.setTransitionDuration(if (f) 400 else 0)
            val c = m.details
            // Child details in declaration order: description, see more, serial
            when (c.ordinal) {
                0 -> {
                    val con  = d.contentDescriptionView.rootView
                    view.containerHelper.show(con)
                }
                1 -> {
                    val con  = d.contentSeeMoreView.rootView
                    view.containerHelper.show(con)
                }
                2 -> {
                    val c = d.contentSerialView.rootView
                    view.containerHelper.show(c)
                }
                else -> Unit
            }
            val s = m.layoutState
            // In DETAILS exactly one of the three buttons ends up selected: all are cleared first,
            // then the one for the current details is set.
            if (s == ContentScreenView.LayoutState.DETAILS) {
                d.moreButton.isSelected=false;d.moreMoreButton.isSelected=false;d.serialButton.isSelected=false;
                view.detailsToButton(m.details).isSelected=true
            }
            // The key listener treats DETAILS as expanded, so D-pad UP and DOWN dispatch the
            // matching event.
            view.onUnhandledKeyEventListener.isExpanded = m.layoutState == ContentScreenView.LayoutState.DETAILS
            // Layout states in declaration order map to the start, end and trailer motion states
            when (m.layoutState.ordinal) {
                0 -> {
                    // Focus moves only after the transition completes, to the button that matches
                    // the shown details.
                    view.transitionListener.doOnComplete = { view.detailsToButton(m.details).requestFocus() }
                    t.transitionToState(R.id.start)
                }
                1 -> {
                    // Action 4 resets the play button's horizontal padding once the end transition
                    // completes.
                    view.transitionListener.doOnComplete = LoadTitleImageAction(view, 4)
                    d.detailsContainer.requestFocus()
                    t.transitionToState(R.id.end)
                }
                2 -> {
                    // The trailer id comes from a different R class than start and end.
                    t.transitionToState(atv.version.mts.R.id.trailer)
                }
                else -> Unit
            }
        }
    }
}
