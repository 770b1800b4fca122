/*
 * Shows one subscription on a TV rows screen: an action row of texts and buttons, then rows of the
 * channels, movies and series it contains. onCreate reads the subscription from the arguments and
 * starts loading its content into the details view model. onViewCreated observes that view model;
 * each full details delivery rebuilds the rows in setDetails and the action row in
 * updatePackageOptions. Row items open details, playback or a category, and action buttons cancel,
 * buy or start a trial. The mutable subscription field is shared state, replaced by the arguments,
 * by refreshes and by every render, and all purchase, analytics and navigation code reads its
 * latest value.
 */
package androidx.leanback.app

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.leanback.widget.ListRow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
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
import ru.elsavo.common_api.entity.ContentId
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.feature_purchases_api.select_product.models.ShelfAnalyticsData
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.getHideSubscriptionPriceRegex
import ru.telvolin.mtstv.common.CancelSubscriptionScreen
import ru.telvolin.mtstv.common.TrialSubscriptionScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.ButtonRowItem
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.ButtonsRow
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.SubscriptionStatus
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.SubscriptionToRowMapper
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.ChannelPresenter
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.common.utils.toRubles
import ru.telvolin.mtstv.common.utils.kopeikasToRubCurrencyString
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionDetailViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionListViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.SubscriptionButtonPresenter
import ru.telvolin.mtstv.common.menu_screens.subscriptions.models.VodMoreCardPayload
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.VodPresenter
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.common.posters2.BaseBannersFragment
import ru.telvolin.mtstv.common.purchase.vod.ProductType
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.relogin.ReloginViewModel
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.posters2.category_details.CategoryDetailsIntentCreator
import ru.telvolin.mtstv.common.posters2.category_details.vodSubscriptionCategory
import ru.telvolin.mtstv.common.posters2.category_details.vodSubscriptionName
import ru.telvolin.mtstv.common.posters2.category_details.vodsType
import ru.telvolin.mtstv.common.utils.getActivityScreenName
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionDetailsForUI
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState

/**
 * The row list itself comes from RowsSupportFragment; setDetails assigns rowsAdapter as its
 * adapter once all rows are added.
 */
class SubscriptionDetailsFragment : RowsSupportFragment() {

    companion object {}

    /**
     * Fragment-scoped, so a new fragment starts with empty liveDetails and loadDetails takes its
     * first-load branch, while a retained view model keeps its data and loadDetails then
     * re-fetches only the subscription.
     */
    private val detailsVm: SubscriptionDetailViewModel by viewModel()
    /**
     * Activity-scoped through sharedViewModel; a completed purchase calls fetchSubscriptions on it
     * so other screens sharing it see the change.
     */
    private val subscriptionsListVm: SubscriptionListViewModel by sharedViewModel()
    /**
     * Activity-scoped purchase state; onCreate sets its productType to SUBSCRIPTION, and the
     * purchaseState observer reacts to it.
     */
    private val purchaseVm: VodPurchaseViewModel by sharedViewModel()
    /**
     * Its navigateAuthLiveEvent makes this screen route to authorization, passing the current
     * screen name.
     */
    private val reloginViewModel: ReloginViewModel by sharedViewModel()
    private val authChooseViewModel: AuthorizationChooseViewModel by viewModel()
    private val playActivityProvider: PlayActivityProvider by inject()
    private val deviceType: GetDeviceType by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()
    private val detailsScreenStarter: DetailsScreenStarter by inject()
    private val selectProductScreeProvider: SelectProductScreenProvider by inject()
    private val router: AppendRouter by inject()
    /**
     * Read once, on first access, from the "IsPromo" argument; missing arguments give false. It
     * switches openPurchaseScreen to ContentType.NONE.
     */
    private val isPromo: Boolean by lazy { arguments?.getBoolean("IsPromo") ?: false }
    /**
     * Null until onCreate reads the arguments; later replaced by liveSubscription refreshes and by
     * each updatePackageOptions call, so clicks and analytics use the newest copy.
     */
    private var subscription: SubscriptionForUi? = null
    /**
     * The movie and series row adapters are fields, so showVods refills the same adapters on every
     * setDetails instead of creating new ones.
     */
    private val favouritesVodListRowAdapter = RangedArrayObjectAdapter(RangedArrayObjectAdapter.initRowUniversalPresenter(PackageContentItem::class.java, VodPresenter()))
    private val seriesListRowAdapter = RangedArrayObjectAdapter(RangedArrayObjectAdapter.initRowUniversalPresenter(PackageContentItem::class.java, VodPresenter()))
    /**
     * Holds the single ButtonsRow written by updatePackageOptions; each button press of that row
     * reaches onActionButtonClicked.
     */
    private val actionAdapter = ArrayObjectAdapter(SubscriptionButtonPresenter { onActionButtonClicked(it) })
    /**
     * Top-level list of rows, cleared and refilled on each setDetails; shadows of its rows are
     * turned off.
     */
    private val rowsAdapter =
        ArrayObjectAdapter(SubscriptionDetailsRowPresenter().apply {
            shadowEnabled = false
        })

