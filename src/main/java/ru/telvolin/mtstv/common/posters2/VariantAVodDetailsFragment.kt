/*
 * Shows the details screen for one VOD film on a leanback details layout and fills its action bar
 * from the film's purchase state. Details arrive as VodDetailsEvent values through
 * detailsVm.liveDetails. The first Initial event builds the overview row and the cast row, and
 * hands product data to purchaseVm. After that, each purchaseState emission rebuilds the action
 * list: play, buy, trailer, ad-supported viewing, favorites and rate. Clicks return through
 * onItemClicked and handleActionClick, which play the film, route to purchase, login or block
 * screens, or call the view models. vodDetails is the state all observers read and change, and
 * onDestroyView clears it.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.addCallback
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer

import atv.version.mts.R

import java.util.Locale

import ru.telvolin.mtstv.common.posters2.utils.onSubscribeClicked
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.common.utils.toRubles

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.mtstv.utils.Utils

import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.common.PanelFinBlockScreen
import ru.telvolin.mtstv.common.PopupLoginFragmentScreen
import ru.telvolin.mtstv.common.VodPurchaseVariantsScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.fragment.DetailsFragment
import ru.telvolin.mtstv.common.fragment.GetDetailsEntity
import ru.telvolin.mtstv.common.fragment.OnActionBarFilled
import ru.telvolin.mtstv.common.fragment.VodDetailsEvent
import ru.telvolin.mtstv.common.fragment.VodDetailsViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.models.Card
import ru.telvolin.mtstv.common.posters2.presenter.CustomHeaderRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.DetailsActionsPresenterSelector
import ru.telvolin.mtstv.common.posters2.view.CustomAction
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.ui.PicBrowserActivity
import ru.telvolin.mtstv.common.ui.RatingDialog
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.common.utils.routeObserver
import ru.telvolin.mtstv.common.view_models.RatingViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.base.BookmarkForUI
import ru.telvolin.mtstv.huawei.api.data.entity.base.FavoriteForUI
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.mediaId
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState

/**
 * Acts as its own item click listener (registered in onCreate) so that action buttons, cast and
 * still cards, and related films all reach onItemClicked.
 */
class VariantAVodDetailsFragment : DetailsFragment(), BaseOnItemViewClickedListener<Row> {

    /**
     * Scoped to this fragment; it supplies the details, recommendations, favorite changes, local
     * bookmarks and analytics used throughout the screen.
     */
    private val detailsVm: VodDetailsViewModel by viewModel()

    private val ratingViewModel by viewModel<RatingViewModel>()
    /**
     * Shared with the activity rather than scoped to the fragment, so purchase state and product
     * details are seen by the other screens this one routes to.
     */
    private val purchaseVm: VodPurchaseViewModel by sharedViewModel()
    private val selectProductProvider: SelectProductScreenProvider by inject()
    private val backButtonBehaviorProvider: BackButtonBehaviorProvider by inject()
    override val router: AppendRouter by inject()

    /**
     * Current film data. It is null until the first Initial event arrives, and onDestroyView sets
     * it back to null. Every observer and click handler returns early or skips work while it is
     * null.
     */
    override var vodDetails: VodDetails? = null
    override var continueWatchSecond: Long = 0
    override var vodId: String = ""
    override val screenName: String
        get() = Utils.makeMovieScreenName(vodId)

    /**
     * Overview row at index 0 of rowsAdapter. The rating observer refreshes exactly that one
     * position.
     */
    override var detailsRow: DetailsOverviewRow? = null

    /**
     * Created on first access, which happens in onCreate, because it needs requireContext(). NONE
     * is used because every access happens on the main thread.
     */
    private val ratingDialog: RatingDialog by lazy(LazyThreadSafetyMode.NONE) {
        RatingDialog(requireContext(), this, "")
    }
    override fun isVodDetailInitialized(): Boolean {
        return vodDetails != null
    }

