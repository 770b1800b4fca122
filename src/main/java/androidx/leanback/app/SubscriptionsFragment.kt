/*
 * Shows a Leanback screen of subscriptions, one row per category, and routes clicks to detail
 * screens. In onCreate the payment config is fetched twice: one call may raise a payment-deny
 * dialog, the other builds the card presenters and then posts liveGetPaymentConfigSuccess. Rows
 * can only be drawn once those presenters exist, so that signal redraws the latest cached
 * subscriptions. Purchases and cancellations in the shared view models trigger a refetch, which
 * redraws the rows again. Rx subscriptions go into disposables, which onDestroy clears.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.mtstv.common.AlaCarteSubscriptionDetailScreen
import ru.telvolin.mtstv.common.SelectProfileScreen
import ru.telvolin.mtstv.common.SubscriptionDetailsScreen
import ru.telvolin.mtstv.common.menu_screens.subscriptions.CancelSubscriptionViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionListViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.ALaCarteSubscriptionPresenter
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.SubscriptionPresenter
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.ui.StyledDialogFragment
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionType
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetSubscriberPaymentConfig
import ru.telvolin.mtstv.injectOrNull
import ru.telvolin.mtstv.utils.nonNull
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.elsavo.huawei_api.z_huawei_temp.dom.mapper.purchase.SubscriptionsMapper
import ru.terrakok.cicerone.Router

import timber.log.Timber

/**
 * Режим магазина подписок
 *
 */
