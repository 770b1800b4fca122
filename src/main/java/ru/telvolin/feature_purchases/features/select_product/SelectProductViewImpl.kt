/*
 * Binds the select-product screen layout to the MVI store. It builds the horizontal product list
 * and wires clicks on cashback, payment method, promocode, terms and close to analytics,
 * navigation or dispatched events. render first sets the adapter's group flags and the header
 * texts, then hands the State to super.render, which reaches the DiffRenderer of section renderers
 * such as OptionsRenderer, PaymentMethodRenderer and PromocodeRenderer. Those renderers hold this
 * view and call into its binding and setOptionsLoading. getScreenName reads the adapter flags that
 * render sets, so click analytics reflect the last rendered State.
 */
package ru.telvolin.feature_purchases.features.select_product

import androidx.core.text.buildSpannedString
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.NavigationCommandsExecutor
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.databinding.FragmentSelectProductBinding
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore.State
import ru.telvolin.feature_purchases.features.select_product.models.ContentDetailedParams
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductIdInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.PromocodeInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SeasonInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SubscriptionInitialParams
import ru.telvolin.feature_purchases.ui.promocode.ApplyPromocodeFragment
import ru.telvolin.feature_purchases.ui.select_payment_method.SelectPaymentMethodFragment
import ru.telvolin.feature_purchases.ui.select_product.adapters.ProductsAdapter
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct
import ru.telvolin.feature_purchases.utils.isSubscription
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProductsGroup
import ru.telvolin.mtstv.common.utils.ClickableFocusedSpan
import ru.telvolin.mtstv.core.view_utils.layout_manager.AdvancedFocusControlLinearLayoutManager

/**
 * analyticsData is a var, and every click handler reads it at click time, so replacing it changes
 * the data sent by later clicks.
 */
