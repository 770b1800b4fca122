package ru.telvolin.feature_smart_player_impl.feature.timeline.view

import com.arkivanov.mvikotlin.core.view.ViewRenderer

/** Passes every timeline model to each of its [binders] in the order they were added. */
internal class TimelineRenderer : ViewRenderer<TimelineViewState> {

    val binders: MutableList<ViewRenderer<Any>> = mutableListOf()

    override fun render(model: TimelineViewState) {
        binders.forEach { it.render(model) }
    }
}