    /**
     * Picks one of two start paths. If the view model already holds details and vodDetails is set,
     * it reuses them. Otherwise it asks for an initial load. Then it attaches every observer to
     * viewLifecycleOwner, so each one is dropped with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val details = vodDetails
        // Both checks must pass. After onDestroyView, vodDetails is null, so a recreated view
        // always takes the firstLoadDetails branch even when the view model still has details.
        if (detailsVm.liveDetails.value?.details != null && details != null) {
            loadBackground(
                details.picture?.backgrounds?.firstOrNull().orEmpty(),
                details.picture?.posters?.firstOrNull().orEmpty(),
            )
            productDetailFromVodDetails()?.let { purchaseVm.productDetails = it }

            // A film counts as paid only when it is subscribed and not ad-supported. For example,
            // a subscribed ad-supported film gives false, and a subscribed regular film gives
            // true.
            val isPaid = !avodVm.isMovieAvod(details) && details.isSubscribed
            purchaseVm.updatePaymentState(isPaid)
        } else {
            firstLoadDetails()
        }
        Utils.nonNull(detailsVm.liveDetails).observe(viewLifecycleOwner, Observer {
            it?.let {
                when (it) {
                    is VodDetailsEvent.Initial -> {
                        // Runs before vodDetails is replaced, with the details from the event.
                        showLoadingIfVodIsNotAccessible(it.details)
                        vodDetails = it.details
                        // A non-null adapter means the rows were already built by an earlier
                        // Initial event. In that case only the actions and payment state are
                        // refreshed, and no duplicate overview row is added.
                        if (adapter != null) {
                            updateActions()
                            updatePaymentState()
                        } else {
                            // The row wraps the current vodDetails object. Later code reassigns
                            // row.item so that the rebinding shows changed fields.
                            detailsRow = DetailsOverviewRow(vodDetails)
                            updateActions()

                            vodDetails?.let { vod ->
                                loadImages(
                                    vod.picture?.posters?.firstOrNull().orEmpty(),
                                    vod.picture?.backgrounds?.firstOrNull().orEmpty(),
                                    vod.cinemaLogos.firstOrNull()
                                )
                            }
                            // The overview row is added first, so it sits at index 0, ahead of the
                            // casts row and any recommendations row.
                            val adapter = rowsAdapter
                            adapter.add(detailsRow)
                            initCastsRow()
                            setAdapter(adapter)
                            // Must run before the dialog title below, which reads
                            // purchaseVm.productDetails.contentName. Without it the title would
                            // show the previous product's name.
                            productDetailFromVodDetails()?.let { purchaseVm.productDetails = it }
                            ratingDialog.dialog.findViewById<TextView>(R.id.dialog_title).text =
                                ratingDialog.context.getString(R.string.rate_content, purchaseVm.productDetails.contentName)

                            // Called after productDetails is set, so that purchaseVm has this
                            // film's product when its payment state changes.
                            updatePaymentState()

                            subscribeOnLogin()
                            detailsVm.analyticService.saveDataForSubscribeEvents(
                                Utils.makeMovieScreenName(vodId),
                                "${vodDetails?.title}_${vodDetails?.vodID}",
                                "kartochka_filma"
                            )
                        }
                    }
                    is VodDetailsEvent.AfterPurchase -> {
                        // Only the data is replaced. Rows and actions are left as they are, since
                        // the purchase observer has already rebuilt them.
                        vodDetails = it.details
                    }
                }
            }
        })

        // Each emission replaces contextRecommendations and rebuilds that row from it.
        Utils.nonNull(detailsVm.liveContextRecommendations).observe(viewLifecycleOwner, Observer {
            contextRecommendations = it
            initContextRecommendationsRow()
        })

        purchaseVm.routeToVodPurchaseScreen.observe(viewLifecycleOwner, Observer(routeObserver))
        observeReloginAction()

        // Rebuilds the whole action bar from scratch on every purchase state. Favorites and rate
        // buttons are appended in every case except NoContent.
        purchaseVm.purchaseState.observe(viewLifecycleOwner) { newState ->
            if (newState != null && newState.id == vodId) {
                val actions = ArrayList<CustomAction>()

                // With no content, the bar holds only this single button: no favorites and no
                // rate.
                if (newState is PurchaseState.NoContent) {
                    actions.add(noContentAction)
                } else {
                    when (newState) {
                        is PurchaseState.Purchased -> {
                            actions.add(playAction)
                            onContentButtonShow(
                                playAction.buttonId,
                                playAction.label1.toString()
                            )
                            vodDetails?.let {
                                if (!it.trailers.isNullOrEmpty())
                                    addTrailerAction(actions)
                            }
                            // Reloads the details as AFTER_PURCHASE. The resulting event only
                            // swaps vodDetails and does not rebuild rows.
                            detailsVm.loadDetails(GetDetailsEntity(vodId, GetDetailsEntity.QueryType.AFTER_PURCHASE))
                            if (forcePlay) {
                                if (parentControlVM.isVodAccessible(vodDetails?.ageRestriction?.ratingId.toString())) {
                                    handleActionClick(playAction)
                                    forcePlay = false
                                }
                            }
                        }

                        is PurchaseState.NotPurchased -> vodDetails?.let { vod ->
                            val isNewCJEnabled =
                                (configParameterProvider as ConfigParameterProviderImpl).isNewCJMEnabled()
                            val instantProduct = newState.instantProduct
                            val subscriberPaymentConfig = purchaseVm.subscriberPaymentConfig
                            // All four conditions must hold: a loaded payment config, trials
                            // allowed for the subscriber, trialDays above zero, and a
                            // subscription-to-all-qualities product. For example, trialDays 0
                            // gives an ordinary price label.
                            val isTrialOffer = subscriberPaymentConfig != null &&
                                subscriberPaymentConfig.isTrialAllowed &&
                                instantProduct.trialDays > 0 &&
                                instantProduct.finalType == FinalType.SUBSCRIBE_ALL_QUALITY
                            if (isNewCJEnabled) {
                                val products = newState.pricedProducts
                                val label = if (isTrialOffer) {
                                    // The trial day count is used twice: once to pick the plural
                                    // form and once as the number put into it, for example 7 days.
                                    getString(
                                        R.string.purchase_with_trial_btn_text,
                                        resources.getQuantityString(
                                            ru.valvonex.adv.R.plurals.days,
                                            instantProduct.trialDays,
                                            instantProduct.trialDays
                                        )
                                    )
                                } else {
                                    // minOf needs at least one priced product. For prices 199 and
                                    // 299, the "from" text is used with the 199 price, because
                                    // there are two products.
                                    val minPrice = products.minOf { it.price }.toRubles()
                                    if (products.size > 1) {
                                        getString(R.string.purchase_watch_from_action_text, minPrice)
                                    } else {
                                        getString(R.string.purchase_watch_action_text, minPrice)
                                    }
                                }
                                purchaseAction.label1 = label
                                actions.add(purchaseAction)
                                onContentButtonShow(purchaseAction.buttonId, purchaseAction.label1.toString())

                                // The ad-supported button follows the purchase button. Its label
                                // depends on whether a local bookmark exists for the film.
                                updateAvodAction(actions, getBookmarkForVod(vod) != null)
                            } else {
                                val label = if (isTrialOffer) {
                                    getString(R.string.subscription) + ": " + getString(
                                        R.string.first_n_days_free,
                                        resources.getQuantityString(
                                            ru.valvonex.adv.R.plurals.days,
                                            instantProduct.trialDays,
                                            instantProduct.trialDays
                                        )
                                    )
                                } else {
                                    // Only the first available quality is used. UNDEFINED or any
                                    // other unmatched value gives an empty name, and so no suffix.
                                    val quality = instantProduct.availableQualities.firstOrNull() ?: Quality.UNDEFINED
                                    val qualityName = when (quality) {
                                        Quality._SD -> "SD"
                                        Quality._HD -> "HD"
                                        Quality._4K -> "4K"
                                        else -> ""
                                    }
                                    var suffix = ""
                                    if (qualityName.isNotEmpty()) {
                                        suffix = "в $qualityName"
                                    }
                                    val prefix: String
                                    // A subscription product replaces the quality suffix with the
                                    // lowercased charge mode text. Any other product keeps the
                                    // quality suffix and uses the "watch for" prefix.
                                    if (instantProduct.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
                                        prefix = getString(R.string.to_plug)
                                        suffix = UiUtils.getChargeModeString(resources, instantProduct)
                                            .lowercase(Locale.ROOT)
                                    } else {
                                        prefix = getString(R.string.watch_for)
                                    }
                                    "$prefix ${instantProduct.price.toRubles()} ${getString(R.string.price)} $suffix"
                                }
                                purchaseAction.label1 = label
                                actions.add(purchaseAction)
                                onContentButtonShow(purchaseAction.buttonId, purchaseAction.label1.toString())

                                updateAvodAction(actions, getBookmarkForVod(vod) != null)

                                // The variants button appears only in this older flow, and only
                                // when more than one priced product exists. One product means
                                // nothing to choose between.
                                if (newState.pricedProducts.size > 1) {
                                    viewVariantsAction.let {
                                        actions.add(it)
                                        onContentButtonShow(it.buttonId, it.label1.toString())
                                    }
                                }
                            }
                            // Trailer goes last among the purchase buttons, after buy,
                            // ad-supported and variants.
                            if (!vod.trailers.isNullOrEmpty())
                                addTrailerAction(actions)
                        }

                        is PurchaseState.FinBlocked -> {
                            // Uses the play label but carries ID_BLOCK, so a click opens the block
                            // panel instead of playback.
                            actions.add(showBLockAction)
                            vodDetails?.let {
                                if (!it.trailers.isNullOrEmpty())
                                    addTrailerAction(actions)
                            }
                            detailsVm.loadDetails(GetDetailsEntity(vodId, GetDetailsEntity.QueryType.AFTER_PURCHASE))
                        }

                        else -> Unit
                    }
                    // A film counts as a favorite when its favorite entry has a non-null
                    // contentId. The favorites observer below keeps this entry in step.
                    val isFavorite = vodDetails?.favorite?.contentId != null
                    if (isFavorite) {
                        actions.add(removeFromFavoriteAction)
                        onContentButtonShow(
                            removeFromFavoriteAction.buttonId,
                            removeFromFavoriteAction.label1.toString()
                        )
                    } else {
                        actions.add(addToFavoriteAction)
                        onContentButtonShow(
                            addToFavoriteAction.buttonId,
                            addToFavoriteAction.label1.toString()
                        )
                    }

                    actions.add(rateAction)
                    onContentButtonShow(
                        rateAction.buttonId,
                        rateAction.label1.toString()
                    )
                }
                // Cleared on every matching emission, so a forced play request lives through one
                // purchase state only.
                forcePlay = false
                // actionsDiffCallback matches buttons by id and always reports changed contents.
                // Buttons with rewritten labels, such as purchaseAction, are therefore rebound.
                actionAdapter.setItems(actions, actionsDiffCallback)
                detailsFeatureStageObserver.onStageReached(OnActionBarFilled)
            }
        }

        // Keeps vodDetails.favorite and the visible button in step with the server result. The
        // snackbar text comes from the state itself, so it is also shown for MaxCountOfFavorite.
        detailsVm.liveOnFavoriteChanged.observe(viewLifecycleOwner, Observer {
            when (it) {
                is FavoriteState.AddedToFavorites -> {
                    vodDetails?.favorite = FavoriteForUI(vodId)
                    replaceAction(addToFavoriteAction, removeFromFavoriteAction)
                }
                is FavoriteState.RemovedFromFavorites -> {
                    vodDetails?.favorite = null
                    replaceAction(removeFromFavoriteAction, addToFavoriteAction)
                }
                is FavoriteState.MaxCountOfFavorite -> Unit
            }
            getView()?.showSnackbar(getString(it.textDescriptionId()))
        })

        Utils.nonNull(ratingViewModel.liveOnRatingScoreChanged).observe(viewLifecycleOwner, Observer {
            // A null score becomes a null averageScore.
            vodDetails?.averageScore = it?.toString()
            detailsRow?.let { row ->
                row.item = vodDetails
            }
            // Rebinds only position 0, which holds the overview row added first in the Initial
            // handler.
            rowsAdapter.notifyArrayItemRangeChanged(0, 1)
            getView()?.showSnackbar(getString(R.string.thanks_for_rating))
        })

        purchaseVm.errors.observe(viewLifecycleOwner) {
            // A null error or message gives an empty snackbar text.
            view.showSnackbar(it?.message.orEmpty())
        }

        // When scrollUp is set, a Back press while the rows are scrolled only jumps to the first
        // row.
        if (backButtonBehaviorProvider.scrollUp) {
            val rowsFragment = rowsSupportFragment
            // Back first scrolls the rows up to the top, then leaves the screen
            requireActivity().onBackPressedDispatcher.addCallback(rowsFragment) {
                if (rowsFragment.selectedPosition > 0) {
                    rowsFragment.setSelectedPosition(0, true)
                } else {
                    // Disables itself and re-dispatches, so the press falls through to the next
                    // handler. After this the callback stays disabled, and later Back presses
                    // leave without scrolling.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun onUserLogin() {
        // The payment config is fetched first because the NotPurchased branch reads
        // subscriberPaymentConfig for trial labels. Details are loaded only after it arrives.
        purchaseVm.fetchSubscriberPaymentConfig { firstLoadDetails() }
    }

    /**
     * An empty vodId cannot be loaded, so the hosting activity is closed instead.
     */
    private fun firstLoadDetails() {
        if (vodId.isNotEmpty()) {
            detailsVm.loadDetails(GetDetailsEntity(vodId, GetDetailsEntity.QueryType.INITIAL))
        } else {
            requireActivity().finish()
        }
    }

