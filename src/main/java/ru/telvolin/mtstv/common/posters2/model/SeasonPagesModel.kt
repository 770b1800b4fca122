/*
 * Splits a season's episodes into pages shown as tabs in the first row, with the episodes in the
 * second row, and keeps the two rows in step. Selecting a tab moves the episode selection into
 * that page. Selecting an episode moves the tab highlight to its page. firstPos is called on each
 * use, so tab positions follow where this model's tabs currently start.
 */
package ru.telvolin.mtstv.common.posters2.model

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

class SeasonPagesModel(
    seasonPos: Int,
    season: VodDetails.Season,
    private val firstPos: () -> Int,
    private val pageSize: Int,
    private val scrollToItemInFirstRow: (Int) -> Unit,
    private val scrollToItemInSecondRow: (Int) -> Unit,
    val refreshFirstRow: () -> Unit
) : IDoubleRowModel, IRowItemModel, IFirstRowItemSelectable, ISecondRowItemSelectable {

    override var firstRowSelectedItemPos: Int = 0
        set(value) {
            field = value
            // The last selected tab is remembered only for positions this model owns, so moving
            // focus to other first-row items keeps it.
            if (owns(value)) firstRowLastSelectedItemPos = value
        }
    override var secondRowSelectedItemPos: Int = 0
    private val pages: List<SeasonPage>

    var firstRowLastSelectedItemPos: Int

    init {
        pages = run {
            val total = season.total
            // A season that fits on one page gets no tabs at all.
            if (total <= pageSize) return@run emptyList()

            val gridSize = pageSize - 1
            val lastPos = total - 1

            val pages: ArrayList<SeasonPage> = ArrayList()
            var i = 0
            var j = 0

            // For example, total 25 and pageSize 10 give pages 0..9, 10..19 and 20..24, with
            // itemPos firstPos()+0 to firstPos()+2.
            while (i <= lastPos) {
                val last = i + gridSize
                val pageLast = last.coerceAtMost(lastPos)

                pages.add(SeasonPage(seasonPos, firstPos() + j++, i, pageLast))
                i = pageLast + 1
            }
            pages
        }
        // Starts with this model's first tab marked as last selected, even when pages is empty.
        firstRowLastSelectedItemPos = firstPos()
    }

    override fun onItemInFirstRowSelect(i: Int) {
        if (!owns(i)) return
        val pageI = i - firstPos()
        val selectedPage = pages[pageI]
        // The current episode is kept when it already lies in the chosen page; otherwise the
        // selection jumps to the page's first episode.
        if (secondRowSelectedItemPos !in selectedPage.firstEpisodePos..selectedPage.lastEpisodePos) {
            secondRowSelectedItemPos = selectedPage.firstEpisodePos
            scrollToItemInSecondRow(selectedPage.firstEpisodePos)
            refreshFirstRow()
        }
    }

    override fun onItemInSecondRowSelect(i: Int) {
        val first = firstPos()
        // Maps an episode index to its tab's first-row position. With pageSize 10 and firstPos 3,
        // episode 14 gives 4.
        val pageI = (i / pageSize) + first
        if (pageI == firstRowLastSelectedItemPos) return
        firstRowLastSelectedItemPos = pageI
        refreshFirstRow()
        scrollToItemInFirstRow(pageI)
    }

    override fun isNotEmpty(): Boolean = pages.isNotEmpty()

    override val size: Int get() = pages.size

    override val items: List<SeasonPage> get() = pages

    fun owns(i: Int): Boolean {
        val first = firstPos()
        // Owned positions run from firstPos() to firstPos() + pages.size - 1.
        val last = first + pages.size
        return first <= i && i < last
    }
}