internal class SelectProductViewImpl(
    productsAdapter: ProductsAdapter,
    initialParams: InitialParams,
    val router: AppendRouter,
    val analytics: PurchaseAnalytics,
    var analyticsData: PurchaseAnalyticsData,
    val binding: FragmentSelectProductBinding,
    val navigationCommand: NavigationCommand?,
    val navigationCommandsExecutor: NavigationCommandsExecutor,
    val useNavigationCommandOnBackPressed: Boolean,
    val fragmentManager: FragmentManager,
    showTerms: Boolean
) : BaseMviView<State, SelectProductView.Event>() {

    /**
     * Shown in tvProductName at start; render may overwrite the shown text but never this value.
     */
    val productTitle: String
    /**
     * Non-null only when the initial params are SeasonInitialParams.
     */
    val seasonTitle: String?
    var ignoreFocusProductsListOnUpdate = false

    init {
        // rvProducts keeps this layout manager, and onBackPressed later reaches it through a cast
        // and resets it.
        val layoutManager = AdvancedFocusControlLinearLayoutManager(
            binding.root.context,
            LinearLayoutManager.HORIZONTAL,
            binding.rvProducts
        ).apply {
            focusOutFrontAllowed = true
        }
        // Initial focus waits for the first layout, since before it the list has no children to
        // focus; with none focusable, the list itself takes focus.
        binding.root.doOnLayout {
            val firstChild = layoutManager.findFirstFocusable()
            if (firstChild != null) firstChild.requestFocus()
            else binding.rvProducts.requestFocus()
        }
        // When focus returns to the screen, the list's remembered focus position and child state
        // are dropped, so focus goes back to position 0.
        binding.root.setOnFocusResume {
            layoutManager.focusedPosition = 0
            layoutManager.childStateHelper.clear()
            binding.rvProducts.requestFocus()
        }
        val isContentDetailed = initialParams is ContentDetailedParams
        productTitle = when {
            isContentDetailed -> (initialParams as ContentDetailedParams).productDetails.contentName
            initialParams is ProductIdInitialParams -> initialParams.subscriptionName
            else -> ""
        }
        val seasonNumber = (initialParams as? SeasonInitialParams)?.seasonNumber
        seasonTitle = seasonNumber?.let {
            binding.root.context.getString(R.string.feature_purchase_product_season_presentation, it)
        }
        binding.tvProductName.text = productTitle
        // The adapter reports clicks and focus changes to this view, which turns them into
        // analytics and store events.
        productsAdapter.apply {
            onItemClicked = this@SelectProductViewImpl::onProductClicked
            onFocusChanged = this@SelectProductViewImpl::onProductFocus
        }
        binding.rvProducts.apply {
            adapter = productsAdapter
            this.layoutManager = layoutManager
        }
        // Each bottom-row click first sends a screen-close analytics event with the current screen
        // name, then acts.
        binding.cashback.setOnClickListener {
            analytics.sendScreenClose(
                data = analyticsData,
                screenName = getScreenName(),
                fromPage = analyticsData.fromAnalytics.fromScreen,
                action = "кнопка внизу",
                buttonText = "Кэшбэк",
                buttonClickType = "cashback"
            )
            // Switches paying part of the price with cashback on or off.
            dispatch(SelectProductView.Event.OnCashbackClicked)
        }
        binding.paymentMethod.setOnClickListener {
            analytics.sendScreenClose(
                data = analyticsData,
                screenName = getScreenName(),
                fromPage = analyticsData.fromAnalytics.fromScreen,
                action = "кнопка внизу",
                buttonText = "Способ оплаты",
                buttonClickType = "payment_method"
            )
            // Payment method and promocode open their own screens through the router instead of
            // dispatching to the store.
            router.navigateTo(SelectPaymentMethodFragment.getScreen(analyticsData))
        }
        if (isContentDetailed) {
            initialParams as ContentDetailedParams
        }
        binding.promocode.setOnClickListener {
            analytics.sendScreenClose(
                data = analyticsData,
                screenName = getScreenName(),
                fromPage = analyticsData.fromAnalytics.fromScreen,
                action = "кнопка внизу",
                buttonText = "Промокод",
                buttonClickType = "promocode"
            )
            router.navigateTo(ApplyPromocodeFragment.getScreen(analyticsData))
        }
        if (showTerms) {
            binding.tvTerms.apply {
                isVisible = true
                text = buildSpannedString {
                    append(context.getString(R.string.feature_purchase_usage_terms))
                    append(" ")
                    // Only the quoted part carries the focused span; the whole text view takes the
                    // click.
                    appendWithFocusedSpan(
                        text = context.getString(R.string.feature_purchase_usage_terms_quotes),
                        span = ClickableFocusedSpan()
                    )
                }
                setOnClickListener {
                    router.navigateTo(TermsDialogFragment.newScreen())
                }
            }
        }
        binding.btnClose.setOnClickListener {
            // The close button takes the same path as a back press, with its own analytics label.
            onBackPressed("крестик вверху")
        }
    }

    /**
     * Property initializers run after the init block above, so this renderer does not exist yet
     * while init runs.
     */
    override val renderer: ViewRenderer<State> = DiffRenderer(
        Renderer1(this),
        Renderer2(this),
        PaymentMethodRenderer(this),
        Renderer4(this),
        PromocodeRenderer(this),
        OptionsRenderer(this),
        Renderer7(this),
    )

    /**
     * Starts from instantConsumption, or empty when it is null, and replaces it with
     * subscription_long when the adapter shows a group not forced to item-in-group type. Example:
     * a non-root group opened from non-subscription params gives inGroup true and
     * forceItemInGroupType false, so the name becomes subscription_long.
     */
    internal fun getScreenName(): String {
        var screenName = analyticsData.fromAnalytics.instantConsumption ?: ""
        if ((binding.rvProducts.adapter as? ProductsAdapter)?.let { it.inGroup && !it.forceItemInGroupType } == true) {
            screenName = "subscription_long"
        }
        return screenName
    }

    /**
     * Resets the list's focus memory to position 0 before dispatching, so a later return starts
     * from the first product; the cast relies on the layout manager set in init.
     */
    internal fun onBackPressed(analyticsAction: String) {
        (binding.rvProducts.layoutManager as AdvancedFocusControlLinearLayoutManager).apply {
            focusedPosition = 0
            childStateHelper.clear()
        }
        dispatch(SelectProductView.Event.OnBackPressed(analyticsAction))
    }

    /**
     * The adapter flags are set before super.render, so any getScreenName call afterwards sees the
     * flags for this State.
     */
    override fun render(model: State) {
        val adapter = binding.rvProducts.adapter as? ProductsAdapter
        adapter?.inGroup = model.selectedGroup != PurchaseProduct.RootProductsGroup
        adapter?.forceItemInGroupType = model.initialParams is SubscriptionInitialParams

        val initialParams = model.initialParams
        val selectedGroup = model.selectedGroup
        val selectedItems = model.selectedItems
        // With no selected items, the subtitle keeps its previous text.
        if (selectedItems.isNotEmpty()) {
            val isStatePromocode = initialParams is PromocodeInitialParams
            val isStateSubscription = initialParams is SubscriptionInitialParams
                    || initialParams is ProductIdInitialParams
            val tvSelectProduct = binding.tvSelectProduct
            // Branches are tried in order. Product params blank the subtitle; promocode params
            // pick single or multiple wording; subscription or product-id params get a fixed hint.
            // Otherwise the hint depends on whether any entry is a group or subscription. Example:
            // promocode params at the root group with one selected item put that item's name into
            // the single-product subtitle.
            tvSelectProduct.text =
                    if (initialParams is ProductInitialParams) ""
                    else if (isStatePromocode && selectedGroup == PurchaseProduct.RootProductsGroup) {
                        if (selectedItems.size == 1) {
                            tvSelectProduct.resources.getString(
                                R.string.feature_purchase_single_product_subtitle,
                                selectedItems.first().name
                            )
                        } else {
                            tvSelectProduct.resources.getString(R.string.feature_purchase_multy_products_subtitle)
                        }
                    } else if (isStatePromocode) {
                        tvSelectProduct.resources.getString(R.string.feature_purchase_multy_products_subtitle)
                    } else if (isStateSubscription) {
                        tvSelectProduct.resources.getString(R.string.feature_purchase_sub_purchase_hint)
                    } else if (selectedItems.any { (it as? PurchaseProduct.PurchaseProductItem)?.product?.isSubscription != false }) {
                        // At least one selected entry is not a one-off (non-subscription) product
                        if (selectedGroup == PurchaseProduct.RootProductsGroup) {
                            tvSelectProduct.context.getString(R.string.feature_purchase_long_subs_hint)
                        } else if (selectedItems.any { it is PurchaseProductsGroup || (it as? PurchaseProduct.PurchaseProductItem)?.product?.isSubscription == true }) {
                            tvSelectProduct.context.getString(
                                R.string.feature_purchase_long_subs_selected_hint,
                                ((initialParams as? ContentDetailedParams)?.productDetails)?.contentName
                            )
                        } else {
                            tvSelectProduct.context.getString(R.string.feature_purchase_tvod_est_purchase_hint)
                        }
                    } else {
                        tvSelectProduct.context.getString(R.string.feature_purchase_tvod_est_purchase_hint)
                    }
        }

        val isPromocode = model.initialParams is PromocodeInitialParams
        val tvProductName = binding.tvProductName
        // Promocode params at the root group replace the product name with a single or multiple
        // products title and disable the promocode row, which nothing in this method enables
        // again; other params keep productTitle.
        if (isPromocode && model.selectedGroup == PurchaseProduct.RootProductsGroup) {
            tvProductName.text =
                tvProductName.resources.getString(if (model.selectedItems.size == 1) R.string.feature_purchase_single_product_title else R.string.feature_purchase_multy_products_title)
            binding.promocode.available = false
        } else if (model.initialParams is ProductInitialParams) {
            binding.tvProductName.text =
                tvProductName.resources.getString(R.string.feature_purchase_special_offer_title)
        }

        super.render(model)
    }

    /**
     * Sends screen-show only when product analytics data is present, and takes the screen name
     * stored in the data rather than from getScreenName.
     */
    fun sendScreenAnalytics() {
        if (analyticsData.productsAnalyticsData == null) return
        analytics.sendScreenShow(
            data = analyticsData,
            screenName = analyticsData.analyticsLastOpenedSelectProductScreenName,
            fromPage = analyticsData.fromAnalytics.fromScreen
        )
    }

    /**
     * OptionsRenderer calls this with true while options update and false once they are loaded or
     * unavailable; the three option rows always share one loading state.
     */
    fun setOptionsLoading(loading: Boolean) {
        binding.promocode.loading = loading
        binding.cashback.loading = loading
        binding.paymentMethod.loading = loading
    }

    /**
     * A group click sends analytics and opens the group by id; a product click dispatches a
     * purchase without sending analytics here.
     */
    private fun onProductClicked(product: PurchaseProduct) {
        val event = when (product) {
            is PurchaseProduct.ProductsGroup -> {
                analytics.sendScreenClose(
                    data = analyticsData,
                    screenName = getScreenName(),
                    fromPage = analyticsData.fromAnalytics.fromScreen,
                    action = "кнопка внизу",
                    buttonText = "Подробнее",
                    buttonClickType = "more"
                )
                SelectProductView.Event.OnGroupClicked(product.id)
            }
            is PurchaseProduct.PurchaseProductItem -> SelectProductView.Event.OnProductPurchaseClicked(
                product.product
            )
        }
        dispatch(event)
    }

    /**
     * Focus on a group reports null, so the store sees no focused product while a group has focus.
     */
    private fun onProductFocus(product: PurchaseProduct) {
        dispatch(
            SelectProductView.Event.OnProductFocusChanged(
                when (product) {
                    is PurchaseProduct.ProductsGroup -> null
                    is PurchaseProduct.PurchaseProductItem -> product.product
                }
            )
        )
    }

    /**
     * Only forwards the accepted-PIN event to the store; nothing in this class calls it.
     */
    fun onParentControlPinValid() {
        dispatch(SelectProductView.Event.OnParentControlPinValid)
    }
}
