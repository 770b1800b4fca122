package ru.elsavo.huawei_api.mgw.data

import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.entity.RatingResponse
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemRating

/** The ratings of a shelf item; a rating the server leaves out becomes 0 (not shown). */
class ShelfItemRatingMapperImpl : ShelfItemRatingMapper {

    override fun mapRating(response: RatingResponse?): ShelfItemRating = ShelfItemRating(
        kinopoisk = response?.kinopoisk ?: 0.0,
        imbd = response?.imbd ?: 0.0,
        mts = response?.mts ?: 0.0,
    )
}
