/*
 * Builds a leanback rows screen with a banner carousel followed by shelves of content, channels,
 * programs and books. It turns selection and clicks on their cards into playback, detail screens,
 * deep links and analytics events. Most row adapters and presenters are created lazily, and they
 * share one visibility tracker, one key listener and one diff callback. The lifecycle drives the
 * work: onFirstResume runs setupUi and then loadRowsAfterDelay, and onStart subscribes to
 * connectivity and to the shelves LiveData. onResume starts tracking, trailers, carousel
 * auto-scroll, the focus listener and a content refresh, and onPause and onStop undo those steps.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.leanback.app.CustomRowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.valvonex.utils.StringUtils
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation_api.TopMenuScrollUpItem
import ru.telvolin.feature_navigation_api.TopMenuSelectedCallback
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.config.OriginalsConfig
import ru.telvolin.mtstv.analytics.builders.appmetrica.BannerClickedMetricaEventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.ChannelsAdjustScreen
import ru.telvolin.mtstv.common.FavoritesScreen
import ru.telvolin.mtstv.common.ViewsHistoryScreen
import ru.telvolin.mtstv.common.adapters.AddArrayLoadingObjectAdapter
import ru.telvolin.mtstv.common.adapters.CustomArrayObjectAdapter
import ru.telvolin.mtstv.common.adapters.RangedArrayLoadingObjectAdapter
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.adapters.getChannelsRows
import ru.telvolin.mtstv.common.adapters.updateRowWithShowMore
import ru.telvolin.mtstv.common.banners.BannerTrailerPlayer
import ru.telvolin.mtstv.common.banners.BannersViewModel
import ru.telvolin.mtstv.common.banners.CyclicalAdapter
import ru.telvolin.mtstv.common.book.BookCategory
import ru.telvolin.mtstv.common.bookmarks.VodBookmarksViewModel
import ru.telvolin.mtstv.common.book.BookItem
import ru.telvolin.mtstv.common.book.BookNavScreen
import ru.telvolin.mtstv.common.book.BookPresenter
import ru.telvolin.mtstv.common.cards.presenters.ChannelWithFavoritesCardPresenter
import ru.telvolin.mtstv.common.cards.presenters.BannersRowPresenter
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.longclick.LongClickOnboardingLauncher
import ru.telvolin.mtstv.common.models.OemNoChannelsCategory
import ru.telvolin.mtstv.common.models.TifChannelCategory
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.new_content.NewContentCategory
import ru.telvolin.mtstv.common.now_at_tv.NowAtTvViewModel
import ru.telvolin.mtstv.common.pages.PagesViewModel
import ru.telvolin.mtstv.common.posters2.category_details.CategoryDetailsIntentCreator
import ru.telvolin.mtstv.common.posters2.category_details.DetailsShelfType
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsActivity
import ru.telvolin.mtstv.common.posters2.category_details.vodBookmarksCategory
import ru.telvolin.mtstv.common.posters2.presenter.AddMoreCardItem
import ru.telvolin.mtstv.common.posters2.presenter.BannerPresenter
import ru.telvolin.mtstv.common.posters2.presenter.BestFilmOnTvPresenter
import ru.telvolin.mtstv.common.posters2.presenter.CustomHeaderRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.FillRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.NowAtTvPresenter
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.utils.getCardIndexInRow
import ru.telvolin.mtstv.common.posters2.utils.getItemIndexInRow
import ru.telvolin.mtstv.common.posters2.utils.getShelfIndex
import ru.telvolin.mtstv.common.posters2.presenter.load_more.LoadMoreRow
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingType
import ru.telvolin.mtstv.common.posters2.view.ChannelCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.ChannelWithFavoritesCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.PlaybillCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.VodCardLayoutView
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.telvolin.mtstv.core.rx_utils.applyIoToMainSchedulers
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.data.entity.banner.Banner
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.BestFilmOnTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.ChannelCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.ProgramCategory
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemCatchup
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfRectEdgeItem
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfRectItem
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareEdgeItem
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareItem
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareTitledItem
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetShelvesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.stateObservable
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.CatchupLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ChannelsSubjectLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SuperShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SuperShelfLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.TvGuideLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.VodShelfLink
import ru.telvolin.mtstv.trailerrow.api.TrailerRowDelegate
import ru.elsavo.common_api.analytics.PageItemParams
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.ContentId
import ru.elsavo.common_api.entity.MainPageType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.terrakok.cicerone.Router
import timber.log.Timber

/**
 * Subclasses must provide pageType, screenName and bannersViewModel. pageType is read as soon as
 * pagesViewModel is first used, and screenName is copied into the long-click delegate when that
 * delegate is built.
 */
