package ru.telvolin.mtstv.common.partystation

import ru.telvolin.mtstv.common.ui.LauncherPageDefaultSelector
import ru.telvolin.mtstv.core.rx_utils.RxViewModel

class PartystationViewModel(
    val selector: LauncherPageDefaultSelector
) : RxViewModel() {
    /**
     * Read in PartystationPopupFragment.onDestroy; while false, destroying the popup is reported
     * as a close.
     */
    var isGoPressed = false

    companion object
}
