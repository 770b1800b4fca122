/*
 * Shows a content item's purchase options as a list with one row per product and a promocode row
 * at the end, and routes each row click. onCreate reads the ProductDetails argument, drops loaded
 * products that belong to other content, and fetches products when none remain. initViewModel
 * builds the promocode row, then observes the view model: each product list rebuilds all rows,
 * while each promocode update changes only the promocode row. Back press removes an entered
 * promocode and reloads products.
 */
package ru.telvolin.mtstv.common.purchase.vod

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import atv.version.mts.R

import org.koin.android.ext.android.inject

import ru.telvolin.mtstv.utils.Utils

import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.PromoCodeScreen
import ru.telvolin.mtstv.common.purchase.BasePurchaseFragment
import ru.telvolin.mtstv.common.purchase.ProductAction
import ru.telvolin.mtstv.common.purchase.PromocodeAction
import ru.telvolin.mtstv.common.purchase.PurchaseAction
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.huawei.api.utils.Utils as HuaweiUtils
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

class VodPurchaseVariantsFragment : BasePurchaseFragment() {
    override val popupName: String
        get() = "view_option"

    private val configParameterProvider: ConfigParameterProvider by inject()
    private val deviceType: GetDeviceType by inject()
    private var promocodeAction: PromocodeAction? = null
    override fun bindDetails() {
        super.bindDetails()
        // Requires the arguments bundle to hold DETAILS_KEY; requireArguments or the !! throws
        // otherwise.
        vm.productDetails = requireArguments().getParcelableCompat<ProductDetails>(DETAILS_KEY)!!

    }

    override fun initViewModel() {
        super.initViewModel()
        // Created before the observers so that showPurchaseVariants can append it; it starts in
        // the DISABLED state.
        promocodeAction = PromocodeAction(
            getString(R.string.promocode),
            Promocode.State.DISABLED,
            "",
        )
        binding.headerName.text = getString(R.string.view_variants)
        with(vm) {
            products.observe(viewLifecycleOwner) { products -> showPurchaseVariants(products) }
            Utils.nonNull(livePromocode).observe(viewLifecycleOwner) { promocode -> promocode?.let(::showPromocode) }
            routeToVodPurchaseScreen.observe(viewLifecycleOwner, routeObserver)
        }
    }

    /**
     * One row for each product (its name, the price for its charge period and the undiscounted
     * price), then the promocode row.
     */
    private fun showPurchaseVariants(products: ProductsState) {
        // Row text is the rounded price, a space, then the lowercased charge-mode string.
        val items = products.mapTo(mutableListOf<PurchaseAction>()) { product ->
            val chargePeriod = UiUtils.getChargeModeString(resources, product).lowercase()
            ProductAction(
                product.id,
                product.name,
                "${HuaweiUtils.roundPrice(product.price)} $chargePeriod",
                product.priceNoDiscount,
                isTrialAllowed = product.hasTrials,
            )
        }
        // The promocode row always goes last; after onDestroyView it is null and the list has
        // product rows only.
        promocodeAction?.let { items.add(it) }
        purchaseAdapter.submitList(items)
    }

    /** The promocode row shows the state and discount of the entered code. */
    private fun showPromocode(promocode: Promocode) {
        promocodeAction?.state = promocode.state
        promocodeAction?.discount = promocode.discount
        // The same instance was changed in place, so indexOf finds it and only that row is
        // redrawn; -1 means no list has been submitted yet.
        val index = purchaseAdapter.currentList.indexOf(promocodeAction)
        if (index != -1) purchaseAdapter.notifyItemChanged(index)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        vm.isAutoplayAfterPurchase = false
    }

    override fun shouldConsumeBackPress(): Boolean {
        with(vm) {
            // Always consumes the back press; it only clears a non-empty promocode, then reloads
            // products without it.
            if (!promocode.isNullOrEmpty()) {
                removePromocode()
                updateProducts()
            }
        }
        return true
    }

    /**
     * The returned string is an identifier for the clicked row type; rows of any other type give
     * an empty string.
     */
    override fun onClickItemButtonId(item: PurchaseAction): String {
        return when (item) {
            is ProductAction -> onOnProductClicked(item)
            is PromocodeAction -> onPromocodeClicked()
            else -> ""
        }
    }

    private fun onOnProductClicked(product: ProductAction): String {
        // If the live list is null or lacks this id, nothing is selected, but the identifier is
        // still returned.
        vm.liveProducts.value?.firstOrNull { it.id == product.productId }?.let { data ->
            vm.selectProductToPurchase(data, false)
        }
        return "sub_view_option"
    }

    private fun onPromocodeClicked(): String {
        router.navigateTo(PromoCodeScreen())
        return "promocode"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val productDetail = arguments?.getParcelableCompat<ProductDetails>(DETAILS_KEY)
        productDetail?.let { productDetails ->
            val shouldUpdateProducts = vm.productDetails.id == productDetails.id
            val liveProducts = vm.liveProducts
            // For the same content, products are dropped only when some product belongs to another
            // content id. For example, with new details id 5, one product with currentContentId 7
            // clears the list.
            if (shouldUpdateProducts) {
                //если загружены продукты другого контента, сбрасываем их
                val hasLoadedProducts = liveProducts.value?.any { it.currentContentId != productDetails.id } ?: false
                if (hasLoadedProducts) {
                    liveProducts.value = null
                }
            } else {
                //если ранее загружено что то другое, сбрасываем
                liveProducts.value = null
            }
            vm.productDetails = productDetails
            // Fetching only when the list is empty reuses products that are already loaded for
            // this content.
            if (vm.liveProducts.value == null) {
                vm.fetchProducts()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view so that the next view builds a fresh promocode row.
        promocodeAction = null
    }

    companion object {
        internal const val DETAILS_KEY = "productDetail"
    }
}

/**
 * On Android 13 (TIRAMISU) and later the typed getParcelable is used; older versions cast the
 * untyped result and get null when it is not a T.
 */
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
