package ru.telvolin.mtstv.common.view_models

import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram

/** A shelf's title as its screen shows it. */
typealias ShelfName = String

/** A "now on TV" programme card, refreshed with its channel's current programme. */
typealias ProductItem = ShelfItemProgram

/** A VOD card of a category list. */
typealias VodUiData = Vod

/** Data loaded for a screen. */
data class Resource<out T>(val data: T) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(data)
    }
}
