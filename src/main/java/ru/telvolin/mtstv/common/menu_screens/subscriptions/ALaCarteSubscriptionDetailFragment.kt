/*
 * Shows the details of an à-la-carte channel subscription on top of the base channel purchase
 * screen. The subscription comes in through the fragment arguments and is stored in a lateinit
 * field that onViewCreated, products and the cancel button all read. Guests get only the base
 * layout. A subscribed user gets a play button, a status line with the prolongation date and, if
 * the subscription renews itself, an unsubscribe button. Otherwise the subscription's platform
 * products are handed to the purchase view model and the purchase path depends on the device type.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.os.Bundle
import android.view.View
import androidx.leanback.app.BaseChannelPurchaseFragment
import atv.version.mts.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

class ALaCarteSubscriptionDetailFragment : BaseChannelPurchaseFragment() {

    /**
     * Set only by parseArgs from the arguments; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscription: SubscriptionForUi

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For guests no branch runs, so no buttons or status text are added.
        if (guestViewModel.isNotGuest()) {
            if (subscription.isSubscribed) {
                showPlayActionButton()
                // The unsubscribe button is shown only for auto-prolonged subscriptions; otherwise
                // buttonDetails keeps whatever state the base layout gave it.
                if (subscription.isAutoProlonged) {
                    binding.buttonDetails?.text = this.getString(R.string.action_unsubscribe)
                    binding.buttonDetails?.setOnClickListener {
                        openCancelSubscriptionScreen(subscription)
                    }
                    binding.buttonDetails?.visibility = View.VISIBLE
                }

                // With auto-renewal the text is the auto_renewal string, a space and the date;
                // without it, the disabled string, ". ", the active_until string, a space and the
                // date.
                binding.textSubscription?.text = buildString {
                    if (subscription.isAutoProlonged) append(this@ALaCarteSubscriptionDetailFragment.getString(R.string.auto_renewal))
                    else {
                        append(this@ALaCarteSubscriptionDetailFragment.getString(R.string.a_la_carte_subscription_is_disabled))
                        append(". ")
                        append(this@ALaCarteSubscriptionDetailFragment.getString(R.string.active_until))
                    }
                    append(" ").append(ProlongationDateFormatter.classicFormat(subscription.prolongationDate))
                }
            } else {
                // Limits the products the purchase view model fetches to this subscription's own
                // platform products.
                purchaseVm.filterFetchProducts = subscription.platformProducts
                // On IPTV the package is bought right here, on other boxes the purchase screen opens.
                getDeviceType().subscribeBy(
                    onSuccess = { deviceType -> onDeviceTypeLoaded(deviceType) }).addTo(disposable)
            }
        }
    }

    override fun parseArgs() {
        super.parseArgs()
        arguments?.apply {
            // The !! throws if the fragment was created without a subscription, e.g. not through
            // newInstance.
            subscription = getParcelable<SubscriptionForUi>(KEY_SUBSCRIPTION)!!
        }
    }

    override val products: List<PricedProductDom> get() = subscription.platformProducts
    /**
     * Returns true whatever list is passed, since this screen only ever shows à-la-carte packages.
     */
    override fun packageIsALaCarte(products: List<PricedProductDom>) :Boolean = true

    companion object {

        private const val KEY_SUBSCRIPTION = "subscription"

        @JvmStatic
        fun newInstance(subscription: SubscriptionForUi): ALaCarteSubscriptionDetailFragment {
            // Stores the subscription under the same key that parseArgs reads back.
            return ALaCarteSubscriptionDetailFragment().apply {
                val args = Bundle()
                args.apply {
                    putParcelable(KEY_SUBSCRIPTION, subscription)
                }
                arguments = args
            }
        }
    }
}
