package ru.telvolin.mtstv.common.posters2.presenter

import atv.version.mts.R

/**
 * Rows of content cards under a header (favourites, views history): the header and rows keep the
 * list pages' paddings, with no spacing between cards. Kotlin form of ContentRowPresenter.java (the
 * decompiled copy calls the base's synthetic default-arguments constructor).
 */
class ContentRowPresenter : CustomHeaderRowPresenter(
    headerPaddingLeft = R.dimen.row_header_new_padding_start,
    headerPaddingBottom = R.dimen.row_header_new_padding_bottom_main,
    headerPaddingTop = 0,
    headerSelectedPaddingTop = 0,
    paddingLeft = R.dimen.row_overscan_horizontal_margin,
    paddingTop = 0,
    paddingBottom = 0,
    selectedPaddingBottom = R.dimen.row_selected_bottom_padding,
) {
    init {
        horizontalSpacing = 0
        verticalSpacing = 0
    }
}
