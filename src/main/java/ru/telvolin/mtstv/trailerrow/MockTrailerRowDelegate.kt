/*
 * Stands in for the trailer row when the flag is off: it gives a plain list-row presenter and an
 * empty row with a blank header, and ignores selection, click and pause events.
 */
package ru.telvolin.mtstv.trailerrow

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import ru.telvolin.mtstv.trailerrow.api.TrailerRowDelegate
import ru.elsavo.common_api.analytics.PageItemParams

class MockTrailerRowDelegate : TrailerRowDelegate {

    override fun getRowPresenter(): Presenter {
        return ListRowPresenter()
    }

    override fun initNow(list: List<Any>): ListRow {
        // The passed list is ignored, so this row never has items.
        return ListRow(HeaderItem(""), ArrayObjectAdapter())
    }

    override fun onItemSelected(item: Any?, itemParams: PageItemParams) {
        //do nothing
    }

    override fun onItemClick(item: Any?, itemParams: PageItemParams) {
        //do nothing
    }

    override fun onPause() {
        //do nothing
    }

}
