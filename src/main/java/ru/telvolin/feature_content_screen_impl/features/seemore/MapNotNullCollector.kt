/*
 * Turns each emitted SeeMoreData that has a shelf into a HandleShelfLoaded intent with its title,
 * gid, items and screen name, and drops values whose shelf is null.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullCollector(private val unsafeFlow: FlowCollector<Any>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val intent = (value as SeeMoreData).let { data ->
            data.shelf?.let { shelf ->
                SeeMoreStore.Intent.HandleShelfLoaded(shelf.title, shelf.gid, shelf.items, data.screenName)
            }
        }
        if (intent != null) unsafeFlow.emit(intent)
    }
}
