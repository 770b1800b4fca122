/*
 * Shows the purchase card of one channel on a TV screen: its logo, name, rating and genre, quality
 * icons, description, a row of program cards and a single subscribe or play button. The channel
 * comes from the fragment arguments in onCreate and is stored in the shared
 * ChannelPurchaseViewModel, where every later step reads it. onViewCreated fills the views, loads
 * programs and splits on guest status: guests get an auth button and a login-status subscription,
 * while other users get observeToLive. onDeviceTypeLoaded then decides whether one a-la-carte
 * product is bought inline or the subscribe button opens the purchase screen, using the products
 * that subclasses supply.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import atv.version.mts.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.valvonex.adv.R as AdvR
import ru.telvolin.epg_domain.model.ProgramCardModel
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.CancelSubscriptionScreen
import ru.telvolin.mtstv.common.NotAvailableSubscriptionScreen
import ru.telvolin.mtstv.common.PopupLoginChannelFragmentScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.cards.presenters.ProgramItemPresenter
import ru.telvolin.mtstv.common.databinding.LbFragmentChannelPurchaseBinding
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.common.posters2.utils.onSubscribeClicked
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseViewModel
import ru.telvolin.mtstv.common.purchase.channel.ProgramCardViewModel
import ru.telvolin.mtstv.common.purchase.channel.fetchPrograms
import ru.telvolin.mtstv.common.purchase.vod.ProductType
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.auth.LoginResult
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ChannelPurchaseState
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.Definition
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.terrakok.cicerone.android.support.SupportAppScreen

import io.reactivex.disposables.CompositeDisposable
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.common.utils.toRubles
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.utils.nonNull
import timber.log.Timber

/**
 * Subclasses supply products, which onDeviceTypeLoaded and packageIsALaCarte read to choose the
 * purchase path.
 */
abstract class BaseChannelPurchaseFragment : RowsSupportFragment() {
    /**
     * Top-level rows adapter; onCreate adds exactly one ListRow to it, wrapping programsAdapter.
     */
    private val adapter = ArrayObjectAdapter(
        ListRowPresenter().apply { shadowEnabled = false }
    )
    /**
     * When true, the subscribe click in the non-inline path opens NotAvailableSubscriptionScreen
     * instead of the channel purchase screen.
     */
    var isNotAvailableForPurchase = false

    /**
     * Its contents are replaced as a whole each time programCardsLiveData emits.
     */
    val programsAdapter = ArrayObjectAdapter(ProgramItemPresenter())

    protected val guestViewModel by viewModel<IsGuestViewModel>()
    private val authChooseViewModel: AuthorizationChooseViewModel by viewModel()
    private val programCardsViewModel: ProgramCardViewModel by viewModel()
    private val adBannersViewModel: PopupBannersViewModel by viewModel()
    private val api: HuaweiApi by inject()
    protected val getDeviceType: GetDeviceType by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()
    private val analyticService: AnalyticService by inject()
    private val channelPurchaseScreenProvider: ChannelPurchaseScreenProvider by inject()
    private val router: AppendRouter by inject()
    /**
     * Holds the guest login-status subscription; it is cleared in onDestroy, not in onDestroyView.
     */
    protected val disposable = CompositeDisposable()

    /**
     * Shared with the activity, so it outlives this fragment; parseArgs writes the channel into it
     * and onDestroy resets livePackages.
     */
    val purchaseVm: ChannelPurchaseViewModel by sharedViewModel()
    private val commonPurchaseVm: VodPurchaseViewModel by sharedViewModel()
    protected val playActivityProvider: PlayActivityProvider by inject()
    /**
     * Views are reached with ?. throughout, so code that sets a view does nothing when that view
     * is null.
     */
    val binding: LbFragmentChannelPurchaseBinding by KionViewBindingWrapperProperty(
        viewBinding(LbFragmentChannelPurchaseBinding::bind, null)
    )

    companion object {
        // Argument key under which a ChannelForPlaying parcelable is expected.
        const val ARGUMENT_CHANNEL = "channel"
    }