abstract class BaseBannersFragment : CustomRowsSupportFragment(), TopMenuScrollUpItem,
    TopMenuSelectedCallback {

    /**
     * onItemSelected saves the carousel position only when the selected row is of this class. Its
     * header is always null and its id defaults to 0.
     */
    class BannersRow(adapter: ObjectAdapter, id: Long = 0L) : TypedListRow(null, adapter, TypedListRowType.BANNER, id)

    /**
     * pageType is passed as the Koin parameter at first access, so the view model is made for this
     * page.
     */
    val pagesViewModel: PagesViewModel by viewModel { parametersOf(pageType) }

    val channelListViewModel: ChannelListViewModel by viewModel()

    internal val favouritesVodViewModel: FavoritesViewModel by viewModel()

    /**
     * Also read by the vod bookmarks row; it is created on first access like the other view models
     * here.
     */
    internal val vodBookmarksViewModel: VodBookmarksViewModel by viewModel()

    val nowAtTvViewModel: NowAtTvViewModel by viewModel()

    internal val isGuestViewModel: IsGuestViewModel by viewModel()

    private val favoritesViewModel: FavoritesViewModel by viewModel()

    /**
     * Serves the best-films shelf, whose row and adapter are bestFilmsListRow and
     * bestFilmsListRowAdapter.
     */
    internal val programsForTheBestFilmsViewModel: ProgramsForTheBestFilmsViewModel by viewModel()


    private val internetCheckUseCase: InternetCheckerUseCase by inject()

    /**
     * The isHideMetaCardData lambda set in newCommonListRowPresenter reads this on every call.
     * Cards therefore hide their meta data as soon as this turns false, without rebuilding
     * presenters.
     */
    internal var isOnline = true

    /**
     * This is a getter, so each click in handleItemClick reads the current device type instead of
     * a value fixed at creation.
     */
    private val deviceType: BoxDeviceType get() = getDeviceType.unsafeDeviceType

    protected val getDeviceType: GetDeviceType by inject()

    internal val trailerPlayer: BannerTrailerPlayer by inject()

    internal val analyticService: AnalyticService by inject()

    private val playActivityProvider: PlayActivityProvider by inject()

    private val detailsScreenStarter: DetailsScreenStarter by inject()

    private val deepLinkHandler: DeepLinkHandler by inject()

    private val originalsConfig: OriginalsConfig by inject()

    /**
     * Attached to skeletonsJob in onFirstResume, so a failure in setupUi or loadRowsAfterDelay is
     * logged instead of crashing the app.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, t ->
        Timber.e(t)
    }

    abstract val screenName: String

    /**
     * Read for the auto-scroll time, the mgw shelf switches, the banner carousel switch, bookmark
     * handling and the long-click switch.
     */
    internal val configParameterProvider: ConfigParameterProvider by inject()

    private val router: Router by inject()
    private val deleteBookmarkUseCase: DeleteBookmarkUseCase by inject()

    private val huaweiBookmarkUseCase: HuaweiBookmarkUseCase by inject()

    /**
     * Built on first use, which happens in onItemSelected; requireContext throws if the fragment
     * is detached at that moment. The delegate keeps the screenName and lifecycleScope it received
     * then.
     */
    internal val longClickDelegate: VitrinaLongClickDelegate by lazy(LazyThreadSafetyMode.NONE) {
        VitrinaLongClickDelegate(
            context = requireContext(),
            isGuestViewModel = isGuestViewModel,
            favoritesVm = favoritesViewModel,
            channelListViewModel = channelListViewModel,
            deleteBookmarkUseCase = deleteBookmarkUseCase,
            huaweiBookmarkUseCase = huaweiBookmarkUseCase,
            playActivityProvider = playActivityProvider,
            coroutineScope = lifecycleScope,
            configParameterProvider = configParameterProvider,
            analyticService = analyticService,
            screenName = screenName,
            detailsScreenStarter = detailsScreenStarter,
            router = router,
        )
    }

    private val longClickOnboardingLauncher: LongClickOnboardingLauncher by inject()

    /**
     * Turns a super shelf item's link into the deep link that is reported with its click in
     * handleSuperShelfClick.
     */
    val mgwDeeplinkMapper: MgwDeeplinkMapper by inject()

    // Shelves, cards and banners seen on screen are reported with their place on the page, by the
    // tracking branch of BaseBannersOnStartLambda (its else branch, which id 15 reaches).
    internal val visibilityTracker = VisibilityTracker { BaseBannersOnStartLambda(this, 15).invoke(it) }

    /**
     * Set as rowKeyListener on every row presenter made by newCommonListRowPresenter, so all those
     * rows share one focus key handler.
     */
    val gridFocusKeyListener = GridFocusKeyListener(this, onlySimilarRows = true, allowGridVerticalEscape = true)

    /**
     * One presenter draws the vod bookmarks row, the favourite vod row and every row from
     * getOrCreateVodsListRow. It reads visibilityTracker during construction, so that field must
     * stay declared above this one; otherwise null would be passed.
     */
    val vodGridPresenter = VodCardPresenter().apply {
        parentUseCase = parentControlUseCase
        this.visibilityTracker = this@BaseBannersFragment.visibilityTracker
    }

    /**
     * Built lazily, so the auto-scroll setting is read once, at first use. For a value of "5000"
     * the carousel advances every 5000 ms.
     */
    val bannerRowPresenter: BannersRowPresenter by lazy(LazyThreadSafetyMode.NONE) {
        // Banner clicks go through handleItemClick; the auto-scroll period is the "autoscroll_time"
        // setting, 7 s when it is missing or not a number.
        BannersRowPresenter(
            autoScrollTime = configParameterProvider.getConfigParameter("autoscroll_time")?.toLongOrNull() ?: 7000L
        )
    }

    /**
     * Its id is getId("BannersRow"), a hash of the name, so the row can be found again by id in
     * the rows adapter.
     */
    internal val bannersListRow by lazy(LazyThreadSafetyMode.NONE) {
        TypedListRow(
            BannerHeaderItem(),
            bannersAdapter,
            TypedListRowType.BANNER,
            getId("BannersRow")
        )
    }

    /**
     * The range (0..5) gives six BANNER loading placeholders. The presenter gets the banner image
     * and draw trackers, which are null unless a subclass overrides their getters.
     */
    internal val bannersAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // BannersRowPresenter loops over a CyclicalAdapter of banner cards; placeholders show
        // until the banners arrive.
        CyclicalAdapter(
            BannerPresenter(visibilityTracker, getBannerImageLoadTrackerProvider(), getDrawBannerTrackerProvider(), trailerPlayer)
        ).apply { setItems((0..5).map { LoadingItem(LoadingType.BANNER) }, DIFF_CALLBACK) }
    }

    /**
     * The shelf id "MyFilms" is also the input to getId, so the header and the row id are tied to
     * the same string.
     */
    internal val vodBookmarksListRow by lazy(LazyThreadSafetyMode.NONE) {
        TypedListRow(
            ShelfHeaderItem("MyFilms", getString(R.string.bookmark_vod_title)),
            vodBookmarksListRowAdapter,
            TypedListRowType.VOD_BOOKMARKS,
            getId("MyFilms")
        )
    }

    /**
     * Uses the shared vod presenter, with UNFINISHED placeholders shown while it loads.
     */
    internal val vodBookmarksListRowAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AddArrayLoadingObjectAdapter(
            vodGridPresenter,
            LoadingType.UNFINISHED,
            0
        )
    }

    /**
     * The header and the row id both come from FavoritesCategory: the shelf id is the category
     * name, and the row id is getId(FavoritesCategory.id).
     */
    internal val favouritesTvListRow by lazy(LazyThreadSafetyMode.NONE) {
        TypedListRow(
            ShelfHeaderItem(
                FavoritesCategory.name,
                getString(R.string.favourites_header_item)
            ),
            favoritesTvListRowAdapter,
            TypedListRowType.FAVOURITES_CHANNEL,
            getId(FavoritesCategory.id)
        )
    }

    internal val favouritesVodListRow by lazy(LazyThreadSafetyMode.NONE) {
        TypedListRow(
            ShelfHeaderItem("FavouritesVodRow", getString(R.string.fav_vod_header)),
            favouritesVodListRowAdapter,
            TypedListRowType.FAVOURITES_VOD,
            getId("FavouritesVodRow")
        )
    }

    /**
     * handleItemClick reads this row's header and card index for every NowAtTvModel click on
     * non-IPTV devices. These values must therefore match the row that actually shows those items.
     */
    internal val nowAtTvListRow by lazy(LazyThreadSafetyMode.NONE) {
        TypedListRow(
            ShelfHeaderItem(
                RecommendationCategory.Favourite.name,
                getString(R.string.fav_tv_header),
            ),
            nowAtTvListRowAdapter,
            TypedListRowType.NOW_AT_TV,
            getId(RecommendationCategory.Favourite.id)
        )
    }

    /**
     * The channel presenter shares the fragment's visibility tracker. It takes its draw and image
     * load trackers from the overridable getters at the moment the adapter is first used.
     */
    val favoritesTvListRowAdapter: AddArrayLoadingObjectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AddArrayLoadingObjectAdapter(
            ChannelWithFavoritesCardPresenter(getDrawLoadTrackerProvider(), getImageLoadTrackerProvider()).apply {
                parentUseCase = parentControlUseCase
                visibilityTracker = this@BaseBannersFragment.visibilityTracker
            },
            LoadingType.FAVOURITES_TV
        )
    }

    /**
     * One BookPresenter instance draws both the book cards and the trailing more card. Six BOOK
     * placeholders show while the row loads.
     */
    internal val bookRowAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RangedArrayLoadingObjectAdapter(
            selector = BookPresenter(visibilityTracker).let { presenter ->
                ClassPresenterSelector().apply {
                    addClassPresenter(BookItem::class.java, presenter)
                    addClassPresenter(MoreCardItem::class.java, presenter)
                }
            },
            loadingType = LoadingType.BOOK,
            loadingItemsCount = 6
        )
    }

    /**
     * Created eagerly during construction, unlike most adapters here, so vodGridPresenter must
     * already be initialized above it. The selector also maps LoadingItem, so placeholders are
     * drawn by the same card presenter.
     */
    val favouritesVodListRowAdapter = RangedArrayLoadingObjectAdapter(
        selector = ClassPresenterSelector().apply {
            addClassPresenter(VodItem::class.java, vodGridPresenter)
            addClassPresenter(ShelfItemContent::class.java, vodGridPresenter)
            addClassPresenter(LoadingItem::class.java, vodGridPresenter)
            addClassPresenter(MoreCardItem::class.java, vodGridPresenter)
        },
        loadingType = LoadingType.FAVOURITES_VOD,
        loadingItemsCount = 6
    )
    /**
     * Built eagerly. initRowUniversalPresenter binds NowAtTvModel items to a NowAtTvPresenter that
     * shares the fragment's tracker, and the adapter shows six NOW_AT_TV placeholders.
     */
    val nowAtTvListRowAdapter = RangedArrayLoadingObjectAdapter(
        RangedArrayObjectAdapter.initRowUniversalPresenter(
            NowAtTvModel::class.java,
            NowAtTvPresenter().apply {
                parentUseCase = parentControlUseCase
                visibilityTracker = this@BaseBannersFragment.visibilityTracker
            }
        ),
        250,
        LoadingType.NOW_AT_TV,
        6
    )
    /**
     * Built the same way as nowAtTvListRowAdapter, but for BestFilmOnTvModel items with six
     * MVP_CATCHUP placeholders.
     */
    val bestFilmsListRowAdapter = RangedArrayLoadingObjectAdapter(
        RangedArrayObjectAdapter.initRowUniversalPresenter(
            BestFilmOnTvModel::class.java,
            BestFilmOnTvPresenter().apply {
                parentUseCase = parentControlUseCase
                visibilityTracker = this@BaseBannersFragment.visibilityTracker
            }
        ),
        20,
        LoadingType.MVP_CATCHUP,
        6
    )
    /**
     * Null until assigned. While it is null, BestFilmOnTvModel clicks report a null row name and
     * an empty shelf id.
     */
    var bestFilmsListRow: TypedListRow? = null

    val footerPresenter = FillRowPresenter()

    /**
     * A filler row with an empty header, typed FILLER, whose adapter starts empty and is drawn by
     * footerPresenter.
     */
    internal val fillRow by lazy(LazyThreadSafetyMode.NONE) {
        TypedListRow(
            HeaderItem(""),
            ArrayObjectAdapter(footerPresenter),
            TypedListRowType.FILLER,
            getId("FillRow")
        )
    }

    /**
     * Resolved on first access. Its Koin parameters include viewLifecycleOwner, which throws when
     * there is no view, so that first access must come between onViewCreated and onDestroyView.
     */
    val trailerRowDelegate: TrailerRowDelegate by inject {
        parametersOf(pageType, viewLifecycleOwner, lazyOf(this@BaseBannersFragment), visibilityTracker)
    }

    /**
     * Row presenters are chosen by BaseBannersFragmentInitPresenterSelector1, which receives this
     * fragment.
     */
    override fun initPresenterSelector(): PresenterSelector = BaseBannersFragmentInitPresenterSelector1(this)

    /**
     * Filled in onStart and emptied in onStop with clear. clear leaves the composite usable, so
     * the next onStart can add to it again.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Passed as a Koin parameter to pagesViewModel and trailerRowDelegate.
     */
    abstract val pageType: MainPageType

    /**
     * Holds the trailer timer, the trailer URL request, the current banner and the banner row
     * selection flag that the selection and focus code update.
     */
    abstract val bannersViewModel: BannersViewModel

    /**
     * Null means no tracking. The value is read once, when the favourite channels adapter is first
     * built.
     */
    open fun getImageLoadTrackerProvider(): LoadTrackerProvider? {
        return null
    }

    /**
     * Read once, when bannersAdapter is built; null leaves banner image loads untracked.
     */
    open fun getBannerImageLoadTrackerProvider(): LoadTrackerProvider? {
        return null
    }

    /**
     * Read once, when the favourite channels adapter is built; null leaves card drawing untracked.
     */
    open fun getDrawLoadTrackerProvider(): LoadTrackerProvider? {
        return null
    }

    /**
     * Read once, when bannersAdapter is built; null leaves banner drawing untracked.
     */
    open fun getDrawBannerTrackerProvider(): LoadTrackerProvider? {
        return null
    }

    // Tracks whether the focus is inside the banners row, and offers the long-click onboarding on
    // the first card of a content shelf (the launcher waits before showing it)
    private val selectedBannerListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        bannersViewModel.isRowSelected = bannerRowPresenter.gridView?.hasFocus() == true
        // The banner selection flag is updated first. The handler then stops if there is no
        // adapter yet or the selected row index is out of range, for example -1.
        val objectAdapter = adapter ?: return@OnGlobalFocusChangeListener
        if (currentSelectedRowIndex < 0 || currentSelectedRowIndex >= objectAdapter.size()) return@OnGlobalFocusChangeListener
        val onboarding = longClickOnboardingLauncher
        val row = objectAdapter[currentSelectedRowIndex] as? Row
        // activityProvider is set only between onResume and onPause, so no onboarding starts
        // outside that window, and guests never get it.
        if (onboarding.needToShowOnboarding && onboarding.activityProvider != null &&
            !onboarding.isGuestUseCase.profilesRepo.isGuest()
        ) {
            // A pending onboarding never shows for a card that lost focus.
            onboarding.launchJob?.cancel()
            if (newFocus is VodCardLayoutView && row is ListRow) {
                val shelfId = (row.headerItem as? ShelfHeaderItem)?.shelfId
                val rowAdapter = row.adapter
                // Empty rows and rows whose header is not a ShelfHeaderItem are skipped.
                if (shelfId != null && rowAdapter != null && rowAdapter.size() > 0) {
                    val firstItem = rowAdapter[0]
                    // Content shelves only, not the user's own lists; only the first card.
                    if ((firstItem is VodItem || firstItem is ShelfItemContent) &&
                        shelfId != "continue_viewing" && shelfId != "favorite_vod" &&
                        (newFocus.parent as? ViewGroup)?.getChildAt(0) == newFocus
                    ) {
                        // The job is stored so that the next focus change or onPause can cancel
                        // it.
                        onboarding.launchJob = onboarding.scope.launch {
                            onboarding.showOnboarding(newFocus, firstItem, screenName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Created only by addHoverForChannelsRows on the TVFragmentVariantMGW screen and dropped in
     * onDestroyView. Selection updates and row removals skip it while it is null.
     */
    var cardHover: VariantACardHover? = null

    /**
     * Looks up a row by getId(categoryId) and returns an existing row as it is, so headerName and
     * logoUrl apply only to a new row. A new row is not added to the rows adapter here. The
     * default "STUB_NAME" marks the paging placeholder row that onItemSelected adds and searches
     * for.
     */
    fun getOrCreateVodsListRow(
        categoryId: String,
        headerName: String = "STUB_NAME",
        logoUrl: String? = null
    ): ListRow {
        return (rowsAdapter.getRowByIdOrNull(getId(categoryId)) as? ListRow)
            ?: TypedListRow(
                ShelfHeaderItem(categoryId, headerName, logoUrl = logoUrl),
                RangedArrayLoadingObjectAdapter(
                    selector = ClassPresenterSelector().apply {
                        addClassPresenter(ShelfItemContent::class.java, vodGridPresenter)
                        addClassPresenter(VodItem::class.java, vodGridPresenter)
                        addClassPresenter(MoreCardItem::class.java, vodGridPresenter)
                        addClassPresenter(LoadingItem::class.java, vodGridPresenter)
                    },
                    loadingType = LoadingType.VOD,
                    loadingItemsCount = 6
                ),
                TypedListRowType.VOD,
                getId(categoryId)
            )
    }

    /**
     * Cancels and drops the pending trailer timer held by bannersViewModel before the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        bannersViewModel.run {
            trailerTimerTask?.cancel()
            trailerTimerTask = null
        }
        super.onDestroy()
    }

    /**
     * Returns null for a shelf with no items, and only ShelfItemContent items are kept. With
     * showMore null the adapter gets shelf.total through setRangedTotal. With true it is forced to
     * show more with the category; with false it gets a null category.
     */
    fun createVodShelfRow(shelf: Shelf): ListRow? {
        if (shelf.items.isEmpty()) return null
        val listRow = getOrCreateVodsListRow(shelf.gid, shelf.title, shelf.logoUrl)
        // The row found or made for shelf.gid must carry a RangedArrayObjectAdapter, otherwise
        // this cast throws.
        val rangedadapter = listRow.adapter as RangedArrayObjectAdapter
        val category = MgwShelfCategory(shelf.gid, shelf.title, shelf.slug, shelf.shelfType)
        if (shelf.showMore == null) {
            rangedadapter.setRangedTotal(
                category,
                items = shelf.items.filterIsInstance<ShelfItemContent>(),
                shelf.total,
                callback = DIFF_CALLBACK
            )
        } else {
            rangedadapter.setRangedWithForcedMore(
                DIFF_CALLBACK,
                if (shelf.showMore == true) category else null,
                shelf.items.filterIsInstance<ShelfItemContent>()
            )
        }
        return listRow
    }

    /**
     * Reports the click with a 1-based card index (the third card, index 2, is sent as 3) and the
     * shelf's row index, then opens the link. A VodShelfLink is wrapped with the item's title and
     * also logged as a category open. TV guide and channel subject links are copied with the title
     * as their name, and any other link is handled unchanged.
     */
    fun handleSuperShelfClick(item: SuperShelfItemBase) {
        val row = rowsAdapter.getShelfIndex(item.shelfId)
        val cardIndex = rowsAdapter.getCardIndexInRow(row, item.id)

        val deeplink = mgwDeeplinkMapper.mapMgwLinkToDeepLink(item.link)
        analyticService.onCardClicked(
            screen = screenName,
            subcategoryId = item.gid,
            gid = item.gid,
            cardName = item.title,
            cardIndex = cardIndex + 1,
            cardType = CardType.COLLECTIONS,
            rowIndex = row,
            rowName = item.shelfName,
            shelfId = item.shelfId,
            analyticsCardShapes = item.analyticsCardShapeList(),
            deeplink = deeplink
        )
        val link = item.link
        if (link is VodShelfLink) {
            analyticService.onMgwCategoryOpenClicked(currentSelectedRowIndex, item.shelfId, item.shelfName)
            deepLinkHandler.handleMgwLink(SuperShelfLink(link, item.title))
        } else {
            when (link) {
                is TvGuideLink -> deepLinkHandler.handleMgwLink(link.copy(shelfName = item.title))
                is ChannelsSubjectLink -> {
                    deepLinkHandler.handleMgwLink(link.copy(categoryName = item.title))
                }
                else -> deepLinkHandler.handleMgwLink(link)
            }
        }
    }

    /**
     * toBooleanStrictOrNull accepts only the exact strings "true" and "false". "TRUE", "1" or a
     * missing value all give false.
     */
    fun isChannelFromMGW() =
        configParameterProvider.getConfigParameter("hw_channels_shelf_from_mgw")?.toBooleanStrictOrNull() ?: false

    /**
     * Parsed the same strict way as isChannelFromMGW, but for the now-on-TV shelf setting.
     */
    fun isNowOnTvFromMGW() =
        configParameterProvider.getConfigParameter("hw_now_on_tv_shelf_from_mgw")?.toBooleanStrictOrNull() ?: false

    /**
     * Only the TVFragmentVariantMGW screen reads the config here; every other subclass gets true.
     */
    fun needBannersItems(): Boolean {
        return if (this is TVFragmentVariantMGW) {
            configParameterProvider.getConfigParameter("hw_banner_carousel_on_tv_page")?.toBooleanStrictOrNull() ?: false
        } else true
    }

    /**
     * Applies only on TVFragmentVariantMGW. The hover helper is created once per view, with the
     * grid and adapter current at that moment, and each row is registered with its current size.
     * Row adapters must be ArrayObjectAdapter or the cast throws.
     */
    fun addHoverForChannelsRows(rows: ArrayList<TypedListRow>) {
        if (this !is TVFragmentVariantMGW) return
        if (cardHover == null) {
            cardHover = VariantACardHover(lifecycle, verticalGridView, adapter)
        }
        for (row in rows) {
            cardHover?.addHover(row.adapter as ArrayObjectAdapter, row.adapter.size())
        }
    }

    /**
     * Starts the player activity with the intent the injected provider builds for this channel.
     */
    fun playChannel(playing: ChannelForPlaying) {
        startActivity(playActivityProvider.getStartIntent(requireContext(), playing))
    }

    /**
     * Returns the index of the first shelf of that type, or -1 when none matches, because
     * indexOf(null) finds nothing in a list of shelves.
     */
    internal fun findShelfPosition(shelves: List<Shelf>, type: ShelfType): Int {
        val shelf = shelves.firstOrNull { it.shelfType == type }
        return shelves.indexOf(shelf)
    }

    /**
     * True only when the shelves LiveData holds a non-empty list; null counts as empty.
     */
    internal fun hasShelves(): Boolean {
        return !pagesViewModel.shelvesLiveData.value.isNullOrEmpty()
    }

    /**
     * Scans the rows adapter for an element equal to row by equals, and returns true when one is
     * found.
     */
    internal fun isRowAdded(row: ListRow): Boolean {
        val adapter = rowsAdapter
        return (0 until adapter.mItems.size)
            .firstOrNull { adapter.get(it) == row }
            ?.let { adapter.get(it) } != null
    }

    /**
     * Requires the host activity to be a BaseCiceroneActivity, or the cast throws. Spacing is zero
     * in both directions.
     */
    internal fun newCommonListRowPresenter(): CustomHeaderRowPresenter {
        return CustomHeaderRowPresenter(
            visibilityTracker = visibilityTracker,
            headerPaddingLeft = R.dimen.row_header_new_padding_start,
            headerPaddingBottom = R.dimen.row_header_new_padding_bottom_main,
            headerPaddingTop = R.dimen.row_header_new_padding_top_main,
            headerSelectedPaddingTop = R.dimen.row_header_new_padding_top_selected_main,
            headerHeaderContainerPaddingLeft = R.dimen.row_header_container_padding_start,
            paddingLeft = R.dimen.row_new_padding_left_main,
            paddingBottom = R.dimen.row_bottom_padding
        ).apply {
            recyclerHelper = (requireActivity() as BaseCiceroneActivity).activityRecyclerHelperDelegate.value
            horizontalSpacing = 0
            verticalSpacing = 0
            isHideMetaCardData = { !isOnline }
            rowKeyListener = gridFocusKeyListener
        }
    }

    /**
     * Refreshes channel rows from the grouped categories. Hover is attached to the channel rows
     * (except id 1) before the null check, so it applies even when categories is null. Each row's
     * shelf id is matched to a category type; when two categories share a type, the last one wins.
     * For example, categories only for "news" leave a "sport" row to be removed.
     */
    internal fun setChannelsRow(
        categories: List<Pair<PlayBillCategory, List<FavoriteTvModel>>>?,
        favorites: List<FavoriteTvModel>?
    ) {
        val channelsRows = rowsAdapter.getChannelsRows().filterTo(ArrayList()) { it.id != 1L }
        addHoverForChannelsRows(channelsRows)
        if (categories == null) return
        val channelsByType = categories.associate { (category, channels) -> category.type to channels }
        for (row in channelsRows) {
            // A row without a ShelfHeaderItem ends the loop, and the rows after it are left as
            // they are.
            val headerItem = row.headerItem as? ShelfHeaderItem ?: return
            var channels = channelsByType[headerItem.shelfId]
            if (!channels.isNullOrEmpty()) {
                if (!favorites.isNullOrEmpty()) {
                    // The favourite id set is rebuilt for each row. A channel is marked favourite
                    // when its id is in the set and unmarked otherwise, so old flags are
                    // overwritten.
                    val favoriteIds = favorites.mapTo(HashSet()) { it.channel.id }
                    channels = channels.map { model ->
                        model.copy(
                            channel = model.channel.copy(isFavorite = favoriteIds.contains(model.channel.id))
                        )
                    }
                }
                row.adapter.updateRowWithShowMore(channels, DIFF_CALLBACK)
                continue
            }
            // A row with no matching channels, or an empty list, is removed together with its
            // hover.
            rowsAdapter.remove(row)
            cardHover?.removeHover(row.adapter)
        }
    }

    /**
     * Stops the startup coroutine if it is still running, and drops the hover helper that holds
     * the old grid view.
     */
    override fun onDestroyView() {
        cardHover = null
        skeletonsJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Runs on every selection change and handles, in this order: banner trailers, trailer row
     * forwarding, top-row callbacks, long-click listeners, card hover and paging.
     */
    override fun onItemSelected(
        item: Presenter.ViewHolder?,
        data: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // A newly selected banner cancels any pending trailer timer and trailer URL request. A new
        // timer starts only while the banner row holds focus.
        if (data is Banner) {
            bannersViewModel.run {
                trailerTimerTask?.cancel()
                trailerUrlDisposable?.dispose()
                if (isRowSelected) startTrailerTimer()
                currentBanner = data
            }
            if (row is BannersRow && rowViewHolder != null)
                bannerRowPresenter.saveSelectedPosition(rowViewHolder)
        }

        if (row is ListRow) {
            trailerRowDelegate.onItemSelected(data, PageItemParams(screenName, currentSelectedRowIndex, row.getItemIndexInRow(data)))
        }
        // Top-row callbacks fire only when the row actually changes. Moving from 3 to 0 calls
        // onTopRowSelected, 0 to 3 calls onTopRowUnselected, and 2 to 5 calls neither. A row
        // missing from the adapter gives -1, which still becomes the current index.
        if (data != null) {
            val position = (rowsAdapter.mItems as List<Any?>).indexOf(row)
            if (position != currentSelectedRowIndex) {
                if (position == 0) topRowSelectionListener?.onTopRowSelected()
                else if (currentSelectedRowIndex == 0) topRowSelectionListener?.onTopRowUnselected()
                currentSelectedRowIndex = position
            }
        }

        val cardView = item?.view
        // Listeners are set or cleared on every selection, so a recycled card view never keeps a
        // listener from an earlier item. A card whose data has no long-click action gets its
        // listener removed.
        if (longClickDelegate.configParameterProvider.isVitrinaLongClickEnabled()) {
            if (cardView is VodCardLayoutView) {
                when (data) {
                    is ShelfItemContent -> cardView.setOnLongClickListener { longClickDelegate.onLongClick(cardView, data) }
                    is VodItem -> cardView.setOnLongClickListener { longClickDelegate.onLongClick(cardView, data) }
                    else -> cardView.setOnLongClickListener(null)
                }
            } else if (cardView != null && (cardView is ChannelCardLayoutView || cardView is ChannelWithFavoritesCardLayoutView ||
                    cardView is PlaybillCardLayoutView)
            ) {
                // Channel cards take their channel from the model. A ShelfItemChannel is converted
                // first, and any other data clears the listener.
                val channel = when (data) {
                    is FavoriteTvModel -> data.channel
                    is NowAtTvModel -> data.channel
                    is ShelfItemChannel -> data.toChannelForPlaying()
                    else -> null
                }
                if (channel != null) {
                    cardView.setOnLongClickListener { longClickDelegate.onLongClick(cardView, channel) }
                } else {
                    cardView.setOnLongClickListener(null)
                }
            }
        }
        cardHover?.update(item, data)

        // The next page is requested when the third row from the end gets selected
        if (selectedPosition == rowsAdapter.mItems.size - 3 && pagesViewModel.canLoadElseLiveData.value == true) {
            // With 10 rows, the request fires when row 7 is selected. A placeholder row is added
            // only when none exists, found by its "STUB_NAME" header or as a LoadMoreRow.
            val hasLoadingRow = (0 until rowsAdapter.mItems.size).any { index ->
                val rowItem = rowsAdapter.get(index)
                rowItem is ListRow &&
                    (rowItem.headerItem != null && rowItem.headerItem.name == "STUB_NAME" || rowItem is LoadMoreRow)
            }
            if (!hasLoadingRow) {
                // post defers the add until after this callback, and nothing is added when there
                // is no view.
                view?.post { rowsAdapter.add(rowsAdapter.size(), getOrCreateVodsListRow("STUB_NAME")) }
            }
            // The next page is requested each time the condition holds. The subscription is kept
            // in the view model's disposables, and errors are only logged.
            pagesViewModel.shelvesUseCaseFactory.get(pagesViewModel.pageType.pageId)
                .invoke(GetShelvesUseCase.Params(pagesViewModel.pageType.pageId, true))
                .applyIoToMainSchedulers()
                .subscribeBy(onError = { Timber.e(it) })
                .let { pagesViewModel.disposables.add(it) }
        }
    }

    /**
     * Undoes onResume. Removing the focus listener and clearing activityProvider stops onboarding
     * from starting while paused, and removing selectNextItemRunnable stops the carousel from
     * advancing.
     */
    override fun onPause() {
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(selectedBannerListener)
        trailerRowDelegate.onPause()
        trailerPlayer.pause()
        visibilityTracker.stopTracking()
        bannerRowPresenter.apply {
            gridView?.removeCallbacks(selectNextItemRunnable)
        }
        longClickOnboardingLauncher.launchJob?.cancel()
        longClickOnboardingLauncher.activityProvider = null
        super.onPause()
    }

    /**
     * Every resume reports the screen, refreshes the page content and restarts auto-scroll unless
     * the banner row holds focus.
     */
    override fun onResume() {
        super.onResume()
        analyticService.onScreenOpened(mapOf(
            "screen" to screenName
        ))
        analyticService.googleAnalyticsLocalInfoRepo.mainTabScreen = screenName
        visibilityTracker.startTracking()

        trailerPlayer.resume()
        if (!bannerRowPresenter.isRowSelected) bannerRowPresenter.runAutoScroll()
        view?.viewTreeObserver?.addOnGlobalFocusChangeListener(selectedBannerListener)
        pagesViewModel.getContentFromServer()
        // The provider is cleared again in onPause; the onboarding checks require it to be
        // non-null.
        longClickOnboardingLauncher.activityProvider = { requireActivity() }
    }

    /**
     * LiveData ignores re-registering the same observer with the same owner, so repeated onStart
     * calls do not duplicate it. The connectivity subscription is cleared in onStop and made again
     * here.
     */
    override fun onStart() {
        super.onStart()
        internetCheckUseCase.stateObservable.subscribeBy(
            onError = {},
            onNext = { state ->
                // Coming back online while resumed fetches the page again.
                BaseBannersOnStartLambda(this, 0).invoke(state)
            }
        ).let { disposables.add(it) }
        // Each shelves list rebuilds the page's rows and wires their observers.
        pagesViewModel.shelvesLiveData.observe(viewLifecycleOwner, shelvesObserver)
    }

    /**
     * Kept as a field so the same observer instance is passed on every onStart.
     */
    private val shelvesObserver = Observer<List<Shelf>?> { BaseBannersOnStartLambda(this, 14).invoke(it) }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    /**
     * Every click goes to handleItemClick. The row is cast to ListRow, so a click in any other row
     * type throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setOnItemViewClickedListener { _, item, _, row ->
            handleItemClick(item, row as ListRow)
        }

        // Keeps at most one offscreen row view cached.
        verticalGridView?.setItemViewCacheSize(1)
        verticalGridView?.clearDisappearingChildren()
    }

    /**
     * Forwards every click to the trailer row delegate first, then dispatches on the item's type;
     * types not listed do nothing beyond that.
     */
    private fun handleItemClick(item: Any?, row: ListRow) {
        trailerRowDelegate.onItemClick(item, PageItemParams(screenName, currentSelectedRowIndex, row.getItemIndexInRow(item)))

        when (item) {
            is Banner -> {
                val bannersViewModel = this.bannersViewModel
                // The banner type is "promo" when an mgw link exists, "trailer" when only a promo
                // vod id exists, and empty otherwise.
                val bConfig = bannersViewModel.getBannerParamsForPage(
                    bannersViewModel.getBannerIndex(item),
                    item.linkId,
                    item.cardGlobalId,
                    when {
                        item.mgwLink != null -> "promo"
                        item.promoVodId != null -> "trailer"
                        else -> ""
                    },
                    item.title.orEmpty(),
                )
                val bannerAnalyticService = bannersViewModel.analyticService
                // Missing or mistyped banner values fall back to "" or 0, and the event goes only
                // to the sender named here.
                bannerAnalyticService.maybeSendEvent(
                    bannerAnalyticService.getEventBuilder(
                        "banner_click",
                        BannerClickedMetricaEventBuilder(
                            bConfig["bannerId"] as? String ?: "",
                            bConfig["banner_gid"] as? String ?: "",
                            bConfig["banner_index"] as? Int ?: 0,
                            bConfig["screen"] as? String ?: "",
                            bConfig["banner_type"] as? String ?: "",
                            bConfig["banner_name"] as? String ?: ""
                        )
                    ),
                    bannerAnalyticService.senders.appMetricaAnalyticSender
                )
                // Navigation prefers the mgw link and uses the plain link only when there is none.
                val mgwLink = item.mgwLink
                if (mgwLink != null) {
                    deepLinkHandler.handleMgwLink(mgwLink)
                } else {
                    deepLinkHandler.handle(item.link, null, false)
                }
            }
            is FavoriteTvModel -> {
                // Card indexes sent to analytics are 1-based: getItemIndexInRow returns 0 for the
                // first card, which is reported as 1.
                analyticService.onCardClicked(
                    screen = pagesViewModel.screenName,
                    cardIndex = row.getItemIndexInRow(item) + 1,
                    cardType = CardType.STATIC,
                    rowIndex = currentSelectedRowIndex,
                    rowName = row.headerItem.name,
                    shelfId = (row.headerItem as? ShelfHeaderItem)?.shelfId.orEmpty(),
                    playbackContentType = PlaybackContentType.LIVE,
                    channelId = item.channel.getStringId(),
                    channelGid = item.channel.epgId,
                    channelName = item.channel.name
                )
                // Both device types start playback the same way.
                when (deviceType) {
                    BoxDeviceType.IPTV -> {
                        playChannel(item.channel)
                    }
                    else -> {
                        playChannel(item.channel)
                    }
                }
            }
            is NowAtTvModel -> {
                // On IPTV the channel starts without a click event. Other devices send the event
                // first, taking the index and header from the now-at-TV row.
                when (deviceType) {
                    BoxDeviceType.IPTV -> {
                        playChannel(item.channel)
                    }
                    else -> {
                        analyticService.onCardClicked(
                            screen = pagesViewModel.screenName,
                            subcategoryId = item.playbillId.orEmpty(),
                            gid = null,
                            cardName = item.name,
                            cardIndex = nowAtTvListRow.getItemIndexInRow(item) + 1,
                            cardType = CardType.STATIC,
                            rowIndex = currentSelectedRowIndex,
                            rowName = nowAtTvListRow.headerItem.name,
                            shelfId = (nowAtTvListRow.headerItem as? ShelfHeaderItem)?.shelfId.orEmpty(),
                            playbackContentType = PlaybackContentType.LIVE,
                            channelId = item.channel.getStringId(),
                            channelGid = item.channel.epgId,
                            channelName = item.channel.name
                        )
                        playChannel(item.channel)
                    }
                }
            }
            is BestFilmOnTvModel -> {

                analyticService.onCardClicked(
                    screen = pagesViewModel.screenName,
                    subcategoryId = item.playbillId.orEmpty(),
                    gid = null,
                    cardName = item.name,
                    cardIndex = bestFilmsListRow.getItemIndexInRow(item) + 1,
                    cardType = CardType.STATIC,
                    rowIndex = currentSelectedRowIndex,
                    rowName = bestFilmsListRow?.headerItem?.name,
                    shelfId = (bestFilmsListRow?.headerItem as? ShelfHeaderItem)?.shelfId.orEmpty(),
                    playbackContentType = PlaybackContentType.LIVE,
                    channelId = item.channel.getStringId(),
                    channelGid = item.channel.epgId,
                    channelName = item.channel.name
                )

                // Without a playbill id no intent is built and nothing opens, but the click event
                // has already been sent.
                val intent = item.playbillId?.let {
                    playActivityProvider.getStartCatchupWithBookmarkIntent(
                        requireContext(),
                        item.channel,
                        catchupId = it,
                        bookmarkId = item.bookmarkId.orEmpty()
                    )
                }
                if (intent != null) startActivity(intent)
            }
            is VodItem -> {
                pagesViewModel.sendAnalyticsEventForCardClicked(
                    item.id,
                    item.code,
                    item.title,
                    row.getItemIndexInRow(item) + 1,
                    (row.headerItem as? ShelfHeaderItem)?.shelfId.orEmpty(),
                    row.headerItem.name,
                    currentSelectedRowIndex
                )
                // Opens the details screen for the vod after the click event is sent.
                startActivity(detailsScreenStarter.getStartIntent(requireContext(), item))
            }
            is ChannelForPlaying -> {
                playChannel(item)
            }
            is MoreCardItem -> {
                // The payload's type picks the target, and unknown payloads do nothing. Most
                // branches send a more-clicked event before navigating.
                when (val targetCategory = item.payload) {
                    is FavoritesCategory ->  {
                        sendAnalyticsEventForMoreClicked("favorite_vod", targetCategory.title)
                        router.navigateTo(FavoritesScreen())
                    }
                    is VodBookmarksCategory -> {
                        sendAnalyticsEventForMoreClicked(
                            "continue_viewing",
                            targetCategory.title
                        )
                        startActivity(
                            CategoryDetailsIntentCreator(requireContext()).intent.apply {
                                this.vodBookmarksCategory = targetCategory.vodType
                            }
                        )
                    }
                    is RecommendationCategory -> {
                        sendAnalyticsEventForMoreClicked("recommend", targetCategory.name)
                        startActivity(
                            CategoryDetailsIntentCreator(requireContext())
                                .getRecommendationsCategory(targetCategory.name)
                        )
                    }
                    is NewContentCategory -> {
                        sendAnalyticsEventForMoreClicked(targetCategory.name, targetCategory.id)
                        startActivity(
                            CategoryDetailsIntentCreator(requireContext())
                                .getFilmsCategoryIntent(targetCategory.id, targetCategory.name)
                        )
                    }
                    is VodCategory -> {
                        sendAnalyticsEventForMoreClicked(targetCategory.name, targetCategory.id)
                        startActivity(
                            CategoryDetailsIntentCreator(requireContext())
                                .getFilmsCategoryIntent(targetCategory.id, targetCategory.name)
                        )
                    }
                    is TifChannelCategory -> {
                        // The activity is looked up by class name at run time. If it cannot be
                        // loaded, the error is logged and the click does nothing.
                        val activityClass = try {
                            Class.forName("ru.telvolin.mtstv.ui.DvbChannelsTestActivity")
                        } catch (t: Throwable) {
                            Timber.e(t)
                            null
                        } ?: return
                        startActivity(Intent(activity, activityClass))
                    }
                    is OemNoChannelsCategory -> {
                        val activityClass = try {
                            Class.forName("ru.telvolin.mtstv.init_channels.WarningDialogActivity")
                        } catch (t: Throwable) {
                            Timber.e(t)
                            null
                        } ?: return
                        startActivity(Intent(activity, activityClass))
                    }
                    is MgwShelfCategory -> {
                        sendAnalyticsEventForMoreClicked(targetCategory.name, targetCategory.id)
                        // Bookmark shelves open the view history screen only when bookmarks are
                        // enabled in the config. Every other shelf opens the generic shelf details
                        // with no shelf type.
                        if (targetCategory.type == ShelfType.BOOKMARK && configParameterProvider.isMgwBookmarksEnabled()) {
                            router.navigateTo(ViewsHistoryScreen())
                        } else {
                            startActivity(
                                ShelfDetailsActivity.getStartIntent(
                                    context = requireContext(),
                                    shelfId = ContentId.Huawei(targetCategory.id),
                                    shelfName = targetCategory.name,
                                    shelfSlug = targetCategory.slug,
                                    shelfType = null,
                                )
                            )
                        }
                    }
                    is BookCategory -> {
                        sendAnalyticsEventForMoreClicked(
                            targetCategory.name,
                            targetCategory.id,
                            PlaybackContentType.BOOK.lowercaseName
                        )
                        startActivity(
                            ShelfDetailsActivity.getStartIntent(
                                context = requireContext(),
                                shelfId = ContentId.Huawei(targetCategory.id),
                                shelfType = DetailsShelfType.BOOK,
                                shelfName = targetCategory.name,
                                shelfSlug = targetCategory.slug
                            )
                        )
                    }
                    is ProgramCategory -> {
                        // Program and channel categories open the TV shelf screen with their own
                        // shelf type.
                        analyticService.onMgwCategoryOpenClicked(currentSelectedRowIndex, targetCategory.id, targetCategory.name)
                        sendAnalyticsEventForMoreClicked(
                            targetCategory.name,
                            targetCategory.id,
                            PlaybackContentType.CATCHUP.lowercaseName
                        )
                        startActivity(
                            CategoryDetailsIntentCreator(requireContext())
                                .getTvShelfIntent(targetCategory.id, targetCategory.shelfType)
                        )
                    }
                    is ChannelCategory -> {
                        analyticService.onMgwCategoryOpenClicked(currentSelectedRowIndex, targetCategory.id, targetCategory.name)
                        startActivity(
                            CategoryDetailsIntentCreator(requireContext())
                                .getTvShelfIntent(targetCategory.id, targetCategory.shelfType)
                        )
                    }
                    else -> Unit
                }
            }
            is AddMoreCardItem -> {
                // Only the add card for favourite channels has an action; other types are ignored.
                when (item.type) {
                    FavoriteTvModel::class.java -> router.navigateTo(ChannelsAdjustScreen())
                }
            }
            is SuperShelfRectItem,
            is SuperShelfSquareItem,
            is SuperShelfSquareTitledItem,
            is SuperShelfRectEdgeItem,
            is SuperShelfSquareEdgeItem -> {
                // The five super shelf card types share SuperShelfItemBase and are all handled by
                // handleSuperShelfClick.
                handleSuperShelfClick(item as SuperShelfItemBase)
            }
            is ShelfItemContent -> {
                pagesViewModel.sendAnalyticsEventForCardClicked(
                    item.vodId,
                    item.gid,
                    item.title,
                    row.getItemIndexInRow(item) + 1,
                    (row.headerItem as? ShelfHeaderItem)?.shelfId.orEmpty(),
                    row.headerItem.name,
                    currentSelectedRowIndex
                )
                // Vod shelf links also log a category open before the deep link is handled.
                if (item.link is VodShelfLink) {
                    analyticService.onMgwCategoryOpenClicked(currentSelectedRowIndex, item.shelfId, item.shelfName)
                }
                deepLinkHandler.handleMgwLink(item.link)

            }
            is ShelfItemCatchup -> {
                // A link that is not a CatchupLink leaves the program and channel ids empty. The
                // program id serves as both the catchup id and the bookmark id.
                analyticService.onCardClicked(
                    screen = pagesViewModel.screenName,
                    subcategoryId = (item.link as? CatchupLink)?.programId.orEmpty(),
                    gid = null,
                    cardName = item.title,
                    cardIndex = row.getItemIndexInRow(item) + 1,
                    cardType = CardType.STATIC,
                    rowIndex = currentSelectedRowIndex,
                    rowName = item.shelfName,
                    shelfId = item.shelfId,
                    playbackContentType = PlaybackContentType.LIVE,
                    channelId = (item.link as? CatchupLink)?.channelId.orEmpty(),
                    channelGid = item.gid,
                    channelName = "",
                )
                startActivity(playActivityProvider.getStartCatchupWithBookmarkIntent(
                    context = requireContext(),
                    channelId = (item.link as? CatchupLink)?.channelId.orEmpty(),
                    catchupId = (item.link as? CatchupLink)?.programId.orEmpty(),
                    bookmarkId = (item.link as? CatchupLink)?.programId.orEmpty()
                ))
            }
            is ShelfItemChannel -> {
                // The row header's name is reported as the shelf name, or an empty string when the
                // row has no header.
                val type = row.headerItem?.name.orEmpty()
                pagesViewModel.sendAnalyticsEventForCardClicked(
                    cardId = item.channelId,
                    gid = item.gid,
                    cardName = item.title,
                    cardIndex = row.getItemIndexInRow(item) + 1,
                    shelfId = (row.headerItem as? ShelfHeaderItem)?.shelfId.orEmpty(),
                    shelfName = type,
                    categoryIndex = currentSelectedRowIndex,
                    channelId = item.channelId,
                    channelGid = item.gid,
                    channelName = item.title
                )
                deepLinkHandler.handleMgwLink(item.link)
            }
            is ShelfItemProgram -> {
                val type = row.headerItem?.name.orEmpty()
                pagesViewModel.sendAnalyticsEventForCardClicked(
                    cardId = item.cardId,
                    gid = item.gid,
                    cardName = item.title,
                    cardIndex = row.getItemIndexInRow(item) + 1,
                    shelfId = (row.headerItem as? ShelfHeaderItem)?.shelfId.orEmpty(),
                    shelfName = type,
                    categoryIndex = currentSelectedRowIndex,
                    channelId = item.channelId,
                    channelGid = item.channelGid,
                    channelName = item.channelName
                )
                deepLinkHandler.handleMgwLink(item.link)
            }
            is BookItem -> {
                pagesViewModel.sendAnalyticsEventForCardClicked(
                    item.id,
                    item.gid,
                    item.title,
                    row.getItemIndexInRow(item) + 1,
                    (row.headerItem as? ShelfHeaderItem)?.shelfId.orEmpty(),
                    row.headerItem.name,
                    currentSelectedRowIndex,
                    contentType = item.contentType
                )
                router.navigateTo(BookNavScreen(item, "/main"))
            }
        }
    }

    /**
     * Builds the event parameters from the current screen and row index, adding shelf_type only
     * when it is given. A null filterGid is passed as null to onCategoryMoreClicked but saved as
     * an empty string.
     */
    fun sendAnalyticsEventForMoreClicked(
        filterName: String,
        filterGid: String?,
        shelfType: String? = null
    ) {
        val params = mutableMapOf<String, Any>(
            "screen" to screenName,
            "eventContext" to currentSelectedRowIndex,
            "filterName" to filterName,
            "eventCategory" to "glavnaya"
        )
        if (shelfType != null) {
            params["shelf_type"] = shelfType
        }
        pagesViewModel.analyticService.onCategoryMoreClicked(filterGid, params)
        pagesViewModel.analyticService.saveDataForFilterClickEvent(filterGid.orEmpty(), filterName)
    }

    /**
     * Bookmark updates refetch the page only while the view is resumed, and only when bookmarks
     * are enabled in the config. The paging use case reports on IO threads, so canLoadElse goes
     * through postValue, and each item list goes to observeUpdates; both subscriptions are held by
     * the view model.
     */
    fun setupUi() {
        // The rows themselves are built from the shelves by the observer onStart registers.
        if (configParameterProvider.isMgwBookmarksEnabled()) {
            pagesViewModel.bookmarkUpdateFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.RESUMED
            ).onEach {
                pagesViewModel.getContentFromServer()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        val viewModel = pagesViewModel
        val pagingUseCase = viewModel.shelvesUseCaseFactory.get(viewModel.pageType.pageId)
        viewModel.disposables.add(
            pagingUseCase.canLoadElseObservable.applyIoToIoSchedulers()
                .subscribeBy(onNext = viewModel._canLoadElseLiveData::postValue)
        )
        viewModel.disposables.add(
            pagingUseCase.itemsObservable.applyIoToIoSchedulers()
                .subscribeBy(onError = { Timber.e(it) }, onNext = { viewModel.observeUpdates(it) })
        )
    }

    internal var skeletonsJob: Job? = null

    /**
     * Runs setupUi and then loadRowsAfterDelay in one coroutine on lifecycleScope. onDestroyView
     * cancels the coroutine, and exceptionHandler logs any failure.
     */
    override fun onFirstResume() {
        skeletonsJob = lifecycleScope.launch(exceptionHandler) {
            setupUi()
            loadRowsAfterDelay()
        }
    }

    /**
     * Jumps to the first row without smooth scrolling.
     */
    override fun scrollUp() {
        setSelectedPosition(0, false)
    }

    /**
     * Payload that describes a shelf for its more card. Being a data class, it compares by all
     * four fields, which DIFF_CALLBACK relies on.
     */
    data class MgwShelfCategory(
        val id: String,
        val name: String,
        val slug: String,
        val type: ShelfType
    )

    companion object {
        /** Analytics properties of the shown cards by view id; the launcher clears it on each page switch. */
        val viewsIdToAnalyticsRupsProperties: MutableMap<Int, Any> = mutableMapOf()

        /**
         * Both checks use equals, so an item whose content changed is treated as a different item
         * and replaced rather than rebound.
         */
        @JvmField
        val DIFF_CALLBACK = object : DiffCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }

        // Numeric ids are used as they are, any other id is hashed into a stable long
        @JvmStatic
        fun getId(id: String): Long {
            // "42" gives 42 and "007" gives 7, so numeric strings that differ only by leading
            // zeros share an id. "MyFilms" fails to parse and falls back to the high 64 bits of a
            // name-based UUID, which is the same on every run. The hash is computed even when
            // parsing succeeds.
            val parsedId = runCatching { id.toLong() }
            val hashedId = UUID.nameUUIDFromBytes(StringUtils.getBytes(id)).mostSignificantBits
            return parsedId.getOrDefault(hashedId)
        }
    }
}
