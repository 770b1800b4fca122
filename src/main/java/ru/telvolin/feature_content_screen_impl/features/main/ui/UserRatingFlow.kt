/*
 * Cold flow that turns upstream VodMeta into UserRatingData by collecting the upstream through a
 * UserRatingCollector around the downstream collector.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingData
import ru.telvolin.mgw_content_api.models.VodMeta

internal class UserRatingFlow(private val flow: Flow<VodMeta>) : Flow<UserRatingData> {
    override suspend fun collect(collector: FlowCollector<UserRatingData>) {
        flow.collect(
            UserRatingCollector(collector = collector)
        )
    }
}
