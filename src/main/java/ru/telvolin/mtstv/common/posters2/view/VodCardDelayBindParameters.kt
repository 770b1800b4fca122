/*
 * Groups the id, poster URL, logos, rating, progress and parental control level into one value
 * with generated equals, hashCode and copy.
 */
package ru.telvolin.mtstv.common.posters2.view

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

data class VodCardDelayBindParameters(
    val id: String?,
    val posterUrl: String?,
    val logos: List<String>,
    val ratingId: String,
    val progress: Int,
    val parentControlRating: ParentControlRating
)
