/*
 * Turns each emitted list of shelves into one VOD favourites category, built from the first
 * shelf's items, and passes it to the wrapped collector.
 */
package ru.elsavo.huawei_api.mgw.usecase

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.Favorite
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent

internal class FavoriteMapCollector(private val collector: FlowCollector<FavoritesCategory>) : FlowCollector<List<Shelf>> {
    override suspend fun emit(value: List<Shelf>) {
        // An empty list or a first shelf with no items still emits a category, with no favorites
        // in it.
        val favorites = value.firstOrNull()?.items.orEmpty().map {
            // Items that are not ShelfItemContent are kept, as favorites with null content.
            Favorite(it as? ShelfItemContent, type = Favorite.Type.VOD)
        }
        val category = FavoritesCategory("Фильмы", favorites, Favorite.Type.VOD)
        collector.emit(category)
    }
}
