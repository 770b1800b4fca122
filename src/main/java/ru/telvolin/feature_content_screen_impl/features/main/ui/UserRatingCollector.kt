/*
 * Maps each VodMeta to a UserRatingData that holds the ids, the user's own rating, the title and
 * the screen name, then forwards it to the wrapped collector. It emits exactly one item per input
 * and never filters.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingData
import ru.telvolin.feature_content_screen_impl.utils.contentScreenName
import ru.telvolin.mgw_content_api.models.VodMeta

internal class UserRatingCollector(
    private val collector: FlowCollector<UserRatingData>,
) : FlowCollector<VodMeta> {
    override suspend fun emit(value: VodMeta) {
        // The rating comes from userRating, which is the viewer's own score, not the aggregate
        // ratings that DescriptionCollector reads.
        collector.emit(
            UserRatingData(
                gid = value.contentMeta.gid,
                hid = value.contentMeta.hid,
                rating = value.contentMeta.userRating,
                title = value.contentMeta.title,
                screenName = value.contentScreenName()
            )
        )
    }
}
