/*
 * Cold flow that maps upstream VodMeta to FavoritesData and passes the same contentType to every
 * collector it creates.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesData
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mgw_content_api.models.VodMeta

internal class FavoritesMapFlow(
    private val flow: Flow<VodMeta>,
    private val contentType: ContentType,
) : Flow<FavoritesData> {
    override suspend fun collect(collector: FlowCollector<FavoritesData>) {
        // A new FavoritesMapCollector is built for each collect call, so separate collections
        // share no collector state.
        flow.collect(
            FavoritesMapCollector(
                collector = collector,
                contentType = contentType,
            )
        )
    }
}