    final override fun getLayoutResourceId(): Int = R.layout.lb_fragment_channel_purchase

    /**
     * With no arguments the channel is left as purchaseVm already holds it; arguments without the
     * key throw IllegalStateException.
     */
    open fun parseArgs() {
        arguments?.let {
            val channel: ChannelForPlaying = it.getParcelable<ChannelForPlaying>(ARGUMENT_CHANNEL)
                ?: error("Channel must be initialized")

            purchaseVm.channel = channel
        }
    }

    /**
     * Observes through viewLifecycleOwner, so it must run after the view exists; onViewCreated
     * calls it only for non-guests.
     */
    open fun observeToLive() {
        commonPurchaseVm.errors.observe(viewLifecycleOwner) { if (it != null) it.message?.let { msg -> view?.showSnackbar(msg) } }
    }

    /**
     * parseArgs must run first, because the header text and the analytics data below both read
     * purchaseVm.channel.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        parseArgs()
        setAdapter(adapter)
        // For a channel named Foo the format argument becomes a leading space followed by "Foo" in
        // double quotes.
        val header = HeaderItem(
            getString(
                R.string.header_programs_row,
                " \"${purchaseVm.channel.name}\""
            )
        )
        adapter.add(ListRow(header, programsAdapter))

        // Program cards have no action of their own here; any click only moves focus to the
        // subscribe button.
        setOnItemViewClickedListener { _, _, _, _ -> binding.buttonSubscribe?.requestFocus() }

        // The second value joins name and platform id, e.g. name Foo and id 42 give "Foo_42".
        purchaseVm.analyticService.saveDataForSubscribeEvents(
            "/channel",
            purchaseVm.channel.name + "_" + purchaseVm.channel.platormId,
            "kartochka_kanala"
        )
    }

    final override fun onDestroy() {
        super.onDestroy()
        disposable.clear()

        // The observer in onDeviceTypeLoaded wraps livePackages in nonNull(), so this null is not
        // delivered to it as a package list.
        purchaseVm.livePackages.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presentChannel(purchaseVm.channel, binding)

        // Guests skip the purchase flow: the progress bar goes away at once and the button,
        // labelled as play, leads to authorization.
        if (guestViewModel.isGuest()) {
            showSubscriptionButtonAndHideProgressBar()
            binding.buttonSubscribe?.text = getString(R.string.vod_details_action_play)
            binding.buttonSubscribe?.setOnClickListener { goToAuth() }
        }

        val channelId = purchaseVm.channel.platormId
        // The cast only tells the compiler the element type; each emitted list replaces the row's
        // items.
        @Suppress("UNCHECKED_CAST")
        (programCardsViewModel.programCardsLiveData as LiveData<List<ProgramCardModel>>)
            .observe(viewLifecycleOwner) { listCardsProgram ->
                programsAdapter.setItems(listCardsProgram, null)
            }
        // Called after the observer is attached, so the first result reaches the adapter.
        programCardsViewModel.fetchPrograms(channelId)

        if (guestViewModel.isNotGuest()) {
            observeToLive()
        }

        // Guests watch the login status; once the user type becomes USER, banners are checked,
        // while errors are only logged.
        if (guestViewModel.isGuest()) {
            (api as HuaweiApiImpl).isLoginStatusObservable()
                .applyIoToMainSchedulers()
                .subscribe(
                    { result ->
                        when (result) {
                            is LoginResult.LoginStatus -> {
                                // Other user types emitted here trigger nothing.
                                if (result.userType == LoginResult.LoginStatus.UserType.USER) {
                                    checkBanners()
                                }
                            }

                            is LoginResult.Error -> Timber.d(result.value)
                        }
                    },
                    { throwable -> Timber.e(throwable) }
                )
                .let { disposable.add(it) }
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }

    fun goToAuth() {
        // The config flag picks between a popup login fragment added on top and the full auth
        // chooser flow.
        if ((configParameterProvider as ConfigParameterProviderImpl).isPopupLoginEnabled()) run {
            router.addFragmentInFront(PopupLoginChannelFragmentScreen())
        } else authChooseViewModel.navigateToAuth("/channel")
    }

    /** The cancel screen of [subscription], added in front of this one. */
    protected fun openCancelSubscriptionScreen(subscription: SubscriptionForUi) {
        router.addFragmentInFront(CancelSubscriptionScreen(subscription))
    }

