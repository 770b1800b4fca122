package ru.telvolin.mtstv.common.partystation

import ru.telvolin.mtstv.common.ui.LauncherPageDefaultSelector
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.PageSlug

class PartystationViewModel(
    val selector: LauncherPageDefaultSelector
) : RxViewModel() {
    /**
     * Read in PartystationPopupFragment.onDestroy; while false, destroying the popup is reported
     * as a close.
     */
    var isGoPressed = false

    /** "Go" on the promo: the launcher opens on the games page when the popup has closed. */
    fun onGoClick() {
        isGoPressed = true
        selector.requestedPage = PageSlug.PARTYSTATION
    }

    companion object
}
