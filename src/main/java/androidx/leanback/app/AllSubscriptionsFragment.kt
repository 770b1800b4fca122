/*
 * Shows a paged list of subscription rows on a leanback screen, one row per category, and sends
 * card show and click analytics. Row building waits for a payment config: its result creates the
 * card presenters, and only after the config succeeds does the fragment start observing the
 * subscription list and the a-la-carte product and navigation streams. The visibility tracker made
 * in initPresenter is shared by the row presenter, the card presenters and the click handler, and
 * it is started and stopped with resume and pause. Header selection stays locked until onResume
 * finds this page current in the parent pager.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.SubscriptionsListRowPresenter
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import io.reactivex.functions.Consumer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.getHideSubscriptionPriceRegex
import ru.telvolin.mtstv.common.AlaCarteSubscriptionDetailScreen
import ru.telvolin.mtstv.common.SubscriptionDetailsScreen
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.common.posters2.utils.getCardIndexInRow
import ru.telvolin.mtstv.common.posters2.utils.getShelfIndex
import ru.telvolin.mtstv.analytics.builders.appmetrica.AppMetricaSubscribeClickEventBuilder
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.telvolin.mtstv.utils.nonNull
import ru.telvolin.feature_purchases_api.select_product.models.ShelfAnalyticsData
import ru.elsavo.common_api.entity.CardMetrics
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.databinding.LbFragmentSubscriptionsPageBinding
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.subscriptions.ALaCarteSubscriptionPresenter
import ru.telvolin.mtstv.common.posters2.subscriptions.CollapseSubscriptionPresenter
import ru.telvolin.mtstv.common.posters2.subscriptions.ExpandSubscriptionPresenter
import ru.telvolin.mtstv.common.posters2.subscriptions.SubscriptionsListMainFragment
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantASubscriptionListViewModel
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.ui.StyledDialogFragment
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.getOrNull
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.ExpandType
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.terrakok.cicerone.Router
import timber.log.Timber

open class AllSubscriptionsFragment : HeaderedRowsSupportFragment() {

    /**
     * Lazy, so the activity must be attached at first use; the a-la-carte observer compares row
     * header names against this string.
     */
    private val alaCartHeaderString: String by lazy {
        requireActivity().getString(R.string.a_la_carte_subscriptions_category_name)
    }
    /**
     * Scoped to the activity through Koin, so other fragments in the same activity share the same
     * view model state.
     */
    val vm: VariantASubscriptionListViewModel by sharedViewModel()
    private val analyticService: AnalyticService by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()
    private val router: Router by inject()

    var binding: LbFragmentSubscriptionsPageBinding? = null
    var visibilityTracker: VisibilityTracker? = null

    var expandSubscriptionPresenter: ExpandSubscriptionPresenter? = null
    var collapseSubscriptionPresenter: CollapseSubscriptionPresenter? = null
    var aLaCarteSubscriptionPresenter: ALaCarteSubscriptionPresenter? = null

    // Header selection stays locked until this page becomes the current pager item
    var lockSelection = true

    /**
     * Guards the one-time registration below, so repeated success emissions do not register
     * duplicate observers.
     */
    private var paymentConfigObserversAdded = false

    open var firstImageLoadTrackerProvider: LoadTrackerProvider? = null

    /**
     * The tracker provider exists only when a PerformancePointVisor can be resolved; otherwise it
     * stays null and presenters get null.
     */
    init {
        getOrNull(PerformancePointVisor::class.java, null, null)?.let {
            firstImageLoadTrackerProvider =
                LoadTrackerProvider(lifecycleScope, 1, ImageLoadTrackerAction(it))
        }
    }

    /**
     * Presenter choice: the a-la-carte literal name takes the a-la-carte presenter, otherwise the
     * first item's expandType picks expand or collapse; an empty category has no first item and
     * gets the collapse presenter. The presenters are null until the payment config has arrived.
     */
    fun createCategoryListRow(position: Int, category: SubscriptionsCategory): ListRow {
        val presenter = if (category.name == "Персональное ТВ") {
            aLaCarteSubscriptionPresenter
        } else {
            if (category.items.firstOrNull()?.expandType == ExpandType.EXPAND) {
                expandSubscriptionPresenter
            } else {
                collapseSubscriptionPresenter
            }
        }

        // Only items in row 0 get the next-focus-tab setting; every item records its category
        // name.
        category.items.forEach { item ->
            if (position == 0) item.setNextFocusTab()
            item.categoryName = category.name
        }

        val listRowAdapter = ArrayObjectAdapter(presenter).apply {
            setItems(category.items, null)
        }
        // The first literal maps to an empty title, the next two to string resources, and any
        // other name is shown unchanged.
        val name = when (category.name) {
            "Тв подписки" -> ""
            "Персональное ТВ" -> getString(R.string.a_la_carte_subscriptions_category_name)
            "Киноподписки" -> getString(R.string.vod_subscriptions_category_name)
            else -> category.name
        }
        val headerItem = ShelfHeaderItem(category.name, name)
        // The row id is its position, so ids run 0, 1, 2 in category order.
        return ListRow(position.toLong(), headerItem, listRowAdapter)
    }

    open fun observeSubscriptions() {
        // Bound to the fragment lifecycle, not the view lifecycle.
        vm.liveAllSubscriptions.nonNull().observe(this) { categories ->
            view?.post {
                // Clearing first replaces all rows on each emission rather than merging them.
                rowsAdapter.clear()
                categories.forEachIndexed { index, category ->
                    rowsAdapter.add(createCategoryListRow(index, category))
                }
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The disposable belongs to the view model's disposables, not to this fragment.
        vm.paymentConfigUseCase().subscribe(
            Consumer(vm::handlePaymentConfig),
            Consumer(vm::handleError),
        ).also(vm.disposables::add)
        vm.livePaymentConfig.nonNull().observe(this) { data ->
            val priceHiddenRegexp = configParameterProvider.getHideSubscriptionPriceRegex()
            // Strict parsing accepts only "true" or "false"; anything else, such as "TRUE", yields
            // null and falls back to false.
            val visibility = (configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("moneta_is_svodpreview_price_visible")
                .toBooleanStrictOrNull() ?: false
            // Without a tracker the expand and collapse presenters are not rebuilt and keep their
            // previous values.
            visibilityTracker?.let {
                expandSubscriptionPresenter = ExpandSubscriptionPresenter(
                    data.isTrialAllowed,
                    it,
                    priceHiddenRegexp,
                    visibility,
                    firstImageLoadTrackerProvider
                )
                collapseSubscriptionPresenter = CollapseSubscriptionPresenter(
                    data.isTrialAllowed,
                    it,
                    priceHiddenRegexp,
                    visibility,
                    firstImageLoadTrackerProvider
                )
            }
            ClassPresenterSelector().apply {
                addClassPresenter(SubscriptionForUi::class.java, expandSubscriptionPresenter)
                addClassPresenter(SubscriptionForUi::class.java, collapseSubscriptionPresenter)
            }
            // Recreated on every config emission, so rows built later use the new instance.
            aLaCarteSubscriptionPresenter = ALaCarteSubscriptionPresenter()
            ClassPresenterSelector().apply {
                addClassPresenter(SubscriptionForUi::class.java, aLaCarteSubscriptionPresenter)
            }
        }

        // Subscriptions are observed only after the config succeeds, which ensures the presenters
        // above exist before rows are built.
        vm.liveGetPaymentConfigSuccess.nonNull().observe(this) {
            if (paymentConfigObserversAdded) return@observe
            paymentConfigObserversAdded = true
            observeSubscriptions()
            // Fed by vm.getChannel, which onSubscriptionClicked calls for a-la-carte items.
            vm.liveDataForRouteToPurchaseChannelSubscription.nonNull()
                .observe(this) { pair ->
                    router.navigateTo(AlaCarteSubscriptionDetailScreen(pair.first, pair.second))
                }
            vm.liveAlaCarteSubscriptions.nonNull().observe(this) { products ->
                // Append the loaded products to the existing a-la-carte row, if it is shown
                synchronized(rowsAdapter) {
                    // If no row matches the header, the loaded products are dropped.
                    var alaCarteRowResult: Any? = null
                    for (i in 0 until rowsAdapter.size()) {
                        val item = rowsAdapter.get(i)
                        if ((item as? ListRow)?.headerItem?.name == alaCartHeaderString) {
                            alaCarteRowResult = rowsAdapter.get(i)
                            break
                        }
                    }
                    (alaCarteRowResult as? ListRow)?.adapter?.let { alaCarteRow ->
                        if (alaCarteRow is ArrayObjectAdapter) {
                            // Adds the products after the row's current items, at index size().
                            alaCarteRow.addAll(alaCarteRow.size(), products.items)
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops presenter and tracker references, so they are rebuilt on the next creation.
     */
    final override fun onDestroy() {
        super.onDestroy()
        visibilityTracker = null
        expandSubscriptionPresenter = null
        collapseSubscriptionPresenter = null
        aLaCarteSubscriptionPresenter = null
        // By default this clears the tracker provider; subclasses may override it.
        setFirstImageLoadTrackerProvider()
    }

    final override fun onPause() {
        super.onPause()
        visibilityTracker?.stopTracking()
    }

    /**
     * Tracking resumes together with the fragment and pauses again in onPause.
     */
    override fun onResume() {
        super.onResume()
        visibilityTracker?.startTracking()
        // Null when there is no parent SubscriptionsListMainFragment or pager adapter, and then
        // selection stays locked.
        val clazz = (parentFragment as? SubscriptionsListMainFragment)?.let {
            (it.pagerAdapter?.getItem(
                it.binding.viewPager.currentItem
            ))?.javaClass
        }
        // Compares runtime classes, so a subclass page unlocks only when the current pager item
        // has that same subclass. For example, mSelectedPosition -1 selects header 0.
        if (clazz == this::class.java) {
            lockSelection = false
            Timber.e("SELECTED : $mSelectedPosition")
            controlHeader(if (mSelectedPosition >= 0) mSelectedPosition else 0)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rowsAdapter comes from the base class; the category observers fill it.
        adapter = rowsAdapter
        // Clicks on anything other than a SubscriptionForUi are ignored.
        onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, _, _ ->
            if (item is SubscriptionForUi) {
                onSubscriptionClicked(itemViewHolder, item)
            }
        }
        // The first non-null list hides the progress bar; this observer is tied to the view
        // lifecycle.
        vm.liveAllSubscriptions.nonNull().observe(viewLifecycleOwner) {
            binding?.progressbar?.hide(true)
        }

        // In bypass mode the dialog appears each time the view is created.
        if ((vm.apiVolley as HuaweiApiImpl).isBypassMode()) {
            StyledDialogFragment.showByPassDialog(
                R.string.bypass_enabled_subscription_description,
                this,
                1
            )
        }
    }

    final override fun initPresenter(): Presenter {
        // Called for each tracked card shown. It resolves the shelf index from the shelf id, then
        // the card's index within that shelf, and reports both with the screen tag.
        val visibilityTracker = VisibilityTracker {
            if (it is CardTrackingInfo) {
                val shelfIndex = rowsAdapter.getShelfIndex(it.shelfId)
                val cardIndex = rowsAdapter.getCardIndexInRow(shelfIndex, it.cardId)
                analyticService.onSubscribeCardShowed(
                    cardIndex,
                    shelfIndex,
                    screenTag,
                    it.cardId,
                    it.cardName,
                    it.shelfName
                )
            }
        }
        // Stored so that the lifecycle hooks, the card presenters and the click handler use this
        // same instance.
        this.visibilityTracker = visibilityTracker
        return SubscriptionsListRowPresenter(visibilityTracker)
    }

    /**
     * Sends the subscribe click of a tracked card, then opens the subscription: an à la carte one
     * through its channel (the view model looks it up), any other its details screen.
     */
    private fun onSubscriptionClicked(itemViewHolder: Presenter.ViewHolder, subscription: SubscriptionForUi) {
        // With no tracker or no tracking info for the clicked view, no event is sent and the
        // details screen opens without shelf data.
        val shelfAnalyticsData = (visibilityTracker?.trackedViews?.get(itemViewHolder.view) as? CardTrackingInfo)?.let {
            // Looks up the card's position by its global id, whereas the show event above uses
            // cardId.
            val shelfIndex = rowsAdapter.getShelfIndex(it.shelfId)
            val cardIndexInRow = rowsAdapter.getCardIndexInRow(shelfIndex, it.cardGlobalId)
            // Stored in the shared analytics repository so that later events can read the opened
            // card's position.
            analyticService.googleAnalyticsLocalInfoRepo.openedCardMetrics =
                CardMetrics("", "", "", cardIndexInRow, shelfIndex, it.shelfName, "")
            analyticService.googleAnalyticsLocalInfoRepo.screenNameSubscribe = screenTag
            // A non-numeric price such as "199.5" gives null; "199" gives 199.
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder(
                    "subscribe_click",
                    AppMetricaSubscribeClickEventBuilder(screenTag, it.cardId, it.cardName, subscription.featuredPrice.toIntOrNull(), it.shelfName, shelfIndex, cardIndexInRow)
                ),
                (analyticService.senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender
            )
            ShelfAnalyticsData(it.shelfName, shelfIndex, cardIndexInRow)
        }
        when (subscription.type) {
            // Navigation for a-la-carte items happens later, through the route observer registered
            // in onCreate.
            SubscriptionType.A_LA_CARTE -> vm.getChannel(subscription)
            else -> router.navigateTo(SubscriptionDetailsScreen(subscription, shelfAnalyticsData))
        }
    }

    /**
     * Used as the screen name in show and click analytics; subclasses can override it.
     */
    open val screenTag = "/more/subscriptions/all"

    open fun setFirstImageLoadTrackerProvider() {
        firstImageLoadTrackerProvider = null
    }

    /**
     * While locked, header control requests are ignored; onResume unlocks it for the current page.
     */
    final override fun controlHeader(position: Int) {
        if (!lockSelection) super.controlHeader(position)
    }

    final override fun getLayoutResourceId(): Int = R.layout.lb_fragment_subscriptions_page

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding wraps the root view that the base class inflates from getLayoutResourceId.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = LbFragmentSubscriptionsPageBinding.bind(this)
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no reference to the destroyed view remains; callers use safe calls on
        // binding.
        binding = null
    }
}