    /**
     * withResumed suspends until the fragment is at least RESUMED, so a login event that arrives
     * while paused runs the banner check later; lifecycleScope cancels it on destroy.
     */
    private fun checkBanners() {
        lifecycleScope.launch {
            withResumed {
                adBannersViewModel.checkBannersAndGoToBannersFlow(null)
            }
        }
    }

    private fun presentChannel(channel: ChannelForPlaying, binding: LbFragmentChannelPurchaseBinding) {
        binding.channelName?.text = channel.name
        // Guards requireContext, which would throw once the fragment is detached.
        if (activity != null) {
            val logoUrl = ImageType.buildCustomSizeUrlFromDp(
                R.dimen.width_channel_logo,
                R.dimen.height_channel_logo,
                requireContext(),
                channel.icon
            )
            binding.channelLogo?.let { imageView ->
                Glide.with(this)
                    .load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            }
        }
        // Rating "16+" and a blank genre give "16+  |  "; if both are blank the text is empty and
        // takeIf passes the view on to be hidden.
        binding.channelSubDescription?.apply {
            text = listOf(channel.ratingName, channel.genre).filter { it.isNotBlank() }
                .joinToString(separator = "  |  ")
                .let { if (it.isNotBlank()) "$it  |  " else it }
        }.takeIf { it?.text.isNullOrBlank() }?.hide(true)
        binding.qualities?.let { qualities ->
            val context = requireContext()
            // A null definition yields an empty list, so no quality icons are added.
            val definition = channel.definition
            // Every quality up to the channel's own one is shown
            val definitions = definition?.let { channelDefinition ->
                Definition.values().filter { it <= channelDefinition }
            } ?: emptyList()
            val color = ContextCompat.getColor(context, R.color.channel_detail_subdescription_color)
            // Filtering with <= compares enum declaration order; any definition other than _SD,
            // _HD or _4K maps to -1 and is dropped below.
            definitions.map {
                when (it) {
                    Definition._SD -> R.drawable.ic_sd
                    Definition._HD -> R.drawable.ic_hd
                    Definition._4K -> R.drawable.ic_4k_with_bounds
                    else -> -1
                }
            }
                .filter { it != -1 }
                .map { iconRes ->
                    ImageView(context).apply {
                        setImageResource(iconRes)
                        // Tints every icon with the subdescription text color.
                        setColorFilter(color)
                    }
                }
                .forEach { qualities.addView(it) }
        }
        binding.channelDescription?.apply {
            // A null description shows as empty text.
            text = channel.introduce ?: ""
        }
    }

