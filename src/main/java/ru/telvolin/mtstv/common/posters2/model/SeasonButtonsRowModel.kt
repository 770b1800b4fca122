package ru.telvolin.mtstv.common.posters2.model

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * The series screen's seasons: for each season a first row of purchase buttons followed by the
 * episode pages, and a second row of episodes. Selections go to the season now selected.
 */
class SeasonButtonsRowModel(
    private val estHelper: EstHelper,
    seasons: ArrayList<VodDetails.Season>,
    refreshFirstRow: (Int) -> Unit,
    refreshSecondRow: (Int) -> Unit,
    private val scrollFirstRowTo: (Int) -> Unit,
    private val scrollSecondRowTo: (Int) -> Unit,
    private val pageSize: Int,
) : DoubleRowsModel(seasons, refreshFirstRow, refreshSecondRow) {

    @Suppress("UNCHECKED_CAST")
    val seasons: List<VodDetails.Season>
        get() = items as List<VodDetails.Season>

    /** Drops the item models of an earlier build, so positions match the seasons again. */
    fun beforeInitItems() {
        modelItems.clear()
    }

    /** The first-row model of season [pos]: its buttons, then its episode pages. */
    fun createItemModel(pos: Int, item: Any): SeasonSelectorModel {
        val season = item as VodDetails.Season
        val buttons = SeasonButtonsModel(pos, season, estHelper, refreshFirstRow = { refreshFirstRow(pos) })
        val pages = SeasonPagesModel(
            pos,
            season,
            firstPos = { buttons.size },
            pageSize = pageSize,
            scrollToItemInFirstRow = scrollFirstRowTo,
            scrollToItemInSecondRow = scrollSecondRowTo,
            refreshFirstRow = { refreshFirstRow(pos) },
        )
        return SeasonSelectorModel(listOf(buttons, pages))
    }

    fun getSeason(pos: Int): SeasonSelectorModel = modelItems[pos] as SeasonSelectorModel

    override fun needToRefreshFirstRow(pos: Int): Boolean =
        (modelItems.getOrNull(pos) as? SeasonSelectorModel)?.isNotEmpty() == true

    override fun needToRefreshSecondRow(pos: Int): Boolean = false

    override fun onItemInFirstRowSelect(position: Int) {
        (modelItems.getOrNull(selectedDoubleRowPos) as? SeasonSelectorModel)?.let {
            it.firstRowSelectedItemPos = position
            it.onItemInFirstRowSelect(position)
        }
    }

    override fun onItemInSecondRowSelect(position: Int) {
        (modelItems.getOrNull(selectedDoubleRowPos) as? SeasonSelectorModel)?.let {
            it.secondRowSelectedItemPos = position
            it.onItemInSecondRowSelect(position)
        }
    }
}
