/*
 * Input for the see-more controller: an optional shelf and the screen name.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import ru.telvolin.mtstv.huawei.api.domain.model.Shelf

data class SeeMoreData(
    val shelf: Shelf?,
    val screenName: String
)
