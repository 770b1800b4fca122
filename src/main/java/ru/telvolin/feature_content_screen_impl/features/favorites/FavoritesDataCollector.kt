/*
 * Adapts a collector of FavoritesData into a collector of favorites intents. Each emitted value is
 * forwarded downstream as a HandleHuaweiIdAcquired intent, with its six fields passed in the same
 * order.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import kotlinx.coroutines.flow.FlowCollector

private class FavoritesDataCollector(val downstream: FlowCollector<FavoritesStore.Intent>) : FlowCollector<FavoritesData> {
    override suspend fun emit(value: FavoritesData) {
        downstream.emit(
            FavoritesStore.Intent.HandleHuaweiIdAcquired(
                value.isFavorite,
                value.gid,
                value.hid,
                value.isSeries,
                value.title,
                value.screenName
            )
        )
    }
}
