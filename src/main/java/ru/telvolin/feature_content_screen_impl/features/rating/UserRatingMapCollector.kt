/*
 * Adapts a flow of UserRatingData into HandleInitialScoreLoaded intents. It casts each value and
 * re-emits it to the wrapped collector, and rating becomes score.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import kotlinx.coroutines.flow.FlowCollector

internal class UserRatingMapCollector(
    private val unsafeFlow: FlowCollector<*>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not UserRatingData throws ClassCastException here.
        val data = value as UserRatingData
        (unsafeFlow as FlowCollector<UserRatingStore.Intent.HandleInitialScoreLoaded>).emit(
            UserRatingStore.Intent.HandleInitialScoreLoaded(
                gid = data.gid,
                hid = data.hid,
                score = data.rating,
                title = data.title,
                screenName = data.screenName,
            )
        )
    }
}
