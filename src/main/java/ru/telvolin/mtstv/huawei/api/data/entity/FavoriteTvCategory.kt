/*
 * Groups favourite TV models under a category id; the list defaults to empty.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.epg_domain.model.FavoriteTvModel

data class FavoriteTvCategory(
    val id: String,
    val favoriteTvs: List<FavoriteTvModel> = emptyList()
)