    /**
     * LIMITED and UNLIMITED map to the TV path, IVI and START to the films path; any other type,
     * or a null subscription, falls back to getActivityScreenName().
     */
    private fun getScreenName(): String {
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
        // Without a subscription nothing is loaded, so calling this before onCreate has read the
        // arguments does nothing.
        val subscription = this.subscription ?: return
        val vm = detailsVm
        val subscriptionsUseCase = vm.subscriptionsUseCase
        // Empty liveDetails marks the first load; once it holds data, only the subscription is
        // re-fetched by subjectId and posted to liveSubscription, which onViewCreated copies into
        // the field.
        if (vm.liveDetails.value == null) {
            // postValue lets the Rx result arrive on any thread; the empty onError swallows
            // failures, leaving the previous LiveData value in place.
            subscriptionsUseCase.getSubscriptionContent(subscription)
                .subscribeBy(onError = {}, onSuccess = { vm.liveDetails.postValue(it) })
        } else {
            subscriptionsUseCase.findSubscriptionById(subscription.subjectId)
                .subscribeBy(onError = {}, onSuccess = { vm.liveSubscription.postValue(it) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is read before loadDetails so the first load starts in onCreate, before
        // any view exists.
        subscription = arguments?.get("subscription") as SubscriptionForUi
        loadDetails()
        // Marks purchases made through purchaseVm from this screen as subscription purchases.
        purchaseVm.productType = ProductType.SUBSCRIPTION
        // Clicks are routed by item class: priced products go to purchaseProduct, content items
        // open details or a channel, and a more card opens a category; any other item is ignored.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is PricedProductDom) {
                purchaseProduct(item)
            } else if (item is PackageContentItem) {
                if (item.type != ContentItemType.CHANNEL) {
                    // Every non-channel item opens the details screen; the second argument is true
                    // only for SERIES items.
                    detailsScreenStarter.open(ContentId.Huawei(item.id), item.type == ContentItemType.SERIES, false)
                } else {
                    // A local copy lets the null check below smart-cast the mutable field.
                    val subscription = subscription
                    // Каналы неоплаченной подписки не открываются на IPTV, DVB-C и DVB-S
                    if (subscription != null && !subscription.isSubscribed &&
                        deviceType.unsafeDeviceType in listOf(BoxDeviceType.IPTV, BoxDeviceType.DVBC, BoxDeviceType.DVBS)
                    ) return@OnItemViewClickedListener
                    // Channels that pass the device check start playback by channel id.
                    startActivity(playActivityProvider.getStartIntentWithChannelId(requireContext(), item.id))
                }
            } else if (item is MoreCardItem) {
                // The "more" card of a VOD row opens the subscription's whole category of that type.
                val payload = item.payload as? VodMoreCardPayload ?: return@OnItemViewClickedListener
                // The extras come from the payload that showVods built from the subscription: its
                // subjectId, name and content type.
                startActivity(CategoryDetailsIntentCreator(requireContext()).intent.apply {
                    vodSubscriptionCategory = payload.subjectId
                    vodSubscriptionName = payload.name
                    vodsType = payload.type
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscription refreshes only update the field; they redraw no rows.
        detailsVm.liveSubscription.observe(viewLifecycleOwner) {
            subscription = it
        }
        // A second source that redraws only the action row and leaves the content rows as they
        // are; collection stops when the view lifecycle scope ends.
        detailsVm.liveDetailsForUpdate
            .asSharedFlow()
            .onEach(this::updatePackageOptions)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A full delivery first rebuilds all rows, then fills the action row shown in the ListRow
        // that setDetails just added. setDetails therefore still sees the subscription held before
        // this delivery, because updatePackageOptions replaces the field afterwards.
        detailsVm.liveDetails.observe(viewLifecycleOwner) { details ->
            setDetails(details)
            updatePackageOptions(details)
        }
        // Once details are loaded, this only refreshes the subscription, picking up changes made
        // by a purchase. Only Purchased reacts; any other state, or null, is ignored.
        purchaseVm.purchaseState.observe(viewLifecycleOwner) { state ->
            if (state is PurchaseState.Purchased) {
                // liveDetails is set by then, so this re-fetches only the subscription, not the
                // content rows.
                loadDetails()
                // Refreshes the shared list so it reflects the new purchase.
                subscriptionsListVm.fetchSubscriptions()
                purchaseVm.livePurchaseState.value = null
            }
        }
        // routeObserver performs the navigation to the VOD purchase screen requested by the
        // purchase view model.
        purchaseVm.routeToVodPurchaseScreen.observe(viewLifecycleOwner, routeObserver)
        // The event's value is ignored; only the name from getScreenName is passed on.
        reloginViewModel.navigateAuthLiveEvent.observe(viewLifecycleOwner) { authChooseViewModel.navigateToAuth(getScreenName()) }
    }

    /**
     * Opens the product selection screen for the whole subscription; returns without navigating
     * when no subscription is known.
     */
    fun openPurchaseScreen() {
        val subscription = this.subscription ?: return

        // Records where the purchase started: the screen name, the fixed kind "subscription", and
        // the optional ShelfAnalyticsData argument, which is null when absent or of another type.
        val analyticsData = PurchaseFromAnalyticsData(
            getScreenName(),
            "",
            "",
            "subscription",
            "undefined",
            shelfAnalyticsData = arguments?.get("ShelfAnalyticsData") as? ShelfAnalyticsData
        )

        // First non-blank promoCode among products, else the first non-blank activePromoCode among
        // platform products, else null. Example: products with codes null and "A" yield "A"
        // without the platform products being consulted.
        val promoCode = subscription.products.firstOrNull { !it.promoCode.isNullOrBlank() }?.promoCode ?: subscription.platformProducts.firstOrNull { !it.activePromoCode.isNullOrBlank() }?.activePromoCode
        // Promo entry opens the selection screen with ContentType.NONE instead of SUBSCRIPTION.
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

    /**
     * Row clicks on priced products and Product buttons both end here. With isNewCJMEnabled the
     * given product is not passed on and the selection screen opens for the whole subscription;
     * otherwise purchaseVm receives this product.
     */
    fun purchaseProduct(product: PricedProductDom) {
        if (configParameterProvider.isNewCJMEnabled()) {
            openPurchaseScreen()
        } else {
            purchaseVm.selectProductToPurchase(product)
        }
    }

    /**
     * Renders the received subscription details into the action row: title, description, price
     * and trial texts, the buttons and the status chip.
     */
    private fun updatePackageOptions(details: SubscriptionDetailsForUI) {
        // The rendered subscription becomes the field so later clicks, loads and analytics use it.
        val subscription = details.subscriptionForUi
        this.subscription = subscription

        // Optional regex over product ids; a match on any product hides the subscribed price
        // texts.
        val hidePriceRegex = configParameterProvider.getHideSubscriptionPriceRegex()
        // The mapper builds the buttons and supplies resources; a null isTrialAllowed counts as
        // false.
        val mapper = SubscriptionToRowMapper(
            resources,
            details.isTrialAllowed ?: false,
            hidePriceRegex,
            configParameterProvider.isNewCJMEnabled()
        )
        // A product whose closed-discount time-to-live appears in these intervals counts as promo,
        // which makes the subscribed text show featuredPrice as its price.
        val fakePromoIntervals = (configParameterProvider as ConfigParameterProviderImpl).getFakePromoIntervals()
        // The header is one of two fixed strings, chosen by whether the user is subscribed.
        val description = SpannableStringBuilder().apply {
            val infoText =
                mapper.res.getString(
                    when (subscription.isSubscribed) {
                        false -> R.string.subscribe_colon
                        true -> R.string.subscription_status
                    }
                )

            append(infoText)
        }

        // For subscribers this line describes renewal; for everyone else the else branch builds
        // the trial offer text.
        val freeTrialTitle: Spannable = if (subscription.isSubscribed) {
            SpannableStringBuilder().apply {
                // True only when a regex exists and matches some product id; a null regex gives
                // false.
                val hideSubscribedPrice = hidePriceRegex?.let { regex ->
                    subscription.products.any { regex.containsMatchIn(it.productId) }
                } == true
                // The text stays empty when prices are hidden or the cancellation policy says the
                // user cannot cancel; a missing policy or flag counts as cancelable.
                val showNothing = hideSubscribedPrice || (subscription.cancellationPolicy?.cancelableByUser?.not() ?: false)
                // Retailer subscriptions also get an empty text.
                if (!subscription.retailer && !showNothing) {
                    // Relies on a subscribed product being present among products whenever
                    // isSubscribed is true.
                    val product = subscription.products.firstOrNull { it.isSubscribed }!!
                    // Promo when the time-to-live of the closed discount is one of the configured
                    // intervals.
                    val promo = fakePromoIntervals.contains(product.closedDiscount?.timeToLiveValue)
                    // In the promo case productPrice equals finalPrice, so the two-price branch
                    // below never runs for promos.
                    val finalPrice = subscription.featuredPrice.kopeikasToRubCurrencyString()
                    val productPrice = if (promo) finalPrice else product.price.toString().kopeikasToRubCurrencyString()
                    val date = ProlongationDateFormatter.classicFormat(subscription.prolongationDate)
                    // Null without promoEndTime; the two-price text then uses the prolongation
                    // date instead.
                    val endDate = subscription.promoEndTime?.let { ProlongationDateFormatter.classicFormat(it) }

                    // Subscriptions that do not auto-renew get an empty text.
                    if (subscription.isAutoProlonged) {
                        // Price lines appear only with zero trial days and zero free days; any
                        // trial or free days lead to the free-days branch.
                        if (subscription.trialDays == 0 && subscription.freeDays == 0) {
                            // Two lines when the featured price differs from the product price and
                            // no promo interval applies: the current price, then the renewal price
                            // from endDate or, without it, from the prolongation date.
                            if (!promo && productPrice != finalPrice) {
                                append(
                                    mapper.res.getString(
                                        R.string.subscription_current_price,
                                        finalPrice,
                                        UiUtils.getPromoChargeString(
                                            mapper.res,
                                            product.chargeMode,
                                            product.chargePeriod
                                        )
                                    )
                                )
                                appendLine()
                                append(
                                    mapper.res.getString(
                                        R.string.subscription_prolongation_price,
                                        productPrice,
                                        UiUtils.getPromoChargeString(
                                            mapper.res,
                                            product.chargeMode,
                                            product.chargePeriod
                                        ),
                                        endDate ?: date
                                    )
                                )
                            } else if (subscription.isAutoProlonged) {
                                // Otherwise the prolongation date, then a single line with the
                                // current price.
                                append(
                                    mapper.res.getString(
                                        R.string.subscription_prolongation_date,
                                        date
                                    )
                                )
                                appendLine()
                                append(
                                    mapper.res.getString(
                                        R.string.subscription_current_price,
                                        productPrice,
                                        UiUtils.getPromoChargeString(
                                            mapper.res,
                                            product.chargeMode,
                                            product.chargePeriod
                                        )
                                    )
                                )
                            }
                        } else {
                            // Plural text of the remaining free days, colored over its whole
                            // length with a fixed color resource.
                            append(
                                SpannableString(
                                    mapper.res.getQuantityString(
                                        R.plurals.subscription_free_days_left,
                                        subscription.freeDays,
                                        subscription.freeDays
                                    )
                                ).apply {
                                    setSpan(
                                        ForegroundColorSpan(
                                            mapper.res.getColor(
                                                R.color.MTS_TV_SUMMER_SKY,
                                                null
                                            )
                                        ),
                                        0,
                                        length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            )
                            appendLine()
                            // Then the price after the free period, with the charge mode of the
                            // first platform product, which must exist.
                            append(
                                mapper.res.getString(
                                    R.string.subscription_price_after_free,
                                    date,
                                    productPrice,
                                    UiUtils.getChargeModeString(
                                        mapper.res,
                                        subscription.platformProducts.first()
                                    )
                                )
                            )
                        }
                    }
                }
            }
        } else {
            SpannableString(
                when (subscription.isSubscribed) {
                    false -> {
                        // For non-subscribers the offer combines the longest trial among
                        // details.products with the price of the cheapest product.
                        val products = details.products
                        // Zero trials are dropped before maxByOrNull; negative values pass the
                        // filter, which is why trialDays > 0 is checked again below.
                        val chargeInfoInterval = products
                            .filter { it.trialDays != 0 }
                            .maxByOrNull { it.trialDays }
                        // The cheapest product may differ from the trial one: with (trial 7, price
                        // 300) and (trial 0, price 100), the text names 7 free days and the price
                        // of the 100 product.
                        val chargeInfoProduct = products.minByOrNull { it.price }
                        // The text appears only when no product is subscribed and the mapper flag
                        // is on; otherwise the line is empty.
                        val nonSubscribed = products.none { it.isSubscribed }
                        if (chargeInfoInterval != null && chargeInfoInterval.trialDays > 0 && chargeInfoProduct != null
                            && mapper.isMtsMoneyEnabled && nonSubscribed
                        ) {
                            // The price is divided by 100 before it is put into the price string.
                            val priceText = mapper.res.getString(
                                R.string.price_parameterized,
                                (chargeInfoProduct.price / 100).toString()
                            )

                            // trialEndTime wins; without it the end is estimated as now plus the
                            // cheapest product's trialDays, not those of the longest-trial
                            // product, using the device clock.
                            val endOfFreePeriod = chargeInfoProduct.trialEndTime
                                ?: Calendar.getInstance().run {
                                    add(Calendar.DAY_OF_YEAR, chargeInfoProduct.trialDays)
                                    time
                                }
                            // Shape: price, first N days free, comma, renewal date as day and
                            // month name in the default locale with the price and charge period, a
                            // period, then the cancellation note.
                            StringBuilder(priceText)
                                .append(
                                    mapper.res.getString(
                                        R.string.first_n_days_free,
                                        mapper.res.getQuantityString(
                                            ru.valvonex.adv.R.plurals.days,
                                            chargeInfoInterval.trialDays,
                                            chargeInfoInterval.trialDays
                                        )
                                    )
                                )
                                .append(", ")
                                .append(
                                    mapper.res.getString(
                                        R.string.prolongation_and_price_after,
                                        SimpleDateFormat(
                                            "d MMMM",
                                            Locale.getDefault()
                                        ).format(endOfFreePeriod.time),
                                        priceText,
                                        UiUtils.getPromoChargeString(
                                            mapper.res,
                                            chargeInfoProduct.chargeMode,
                                            chargeInfoProduct.chargePeriod
                                        )
                                    )
                                )
                                .append(". ")
                                .append(mapper.res.getString(R.string.subscription_cancel_period))
                                .toString()

                        } else {
                            // An empty text when no offer applies.
                            String()
                        }
                    }
                    true -> {
                        val product = subscription.products.firstOrNull { it.isSubscribed }!!
                        val finalPrice = (if(subscription.hasPromo) product.promoPrice else product.price).toString().kopeikasToRubCurrencyString()
                        val realPrice = subscription.featuredPrice.kopeikasToRubCurrencyString()
                        val hideSubscribedPrice = hidePriceRegex?.let { regex ->
                            subscription.products.any { regex.containsMatchIn(it.productId) }
                        } == true
                        when {
                            hideSubscribedPrice -> {
                                mapper.res.getString(R.string.subscribed)
                            }
                            subscription.hasPromo && finalPrice == "0" && !subscription.isAutoProlonged -> {
                                mapper.res.getString(R.string.purchase_promo)
                            }
                            subscription.trialDays > 0 -> {
                                val freeDays = mapper.res.getString(
                                    R.string.free_days,
                                    mapper.res.getQuantityString(
                                        ru.valvonex.adv.R.plurals.days,
                                        subscription.trialDays,
                                        subscription.trialDays
                                    )
                                )
                                val priceAfter =
                                    mapper.res.getString(R.string.price_after, finalPrice)
                                        .lowercase()
                                val price = mapper.res.getString(R.string.price)
                                val chargeMode = ProductPriceFormatter.composeChargeModeString(
                                    mapper.res,
                                    product.chargeMode,
                                    product.chargePeriod.toString()
                                )
                                "$freeDays, $priceAfter $price $chargeMode"
                            }
                            else -> {
                                val connected = mapper.res.getString(R.string.connected_for)
                                val paymentMethod = mapper.res.getString(
                                    R.string.price_parameterized,
                                    realPrice
                                )
                                val chargeMode = ProductPriceFormatter.composeChargeModeString(
                                    mapper.res,
                                    product.chargeMode,
                                    product.chargePeriod.toString()
                                )
                                "$connected $paymentMethod $chargeMode"
                            }
                        }.let { trialStr ->
                            val activeUntilStr = mapper.res.getString(
                                if (subscription.isAutoProlonged) R.string.auto_renewal else R.string.active_until
                            )
                            val prolongationDateStr =
                                ProlongationDateFormatter.classicFormat(subscription.prolongationDate)
                            "$trialStr  |  $activeUntilStr $prolongationDateStr"
                        }
                    }
                }
            )
        }

        val buttons = ArrayList<ButtonRowItem>()
        // With the new CJM flag at most one purchase button follows cancel; without it there is
        // one button per trial length and one per priced product.
        when (mapper.isNewCjmEnabled) {
            true -> {
                // Cancel comes first, only for active auto-renewing subscriptions that are not
                // base ones.
                if (subscription.isSubscribed && subscription.isAutoProlonged && subscription.isBase.not()) {
                    buttons += mapper.toCancel(subscription)
                }

                // Offer the longest trial if there is one, otherwise the cheapest product
                subscription.products
                    .filter { it.isSubscribed.not() }
                    .maxByOrNull { it.trialDays.or(0) }
                    ?.takeIf { it.trialDays > 0 }
                    ?.also { chargeInfoProduct ->
                        subscription.platformProducts
                            .firstOrNull { it.id == chargeInfoProduct.productId }
                            ?.let { freeTrialProduct ->
                                buttons.add(mapper.toTrialGroup(chargeInfoProduct.trialDays, listOf(freeTrialProduct)))
                            }
                    }
                    ?: subscription.products
                        .filter { it.isSubscribed.not() }
                        .minByOrNull { it.price }
                        ?.let { chargeInfoProduct ->
                            subscription.platformProducts
                                .firstOrNull { it.id == chargeInfoProduct.productId }
                                ?.let { product ->
                                    buttons.add(
                                        if (subscription.platformProducts.filter { it.isSubscribed.not() }.size > 1) {
                                            // More than one unsubscribed platform product turns
                                            // the button into a "from" price of the cheapest one,
                                            // worded with the promo charge string when its
                                            // promoPrice is nonzero. If the longest-trial product
                                            // has no matching platform product, no button is added
                                            // and this cheapest fallback is skipped, because also
                                            // returns the product itself.
                                            val hasPromo = chargeInfoProduct.promoPrice != 0
                                            ButtonRowItem.Product(
                                                "${mapper.res.getString(R.string.price_from_parameterized, product.price.toRubles())} " +
                                                        (if (hasPromo) UiUtils.getPromoChargeString(mapper.res, product.chargeMode, product.periodLength) else ProductPriceFormatter.composeChargeModeString(mapper.res, product.chargeMode, product.periodLength.toString())),
                                                product
                                            )
                                        } else {
                                            // A single unsubscribed platform product gets the
                                            // mapper's standard product button.
                                            mapper.toProduct(product)
                                        }
                                    )
                                }
                        }
            }
            false -> {
                // Same cancel rule as in the new CJM branch.
                if (subscription.isSubscribed && subscription.isAutoProlonged && subscription.isBase.not()) {
                    buttons += mapper.toCancel(subscription)
                }

                // Unsubscribed products grouped by trial length, longest first. Example: trials
                // 14, 7 and 0 give a 14-day group button, a 7-day group button, then one price
                // button per zero-trial product, dearest first.
                subscription.products
                    .filter { !it.isSubscribed }
                    .groupBy { it.trialDays }
                    .toSortedMap(reverseOrder())
                    .forEach { (interval, products) ->
                        if (interval > 0) {
                            // Every product of a trial group is mapped by id to a platform
                            // product, which must exist.
                            buttons.add(
                                mapper.toTrialGroup(interval, products.map { product ->
                                    subscription.platformProducts.firstOrNull { it.id == product.productId }!!
                                })
                            )
                        } else {
                            // Trial lengths of zero or below give one button per product by
                            // descending price; first throws when no platform product has the id.
                            buttons += products.asSequence()
                                .sortedByDescending { it.price }
                                .map { product -> subscription.platformProducts.first { it.id == product.productId } }
                                .map { mapper.toProduct(it) }
                        }
                    }
            }
        }
        // The bonus whose content provider equals a fixed key, or null when none matches or
        // subscriptionBonuses is null.
        val mtsBonuses = subscription.subscriptionBonuses?.find {
            it.contentProvider == "MTS_PREMIUM"
        }

        // The status chip exists only for subscribers: renewal on, or active till a
        // short-formatted date; the chip also carries isAutoProlonged.
        val status = if(subscription.isSubscribed) {
            val statusStr = mapper.res.run {
                if(subscription.isAutoProlonged) {
                    getString(R.string.subscription_prolongation_on)
                } else {
                    getString(
                        R.string.active_till,
                        ProlongationDateFormatter.classicShortFormat(subscription.prolongationDate)
                    )
                }
            }
            SubscriptionStatus(statusStr, subscription.isAutoProlonged)
        } else {
            null
        }

        // The new row replaces the adapter's only item, so the ListRow added by setDetails shows
        // the latest texts and buttons.
        ButtonsRow(
            details.name,
            details.introduce,
            description,
            freeTrialTitle,
            buttons,
            mtsBonuses,
            status
        ).apply {
            actionAdapter.clear()
            actionAdapter.add(this)
        }
    }

    /** Fills the rows: the action row first, then the channels, movies and series of the subscription. */
    private fun setDetails(details: SubscriptionDetailsForUI?) {
        // Clearing first makes repeated deliveries rebuild the rows instead of appending to them.
        rowsAdapter.clear()
        // A null details value throws here, after the rows have been cleared.
        details!!
        // The action row always comes first, before any content row.
        rowsAdapter.add(ListRow(actionAdapter))
        val channels = details.channels
        // Empty lists add no row; channels get a fresh adapter on every call, while VOD rows reuse
        // the field adapters.
        if (channels.isNotEmpty()) {
            val channelAdapter = ArrayObjectAdapter(ChannelPresenter())
            channelAdapter.addAll(0, channels)
            val header = HeaderItem(resources.getString(R.string.channels_in_sub))
            rowsAdapter.add(CardsListRow(header, channelAdapter))
        }
        // showVods reads the subscription field, so without one no movie or series row is added.
        if (details.movies.isNotEmpty()) {
            showVods(
                favouritesVodListRowAdapter,
                ContentItemType.MOVIE,
                details.movies,
                details.moviesTotal,
                getString(R.string.films_in_sub)
            )
        }
        if (details.series.isNotEmpty()) {
            showVods(
                seriesListRowAdapter,
                ContentItemType.SERIES,
                details.series,
                details.seriesTotal,
                getString(R.string.series_in_sub)
            )
        }
        // The adapter is set only after all rows are in place.
        adapter = rowsAdapter
        // Remember the screen path and section for later subscribe events
        val analyticService = purchaseVm.analyticService
        // TV types save the TV path and section, VOD types the films path; other types save
        // nothing. These type sets differ from those in getScreenName.
        when (subscription?.type) {
            SubscriptionType.TV, SubscriptionType.TV_PACKAGE ->
                analyticService.saveDataForSubscribeEvents("/more/subscription/tv", "tv_subscriptions", "esche")
            SubscriptionType.VOD, SubscriptionType.VOD_PACKAGE ->
                analyticService.saveDataForSubscribeEvents("/more/subscription/films", "movie_subscriptions", "esche")
            else -> {}
        }
    }

    /** The action row's buttons: cancel, buy a product, or take a trial period. */
    private fun onActionButtonClicked(item: ButtonRowItem) {
        // Cancel needs a known subscription; without one the click does nothing.
        when (item) {
            is ButtonRowItem.Cancel -> {
                val subscription = this.subscription
                if (subscription != null) {
                    router.addFragmentInFront(CancelSubscriptionScreen(subscription))
                }
            }
            is ButtonRowItem.Product -> purchaseProduct(item.product)
            is ButtonRowItem.TrialPeriod -> {
                // Under the new CJM flag a trial opens the same selection screen as a purchase;
                // otherwise the trial screen receives the clicked item.
                if (configParameterProvider.isNewCJMEnabled()) {
                    openPurchaseScreen()
                } else {
                    router.addFragmentInFront(TrialSubscriptionScreen(item))
                }
            }
            else -> {}
        }
    }

    /**
     * Gives the ranged adapter the shown items, the full total and a VodMoreCardPayload, the
     * payload type the click listener expects on a MoreCardItem; returns without adding a row when
     * no subscription is known.
     */
    fun showVods(ao: RangedArrayObjectAdapter, vodContentType: ContentItemType, items: List<PackageContentItem>, total: Int, title: String) {
        val subscription = this.subscription ?: return
        ao.setRangedTotal(
            VodMoreCardPayload(
                subjectId = subscription.subjectId,
                name = subscription.name,
                type = vodContentType
            ),
            items,
            total,
            BaseBannersFragment.DIFF_CALLBACK
        )

        // Each call appends a row, so it relies on setDetails having cleared rowsAdapter
        // beforehand.
        rowsAdapter.add(CardsListRow(HeaderItem(title), ao))
    }

    override fun getLayoutResourceId() = R.layout.rows_progress
}
