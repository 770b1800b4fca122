package ru.telvolin.mtstv.huawei.api.mgw.data

import ru.telvolin.mtstv.huawei.api.mgw.data.entity.RatingResponse
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemRating

/** Maps the server's ratings of a shelf item to the shown ones. */
interface ShelfItemRatingMapper {
    fun mapRating(response: RatingResponse?): ShelfItemRating
}