    /** On IPTV a single a-la-carte package is bought right here, otherwise the purchase screen is opened. */
    fun onDeviceTypeLoaded(type: BoxDeviceType) {
        // The inline purchase path needs both an IPTV box and packageIsALaCarte to hold for the
        // current products.
        if (type == BoxDeviceType.IPTV && packageIsALaCarte(products)) {
            // An empty package list turns the button into Play; otherwise the single product is
            // priced and offered here.
            purchaseVm.livePackages.nonNull().observe(viewLifecycleOwner) { packages ->
                if (packages.isEmpty()) {
                    showPlayActionButton()
                } else {
                    val product = products.first()
                    // Emits the product's subjectID as the selected package in the purchase view
                    // model.
                    purchaseVm.selectedPackage.onNext(product.subjectID)
                    commonPurchaseVm.productType = ProductType.SUBSCRIPTION
                    // Label combines the price, with "0" when toRubles returns null, and the
                    // charge mode text built from chargeMode and periodLength.
                    binding.buttonSubscribe?.text = getString(
                        R.string.action_subscribe_for_some_money,
                        getString(R.string.price_parameterized, product.price.toRubles() ?: "0"),
                        ProductPriceFormatter.composeChargeModeString(
                            resources,
                            product.chargeMode,
                            product.periodLength.toString(),
                            true
                        )
                    )
                    binding.buttonSubscribe?.setOnClickListener {
                        commonPurchaseVm.selectProductToPurchase(product)
                    }
                    // The free-trial line appears only when the product has trial days and a
                    // loaded payment config allows trials, e.g. 7 becomes the plural "days" string
                    // for 7.
                    if (product.trialDays > 0) {
                        val paymentConfig = commonPurchaseVm.subscriberPaymentConfig
                        if (paymentConfig != null && paymentConfig.isTrialAllowed) {
                            val days = resources.getQuantityString(
                                AdvR.plurals.days,
                                product.trialDays,
                                product.trialDays
                            )
                            binding.textSubscription?.text = getString(R.string.first_n_days_free, days)
                            binding.textSubscription?.show()
                        }
                    }
                    // The button is revealed only after its text and click action are set.
                    showSubscriptionButtonAndHideProgressBar()
                }
            }
            // Each instant payment event is sent on as a product selection; a null product throws
            // here.
            purchaseVm.liveInstantPaymentEvent.observe(viewLifecycleOwner) { product ->
                commonPurchaseVm.selectProductToPurchase(product!!)
            }
            // routeObserver performs the navigation to the VOD purchase screen that this LiveData
            // requests.
            commonPurchaseVm.routeToVodPurchaseScreen.observe(viewLifecycleOwner, routeObserver)
            // Fetched after every observer above is attached, so its result reaches them.
            purchaseVm.fetchProducts()
        } else {
            showSubscriptionButtonAndHideProgressBar()
            binding.buttonSubscribe?.setOnClickListener {
                // The screen is chosen on each click, so changes to the flag or purchase state
                // before the click take effect.
                val screen: SupportAppScreen = if (isNotAvailableForPurchase) {
                    NotAvailableSubscriptionScreen()
                } else {
                    val state = purchaseVm.livePurchaseState.value
                    // The subscribe analytics event is sent only when the state is NotPurchased
                    // with exactly one package.
                    if (state is ChannelPurchaseState.NotPurchased) {
                        val firstPackage = state.packages.first()
                        if (state.packages.size == 1) {
                            purchaseVm.analyticService.onSubscribeClicked(
                                firstPackage.id,
                                firstPackage.name,
                                firstPackage.priceKopeikas,
                                hasTrials = firstPackage.hasTrials
                            )
                        }
                    }
                    // Opens the channel purchase screen with no date, not live, marked as coming
                    // from "/channel".
                    channelPurchaseScreenProvider.provideChannelPurchaseScreen(
                        channelForPlaying = purchaseVm.channel,
                        selectedDateTime = null,
                        isLive = false,
                        fromScreen = "/channel"
                    )
                }
                router.navigateTo(screen)
            }
        }
    }

    /**
     * True only for exactly one product whose isAlacarte is true; a null flag counts as false.
     */
    open fun packageIsALaCarte(products: List<PricedProductDom>): Boolean =
        products.size == 1 && products.first().isAlacarte == true

    /**
     * Order matters: the button must be visible before requestFocus can give it focus.
     */
    fun showSubscriptionButtonAndHideProgressBar() {
        binding.apply {
            actionProgressBar?.hide(true)
            buttonSubscribe?.show()
            buttonSubscribe?.requestFocus()
        }
    }

    /**
     * The click starts the player only while the fragment is added, since requireContext would
     * throw otherwise.
     */
    fun showPlayActionButton() {
        binding.apply {
            buttonSubscribe?.text = getString(R.string.action_play)
            buttonSubscribe?.setOnClickListener {
                if (isAdded) startActivity(
                    (playActivityProvider as TvPlayActivityProvider).getStartIntent(
                        requireContext(),
                        purchaseVm.channel
                    )
                )
            }
        }
        showSubscriptionButtonAndHideProgressBar()
    }

    /**
     * Product list read by onDeviceTypeLoaded, both for the a-la-carte check and for the product
     * offered.
     */
    abstract val products: List<PricedProductDom>
}
