/*
 * Shows a series' details screen on a leanback TV layout: a details row with action buttons, one
 * row per non-empty season of episodes, then cast and recommendation rows. Series, purchase,
 * bookmark, favorite and fin-block data arrive through the LiveData observers set up in
 * onViewCreated. Most of them call updateActions, which rebuilds actionsList and pushes it into
 * actionAdapter, and many also call refreshRows, which rebuilds the season rows through
 * seasonPages. Clicks go from the listener set in onCreate to handleItemClick, then to
 * handleActionClick for buttons or handleEpisodeClick for episodes; these choose between login,
 * purchase, ad-supported play and playEpisode. Almost every method reads vodDetails, and most
 * return early or skip their work while it is null.
 */
package ru.telvolin.mtstv.common.posters2

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RatingBar
import androidx.activity.addCallback
import androidx.core.view.get
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import atv.version.mts.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.repo.GoogleAnalyticsLocalInfoRepo
import ru.telvolin.mtstv.common.PanelFinBlockScreen
import ru.telvolin.mtstv.common.PopupLoginFragmentScreen
import ru.telvolin.mtstv.common.VodPurchaseVariantsScreen
import ru.telvolin.mtstv.common.fragment.DetailsFragment
import ru.telvolin.mtstv.common.fragment.MoviestoriesModeDialogFragment
import ru.telvolin.mtstv.common.fragment.OnActionBarFilled
import ru.telvolin.mtstv.common.media.vod.SeriesInfo
import ru.telvolin.mtstv.common.media.vod.SeriesInfoMemoryCache
import ru.telvolin.mtstv.common.media.vod.SeriesPlayList
import ru.telvolin.mtstv.common.models.Card
import ru.telvolin.mtstv.common.posters2.model.EpisodeData
import ru.telvolin.mtstv.common.posters2.model.EstHelper
import ru.telvolin.mtstv.common.posters2.model.IDoubleRowItem
import ru.telvolin.mtstv.common.posters2.model.IFirstRowItem
import ru.telvolin.mtstv.common.posters2.model.ISecondRowItem
import ru.telvolin.mtstv.common.posters2.model.SeasonButton
import ru.telvolin.mtstv.common.posters2.model.SeasonButtonType
import ru.telvolin.mtstv.common.posters2.model.SeasonRows
import ru.telvolin.mtstv.common.posters2.model.SubDoubleListRow
import ru.telvolin.mtstv.common.posters2.presenter.DoubleListRowPresenter
import ru.telvolin.mtstv.common.posters2.view.CustomAction
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.series.details.SeriesViewModel
import ru.telvolin.mtstv.common.series.model.AvodState
import ru.telvolin.mtstv.common.ui.RatingDialog
import ru.telvolin.mtstv.common.ui.StyledDialogFragment
import ru.telvolin.mtstv.common.ui.VodDetailsActivity
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.common.view_models.RatingViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isAvod
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isFreeEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isMovieStory
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSmoke
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isTrailer
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isTrailerEpisode
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.elsavo.common_api.Vod
import ru.elsavo.common_api.entity.CardMetrics
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import okio.logForDebugOrQa
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.telvolin.mtstv.utils.Utils.makeSeriesScreenName
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.common.utils.toRubles
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.utils.kopeikasToRubDouble
import ru.telvolin.mtstv.huawei.api.utils.trimTrailingZeros
import ru.telvolin.mtstv.huawei.api.domain.model.PlayVodType
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.common.posters2.utils.attachToLifecycle
import ru.telvolin.mtstv.common.posters2.utils.onSubscribeClicked
import ru.telvolin.mtstv.utils.nonNull

