package androidx.leanback.app

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.SubscriptionDetailsRowPresenter
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.feature_purchases_api.select_product.models.ShelfAnalyticsData
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.PlayActivityProvider
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.login.AuthChooseViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionDetailViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionsListViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.SubscriptionButtonPresenter
import ru.telvolin.mtstv.common.menu_screens.subscriptions.models.VodMoreCardPayload
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.VodPresenter
import ru.telvolin.mtstv.common.navigator.DetailsScreenStarter
import ru.telvolin.mtstv.common.posters2.BaseBannersFragment
import ru.telvolin.mtstv.common.purchase.vod.ProductType
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.relogin.ReloginViewModel
import ru.telvolin.mtstv.common.utils.DeviceType
import ru.telvolin.mtstv.common.utils.getActivityScreenName
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionDetailsForUI
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

class SubscriptionDetailsFragment : RowsSupportFragment() {

    companion object

    private val detailsVm: SubscriptionDetailViewModel by viewModel()
    private val subscriptionsListVm: SubscriptionsListViewModel by sharedViewModel()
    private val purchaseVm: VodPurchaseViewModel by sharedViewModel()
    private val reloginViewModel: ReloginViewModel by sharedViewModel()
    private val authChooseViewModel: AuthChooseViewModel by viewModel()
    private val playActivityProvider: PlayActivityProvider by inject()
    private val deviceType: DeviceType by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()
    private val detailsScreenStarter: DetailsScreenStarter by inject()
    private val selectProductScreeProvider: SelectProductScreenProvider by inject()
    private val router: AppendRouter by inject()
    private val isPromo: Boolean by lazy { arguments?.getBoolean("IsPromo") ?: false }
    private var subscription: SubscriptionForUi? = null
    private val favouritesVodListRowAdapter = RangedArrayObjectAdapter(RangedArrayObjectAdapter.initRowUniversalPresenter(PackageContentItem::class.java, VodPresenter()))
    private val seriesListRowAdapter = RangedArrayObjectAdapter(RangedArrayObjectAdapter.initRowUniversalPresenter(PackageContentItem::class.java, VodPresenter()))
    private val actionAdapter = ArrayObjectAdapter(SubscriptionButtonPresenter { openPurchaseScreen() })
    private val rowsAdapter =
        ArrayObjectAdapter(SubscriptionDetailsRowPresenter().apply {
            shadowEnabled = false
        })

    private fun getScreenName(): String {
        // A missing subscription or any other type falls back to the activity's screen name.
        val name = when (subscription?.type) {
            SubscriptionType.LIMITED,
            SubscriptionType.UNLIMITED -> "/more/subscription/tv"
            SubscriptionType.IVI,
            SubscriptionType.START -> "/more/subscription/films"
            else -> getActivityScreenName()
        }
        return name
    }

    // The first load fetches the subscription content; later calls only refresh the subscription itself.
    private fun loadDetails() {
        // Without a subscription nothing is requested, and the view keeps whatever it already
        // shows.
        val subscription = this.subscription ?: return
        val vm = detailsVm
        val subscriptionsUseCase = vm.subscriptionsUseCase
        if (vm.liveDetails.value == null) {
            subscriptionsUseCase.getSubscriptionContent(subscription)
                .subscribeBy(onError = {}, onSuccess = { vm.liveDetails.postValue(it) })
        } else {
            subscriptionsUseCase.findSubscriptionById(subscription.subjectId)
                .subscribeBy(onError = {}, onSuccess = { vm.liveSubscription.postValue(it) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a SubscriptionForUi under "subscription" in the arguments; the non-safe cast
        // throws if it is absent or of another type.
        subscription = arguments?.get("subscription") as SubscriptionForUi
        // This runs before the view exists. The LiveData keeps the posted value and hands it to
        // the observers registered in onViewCreated.
        loadDetails()
        purchaseVm.productType = ProductType.SUBSCRIPTION
        // Priced products start a purchase and package items open their details; clicks on any
        // other item are ignored.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is PricedProductDom) {
                purchaseProduct(item)
            } else if (item is PackageContentItem) {
                detailsScreenStarter.openDetailsScreen(DetailsScreenStarter.EClipType.CLIPS, item.id, "", "", false, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the cached subscription current, so the purchase screen and the VOD rows use the
        // refreshed data.
        detailsVm.liveSubscription.observe(viewLifecycleOwner) {
            subscription = it
        }
        // Both this flow and liveDetails below feed updatePackageOptions, so either source can
        // replace the action button.
        detailsVm.liveDetailsForUpdate
            .asSharedFlow()
            .onEach(this::updatePackageOptions)
            .launchIn(lifecycleScope)

        detailsVm.liveDetails.observe(viewLifecycleOwner) { details ->
            updatePackageOptions(details)
        }
        // Once details are loaded, this only refreshes the subscription, picking up changes made
        // by a purchase.
        purchaseVm.purchaseState.observe(viewLifecycleOwner) { loadDetails() }
        purchaseVm.routeToVodPurchaseScreen.observe(viewLifecycleOwner, routeObserver)
        reloginViewModel.navigateAuthLiveEvent.observe(viewLifecycleOwner) { authChooseViewModel.toPromoAuth() }
    }

    fun openPurchaseScreen() {
        val subscription = this.subscription ?: return

        val analyticsData = PurchaseFromAnalyticsData(
            getScreenName(),
            "",
            "",
            "subscription",
            "undefined",
            shelfAnalyticsData = arguments?.get("ShelfAnalyticsData") as? ShelfAnalyticsData
        )

        // Uses the first non-blank promo code among the products. Failing that, it uses the first
        // non-blank active code among the platform products, otherwise null.
        val promoCode = subscription.products.firstOrNull { !it.promoCode.isNullOrBlank() }?.promoCode ?: subscription.platformProducts.firstOrNull { !it.activePromoCode.isNullOrBlank() }?.activePromoCode
        // isPromo is false when the argument is missing.
        val selectedType = if (isPromo) ContentType.NONE else ContentType.SUBSCRIPTION
        router.navigateTo(
            selectProductScreeProvider.getSelectProductScreen(
                objectType = selectedType,
                analyticsData = analyticsData,
                productDetails = ProductDetails(
                    subscription.subjectId,
                    subscription.name,
                    subscription.name,
                    subscription.description,
                    subscription.picture,
                    "",
                    ""
                ),
                promoCode = promoCode
            )
        )
    }

    fun purchaseProduct(product: PricedProductDom) {
        // With the flag on, the clicked product is not used; the generic select-product screen
        // opens for the whole subscription.
        if (configParameterProvider.isNewCJMEnabled()) {
            openPurchaseScreen()
        } else {
            purchaseVm.selectProductToPurchase(product)
        }
    }

    private fun updatePackageOptions(details: SubscriptionDetailsForUI) {
        // A null action button empties the adapter, which removes the button.
        actionAdapter.setItems(listOfNotNull(details.actionButton), null)
    }

    /**
     * No-op without a subscription. Each call appends another row, and nothing here removes
     * earlier ones.
     */
    fun showVods(ao: RangedArrayObjectAdapter, vodContentType: ContentItemType, items: List<PackageContentItem>, total: Int, title: String) {
        val subscription = this.subscription ?: return
        ao.setRangedTotal(
            VodMoreCardPayload(
                packageId = subscription.subjectId,
                packageName = subscription.name,
                contentItemType = vodContentType
            ),
            items,
            total,
            BaseBannersFragment.DIFF_CALLBACK
        )

        rowsAdapter.add(CardsListRow(HeaderItem(title), ao))
    }

    override fun getLayoutResourceId() = R.layout.rows_progress
}
