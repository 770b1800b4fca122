package ru.telvolin.mtstv.common.fragment

import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode

internal class WithResumedBlock(
    private val fragment: DetailsFragment
) : Function0<Unit> {
    override fun invoke() {
        // BannersFlowCallback gets whether banners exist (any node but Idle) and either opens them or goes on to the
        // access check.
        fragment.adBannersViewModel.checkBannersAndGoToBannersFlow { status ->
            BannersFlowCallback(fragment).invoke(status != PopupChainNode.Idle)
        }
    }
}