class SeriesDetailsFragment :
    DetailsFragment(),
    StyledDialogFragment.StyledDialogFragmentListener,
    StyledDialogFragment.StyledDialogDismissedListener {

    override var continueWatchSecond: Long = 0L
    /**
     * Built once, when the first details arrive, and it shares actionAdapter; refreshRows does
     * nothing while it is null, and onDestroyView clears it.
     */
    override var detailsRow: DetailsOverviewRow? = null
    /**
     * When true, a NoContent purchase state no longer turns into the not-available button in
     * updateActions, and the trailer, favorite and rate buttons are still added.
     */
    var shouldIgnorePurchaseState: Boolean = false
    /**
     * Set by the liveDetails observer and cleared only in onDestroy, so it outlives view
     * recreation; nearly every method here returns early or skips work while it is null.
     */
    override var vodDetails: VodDetails? = null

    private val ratingViewModel: RatingViewModel by viewModel()
    /**
     * Taken from the activity's scope rather than the fragment's, so its products and purchase
     * state are shared with the activity's other screens.
     */
    val purchaseVm: VodPurchaseViewModel by sharedViewModel()
    val seriesVm: SeriesViewModel by viewModel()
    private val googleAnalyticsLocalInfoRepo: GoogleAnalyticsLocalInfoRepo by inject()
    private val selectProductScreenProvider: SelectProductScreenProvider by inject()
    private val backButtonBehaviorProvider: BackButtonBehaviorProvider by inject()
    internal val seriesInfoMemoryCache: SeriesInfoMemoryCache by inject()
    override val router: AppendRouter by inject()

    // Action ids: 1 play, 2 instant purchase, 3 purchase variants, 4 no content, 5 login, 6 rate,
    // 7 trailer, 8 add to favorites, 9 remove from favorites, 10 fin block, 11 avod
    private val authAction by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use, when getString can read the attached fragment's resources; the same
        // instance is reused on every rebuild, so ACTIONS_DIFF_CALLBACK keeps seeing action id 5.
        CustomAction(5L, getString(R.string.vod_details_action_login), "login")
    }
    private val showBlock by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(10L, getString(R.string.fin_block_action), "fin_block")
    }
    private val trailerAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(7L, getString(R.string.vod_details_action_trailer), "trailer")
    }
    private val rateAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(6L, getString(R.string.vod_details_action_rate), "rate")
    }
    private val viewVariantsAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(3L, getString(R.string.vod_details_action_variants), "purchase_option")
    }
    private val purchaseAction by lazy(LazyThreadSafetyMode.NONE) {
        // Starts with an empty label; setPurchaseAction writes the price text into label1 before
        // each time this button is added.
        CustomAction(2L, "", "purchase")
    }
    private val addToFavoriteAction by lazy(LazyThreadSafetyMode.NONE) {
        // The add and remove buttons share the favorite button id but have different action ids (8
        // and 9), so switching between them replaces the item in the adapter instead of rebinding
        // its text.
        CustomAction(8L, getString(R.string.vod_details_action_add_favorite), "favorite")
    }
    private val removeFromFavoriteAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(9L, getString(R.string.vod_details_action_remove_favorite), "favorite")
    }
    private val noContentAction by lazy(LazyThreadSafetyMode.NONE) {
        CustomAction(4L, getString(R.string.vod_details_action_not_available), "not_available")
    }

    /**
     * Starts empty and is filled from vodDetails.vodID in onViewCreated; the screen name,
     * analytics names and rating scores are built from it.
     */
    override var vodId: String = ""

    /**
     * Shown by action 6; onCreate wires its back key and its dismissal, and the dismissal sends a
     * changed score.
     */
    val ratingDialog by lazy(LazyThreadSafetyMode.NONE) { RatingDialog(requireContext(), this, "") }

    /**
     * Shared by the season rows and by the EST purchase button text in setPurchaseAction.
     */
    val estHelper = EstHelper()

    /**
     * Holds the per-season adapters and the selection model for the double rows. The first lambda
     * finds an attached row view holder by adapter position; the second scrolls the rows to a
     * position with animation.
     */
    val seasonPages = SeasonRows(
        estHelper,
        { position: Int -> getRowViewHolderOrNull(position) },
        { position: Int -> rowsSupportFragment.setSelectedPosition(position, true) }
    )

    /**
     * Scratch list that each updateActions call clears and refills, then hands to actionAdapter;
     * setActionText looks actions up here, not in the adapter.
     */
    val actionsList = ArrayList<CustomAction>()

    /**
     * Rows match by id, which refreshRows numbers from 0 in season order, and count as changed
     * when equals says so; setItems uses this to update only the rows that differ.
     */
    val diffCallback = object : DiffCallback<Row>() {
        override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
            return oldItem == newItem
        }
    }

    override val screenName: String
        get() = makeSeriesScreenName(vodId)

    /**
     * Records the episode to buy, then opens product selection: the new CJM screen when enabled,
     * otherwise the purchase variants screen. For EST series the episode's season is passed and
     * the content type is SEASON; otherwise the type is SERIES and no season is passed. A click
     * event goes out only when liveEstSeasons holds a non-empty list for the product id, but
     * navigation always happens.
     */
    fun purchase(
        episode: VodDetails.Episode,
        screenCodeForFurtherEvents: String? = null,
    ) {
        // Stored before the null check, so the episode is kept even when no details are loaded
        // yet.
        seriesVm.episodeToPurchase = episode
        val vodDetails = vodDetails ?: return
        val productDetails = seriesVm.getPurchaseProductDetails(vodDetails, guestViewModel.isNotGuest())
        val screen: SupportAppScreen = if (configParameterProvider.isNewCJMEnabled()) {
            val paymentType = if (vodDetails.isSeriesEstPurchase()) "rent" else "subscription"
            val fromAnalyticsData = PurchaseFromAnalyticsData(
                makeSeriesScreenName(vodId),
                "",
                if (vodDetails.isSeriesEstPurchase()) "season_purchase" else "main",
                paymentType
            )
            val season = if (vodDetails.isSeriesEstPurchase()) episode.seasonNumber else null
            selectProductScreenProvider.getSelectProductScreen(
                if (season != null) ContentType.SEASON else ContentType.SERIES,
                fromAnalyticsData,
                productDetails,
                season
            )
        } else {
            VodPurchaseVariantsScreen(productDetails)
        }
        // liveEstSeasons is keyed by product id; the first entry of that product's list is the one
        // the analytics describe.
        val lastSuggestedSubscription =
            seriesVm.liveEstSeasons.value
                ?.get(productDetails.id)
                ?.firstOrNull()
        if (lastSuggestedSubscription != null) {
            val screenName = makeSeriesScreenName(vodId)
            val code = lastSuggestedSubscription.code ?: ""
            // film is checked first, so a code containing both film and season counts as movie. A
            // code containing only serial gives serial, and a null code becomes empty and gives
            // undefined.
            val subscriptionCodeType = when {
                code.contains("film") -> "movie"
                code.contains("season") || code.contains("serial") -> "serial"
                else -> "undefined"
            }

            // All-quality subscriptions send a subscribe click with the screen code; every other
            // product type sends the buy-click event with the series screen name.
            if (lastSuggestedSubscription.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
                purchaseVm.analyticService.onSubscribeClicked(
                    subscriptionId = lastSuggestedSubscription.id,
                    vodTitle = vodDetails.title,
                    vodId = vodDetails.vodID,
                    vodCode = vodDetails.code,
                    subscriptionCodeType = subscriptionCodeType,
                    screenCode = screenCodeForFurtherEvents,
                )
            } else {
                purchaseVm.analyticService.onVodBuyClick(
                    vodDetails.title,
                    screenName,
                    vodDetails.vodID,
                    null,
                    vodDetails.title,
                    vodDetails.vodID,
                    vodDetails.code,
                    subscriptionCodeType,
                    screenCodeForFurtherEvents,
                    null
                )
            }
        }

        router.navigateTo(screen)
    }

    /**
     * Replaces oldAction in place when the adapter holds it; otherwise appends newAction unless it
     * is already there. If old is absent and new is present, nothing changes.
     */
    fun replaceActionNow(oldAction: CustomAction, newAction: CustomAction) {
        val oldActionIndex = actionAdapter.indexOf(oldAction)
        val newActionIndex = actionAdapter.indexOf(newAction)

        when {
            oldActionIndex != -1 -> {
                actionAdapter.replace(oldActionIndex, newAction)
            }
            newActionIndex == -1 -> {
                actionAdapter.add(newAction)
            }
        }
    }

    /**
     * Season rows use DoubleListRowPresenter with the details paddings. The spacing between items
     * in both inner rows, and between the two rows, is set to zero.
     */
    override fun createListRowPresenter(): RowPresenter {
        return with(
            DoubleListRowPresenter(
                visibilityTracker = visibilityTracker,
                rowPaddingLeft = R.dimen.row_new_padding_left_main,
                rowPaddingBottom = R.dimen.lb_details_row_header_padding_bottom,
                headerPaddingTop = R.dimen.lb_details_row_header_padding_top,
                headerTextPaddingStart = R.dimen.row_header_new_padding_start,
                headerPaddingBottom = R.dimen.row_header_new_padding_bottom_main,
                headerSelectedPaddingTop = R.dimen.lb_details_row_header_padding_top
            )
        ) {
            firstRowHorizontalSpacing = 0
            secondRowHorizontalSpacing = 0
            secondRowVerticalSpacing = 0
            this
        }
    }

    /**
     * Marks each season as purchased before wrapping the seasons for playback. EST series read the
     * per-season map by season id; other series apply the single subscription flag to every
     * season. A missing value counts as not purchased, and with no details the play list is empty.
     */
    fun createSeriesPlayList(): SeriesPlayList {
        val details = seriesVm.liveDetails.value
        val seasons = if (details == null) {
            emptyList()
        } else {
            for (season in details.seasons) {
                val isPurchased = if (details.isSeriesEstPurchase()) {
                    seriesVm.isSeasonPurchasedData[season.id]
                } else {
                    seriesVm.liveIsSubscriptionPurchase.value
                }
                // The seasons are changed in place, so the mark also stays on the objects held by
                // liveDetails and vodDetails.
                season.isPurchased = isPurchased == true
            }
            details.seasons
        }
        return SeriesPlayList(seasons)
    }

    /**
     * Takes the first episode of the first season that has one, in the stored order of the seasons
     * (not sorted by number); null without details or episodes.
     */
    fun getFirstEpisodeNullable(): VodDetails.Episode? {
        return vodDetails?.seasons
            .orEmpty()
            .flatMap { it.episodes }
            .firstOrNull()
    }

    /**
     * With the subscription button config on, prefers the product whose id equals the configured
     * subscription id and falls back to getMinProduct if none matches; with it off, uses
     * getMinProduct directly.
     */
    fun getInstantPurchaseProduct(): PricedProductDom? {
        return if ((configParameterProvider as ConfigParameterProviderImpl).isSubscriptionButtonEnabled()) {
            val subscriptionId =
                configParameterProvider.getConfigParameter("moneta_subscription_button_subs_id")
            val subscription = purchaseVm.products.value.orEmpty().filter {
                it.id == subscriptionId
            }

            subscription.firstOrNull() ?: getMinProduct()
        } else {
            getMinProduct()
        }
    }

    /**
     * Takes the last local bookmark whose item id is this series, then returns the episode whose
     * vodId equals that bookmark's sub-content id; null when either is missing.
     */
    fun getLastWatchedEpisodeNullable(): VodDetails.Episode? {
        val lastWatchedBookmark = seriesVm.seriesDetailUseCase.getLocalVodBookmarks()
            .findLast { it.itemID == vodDetails?.vodID }
        val lastWatchedEpisodeVodId = lastWatchedBookmark?.subContentID
        return vodDetails?.seasons
            ?.flatMap { season ->
                season.episodes
            }
            ?.find { episode -> episode.vodId == lastWatchedEpisodeVodId }
    }

    /**
     * Scans only the row views currently attached to the grid, so a row scrolled out of view gives
     * null even for a valid position; negative positions return null at once.
     */
    fun getRowViewHolderOrNull(position: Int): DoubleListRowPresenter.ViewHolder? {
        if (position < 0) {
            return null
        }
        val verticalGridView = rowsSupportFragment.verticalGridView
        for (index in 0 until verticalGridView.childCount) {
            val holder = verticalGridView.getChildViewHolder(verticalGridView[index]) as ItemBridgeAdapter.ViewHolder
            val presenter = holder.presenter as RowPresenter
            if (holder.layoutPosition == position) {
                val rowViewHolder = presenter.getRowViewHolder(holder.viewHolder)
                if (rowViewHolder is DoubleListRowPresenter.ViewHolder) {
                    return rowViewHolder
                }
            }
        }
        return null
    }

    // The first season that contains a matching trailer episode provides the result
    fun getTrailerEpisode(): VodDetails.Episode? {
        var trailerEpisode: VodDetails.Episode? = null
        // The trailer is found through the series' trailerGid custom field; without that field no
        // search runs and the result is null.
        val trailerGid = vodDetails?.customFields?.let { findCustomFieldStringByName("trailerGid", it) }
        if (trailerGid != null) {
            vodDetails?.seasons?.forEach { season ->
                trailerEpisode = trailerEpisode ?: season.episodes.firstOrNull { it.code == trailerGid && it.isTrailerEpisode() }
            }
        }
        return trailerEpisode
    }

    /**
     * Runs a details button by its action id. Play, trailer and purchase ids (1, 7, 2, 3, 4) are
     * refused with a snackbar when the series comes from a declined subscription, while the others
     * run as usual. The click analytics go out afterwards in both cases, but not when details are
     * missing, because the method returns first.
     */
    fun handleActionClick(action: CustomAction) {
        // The stored card metrics are cleared, because a button click is not an episode card
        // opening; handleEpisodeClick sets them again if it is reached.
        googleAnalyticsLocalInfoRepo.openedCardMetrics = null
        // The button text read here is reused as the analytics question for the click and purchase
        // events.
        val question = action.label1.toString()
        val vodDetails = vodDetails ?: return
        val isDeclinedSubscription = vodDetails.isFromDeclinedSubscription
        if (isDeclinedSubscription && listOf(1L, 7L, 2L, 3L, 4L).contains(action.id)) {
            view?.showSnackbar(requireContext().getString(R.string.content_not_available))
        } else {
            when (action.id) {
                5L -> {
                    // Login either opens a popup in front of the screen or starts the regular auth
                    // flow, depending on config.
                    if (configParameterProvider.isPopupLoginEnabled()) {
                        router.addFragmentInFront(
                            PopupLoginFragmentScreen(
                                vodDetails.saleModel,
                                (configParameterProvider as ConfigParameterProviderImpl).isVitrinaAvodEnabled(),
                                makeSeriesScreenName(vodId)
                            )
                        )
                    } else {
                        authChooseViewModel.navigateToAuth(makeSeriesScreenName(vodId))
                    }
                }
                6L -> ratingDialog.show(vodDetails.averageScore, vodDetails.userScore)
                // The view model makes the favorite change; its liveOnFavoriteChanged observer
                // refetches the details, and that switches the button between ids 8 and 9.
                8L -> seriesVm.vodId.also {
                    seriesVm.addVodToFavorites(it, true)
                }
                9L -> seriesVm.vodId.also {
                    seriesVm.deleteVodFavorite(it, true)
                }
                7L -> {
                    val trailerEpisode = getTrailerEpisode()
                    if (trailerEpisode != null) {
                        val series = this.vodDetails
                        if (series != null) {
                            val searchQuery = VodDetailsActivity.getSearchQuery(requireActivity().intent)
                            val startParamsMapper = vodPlayerStarter.startParamsMapper
                            val mediaFile = trailerEpisode.mediaFiles.firstOrNull()
                            // Built from the trailer's first media file; a missing or non-numeric
                            // media id or episode id becomes 0, and externalId gets a trailer
                            // prefix before the episode code.
                            val vod = Vod(
                                trailerEpisode.name,
                                startParamsMapper.getEpisodeExtendedTitle(series, trailerEpisode),
                                mediaFile?.mediaId?.toIntOrNull() ?: 0,
                                mediaFile?.maxBitRate?.toFloat(),
                                trailerEpisode.vodId.toIntOrNull() ?: 0,
                                Vod.Type.EPISODE,
                                trailerEpisode.duration,
                                trailerEpisode.subjectId,
                                seriesName = series.title,
                                externalId = "trailer " + trailerEpisode.code,
                                languagesMap = HuaweiLanguagesUseCase.createTranslatedLanguagesMap(trailerEpisode.customFields),
                                contentProvider = trailerEpisode.contentProvider,
                                isSmoke = trailerEpisode.isSmoke()
                            )
                            vodPlayerStarter.performNavigation(
                                VodPlayerStartParams.SeriesTrailer(
                                    vod,
                                    mediaFile?.isEncrypted == true,
                                    trailerEpisode.isTrailerEpisode(),
                                    searchQuery
                                )
                            )
                        }
                    }
                }
                3L -> {
                    // Buy options starts a purchase from the first purchased-or-default episode,
                    // which carries the season for EST series; nothing happens when the view model
                    // has no such episode.
                    val firstPurchasedOrDefaultEpisode = seriesVm.getFirstPurchasedOrDefaultEpisode()
                    if (firstPurchasedOrDefaultEpisode != null) {
                        purchase(firstPurchasedOrDefaultEpisode)
                    }
                }
                // Play resumes the last watched episode when a bookmark names one. Otherwise, a
                // moviestory series with the dialog enabled, at least one season, a super episode
                // and a first episode asks which mode to play. Every other case plays the first
                // purchased-or-default episode.
                1L -> {
                    val lastWatchedEpisodeNullable = getLastWatchedEpisodeNullable()
                    if (lastWatchedEpisodeNullable != null) {
                        handleEpisodeClick(
                            episode = lastWatchedEpisodeNullable,
                            subtitle = null,
                            recommendationPosition = null
                        )
                    } else {
                        val currentDetails = this.vodDetails
                        if (currentDetails != null &&
                            currentDetails.isMovieStory() &&
                            seriesVm.isMovieStoriesDialogEnabled &&
                            seriesVm.seasons.firstOrNull() != null &&
                            seriesVm.getSuperEpisodeForMoviestories() != null &&
                            seriesVm.getFirstEpisodeForMoviestories() != null
                        ) {
                            val stubDialog = MoviestoriesModeDialogFragment.Builder().apply {
                                titleRes = R.string.playback_mode_dialog_title
                                messageRes = R.string.playback_mode_dialog_message
                                positive = R.string.vod_settings_cine_stories_title_movie
                                dismissOnPositive = true
                                negative = R.string.vod_settings_cine_stories_title_serial
                                dismissOnNegative = true
                                isFullscreen = true
                                focusedButton = StyledDialogFragment.Builder.ButtonType.POSITIVE
                            }.build()
                            // The fragment is registered both for dismissal, which lands in
                            // onDismissed, and for button clicks, which land in
                            // onDialogButtonClick.
                            stubDialog.onDismissedListener = this
                            stubDialog.showAndSetListener(1, this)
                            this.vodDetails?.let {
                                analyticService.sendPopupShow(
                                    null,
                                    "kinostories_type",
                                    it.title,
                                    it.vodID,
                                    it.code,
                                    PlaybackContentType.KINOSTORIES.name.lowercase(Locale.getDefault())
                                )
                            }
                        } else {
                            handleEpisodeClick(
                                episode = seriesVm.getFirstPurchasedOrDefaultEpisode(),
                                subtitle = null,
                                recommendationPosition = null
                            )
                        }
                    }
                }
                // Instant purchase uses the same product that the button text was built from. For
                // EST series the season to buy is the first stored season, and any earlier
                // episodeToPurchase is cleared.
                2L -> {
                    val instantPurchaseProduct = getInstantPurchaseProduct()
                    val currentDetails = this.vodDetails
                    if (instantPurchaseProduct != null && currentDetails != null) {
                        val season = if (currentDetails.isSeriesEstPurchase()) {
                            seriesVm.episodeToPurchase = null
                            currentDetails.seasons.firstOrNull()?.seasonNumber
                        } else {
                            null
                        }
                        // Stored on the shared purchase view model before either flow reads it.
                        purchaseVm.productDetails =
                            seriesVm.getPurchaseProductDetails(currentDetails, guestViewModel.isNotGuest())
                        if (configParameterProvider.isNewCJMEnabled()) {
                            // The analytics payment type depends only on whether the product is an
                            // all-quality subscription.
                            val paymentType =
                                if (instantPurchaseProduct.finalType == FinalType.SUBSCRIBE_ALL_QUALITY) {
                                    "subscription"
                                } else {
                                    "rent"
                                }
                            val fromAnalyticsData = PurchaseFromAnalyticsData(
                                makeSeriesScreenName(vodId),
                                question, // act like purchase button pressed
                                if (currentDetails.isSeriesEstPurchase()) "season_purchase" else "main",
                                paymentType
                            )
                            router.navigateTo(
                                selectProductScreenProvider.getSelectProductScreen(
                                    if (season != null) ContentType.SEASON else ContentType.SERIES,
                                    fromAnalyticsData,
                                    purchaseVm.productDetails,
                                    season
                                )
                            )
                        } else {
                            // In the old flow the product is chosen on the view model and its
                            // payment config fetched; getInstantPurchaseProduct runs a second time
                            // to get the id.
                            purchaseVm.selectProductToPurchase(instantPurchaseProduct)
                            purchaseVm.fetchPaymentConfig(getInstantPurchaseProduct()?.id)
                        }
                        // The buy click event is sent in both flows, labelled main, with the
                        // button text as the question.
                        purchaseVm.sendBuyClickEvent(
                            makeSeriesScreenName(vodId),
                            instantPurchaseProduct,
                            "main",
                            question,
                        )
                    }
                }
                4L -> view?.showSnackbar(requireContext().getString(R.string.purchaseNAWarning))
                10L -> router.addFragmentInFront(PanelFinBlockScreen())
                // The AVOD button plays the episode held in the current AVOD state with its ad
                // key, casting that state to SeriesAvod.
                11L -> {
                    val episode = (avodVm.avodState as AvodState.SeriesAvod).playingEpisode
                    playEpisode(episode, episode.avodKey)
                }
            }
        }
        // Runs after every branch, including the refused ones.
        onContentButtonClick(action.buttonId, question)
    }

    /**
     * Routes an episode click. The card metrics for analytics are stored first:
     * recommendationPosition is -1 when unknown, the row is 1-based (selected row 2 gives 3), the
     * subtitle is empty when null, and the section is season_ followed by the season number.
     */
    fun handleEpisodeClick(episode: VodDetails.Episode?, subtitle: String?, recommendationPosition: Int?) {
        episode ?: return
        googleAnalyticsLocalInfoRepo.openedCardMetrics = CardMetrics(
            episode.name,
            episode.vodId,
            episode.code,
            recommendationPosition ?: -1,
            rowsSupportFragment.selectedPosition + 1,
            subtitle ?: "",
            "season_" + episode.seasonNumber
        )

        // Pre-release episodes fetch their own details and play them as a trailer. The result
        // arrives asynchronously, errors are only logged, and the disposable is held by the view
        // model rather than by the view lifecycle.
        if (episode.preRelease) {
            val episodeId = episode.vodId
            seriesVm.disposables.add(
                seriesVm.seriesDetailUseCase.getEpisodeVodDetails(episodeId).subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { trailerEpisode -> SeriesDetailsFragmentPlayEpisodeTrailer(this).invoke(trailerEpisode) }
                )
            )
        } else {
            // Trailer episodes play for anyone, and trailers or free episodes play at once for
            // signed-in users. Every other case must pass the checks below before playback.
            if (!episode.isTrailerEpisode() &&
                !(episode.isTrailer() && guestViewModel.isNotGuest()) &&
                !(episode.isFreeEpisode() && guestViewModel.isNotGuest())
            ) {
                // Guests are sent to authorization, and a declined subscription shows the
                // not-available snackbar; neither case plays anything.
                if (guestViewModel.isGuest()) {
                    authChooseViewModel.navigateToAuth(makeSeriesScreenName(vodId))
                    return
                }
                if (vodDetails?.isFromDeclinedSubscription == true) {
                    view?.showSnackbar(requireContext().getString(R.string.content_not_available))
                    return
                }
                // For EST series, an unpurchased season opens purchase with the season_purchase
                // screen code. A purchased season plays the media file that matches the quality
                // bought for it; when no file matches, the click does nothing.
                if (vodDetails?.isSeriesEstPurchase() == true) {
                    if (seriesVm.isSeasonPurchasedData[episode.seasonId] != true) {
                        purchase(episode = episode, screenCodeForFurtherEvents = "season_purchase")
                        return
                    }
                    val subscribedQuality = seriesVm.isSeasonEstPurchasedData[episode.seasonId]?.subscribedQuality
                    val subscribedMediaFile = episode.mediaFiles
                        .firstOrNull { mediaFile -> mediaFile.quality == subscribedQuality }
                        ?: return
                    episode.mediaIdToPlay = subscribedMediaFile.mediaId.orEmpty()
                } else {
                    // For subscription series, an unpurchased episode plays with ads when AVOD is
                    // on and the episode supports it; otherwise it opens purchase.
                    if (!episode.isPurchased) {
                        if ((avodVm.configParameterProvider as ConfigParameterProviderImpl).isAvodEnabled() && episode.isAvod()) {
                            playEpisode(episode, episode.avodKey)
                            return
                        }
                        purchase(episode = episode)
                        return
                    }
                    val cinema = seriesVm.liveDetails.value?.customFields?.let {
                        findCustomFieldStringByName("cinema", it)
                    }
                    // When the series' cinema custom field equals the literal checked here
                    // (case-sensitive, and a null field never matches), auth parameters are
                    // fetched first. The request is tied to the view lifecycle, and
                    // PlayIviEpisodeAction starts playback.
                    if (cinema.equals("ivi", ignoreCase = false)) {
                        iviAuthParamsUseCase.invoke()
                            .applyIoToMainSchedulers()
                            .subscribe(
                                { iviAuth -> PlayIviEpisodeAction(this, episode).invoke(iviAuth as IviAuthParams) },
                                { error -> Timber.e(error) }
                            )
                            .attachToLifecycle(viewLifecycleOwner)
                        return
                    }
                }
            }
            // Reached by free and trailer episodes and by purchased episodes that passed the
            // checks; no AVOD key is passed.
            playEpisode(episode, null)
        }
    }

    /**
     * Episodes, given directly or wrapped in EpisodeData, go to handleEpisodeClick with the row
     * title as subtitle and the item's index as recommendation position. Other item types are
     * handled in place and the method returns: actions, character cards, VOD items and season
     * buttons.
     */
    fun handleItemClick(index: Int?, rowTitle: String?, item: Any?) {
        val episode = when (item) {
            is EpisodeData -> item.episode
            is VodDetails.Episode -> item
            else -> {
                when (item) {
                    is CustomAction -> handleActionClick(item)
                    is Card -> if (item.mType == Card.Type.CHARACTER) startCharacterInfoScreen(item)
                    is VodItem -> handleVodItemClick(item)
                    is SeasonButton -> {
                        val doubleRowPos = item.doubleRowPos
                        // doubleRowPos indexes the seasons in row order (sorted by number, empty
                        // ones removed). An out-of-range position makes the click do nothing.
                        val seasonsForRow = seriesVm.seasons.sortedBy { it.seasonNumber }.filter { it.episodes.isNotEmpty() }
                        val seasonEpisode = if (doubleRowPos >= 0 && doubleRowPos < seasonsForRow.size) {
                            seasonsForRow[doubleRowPos].episodes.firstOrNull()
                        } else {
                            null
                        } ?: return
                        // A season button acts on its season's first episode. PURCHASE buys that
                        // season with the season_purchase code, VARIANTS opens the default
                        // purchase flow, and any other button type does nothing.
                        when (item.buttonType) {
                            SeasonButtonType.PURCHASE -> {
                                purchase(seasonEpisode, "season_purchase")
                                onContentButtonClick("season_purchase", item.name)
                            }
                            SeasonButtonType.VARIANTS -> {
                                purchase(seasonEpisode)
                                onContentButtonClick("season_option", item.name)
                            }
                            else -> Unit
                        }
                    }
                }
                return
            }
        }
        handleEpisodeClick(episode, rowTitle, index)
    }

    override fun isVodDetailInitialized(): Boolean {
        return vodDetails != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The index is the item's place in the row's ArrayObjectAdapter, or null for rows without
        // one; indexOf gives -1 for an item the adapter does not hold.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, row ->
            // The stored card metrics are cleared on every click, before the click is handled.
            googleAnalyticsLocalInfoRepo.openedCardMetrics = null
            handleItemClick(
                ((row as? ListRow)?.adapter as? ArrayObjectAdapter)?.indexOf(item),
                row?.headerItem?.name,
                item
            )
        }

        // A season button or episode page selected in a double row goes to the seasons' model
        // (only when its position changed), which moves the pages and episodes with it.
        setOnItemViewSelectedListener(OnItemViewSelectedListener { _, item, _, row ->
            if (row is SubDoubleListRow && item is IDoubleRowItem) {
                val selectorModel = seasonPages.seriesSelectorModel
                selectorModel.selectedDoubleRowPos = row.doubleRowPos
                // modelItems is indexed by the row's doubleRowPos, so every selected double row
                // needs a matching model item.
                val rowModel = selectorModel.modelItems[selectorModel.selectedDoubleRowPos]
                if (item is IFirstRowItem && rowModel.firstRowSelectedItemPos != item.itemPos) {
                    rowModel.firstRowSelectedItemPos = item.itemPos
                    selectorModel.onItemInFirstRowSelect(item.itemPos)
                }
                if (item is ISecondRowItem && rowModel.secondRowSelectedItemPos != item.itemPos) {
                    rowModel.secondRowSelectedItemPos = item.itemPos
                    selectorModel.onItemInSecondRowSelect(item.itemPos)
                }
            }
        })

        // Back is handled on key release only; the key-down event returns false and is passed on.
        ratingDialog.dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                true
            } else {
                false
            }
        }
        // The stars the dialog closes with are the series' score (out of 10, two per star), sent when the
        // user changed them.
        ratingDialog.dialog.setOnDismissListener {
            val score = ratingDialog.dialog.findViewById<RatingBar>(R.id.ratingBar).rating * 2
            // For example, 3.5 stars give 7.0; if userRating is 7, nothing is sent.
            if (score != ratingDialog.userRating.toFloat()) ratingViewModel.giveScore(vodId, score)
        }
    }

    /**
     * vodDetails is kept until the fragment itself is destroyed, while onDestroyView drops only
     * detailsRow.
     */
    override fun onDestroy() {
        super.onDestroy()
        vodDetails = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        detailsRow = null
    }

    /**
     * Positive plays the super episode (movie mode) and negative plays the first episode (series
     * mode); the close event follows with the matching section. The which argument is not read.
     */
    override fun onDialogButtonClick(which: Int, positive: Boolean) {
        val question: String
        val screenSection: String
        if (positive) {
            handleEpisodeClick(seriesVm.getSuperEpisodeForMoviestories(), subtitle = null, recommendationPosition = null)
            question = resources.getString(R.string.vod_settings_cine_stories_title_movie)
            screenSection = "like_film"
        } else {
            handleEpisodeClick(seriesVm.getFirstEpisodeForMoviestories(), subtitle = null, recommendationPosition = null)
            question = resources.getString(R.string.vod_settings_cine_stories_title_serial)
            screenSection = "like_series"
        }
        sendMoviestoriesPopupCloseEvent(screenSection, question)
    }

    /**
     * Each resume disposes the previous refresh subscriptions and subscribes again, and onPause
     * disposes them. debounce passes on only the last position sent within 50 ms: a burst for one
     * position refreshes its adapter once, and if positions differ, only the last one is
     * refreshed.
     */
    override fun onResume() {
        super.onResume()
        seasonPages.dispose()
        seasonPages.refreshFirstRowDisposable = seasonPages.refreshFirstRowDebounce
            .debounce(50L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { position -> seasonPages.firstRowsAdapters[position]?.let { it.notifyArrayItemRangeChanged(0, it.size()) } },
                { error -> Timber.e(error) }
            )
        seasonPages.refreshSecondRowDisposable = seasonPages.refreshSecondRowDebounce
            .debounce(50L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { position -> seasonPages.secondRowsAdapters[position]?.let { it.notifyArrayItemRangeChanged(0, it.size()) } },
                { error -> Timber.e(error) }
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        seriesVm.liveDetails.nonNull().observe(viewLifecycleOwner) { details ->
            vodDetails = details
            seriesVm.seasons = details.seasons
            // The details row (sharing the action adapter), images, cast row and the login listener
            // are set up on the first details only; later details refresh the actions and rows.
            if (adapter == null) {
                // The details row takes actionAdapter as its actions adapter, so every later
                // setItems on actionAdapter shows on this row.
                detailsRow = DetailsOverviewRow(details).apply { actionsAdapter = actionAdapter }
                loadImages(
                    details.picture?.posters?.firstOrNull(),
                    details.picture?.backgrounds?.firstOrNull(),
                    details.cinemaLogos.firstOrNull()
                )
                initCastsRow()
                setAdapter(rowsAdapter)
                subscribeOnLogin()
            }
            // Every details update rebuilds the actions with the current fin-block flag, where
            // null counts as not blocked, and then rebuilds the season rows.
            updateActions(seriesVm.liveIsFinBLocked.value == true)
            refreshRows()
        }
        // Bookmark changes touch only the actions, since the play text and the AVOD choice depend
        // on the last watched episode.
        seriesVm.liveBookmarksUpdated.observe(viewLifecycleOwner) {
            updateActions(seriesVm.liveIsFinBLocked.value == true)
        }
        // postValue lets emissions from any thread reach the main-thread observer above; the
        // subscription ends with the view lifecycle.
        seriesVm.bookmarkUseCase.getBookmarks().subscribeBy(
            onError = { Timber.e(it) },
            onNext = { seriesVm.liveBookmarksUpdated.postValue(Unit) }
        ).attachToLifecycle(viewLifecycleOwner)
        seriesVm.liveEstSeasons.observe(viewLifecycleOwner) {
            updateActions(seriesVm.liveIsFinBLocked.value == true)
            refreshRows()
        }
        // Rating and favorite changes refetch the details; the new details reach the liveDetails
        // observer, which redraws the actions and rows.
        ratingViewModel.liveOnRatingScoreChanged.nonNull().observe(viewLifecycleOwner) {
            seriesVm.fetchDetailsAndCheckIfPurchased()
        }
        seriesVm.liveOnFavoriteChanged.observe(viewLifecycleOwner) {
            seriesVm.fetchDetailsAndCheckIfPurchased()
        }
        seriesVm.liveIsSubscriptionPurchase.observe(viewLifecycleOwner) {
            updateActions(seriesVm.liveIsFinBLocked.value == true)
            refreshRows()
        }
        // After a purchase the view model may hand over an episode to start; handleEpisodeClick
        // ignores a null one.
        seriesVm.liveAutoplayEpisodeAfterPurchase.observe(viewLifecycleOwner) { autoplayEpisode ->
            handleEpisodeClick(autoplayEpisode, null, null)
        }
        seriesVm.liveIsFinBLocked.observe(viewLifecycleOwner) { isFinBlocked ->
            updateActions(isFinBlocked == true)
        }
        // Recommendations rebuild their own row, then refreshRows places it after the cast row.
        seriesVm.liveContextRecommendations.nonNull().observe(viewLifecycleOwner) {
            contextRecommendations = it
            initContextRecommendationsRow()
            refreshRows()
        }
        purchaseVm.products.observe(viewLifecycleOwner) {
            updateActions(seriesVm.liveIsFinBLocked.value == true)
        }
        observeReloginAction()
        seriesVm.liveSeasonPurchaseEvent.observe(viewLifecycleOwner) {
            updateActions(seriesVm.liveIsFinBLocked.value == true)
            refreshRows()
        }
        purchaseVm.purchaseState.observe(viewLifecycleOwner) {
            updateActions(seriesVm.liveIsFinBLocked.value == true)
        }
        purchaseVm.errors.observe(viewLifecycleOwner) { error ->
            Timber.e("$error")
        }

        // When details already exist at view creation, both ids are synced to the series id and a
        // fresh fetch runs; otherwise vodId stays as set elsewhere.
        val vodDetails = vodDetails
        if (vodDetails != null) {
            seriesVm.vodId = vodDetails.vodID
            this.vodId = vodDetails.vodID
            seriesVm.fetchDetailsAndCheckIfPurchased()
        }

        if (backButtonBehaviorProvider.scrollUp) {
            val rowsFragment = rowsSupportFragment
            // Back press scrolls the rows up to the top before leaving the screen
            requireActivity().onBackPressedDispatcher.addCallback(rowsFragment) {
                if (rowsFragment.selectedPosition > 0) {
                    rowsFragment.setSelectedPosition(0, true)
                } else {
                    // Turning the callback off before dispatching again lets the dispatcher reach
                    // the next callback or the default behaviour instead of this one; it stays off
                    // afterwards.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Starts playback of one episode. mediaIdToPlay must parse as an int; an empty or non-numeric
     * value is logged and nothing plays. Before navigating, the series info and its
     * purchase-marked play list are cached in seriesInfoMemoryCache.
     */
    fun playEpisode(episode: VodDetails.Episode, episodeId: String?) {
        try {
            episode.mediaIdToPlay.toInt()
        } catch (e: NumberFormatException) {
            Timber.tag("[SERIES_DETAILS_TAG]").logForDebugOrQa("Episode ${episode.name}: can't play with empty mediaIdToPlay")
            return
        }

        val lastWatchedEpisode = getLastWatchedEpisodeNullable()
        // Switching between the super episode and regular episodes of the same season changes the play mode
        val isPlayModeSwitched = lastWatchedEpisode != null &&
            lastWatchedEpisode.seasonId == episode.seasonId &&
            (episode.isSuperEpisode() && !lastWatchedEpisode.isSuperEpisode() ||
                lastWatchedEpisode.isSuperEpisode() && !episode.isSuperEpisode())

        val vodDetails = vodDetails ?: return

        // The cache is filled before navigation, and createSeriesPlayList marks the seasons as
        // purchased at this point as well.
        seriesInfoMemoryCache.seriesInfo = SeriesInfo(
            vodDetails.vodID,
            vodDetails.code,
            vodDetails.title,
            vodDetails.description,
            vodDetails.picture?.posters?.firstOrNull() ?: "",
            vodDetails.isMovieStory(),
            vodDetails.isSeriesEstPurchase(),
            createSeriesPlayList()
        )

        val continueWatchingSecond = seriesVm.seriesDetailUseCase.getContinueWatchingSecondForVodId(episode.vodId)
        // The last watched episode id is passed for bookmark transfer only on a mode switch. For
        // example, last watching the season's super episode and now starting a regular episode of
        // that season passes its id; the same kind of episode, or another season, passes null.
        val lastWatchedEpisodeId = if (isPlayModeSwitched && lastWatchedEpisode != null) lastWatchedEpisode.vodId else null
        val searchQuery = VodDetailsActivity.getSearchQuery(requireActivity().intent)
        val startParamsMapper = vodPlayerStarter.startParamsMapper
        // Ids are parsed with toInt, after mediaIdToPlay was checked above; a non-numeric
        // sitcomNumber becomes null, and isVertical is true only when the field is exactly 1.
        val vod = Vod(
            episode.name,
            startParamsMapper.getEpisodeExtendedTitle(vodDetails, episode),
            episode.mediaIdToPlay.toInt(),
            episode.maxBitRate,
            episode.vodId.toInt(),
            Vod.Type.EPISODE,
            episode.duration,
            episode.subjectId,
            vodDetails.vodID,
            vodDetails.title,
            episode.seasonId,
            episode.sitcomNumber.toIntOrNull(),
            ageRating = vodDetails.ageRestriction?.numberName,
            continueWatchingSecond = continueWatchingSecond,
            cid = findCustomFieldStringByName("cid", episode.customFields),
            externalId = episode.code,
            languagesMap = HuaweiLanguagesUseCase.createTranslatedLanguagesMap(episode.customFields),
            episodeIdForBookmarkTransfer = lastWatchedEpisodeId,
            contentProvider = episode.contentProvider,
            isVertical = findCustomFieldStringByName("isVertical", episode.customFields) == "1",
            isSmoke = episode.isSmoke()
        )
        // The episode's cinema custom field chooses the play type through the mapper, and the
        // result is cast to PlayVodType.
        val playVodType = startParamsMapper.playVodTypeMapper.invoke(
            findCustomFieldStringByName("cinema", episode.customFields)
        ) as PlayVodType
        // episodeId is the AVOD key when one is given, otherwise null; a missing season id is sent
        // as an empty string.
        vodPlayerStarter.performNavigation(
            VodPlayerStartParams.Episode(
                vod,
                playVodType,
                episode.isEncrypted,
                episode.isTrailerEpisode(),
                episode.seasonId ?: "",
                vodDetails.code,
                episodeId,
                searchQuery = searchQuery
            )
        )
    }

    /**
     * Rebuilds the whole row list: the details row, one SubDoubleListRow per non-empty season
     * sorted by number, then the cast and recommendation rows when present. It does nothing until
     * both detailsRow and vodDetails exist. The adapter maps are cleared and refilled, so their
     * keys match the season row order.
     */
    fun refreshRows() {
        val detailsRow = detailsRow ?: return
        val vodDetails = vodDetails ?: return
        val rows = mutableListOf<Row>(detailsRow)

        val seasonsForRow = vodDetails.seasons.sortedBy { it.seasonNumber }.filter { it.episodes.isNotEmpty() }
        seasonPages.seriesSelectorModel = seasonPages.createModel(ArrayList(seasonsForRow))
        val titleRowList = ArrayList<SubDoubleListRow>()
        seasonPages.firstRowsAdapters.clear()
        seasonPages.secondRowsAdapters.clear()

        // Row ids run 0, 1, 2 over the seasons, so after a rebuild the row at the same position
        // keeps its id and diffCallback treats it as the same row.
        var id = 0L
        seasonsForRow.forEachIndexed { index, season ->
            val row = if (seasonPages.needFirstRow(index)) {
                val firstRowAdapter = seasonPages.createFirstRowAdapter(index, season)
                val secondRowAdapter = seasonPages.createSecondRowAdapter(index, season)
                seasonPages.firstRowsAdapters[index] = firstRowAdapter
                seasonPages.secondRowsAdapters[index] = secondRowAdapter
                val header = seasonPages.createHeaderItem(index, season)
                SubDoubleListRow(index, id, header, firstRowAdapter, secondRowAdapter)
            } else {
                val adapter = seasonPages.createSecondRowAdapter(index, season)
                seasonPages.secondRowsAdapters[index] = adapter
                val header = seasonPages.createHeaderItem(index, season)
                SubDoubleListRow(index, id, header, adapter)
            }
            titleRowList.add(row)
            id++
        }

        rows.addAll(titleRowList)

        val rowItems = arrayListOf<Row>().apply {
            getCastRow()?.let { add(it) }
            getContextRecommendationRow()?.let { add(it) }
        }

        rows.addAll(rowItems)
        // setItems compares the new list with the current rows through diffCallback, so unchanged
        // rows keep their views.
        rowsAdapter.setItems(rows, diffCallback)
    }

    /**
     * The moviestories dialog was closed (by a button or by back); the event goes out only with
     * vodDetails.
     */
    override fun onDismissed() {
        vodDetails?.let {
            analyticService.sendPopupClose(
                "kinostories_type",
                "назад",
                screenSection2 = "back",
                buttonName = resources.getString(R.string.back),
                vodTitle = it.title,
                vodId = it.vodID,
                vodCode = it.code,
                contentType = PlaybackContentType.KINOSTORIES.name.lowercase(Locale.getDefault())
            )
        }
    }

    /**
     * Sent after a dialog button press, with the section (like_film or like_series) and the
     * pressed button's text; nothing is sent without details.
     */
    fun sendMoviestoriesPopupCloseEvent(screenSection: String, question: String) {
        vodDetails?.let {
            analyticService.sendPopupClose(
                "kinostories_type",
                "кнопка внизу",
                screenSection2 = screenSection,
                buttonName = question,
                vodTitle = it.title,
                vodId = it.vodID,
                vodCode = it.code,
                contentType = PlaybackContentType.KINOSTORIES.name.lowercase(Locale.getDefault())
            )
        }
    }

    /**
     * Changes label1 only for an action already in actionsList, and only logs otherwise. The
     * adapter shows the new text at the next setItems, because ACTIONS_DIFF_CALLBACK compares
     * labels.
     */
    fun setActionText(text: String, action: CustomAction) {
        val index = actionsList.indexOf(action)
        if (index != -1) {
            action.label1 = text
        } else {
            Timber.e("no such action in adapter ${action.label1}")
        }
    }

    /**
     * Adds the login button for guests, or the play button for a series with seasons. When there
     * is a last watched episode and the first episode is free, the play text names that episode's
     * number and season, or shows the bookmarks header for super and trailer episodes.
     */
    fun setPlayAction(vodDetails: VodDetails) {
        if (guestViewModel.isGuest()) {
            val actionCard = authAction
            actionsList += actionCard
            onContentButtonShow(actionCard.buttonId, actionCard.label1.toString())
        } else if (vodDetails.seasons.isNotEmpty()) {
            val text = getString(R.string.vod_details_action_play)
            val actionCard = CustomAction(1L, text, "main")

            actionsList += actionCard

            val isFirstEpisodeFree = getFirstEpisodeNullable()?.isFreeEpisode() ?: false

            if (getLastWatchedEpisodeNullable() != null && isFirstEpisodeFree) {
                val lastWatchedEpisodeNullable = getLastWatchedEpisodeNullable() ?: getFirstEpisodeNullable()
                val season = lastWatchedEpisodeNullable?.seasonNumber
                val sitcomNumber = lastWatchedEpisodeNullable?.sitcomNumber ?: "1"
                val seasonTxt = if (lastWatchedEpisodeNullable != null && lastWatchedEpisodeNullable.isSuperEpisode() ||
                    lastWatchedEpisodeNullable != null && lastWatchedEpisodeNullable.isTrailerEpisode()
                ) {
                    getString(R.string.header_vod_bookmarks)
                } else {
                    "Смотреть $sitcomNumber серию $season сезона"
                }
                setActionText(seasonTxt, actionCard)
            }

            val question = actionCard.label1.toString()
            onContentButtonShow(actionCard.buttonId, question)

            // A purchased season in either map counts; taking the first entry with isPurchased and
            // comparing it to true gives the same result as any.
            val isAnySeasonPurchased = seriesVm.isSeasonPurchasedData.values.contains(true)
            val isSeasonPurchased = seriesVm.isSeasonEstPurchasedData.values.firstOrNull {
                it.isPurchased
            }?.isPurchased == true

            // forcePlay presses play once, only when parental control allows the age rating and
            // some season is purchased. It is reset to false at the end whatever happened, so it
            // applies to the first call only.
            if (forcePlay) {
                val ratingId = this.vodDetails?.ageRestriction?.ratingId
                // A null ratingId is passed as the text null, because toString on a null value
                // gives that string.
                if (parentControlVM.isVodAccessible(ratingId.toString()) && (isAnySeasonPurchased || isSeasonPurchased)) {
                    handleActionClick(actionCard)
                    forcePlay = false
                }
            }
        }
        forcePlay = false
    }

    /**
     * Builds the purchase button text from the instant purchase product and adds the button; with
     * no product, nothing is added. EST series use the first stored season, or 1 when there is
     * none. New CJM uses the season template with the price, and old CJM uses estHelper.
     */
    fun setPurchaseAction(isEstSeries: Boolean) {
        val instantPurchaseProduct: PricedProductDom = getInstantPurchaseProduct() ?: return
        val actionCard = purchaseAction
        val purchaseButtonText = if (isEstSeries) {
            val seasonNumber = vodDetails?.seasons?.firstOrNull()?.seasonNumber ?: 1
            when (configParameterProvider.isNewCJMEnabled()) {
                true -> {
                    val estResources = estHelper.resources
                    estResources.getString(
                        R.string.series_est_purchase_template,
                        "$seasonNumber ${estResources.getString(R.string.one_season)}",
                        instantPurchaseProduct.price.toRubles(),
                        estResources.getString(R.string.price)
                    )
                }
                false -> {
                    estHelper.createSeriesEstPurchaseActionText(
                        instantPurchaseProduct,
                        seasonNumber
                    )
                }
            }
        } else {
            when (configParameterProvider.isNewCJMEnabled()) {
                true -> {
                    // variantsCount is null while products are not loaded, which leads to the
                    // from-price text.
                    val variantsCount = purchaseVm.products.value?.size
                    when {
                        // The trial text wins whenever the product has trial days and the
                        // subscriber's payment config allows a trial; exactly one product shows
                        // the plain price, and any other count shows the from-price text.
                        instantPurchaseProduct.trialDays > 0 &&
                            purchaseVm.subscriberPaymentConfig?.isTrialAllowed == true -> {
                            getString(
                                R.string.purchase_with_trial_btn_text,
                                resources.getQuantityString(
                                    ru.valvonex.adv.R.plurals.days,
                                    instantPurchaseProduct.trialDays,
                                    instantPurchaseProduct.trialDays
                                )
                            )
                        }
                        variantsCount == 1 -> {
                            // The kopeck amount is converted to a ruble double and its trailing
                            // zeros are trimmed before it goes into the text.
                            val price = (instantPurchaseProduct.priceKopeikas.toString()
                                .kopeikasToRubDouble()).toString().trimTrailingZeros()
                            getString(
                                R.string.purchase_watch_action_text,
                                price
                            )
                        }
                        else -> {
                            val price =
                                (instantPurchaseProduct.priceKopeikas.toString().kopeikasToRubDouble()).toString()
                                    .trimTrailingZeros()
                            getString(
                                R.string.purchase_watch_from_action_text,
                                price
                            )
                        }
                    }
                }
                false -> {
                    val prefix = if (instantPurchaseProduct.trialDays > 0 &&
                        purchaseVm.subscriberPaymentConfig?.isTrialAllowed == true
                    ) {
                        getString(R.string.subscription) +
                            ": " +
                            getString(
                                R.string.first_n_days_free,
                                resources.getQuantityString(
                                    ru.valvonex.adv.R.plurals.days,
                                    instantPurchaseProduct.trialDays,
                                    instantPurchaseProduct.trialDays
                                )
                            )
                    } else {
                        val price =
                            (instantPurchaseProduct.priceKopeikas.toString().kopeikasToRubDouble()).toString()
                                .trimTrailingZeros()
                        // The charge mode text is lowercased with Locale.ROOT, so the result does
                        // not depend on the device locale.
                        val mode = UiUtils.getChargeModeString(resources, instantPurchaseProduct).lowercase(
                            Locale.ROOT
                        )
                        "${getString(R.string.to_plug)} $price ${getString(R.string.price)} $mode"
                    }
                    prefix
                }
            }
        }

        actionCard.label1 = purchaseButtonText

        actionsList += actionCard
        val question = actionCard.label1.toString()
        onContentButtonShow(actionCard.buttonId, question)
    }

    /**
     * Adds the trailer button only when getTrailerEpisode finds a trailer episode.
     */
    fun setTrailerAction() {
        if (getTrailerEpisode() != null) {
            val actionCard = trailerAction
            actionsList += actionCard
            onContentButtonShow(actionCard.buttonId, actionCard.label1.toString())
        }
    }

    /**
     * Rebuilds the buttons from scratch. One main branch is chosen by priority: fin block, then
     * guest login, then not available, then purchase, else play. Trailer, favorite and rate follow
     * unless the content is not available, and favorite and rate only for signed-in users. Without
     * details, the list is cleared but the adapter and the stage are left as they were.
     */
    fun updateActions(isInErrorBlock: Boolean) {
        actionsList.clear()

        val vodDetails = vodDetails ?: return
        val isSeriesPurchase = vodDetails.isSeriesEstPurchase()

        val isNoContentPurchase = purchaseVm.purchaseState.value is PurchaseState.NoContent && !shouldIgnorePurchaseState
        val isAnySeasonPurchased = seriesVm.isSeasonPurchasedData.values.contains(true) ||
            purchaseVm.purchaseState.value is PurchaseState.Purchased
        // Counts entries in the per-season purchase map, not purchased seasons; the purchase
        // branch compares it with 1.
        val areEstSeasonsPurchased = seriesVm.isSeasonPurchasedData.size

        val lastEpisodeNullable = getLastWatchedEpisodeNullable()
        // When no episode was watched, the free check falls back to the first episode.
        val episodeForFreeCheck = getLastWatchedEpisodeNullable() ?: getFirstEpisodeNullable()
        val isFreeEpisode = episodeForFreeCheck?.isFreeEpisode() ?: false

        val isAnySubscriptionPurchased = purchaseVm.products.value?.any { it.isSubscribed } == true

        when {
            isInErrorBlock -> {
                actionsList.add(showBlock)
            }

            guestViewModel.isGuest() -> {
                val actionCard = authAction
                actionsList.add(actionCard)
                val buttonId = actionCard.buttonId
                val question = actionCard.label1.toString()
                onContentButtonShow(buttonId, question)
            }

            // the series is not paid as well as its children
            isNoContentPurchase -> {
                actionsList.add(noContentAction)
            }

            // && binds before ||, so this branch runs when nothing is bought or free, or when a
            // signed-in user's play list is empty. For example, a subscription already bought with
            // no seasons still lands here. If neither inner condition holds, no main button is
            // added.
            !isAnySubscriptionPurchased && !isAnySeasonPurchased && !isFreeEpisode ||
                !guestViewModel.isGuest() && !createSeriesPlayList().isNotEmpty() -> {
                // The first path needs exactly one entry in the season map and at least one
                // released episode; otherwise EST series still get a purchase button.
                if (areEstSeasonsPurchased == 1 &&
                    vodDetails.seasons.any { season ->
                        season.episodes.any { episode -> !episode.preRelease }
                    }
                ) {
                    setPurchaseAction(isSeriesPurchase)
                    // Only the old flow adds a buy-options button, and only when more than one
                    // product is loaded.
                    if (!configParameterProvider.isNewCJMEnabled()) {
                        val products = purchaseVm.products.value
                        if (products != null && products.size > 1) {
                            val actionCard = viewVariantsAction
                            actionsList.add(actionCard)
                            val buttonId = actionCard.buttonId
                            val question = actionCard.label1.toString()
                            onContentButtonShow(buttonId, question)
                        }
                    }
                    updateAvodAction(lastEpisodeNullable)
                } else if (isSeriesPurchase) {
                    setPurchaseAction(true)
                    updateAvodAction(lastEpisodeNullable)
                }
            }

            else -> setPlayAction(vodDetails)
        }

        if (!isNoContentPurchase) {
            setTrailerAction()
            if (guestViewModel.isNotGuest()) {
                val contentId = seriesVm.liveDetails.value?.favorite?.contentId
                // A favorite content id on the latest details means the series is already a
                // favorite, so the remove button is shown.
                val actionCard = if (contentId != null) {
                    removeFromFavoriteAction
                } else {
                    addToFavoriteAction
                }
                actionsList.add(actionCard)
                val buttonId = actionCard.buttonId
                val question = actionCard.label1.toString()
                onContentButtonShow(buttonId, question)
                val rateCard = rateAction
                actionsList.add(rateCard)
                onContentButtonShow(rateCard.buttonId, rateCard.label1.toString())
            }
        }

        // ACTIONS_DIFF_CALLBACK matches buttons by id and rebinds a button when its label changes.
        actionAdapter.setItems(actionsList, ACTIONS_DIFF_CALLBACK)

        // The action bar stage is reported after each rebuild that reaches this point.
        detailsFeatureStageObserver.onStageReached(OnActionBarFilled)
    }

    /**
     * Chooses the AVOD state, stores it on avodVm, and adds an AVOD button for the Avod and
     * AvodWithBookmark states. With AVOD off, or for guests, the state is NoAvod. A last watched
     * AVOD episode gives AvodWithBookmark; otherwise the first AVOD episode across all seasons
     * gives Avod, and none gives NoAvod with no button.
     */
    fun updateAvodAction(lastEpisodeNullable: VodDetails.Episode?) {
        val vodDetails = vodDetails ?: return
        var state: AvodState = AvodState.NoAvod
        if ((avodVm.configParameterProvider as ConfigParameterProviderImpl).isAvodEnabled() && avodVm.useCase.isNotGuest()) {
            avodVm.seasons = vodDetails.seasons
            state = if (lastEpisodeNullable == null || !lastEpisodeNullable.isAvod()) {
                avodVm.seasons
                    .flatMap { it.episodes }
                    .firstOrNull { it.isAvod() }
                    ?.let { AvodState.Avod(it) }
                    ?: AvodState.NoAvod
            } else {
                AvodState.AvodWithBookmark(lastEpisodeNullable)
            }
        }
        avodVm.avodState = state

        val avodState = avodVm.avodState
        val text = when (avodState) {
            is AvodState.Avod -> {
                val episode = avodState.firstAvod
                // The text takes the episode's sitcom number and its season number.
                getString(
                    R.string.watch_episode_with_ad,
                    episode.sitcomNumber,
                    episode.seasonNumber.toString()
                )
            }
            is AvodState.AvodWithBookmark -> getString(R.string.continue_with_ad)
            else -> return
        }
        actionsList += createAvodAction(text)
    }

    /**
     * Products with trial days are preferred: the cheapest of them wins, and only when there is no
     * trial product is the cheapest overall chosen. For example, A at 29900 kopecks with 7 trial
     * days and B at 19900 with none give A. Returns null when products are not loaded or the list
     * is empty.
     */
    fun getMinProduct(): PricedProductDom? {
        val seriesSubscriptionProducts = purchaseVm.products.value ?: return null
        val withTrialDivInstalled = seriesSubscriptionProducts.filter {
            it.trialDays != 0
        }

        return withTrialDivInstalled.minByOrNull {
            it.priceKopeikas
        } ?: seriesSubscriptionProducts.minByOrNull {
            it.priceKopeikas
        }
    }

    override fun onPause() {
        // Disposed before super.onPause so that no debounced refresh reaches the adapters while
        // paused; onResume subscribes again.
        seasonPages.dispose()
        super.onPause()
    }

    override fun onUserLogin() {
        // After login the payment config is fetched first, because the trial texts in
        // setPurchaseAction read subscriberPaymentConfig; the actions are rebuilt in its callback.
        purchaseVm.fetchSubscriberPaymentConfig {
            updateActions(seriesVm.liveIsFinBLocked.value == true)
        }
    }

    companion object {
        /**
         * Buttons match by action id and rebind when label1 changes; no other field is compared.
         */
        val ACTIONS_DIFF_CALLBACK = object : DiffCallback<CustomAction>() {
            override fun areItemsTheSame(oldItem: CustomAction, newItem: CustomAction): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CustomAction, newItem: CustomAction): Boolean {
                return oldItem.label1 == newItem.label1
            }
        }
    }
}
