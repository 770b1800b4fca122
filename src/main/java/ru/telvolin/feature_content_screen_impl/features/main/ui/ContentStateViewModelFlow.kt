/*
 * Turns a flow of screen states into a cold flow of view models. Each collect call runs upstream
 * through a new ContentStateViewModelCollector that shares the given mapper.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenState

internal class ContentStateViewModelFlow(
    private val upstream: Flow<ContentScreenState>,
    private val mapper: ContentStateViewMapper,
) : Flow<ContentScreenView.Model> {

    override suspend fun collect(collector: FlowCollector<ContentScreenView.Model>) {
        upstream.collect(ContentStateViewModelCollector(collector, mapper))
    }
}