internal class SubscriptionsFragment :
    HeaderedRowsSupportFragment(),
    StyledDialogFragment.StyledDialogFragmentListener {

    companion object

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity and other
     * fragments there share the same instance.
     */
    val vm: SubscriptionListViewModel by sharedViewModel()
    private val purchaseVm: VodPurchaseViewModel by sharedViewModel()
    private val vmCancel by sharedViewModel<CancelSubscriptionViewModel>()

    /**
     * Called as a function in onCreate and in initViewModel; each call result is subscribed
     * separately.
     */
    private val paymentConfig: GetSubscriberPaymentConfig by inject()
    private val router: Router by inject()
    private val performancePointVisor: PerformancePointVisor? by injectOrNull()

    /**
     * Holds both payment-config subscriptions until onDestroy clears them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Lazy because requireContext cannot be called at construction. The same text is the à la
     * carte row header and the key that isAlaCartRow matches on.
     */
    private val alaCartHeaderString by lazy {
        requireContext().getString(R.string.subscriptions_title_alacart)
    }

    /**
     * Null when no visor is injected; the presenter then receives null and item selection skips
     * load tracking.
     */
    val firstSubscriptionImageTrackerProvider =
        performancePointVisor?.let { visor ->
            LoadTrackerProvider(lifecycleScope, 1) {
                visor.onVisiblePointFinished()
            }
        }

    /**
     * Both are assigned only in the success branch of the config call, default first. Checking the
     * à la carte one in showCategories therefore also covers this one.
     */
    lateinit var defaultSubscriptionPresenter: SubscriptionPresenter
    lateinit var aLaCarteSubscriptionPresenter: ALaCarteSubscriptionPresenter

    /**
     * Compares header text, not category name; null or a non-ListRow gives false.
     */
    private fun Any?.isAlaCartRow(): Boolean =
        (this as? ListRow)?.headerItem?.name == alaCartHeaderString

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a non-null paymentDeny shows the dialog, with its text lowercased as the format
        // argument; any dialog button then exits through onDialogButtonClick.
        paymentConfig()
            .subscribe(
                { paymentConfig ->
                    paymentConfig.paymentDeny?.let {
                        StyledDialogFragment.showByPassDialog(
                            textRes = R.string.bypass_enabled_subscription_description_new,
                            formatArgs = it.lowercase(),
                            listener = this,
                        )
                    }
                },
                {
                    println("EEEOOORR: $it, ${it.stackTrace[0]}, ${it.stackTrace[1]}, ${it.stackTrace[2]}, ${it.stackTrace[3]}")
                }
            ).apply(disposables::add)

        // Subscriptions that arrived before the presenters existed were dropped by showCategories,
        // so this redraws the cached value once the config call finishes.
        vm.liveGetPaymentConfigSuccess.nonNull().observe(this) {
            Timber.e(it.toString())
            vm.liveSubscriptions.value?.let(::showCategories)
        }
        initViewModel()
    }

    /**
     * The payment config's trial flag picks the subscription card; the categories become rows, a
     * purchase or a cancellation fetches them again, and a picked à la carte subscription opens
     * its detail screen with its channel.
     */
    private fun initViewModel() {
        // The error branch also posts the signal, but the presenters stay unset. For example, a
        // failed config call leaves showCategories returning early, so no rows are drawn.
        paymentConfig()
            .subscribe(
                { config ->
                    defaultSubscriptionPresenter = SubscriptionPresenter(config.isTrialAllowed, firstSubscriptionImageTrackerProvider)
                    aLaCarteSubscriptionPresenter = ALaCarteSubscriptionPresenter()
                    vm.liveGetPaymentConfigSuccess.postValue(Unit)
                },
                { error ->
                    Timber.e(error)
                    vm.liveGetPaymentConfigSuccess.postValue(Unit)
                }
            ).apply(disposables::add)
        // Any purchase-state change reloads the list, which liveSubscriptions then redraws.
        purchaseVm.purchaseState.observe(this) { vm.fetchSubscriptions() }
        vmCancel.liveDetails.observe(this) { vm.fetchSubscriptions() }
        vm.liveSubscriptions.nonNull().observe(this) { categories -> categories?.let(::showCategories) }
        purchaseVm.errors.observe(this) { error -> error?.message?.let { message -> view?.showSnackbar(message) } }
        // The emitted value is destructured as channel and subscription, in that order.
        vm.liveDataForRouteToPurchaseChannelSubscription.nonNull().observe(this) { (channel, subscription) ->
            router.navigateTo(AlaCarteSubscriptionDetailScreen(channel, subscription))
        }
    }

    /** Each emission replaces every row; known category names show localized, the à la carte one under [alaCartHeaderString]. */
    private fun showCategories(categories: List<SubscriptionsCategory>) {
        if (!::aLaCarteSubscriptionPresenter.isInitialized) return
        // Clearing first makes each emission replace the rows instead of appending to them.
        rowsAdapter.clear()
        rowsAdapter.addAll(0, categories.map { category ->
            val isAlaCarte = category.name == SubscriptionsMapper.CATEGORY_A_LA_CARTE
            // For example, a category named CATEGORY_VOD gets the localized VOD title, while an
            // unknown name such as "Kids" is shown as is.
            val header = when (category.name) {
                SubscriptionsMapper.CATEGORY_A_LA_CARTE -> alaCartHeaderString
                SubscriptionsMapper.CATEGORY_VOD -> getString(R.string.vod_subscriptions_category_name)
                SubscriptionsMapper.CATEGORY_TV -> getString(R.string.tv_subscriptions_category_name)
                else -> category.name
            }
            // Every row gets its own adapter, but all rows of one kind share one presenter
            // instance.
            ListRow(HeaderItem(header), ArrayObjectAdapter(if (isAlaCarte) aLaCarteSubscriptionPresenter else defaultSubscriptionPresenter).apply {
                setItems(category.items, null)
            })
        })
        // Safe-call because the list container may not exist yet.
        containerList?.requestFocus()
    }

    override fun onDialogButtonClick(buttonType: Int, isOk: Boolean) {
        // Both arguments are ignored; any button closes the screen through the router.
        router.exit()
    }

    override fun onDestroy() {
        // Cancels pending config calls so their callbacks do not touch a destroyed fragment.
        disposables.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHeaderTexts(getString(R.string.subscriptions_title), getString(R.string.subscriptions_description))
        // rowsAdapter is the same instance that showCategories rebuilds, so later redraws show up
        // without setting the adapter again.
        adapter = rowsAdapter

        setOnItemViewClickedListener { _: Presenter.ViewHolder,
                                       item: Any,
                                       _: RowPresenter.ViewHolder,
                                       row: Any,
            ->

            if (item !is SubscriptionForUi) return@setOnItemViewClickedListener

            // An à la carte card looks its channel up first; any other subscription opens its details.
            if (item.type == SubscriptionType.A_LA_CARTE) {
                vm.onSubscriptionSelected(item)
            } else {
                router.navigateTo(SubscriptionDetailsScreen(item))
            }
        }

        // controlHeader runs before the type check, so it sees every selected row, including rows
        // whose items are not subscriptions.
        setOnItemViewSelectedListener { _: Presenter.ViewHolder,
                                        item: Any,
                                        _: RowPresenter.ViewHolder,
                                        row: Any,
            ->

            controlHeader(rowsAdapter, row)
            if (item !is SubscriptionForUi) return@setOnItemViewSelectedListener

            // Only posters outside the à la carte row count for the tracker.
            if (!row.isAlaCartRow()) {
                firstSubscriptionImageTrackerProvider?.flowLoadTracker?.onLoad(item)
            }
        }

        // Safe-call because the layout may lack this view; the listener opens profile selection.
        view.findViewById<ImageView>(R.id.settingsImageView)?.setOnClickListener {
            router.navigateTo(SelectProfileScreen())
        }

        // Tied to viewLifecycleOwner, so a recreated view registers a fresh observer; each
        // emission moves focus back to the root view.
        vm.liveSubscriptions.nonNull()
            .observe(viewLifecycleOwner) {
                view.requestFocus()
            }

        // The cast requires vm.apiVolley to be that implementation class; any other type throws
        // ClassCastException.
        if ((vm.apiVolley as HuaweiApiImpl).isBypassMode()) {
            StyledDialogFragment.showByPassDialog(
                R.string.bypass_enabled_subscription_description,
                this
            )
        }
    }
}
