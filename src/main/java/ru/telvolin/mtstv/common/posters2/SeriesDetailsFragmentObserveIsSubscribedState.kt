/*
 * When the series is subscribed, only the actions are refreshed. When it is not, product details
 * are rebuilt from the current vodDetails, and products are fetched only for logged-in viewers of
 * a series that has seasons.
 */
package ru.telvolin.mtstv.common.posters2

class SeriesDetailsFragmentObserveIsSubscribedState(
    private val fragment: SeriesDetailsFragment,
) : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) {
        if (p0) fragment.updateActions(false)
        else {
            fragment.vodDetails?.let {
                fragment.purchaseVm.productDetails =
                    fragment.seriesVm.getPurchaseProductDetails(it, fragment.guestViewModel.isNotGuest())

                if (it.seasons.isNotEmpty() && fragment.guestViewModel.isNotGuest()) {
                    fragment.purchaseVm.fetchProducts()
                }
            }
        }
    }
}
