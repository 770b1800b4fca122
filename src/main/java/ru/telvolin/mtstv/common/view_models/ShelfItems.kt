package ru.telvolin.mtstv.common.view_models

import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase

/** A shelf's title as its screen shows it. */
typealias ShelfName = String

/** A "now on TV" programme card, refreshed with its channel's current programme. */
typealias ProductItem = ShelfItemProgram

/** Cards of a shelf; [clearRows] when they replace the rows shown (the first page). */
data class ShelfItems(val items: List<ShelfItemBase>, val clearRows: Boolean)

/** A VOD card of a category list. */
typealias VodUiData = Vod

/** Data loaded for a screen. */
data class Resource<out T>(val data: T) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(data)
    }
}
