/*
 * Turns each VodMeta into a FavoritesData and forwards it, one output per input. The favorite
 * flag, ids and title come from contentMeta, and the screen name comes from contentScreenName.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesData
import ru.telvolin.feature_content_screen_impl.utils.contentScreenName
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mgw_content_api.models.VodMeta

internal class FavoritesMapCollector(
    private val collector: FlowCollector<FavoritesData>,
    private val contentType: ContentType,
) : FlowCollector<VodMeta> {
    /**
     * isSeries is taken from the constructor's contentType, not from the value. With
     * ContentType.Series, every output has isSeries true, whatever the concrete type of the
     * incoming meta.
     */
    override suspend fun emit(value: VodMeta) {
        collector.emit(
            FavoritesData(
                isFavorite = value.contentMeta.isFavorite,
                gid = value.contentMeta.gid,
                hid = value.contentMeta.hid,
                isSeries = contentType == ContentType.Series,
                title = value.contentMeta.title,
                screenName = value.contentScreenName(),
            )
        )
    }
}
