/*
 * Chooses the leanback row presenter for each row item of BaseBannersFragment, by item class and,
 * for TypedListRow, by its rowType. Most presenters are created once per selector in the property
 * initializers, two of them tuned CustomHeaderRowPresenters. The banner, footer and trailer
 * presenters are instead read from the fragment at lookup time. getPresenter records every
 * presenter it hands out, and getPresenters reports only that recorded set.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import atv.version.mts.R

import java.util.ArrayList

import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType
import ru.telvolin.mtstv.common.posters2.presenter.CustomHeaderRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.FillRow
import ru.telvolin.mtstv.common.posters2.presenter.load_more.LoadMoreRow
import ru.telvolin.mtstv.common.posters2.presenter.load_more.LoadMoreRowPresenter
import ru.telvolin.mtstv.trailerrow.ui.presenter.TrailerListRow

internal class BaseBannersFragmentInitPresenterSelector1(val fragment: BaseBannersFragment) :
    PresenterSelector() {
    val loadMorePresenter = LoadMoreRowPresenter()

    /**
     * These are four separate instances from the same factory, so channel, VOD, playbill and
     * unmatched rows never share one presenter object.
     */
    val vodRowPresenter = fragment.newCommonListRowPresenter()
    val channelRowPresenter = fragment.newCommonListRowPresenter()
    val playbillRowPresenter = fragment.newCommonListRowPresenter()

    val fallbackPresenter = fragment.newCommonListRowPresenter()

    /**
     * Super-shelf rows get zero card spacing and the fragment's grid key listener. This presenter
     * differs from squareEdgePresenter only in padding dimensions and its null header bottom
     * padding.
     */
    val squarePresenter = CustomHeaderRowPresenter(
        visibilityTracker = fragment.visibilityTracker,
        headerPaddingLeft = R.dimen.row_header_new_padding_start,
        headerPaddingBottom = null,
        headerPaddingTop = R.dimen.row_header_new_padding_top_super_shelf_edge,
        headerSelectedPaddingTop = R.dimen.row_header_new_padding_top_super_shelf_edge,
        headerHeaderContainerPaddingLeft = R.dimen.row_header_container_padding_start,
        paddingLeft = R.dimen.row_new_padding_left_main,
        paddingBottom = R.dimen.row_header_new_padding_bottom_super_shelf_edge,
        selectedPaddingTop = R.dimen.row_new_padding_bottom_super_shelf,
    ).apply {
        horizontalSpacing = 0
        verticalSpacing = 0
        rowKeyListener = fragment.gridFocusKeyListener
    }


    val squareEdgePresenter = CustomHeaderRowPresenter(
        visibilityTracker = fragment.visibilityTracker,
        headerPaddingLeft = R.dimen.row_header_new_padding_start,
        headerPaddingBottom = R.dimen.row_header_new_padding_bottom_main,
        headerPaddingTop = R.dimen.row_header_new_padding_top_main,
        headerSelectedPaddingTop = R.dimen.row_header_new_padding_top_selected_main,
        headerHeaderContainerPaddingLeft = R.dimen.row_header_container_padding_start,
        paddingLeft = R.dimen.row_new_padding_left_super_shelf_edge,
        paddingBottom = R.dimen.row_new_padding_top_super_shelf_edge,
        selectedPaddingTop = R.dimen.row_new_padding_bottom_super_shelf_edge,
    ).apply {
        horizontalSpacing = 0
        verticalSpacing = 0
        rowKeyListener = fragment.gridFocusKeyListener
    }

    /**
     * Holds each presenter handed out so far, once, in first-seen order.
     */
    val mapPresenters = ArrayList<Presenter>()
    override fun getPresenter(item: Any?): Presenter {
        // BannersRow items and BANNER-typed rows share fragment.bannerRowPresenter, and
        // LoadMoreRow items and VOD_LOADING rows share loadMorePresenter. Null items and unknown
        // row types fall back to fallbackPresenter.
        val presenter = when (item) {
            is BaseBannersFragment.BannersRow -> fragment.bannerRowPresenter
            is TypedListRow -> when (item.rowType) {
                TypedListRowType.CHANEL -> channelRowPresenter
                TypedListRowType.VOD -> vodRowPresenter
                TypedListRowType.PLAYBILL -> playbillRowPresenter
                TypedListRowType.BANNER -> fragment.bannerRowPresenter
                TypedListRowType.VOD_LOADING -> loadMorePresenter
                TypedListRowType.SUPER_SHELF -> squarePresenter
                TypedListRowType.SUPER_SHELF_EDGE -> squareEdgePresenter
                else -> fallbackPresenter
            }
            is FillRow -> fragment.footerPresenter
            is LoadMoreRow -> loadMorePresenter
            null -> fallbackPresenter

            else -> when (item::class.java) {
                TrailerListRow::class.java -> with(fragment) {
                    trailerRowDelegate.rowPresenter
                }
                else -> fallbackPresenter
            }
        }
        // indexOf compares with equals, so a presenter is stored once even though getPresenter
        // runs for every item. For example, three VOD rows add vodRowPresenter a single time.
        if (mapPresenters.indexOf(presenter) < 0) {
            mapPresenters.add(presenter)
        }
        return presenter
    }

    /**
     * Lists only presenters already returned by getPresenter, so before the first lookup the array
     * is empty.
     */
    override fun getPresenters(): Array<Presenter> = mapPresenters.toTypedArray()
}