    // Action labels are updated in place, so the items are always rebound
    private val actionsDiffCallback = object : DiffCallback<CustomAction>() {
        // Identity is the action id alone. Two actions with the same id, such as the two favorite
        // buttons, never have the same id, so they are told apart.
        override fun areItemsTheSame(oldItem: CustomAction, newItem: CustomAction): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CustomAction, newItem: CustomAction): Boolean = false
    }

    /**
     * Each button below is built once on first use with getString, so first access needs an
     * attached fragment. The third argument is passed to CustomAction as given.
     */
    private val playAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(ID_PLAY, getString(R.string.vod_details_action_play), "main")
    }

    private val rateAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(ID_RATE, getString(R.string.rate), "rate")
    }

    /**
     * Shares the play label with playAction but has its own id, so clicks go to the block panel.
     */
    private val showBLockAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(
            ID_BLOCK,
            getString(R.string.vod_details_action_play),
            ""
        )
    }

    private val trailerAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(ID_TRAILER, getString(R.string.trailer), "trailer")
    }

    /**
     * The guest play button. It looks like play, but its click starts login.
     */
    private val authAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(ID_AUTH, getString(R.string.vod_details_action_play), "main")
    }

    private val viewVariantsAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(ID_VIEW_VARIANTS, getString(R.string.view_variants), "option")
    }

    private val purchaseAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(ID_PURCHASE, getString(R.string.purchase), "main")
    }

    private val noContentAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(ID_NO_CONTENT, getString(R.string.no_content), "")
    }

    /**
     * The two favorite buttons differ only in id and icon. requireContext() throws if either is
     * first built while detached.
     */
    private val addToFavoriteAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(
            ID_ADD_TO_FAVORITES,
            getString(R.string.add_to_favorites), "watch_later"
        ).also {
            it.icon = requireContext().getDrawable(R.drawable.ic_add_favorite_button)
        }
    }

    private val removeFromFavoriteAction: CustomAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(
            ID_REMOVE_FROM_FAVORITES,
            getString(R.string.add_to_favorites), "watch_later"
        ).also {
            it.icon = requireContext().getDrawable(R.drawable.ic_delete_favorite_button)
        }
    }

    /**
     * Adds the trailer button and reports its display. Callers check that the film has trailers
     * before calling.
     */
    private fun addTrailerAction(actions: java.util.ArrayList<CustomAction>) {
        actions.add(trailerAction)
        onContentButtonShow(
            trailerAction.buttonId,
            trailerAction.label1.toString()
        )
    }

    /**
     * Picks the adapter for the overview row. Signed-in users get the shared actionAdapter, which
     * the purchase observer fills. Guests get a new adapter holding login and, if present,
     * trailer. This method does nothing before detailsRow exists.
     */
    protected fun updateActions() {
        detailsRow?.let {
            val adapter: ArrayObjectAdapter
            if (guestViewModel.isNotGuest()) {
                adapter = actionAdapter
            } else {
                // A new adapter is built on every guest call, so guest buttons never pile up.
                adapter = ArrayObjectAdapter(DetailsActionsPresenterSelector())
                adapter.add(authAction)
                onContentButtonShow(
                    authAction.buttonId,
                    authAction.label1.toString()
                )
                if (vodDetails?.trailers.isNullOrEmpty().not()) {
                    adapter.add(trailerAction)
                    onContentButtonShow(
                        trailerAction.buttonId,
                        trailerAction.label1.toString()
                    )
                }

            }
            it.actionsAdapter = adapter
        }
    }

    /**
     * Adds the ad-supported button only when the remote flag is on and this film is ad-supported.
     * A bookmark switches the label from watch to continue.
     */
    private fun updateAvodAction(
        actions: java.util.ArrayList<CustomAction>,
        isBookmarkExists: Boolean
    ) {
        vodDetails?.let { vod ->
            val config = avodVm.configParameterProvider as ConfigParameterProviderImpl
            if (config.isAvodEnabled() && avodVm.isMovieAvod(vod)) {
                actions.add(
                    createAvodAction(
                        getString(if (isBookmarkExists) R.string.continue_with_ad else R.string.watch_with_ad)
                    )
                )
            }
        }
    }

    /**
     * Does nothing for guests or before details arrive. Otherwise it computes paid status with the
     * same rule used in onViewCreated.
     */
    private fun updatePaymentState() {
        val details = vodDetails ?: return

        if (guestViewModel.isNotGuest()) {
            val isPaid = !avodVm.isMovieAvod(details) && details.isSubscribed
            purchaseVm.updatePaymentState(isPaid)
        }
    }

    override fun createListRowPresenter(): RowPresenter {
        return CustomHeaderRowPresenter(
            visibilityTracker = visibilityTracker,
            headerPaddingBottom = R.dimen.row_header_new_padding_bottom_main,
            headerPaddingTop = R.dimen.lb_details_row_header_padding_top,
            paddingLeft = R.dimen.row_new_padding_left_main,
            headerPaddingLeft = R.dimen.row_new_padding_left_main,
            paddingBottom = R.dimen.lb_details_row_header_padding_bottom,
        ).apply {
            // Zero spacing between items in the related-content rows.
            horizontalSpacing = 0
        }
    }

    /**
     * Sends each click by item type. Actions go to handleActionClick, character cards open the
     * character screen, stills open the picture browser, and related films go to
     * handleVodItemClick. Other card types and items are ignored.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        when (item) {
            is CustomAction -> handleActionClick(item)
            is Card -> {
                when (item.mType) {
                    Card.Type.CHARACTER -> {
                        startCharacterInfoScreen(item)
                    }
                    Card.Type.STILL -> {
                        val intent = Intent().apply {
                            setClass(requireContext(), PicBrowserActivity::class.java)
                            putStringArrayListExtra("pics", stillUrls)
                            // The starting picture is the selected position in the clicked row's
                            // grid. The row holder must be a ListRowPresenter.ViewHolder, or the
                            // cast throws.
                            putExtra("current_item", (rowViewHolder as ListRowPresenter.ViewHolder).gridView.selectedPosition)
                        }
                        startActivity(intent)
                    }
                    else -> Unit
                }
            }
            is VodItem -> {
                handleVodItemClick(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the listener only once. Both the details fragment and its rows fragment need
        // it to deliver clicks here.
        if (onItemViewClickedListener != this) {
            onItemViewClickedListener = this
            rowsSupportFragment?.onItemViewClickedListener = this
        }
        // Back closes the rating dialog on key release only. The press is consumed so it does not
        // leave the screen.
        ratingDialog.dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                ratingDialog.dialog.dismiss()
                true
            } else {
                false
            }
        }
        // The stars the dialog closes with are the film's score (out of 10, two per star), sent when the
        // user changed them.
        ratingDialog.dialog.setOnDismissListener {
            // For example, 3.5 stars gives 7.0. If that equals the user's existing rating, nothing
            // is sent.
            val score = ratingDialog.dialog.findViewById<RatingBar>(R.id.ratingBar).rating * 2
            if (score != ratingDialog.userRating.toFloat()) ratingViewModel.giveScore(vodId, score)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these makes the next onViewCreated reload details and rebuild the rows instead
        // of reusing stale objects.
        vodDetails = null
        detailsRow = null
    }

    /**
     * Before main playback, the media files are narrowed by the remote "AI_Voices_superres" value.
     * The playback start position always comes from the local bookmark.
     */
    override fun playVodOrTrailer(playTrailer: Boolean, offset: Long?, removeBW: Boolean) {
        vodDetails?.let {
            if (!playTrailer) {
                val superResolutionConfig =
                    detailsVm.processVodSuperResolution.configParameterProvider as ConfigParameterProviderImpl
                // Unknown values, including the default "disabled", leave mediaFiles as null and
                // keep all files.
                val superResolution = superResolutionConfig.getConfigParameter("AI_Voices_superres", "disabled")
                val mediaFiles = when (superResolution) {
                    "true" -> it.mediaFiles.filter { media ->
                        detailsVm.processVodSuperResolution.isSuperResolution(media)
                    }
                    "false" -> it.mediaFiles.filterNot { media ->
                        detailsVm.processVodSuperResolution.isSuperResolution(media)
                    }
                    else -> null
                }
                // An empty filter result keeps the original details, so playback always has files.
                // A non-empty result replaces vodDetails, and later plays filter that reduced list
                // again.
                vodDetails = if (!mediaFiles.isNullOrEmpty())
                    it.copy(mediaFiles = mediaFiles)
                else it
            }
            val bookmark = getBookmarkForVod(it)
            // The bookmark's rangeTime is passed as the start position, or null when there is no
            // bookmark. The offset argument itself is not forwarded.
            super.playVodOrTrailer(playTrailer, bookmark?.rangeTime, removeBW)
        }
    }

    private fun getBookmarkForVod(vod: VodDetails): BookmarkForUI? {
        // Looks only in the locally cached bookmarks and takes the first one with a matching ID.
        return detailsVm.vodDetailsUseCase.localBookmarks.firstOrNull { it.itemID == vod.vodID }
    }

    /**
     * The click is reported once at the end with the label read before handling. Purchase handling
     * may rewrite that label, so it is read first. Nothing is reported while details are missing.
     */
    private fun handleActionClick(item: CustomAction) {
        val label = item.label1.toString()
        val vod = vodDetails ?: return
        // Content from a declined subscription blocks play, trailer, variants and no-content with
        // a snackbar. Purchase, login, favorites, rate, block and ad-supported clicks still go
        // through.
        if (vod.isFromDeclinedSubscription && listOf(ID_PLAY, ID_TRAILER, ID_VIEW_VARIANTS, ID_NO_CONTENT).contains(item.id)) {
            view?.showSnackbar(requireContext().getString(R.string.content_not_available))
        } else {
            when (item.id) {
                ID_PLAY -> {
                    playVodOrTrailer(false)
                }
                ID_TRAILER -> {
                    playVodOrTrailer(true)
                }
                ID_PURCHASE -> {
                    val fromViewName = item.label1.toString()
                    val contentPage = Utils.makeMovieScreenName(vodId)

                    // The purchase runs only if the current state is NotPurchased. Any other state
                    // makes this click do nothing apart from being reported.
                    val state = purchaseVm.livePurchaseState.value as? PurchaseState.NotPurchased

                    state?.instantProduct?.let {
                        if ((configParameterProvider as ConfigParameterProviderImpl).isNewCJMEnabled()) {

                            // The purchase type is "subscription" for a subscription product and
                            // "rent" for anything else.
                            val analyticsData = PurchaseFromAnalyticsData(
                                contentPage,
                                fromViewName,
                                "main",
                                when (it.finalType) {
                                    FinalType.SUBSCRIBE_ALL_QUALITY -> "subscription"
                                    else -> "rent"
                                }
                            )

                            // Opens product selection first, then sends the analytics event for
                            // this state's product.
                            router.navigateTo(
                                selectProductProvider.getSelectProductScreen(
                                    ContentType.MOVIE,
                                    analyticsData,
                                    purchaseVm.productDetails
                                )
                            )
                            (purchaseVm.livePurchaseState.value as? PurchaseState.NotPurchased)?.instantProduct?.let { product ->
                                val productDetails = purchaseVm.productDetails
                                val code = product.code.orEmpty()
                                // Checks are made in order. For example, "film_season" contains
                                // "film", so it counts as "movie". A code with neither word gives
                                // "undefined".
                                val contentType = when {
                                    code.contains("film") -> "movie"
                                    code.contains("season") || code.contains("serial") -> "serial"
                                    else -> "undefined"
                                }
                                // Subscription products log a subscribe click with trial info.
                                // Other products log a buy click instead.
                                if (product.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
                                    detailsVm.analyticService.onSubscribeClicked(
                                        product.id,
                                        product.name,
                                        product.priceKopeikas,
                                        productDetails.contentName,
                                        product.currentContentId,
                                        product.code.orEmpty(),
                                        contentType,
                                        analyticsData.fromActionId,
                                        analyticsData.fromActionText,
                                        hasTrials = product.hasTrials,
                                    )
                                } else {
                                    analyticService.onVodBuyClick(
                                        product.name,
                                        analyticsData.fromScreen,
                                        product.id,
                                        product.priceKopeikas,
                                        productDetails.contentName,
                                        product.currentContentId,
                                        product.code.orEmpty(),
                                        contentType,
                                        analyticsData.fromActionId,
                                        analyticsData.fromActionText,
                                    )
                                }
                            }
                        } else {
                            // The state is read again. If it stopped being NotPurchased after the
                            // check above, the error is posted instead of starting a purchase.
                            val currentState = purchaseVm.livePurchaseState.value
                            if (currentState is PurchaseState.NotPurchased) {
                                purchaseVm.selectProductToPurchase(
                                    product = currentState.instantProduct,
                                    fromScreen = contentPage,
                                    fromActionId = "main",
                                    fromActionText = fromViewName,
                                )
                            } else {
                                purchaseVm.liveErrorNotifier.postValue(
                                    IllegalStateException("Only NotPurchased product can be purchased")
                                )
                            }
                        }
                    }
                }
                ID_VIEW_VARIANTS -> {
                    router.navigateTo(VodPurchaseVariantsScreen(purchaseVm.productDetails))
                }
                ID_AUTH -> {
                    // The remote flag picks the login path: a popup fragment on top of this
                    // screen, or the usual auth flow.
                    if ((configParameterProvider as ConfigParameterProviderImpl).isPopupLoginEnabled()) {
                        router.addFragmentInFront(
                            PopupLoginFragmentScreen(
                                vod.saleModel,
                                (configParameterProvider as ConfigParameterProviderImpl).isVitrinaAvodEnabled(),
                                Utils.makeMovieScreenName(vodId)
                            )
                        )
                    } else {
                        authChooseViewModel.navigateToAuth(Utils.makeMovieScreenName(vodId))
                    }
                }
                ID_RATE -> {
                    // The dialog opens with the film's average score and the user's own score. The
                    // dismiss listener set in onCreate sends any change.
                    ratingDialog.show(vod.averageScore, vod.userScore)
                }
                ID_NO_CONTENT -> {
                    view?.showSnackbar(requireContext().getString(R.string.purchaseNAWarning))
                }
                ID_ADD_TO_FAVORITES -> {
                    detailsVm.addVodToFavorites(vodId, false)
                }
                ID_REMOVE_FROM_FAVORITES -> {
                    detailsVm.deleteVodFavorite(vodId, false)
                }
                ID_BLOCK -> {
                    router.addFragmentInFront(PanelFinBlockScreen())
                }
                ID_AVOD -> {
                    // Plays the main video with removeBW set to true.
                    playVodOrTrailer(false, removeBW = true)
                }
            }
        }
        onContentButtonClick(item.buttonId, label)
    }

    /**
     * Action ids. These drive both the diff identity and the click routing, so each one must stay
     * unique.
     */
    companion object {
        private const val ID_PLAY = 1L
        private const val ID_ADD_TO_FAVORITES = 8L
        private const val ID_BLOCK = 10L
        private const val ID_NO_CONTENT = 4L
        private const val ID_VIEW_VARIANTS = 3L
        private const val ID_REMOVE_FROM_FAVORITES = 9L
        private const val ID_PURCHASE = 2L
        private const val ID_AUTH = 5L
        private const val ID_RATE = 6L
        private const val ID_TRAILER = 7L
        private const val ID_AVOD = 11L
    }

    /**
     * Builds purchase data from the current details, or returns null before they load. The title
     * and vodID are each passed twice, in the positions ProductDetails expects.
     */
    private fun productDetailFromVodDetails(): ProductDetails? = vodDetails?.run {
        ProductDetails(
            this.vodID,
            this.title,
            this.title,
            this.description,
            this.picture?.posters?.firstOrNull().orEmpty(),
            this.mediaId(),
            this.code,
            this.vodID,
        )
    }

}
