/*
 * Base for purchase popups that share the activity-scoped VodPurchaseViewModel. When
 * sendScreenAnalytics is true, each resume reports a popup show, and each back press reports a
 * close with reason "назад". Back presses always exit through the router.
 */
package ru.telvolin.mtstv.common.fragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel

abstract class BasePurchasePopupFragment : BaseFragment {

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    val vm by sharedViewModel<VodPurchaseViewModel>()
    open val sendScreenAnalytics = true
    abstract val popupName: String

    final override fun shouldConsumeBackPress() = true

    override fun onBackPressed() {
        if (sendScreenAnalytics) {
            vm.sendPurchasePopupClose(popupName, "назад")
        }
        router.exit()
    }

    final override fun onResume() {
        if (sendScreenAnalytics) vm.sendPurchasePopupShow(popupName)
        super.onResume()
    }
}
