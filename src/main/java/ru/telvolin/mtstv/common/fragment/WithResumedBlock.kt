package ru.telvolin.mtstv.common.fragment

internal class WithResumedBlock(
    private val fragment: DetailsFragment
) : Function0<Unit> {
    override fun invoke() {
        // BannersFlowCallback gets whether banners exist and either opens them or goes on to the
        // access check.
        fragment.adBannersViewModel.checkBannersAndGoToBannersFlow(BannersFlowCallback(fragment))
    }
}
