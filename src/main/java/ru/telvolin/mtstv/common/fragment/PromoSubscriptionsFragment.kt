/*
 * Shows the products of an applied promo code as one row of subscription cards, using view models
 * shared with the host activity. The header and the row are built from products already held by
 * the shared promo view model, so getProducts must have delivered them before this screen appears.
 * Row building waits for creationEvent, posted in onCreate, and then for the payment config it
 * requests, because the card presenter needs the trial flag. Clicking a card opens its details,
 * and a Purchased state closes the activity.
 */
package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.leanback.app.HeaderedRowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import atv.version.mts.R
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.common.utils.showSnackbar
import okio.observeErrors
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.SubscriptionDetailsScreen
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.SubscriptionPresenter
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.terrakok.cicerone.Router

class PromoSubscriptionsFragment : HeaderedRowsSupportFragment() {

    private val vm by sharedViewModel<PromoStandaloneViewModel>()
    private val purchaseVm by sharedViewModel<VodPurchaseViewModel>()
    private var defaultSubscriptionPresenter: SubscriptionPresenter? = null
    private val creationEvent = LiveEvent<Unit>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeErrors(vm) {
            this.view?.showSnackbar(it.localizedMessage)
        }
        // This value is read once and not observed, so if no products have arrived yet, the header
        // keeps its default texts. For example, three products select the plural form for 3 in the
        // count line.
        val promoProducts = vm.promoProducts.value
        if (promoProducts != null) {
            setHeaderTexts(
                "Промокод ${vm.promoCode.uppercase()} применен",
                resources.getQuantityString(
                    R.plurals.promo_packages_available,
                    promoProducts.size
                )
            )
        }
        adapter = rowsAdapter

        setOnItemViewClickedListener { _, item, _, _ ->
            if (item is SubscriptionForUi) get<Router>().navigateTo(SubscriptionDetailsScreen(item))
        }
        setOnItemViewSelectedListener { _, _, _, row -> controlHeader(rowsAdapter, row) }
        this.view?.findViewById<ImageView>(R.id.settingsImageView)?.setOnClickListener { activity?.finish() }
        this.view?.findViewById<View>(R.id.progress)?.hide(true)

        // Payment config and purchase state are requested only once the fragment has been created
        creationEvent.observe(viewLifecycleOwner) {
            // Registered before getPaymentConfig is called below, so the config from that request
            // reaches this handler.
            vm.paymentConfigLiveData.observe(viewLifecycleOwner) { paymentConfig ->
                this.view?.findViewById<ImageView>(R.id.progressbar)?.hide(true)
                // Kept in a field and used to build the row adapter below, so the cards follow the
                // subscriber's trial permission.
                defaultSubscriptionPresenter =
                    SubscriptionPresenter(paymentConfig.isTrialAllowed, null)

                ClassPresenterSelector().addClassPresenter(
                    SubscriptionForUi::class.java,
                    defaultSubscriptionPresenter
                )

                // Clearing first leaves a single row at index 0, with no header, holding all
                // products. The code is also handed to purchaseVm for any purchase that follows.
                vm.promoProducts.value?.let { products ->
                    purchaseVm.promocode = vm.promoCode
                    rowsAdapter.clear()
                    rowsAdapter.addAll(
                        0,
                        listOf(
                            ListRow(
                                null,

                                ArrayObjectAdapter(defaultSubscriptionPresenter).apply {
                                    setItems(products, null)
                                }
                            )
                        )
                    )
                }
            }
            vm.getPaymentConfig()

            // Only Purchased ends the activity; other states are ignored here.
            purchaseVm.purchaseState.observe(viewLifecycleOwner) {
                if (it is PurchaseState.Purchased) {
                    activity?.finish()
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the deferred setup that onViewCreated observes.
        creationEvent.postValue(Unit)
    }

    companion object
}
