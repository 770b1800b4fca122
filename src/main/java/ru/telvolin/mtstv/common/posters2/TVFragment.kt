/*
 * Renders a Leanback rows screen of TV content with four tabs that a menu row (row id 0) switches
 * between: channels, programmes on air now, bookmarked programmes and radio. View model LiveData
 * feed one MediatorLiveData, `data`. Each source replaces one section of its TvChannelsData
 * snapshot through copy(). One observer per tab then turns the whole snapshot into a row list,
 * which updateTvTabRows diffs into the rows adapter. onViewCreated must build the presenter
 * selectors, the rows adapter and the menu row before onFirstResume starts observing. After that,
 * selectMenu swaps the tab by removing every source and observer and binding the new tab's own.
 * Clicks are routed first by item type and then by the id of the row they came from.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.leanback.app.CustomRowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation.SelectionListeningRowSupportFragment
import ru.telvolin.feature_navigation_api.TopMenuScrollUpItem
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.service.sendPopupClick
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.ChannelsAdjustScreen
import ru.telvolin.mtstv.common.TvGuideStandaloneScreen
import ru.telvolin.mtstv.common.adapters.AddArrayObjectAdapter
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.cards.presenters.EmptyChannelPresenter
import ru.telvolin.mtstv.common.cards.presenters.EmptyProgramPresenter
import ru.telvolin.mtstv.common.cards.presenters.ChannelWithFavoritesCardPresenter
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.cards.presenters.TvGuideCardItem
import ru.telvolin.mtstv.common.cards.presenters.TvGuideCardPresenter
import ru.telvolin.mtstv.common.cards.presenters.TvMenuItemsPresenter
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.common.favorites_tv.FastChannelViewModel
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.models.MenuItemModel
import ru.telvolin.mtstv.common.models.OemNoChannelsCategory
import ru.telvolin.mtstv.common.models.TifChannelCategory
import ru.telvolin.mtstv.common.now_at_tv.NowAtTvViewModel
import ru.telvolin.mtstv.common.posters2.category_details.CategoryDetailsIntentCreator
import ru.telvolin.mtstv.common.posters2.presenter.AddMoreCardItem
import ru.telvolin.mtstv.common.posters2.presenter.CustomFooterPresenterSelector
import ru.telvolin.mtstv.common.posters2.presenter.FillRow
import ru.telvolin.mtstv.common.posters2.presenter.FooterPresenter
import ru.telvolin.mtstv.common.posters2.presenter.MoreCardPresenter
import ru.telvolin.mtstv.common.posters2.presenter.NowAtTvPresenter
import ru.telvolin.mtstv.common.posters2.presenter.PlayBillCategoryPresenter
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.presenter.TvGuideForCategoryCardPresenter
import ru.telvolin.mtstv.common.posters2.presenter.loading.LoadingItem
import ru.telvolin.mtstv.common.posters2.utils.TVRowsDiffer
import ru.telvolin.mtstv.common.posters2.view.ChannelCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.ChannelWithFavoritesCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.PlaybillCardLayoutView
import ru.telvolin.mtstv.core.perf_metrics.api.TvTabChannelCardDrawed
import ru.telvolin.mtstv.core.perf_metrics.api.TvTabChannelImageLoaded
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.terrakok.cicerone.Router
import timber.log.Timber
import ru.telvolin.mtstv.core.view_utils.debounce
import ru.telvolin.mtstv.common.utils.debounce
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.ui.ShelfTrackingInfo
import ru.telvolin.mtstv.common.ui.VerticalListPopupWindow
import ru.elsavo.common_api.VisibilityTrackingInfo

/**
 * The fragment is its own click listener, set in onViewCreated. It scrolls back to row 0 when the
 * top menu asks. Row ids tell click handling where an item sits: 0 is the menu, 1 programme cards,
 * 2 favourites, 4 categories, 6 channels, 9 genre shelves, and 8 and 10 the empty-state cards.
 */
class TVFragment :
    SelectionListeningRowSupportFragment(),
    BaseOnItemViewClickedListener<Row>,
    TopMenuScrollUpItem {

    private val nowAtTvViewModel: NowAtTvViewModel by viewModel()
    private val channelListViewModel: ChannelListViewModel by viewModel()
    private val favoritesVm: FavoritesViewModel by viewModel()
    /**
     * Shared with the activity's scope, unlike the other view models, which are scoped to this
     * fragment.
     */
    private val parentControlVm: ParentControlViewModel by sharedViewModel()
    private val channelsAdjustVm: ChannelsAdjustViewModel by viewModel()
    val channelsWithBookmarksVM: ChannelsWithBookmarksViewModel by viewModel()
    private val fastChannelViewModel: FastChannelViewModel by viewModel()
    private val parentControlUseCase: ParentControlUseCase by inject()
    private val isGuestViewModel: IsGuestViewModel by viewModel()
    private val getDeviceType: GetDeviceType by inject()

    private var bookmarksDescriptionView: LinearLayout? = null
    private val router: Router by inject()
    /**
     * Rows adapter created in onViewCreated and nulled in onDestroyView. Methods that read it
     * return early while it is null.
     */
    private var adapter: ArrayObjectAdapter? = null
    /**
     * A single menu adapter lives for the whole view. getMenuRow only diffs new entries into it,
     * so the menu row object stays menuListRow.
     */
    private var menuAdapter: ArrayObjectAdapter? = null
    private var menuListRow: ListRow? = null
    /**
     * The three presenter selectors exist only between onViewCreated and onDestroyView. While they
     * are null, the row builders that need them produce no rows.
     */
    private var kionPresenterSelector: ClassPresenterSelector? = null
    private var favoritePresenterSelector: ClassPresenterSelector? = null
    private var categoriesPresenterSelector: ClassPresenterSelector? = null
    /**
     * Index of the selected tab: 0 channels, 1 on air now, 2 bookmarks, 3 radio. It starts at 0
     * and only selectMenu changes it.
     */
    private var currentRowId = 0
    private var idForTVScreen = 0
    /**
     * Set from the device type in onFirstResume. It stays false if that lookup fails.
     */
    private var isDvbBox = false
    private var hasRadioChannels = false
    /**
     * Created in onViewCreated around the rows adapter. Every channel row adapter is registered
     * with it so the selected card can get its hover.
     */
    private var firstCardHover: VariantACardHover? = null
    /**
     * Last shelf id sent to analytics, so a shelf is reported again only after a different shelf
     * has shown.
     */
    private var previousShelfId: String? = null
    private val chunckedChannelsList = arrayListOf<Any>()

    /**
     * Looked up optionally. When no PerformancePointVisor is registered in Koin, both load tracker
     * providers below stay null.
     */
    private val injectedPerformancePointVisor: PerformancePointVisor? by lazy { getKoin().getOrNull<PerformancePointVisor>() }
    /**
     * UNKNOWN until getDeviceType emits. It decides whether the menu shows entry 3 and whether a
     * guest sees the login screen.
     */
    var deviceType: BoxDeviceType = BoxDeviceType.UNKNOWN
    /**
     * Holds the device type subscription. It is cleared in onStop.
     */
    private val disposables = CompositeDisposable()
    /**
     * Non-empty exactly when favourite rows exist. Analytics uses this to place other shelves at
     * position 2 instead of 1.
     */
    private val favoritesTvAdapters = arrayListOf<Any>()
    /**
     * Each channel row adapter built by updateChannels is appended here.
     */
    private val allTvAdapters = arrayListOf<Any>()
    private val isMenuSelected = true
    private val playActivityProvider: PlayActivityProvider by inject()
    private val channelSearchActivityProvider: ChannelSearchActivityProvider by inject()

    /**
     * Lets onResume report the first opening differently from later returns.
     */
    private var isFirstTimeResumed = true
    /**
     * Latest allTv list, cached in onViewCreated. A change of channel preferences can then rebuild
     * the channel rows without a new allTv emission.
     */
    private var listChannels: List<Any?> = emptyList()
    /**
     * Latest bookmarks list. getNewMenuRow rebuilds the menu only while this is empty.
     */
    private var currentBookmarks: List<Any?> = emptyList()
    private val tvRowDiffCallback = TVRowsDiffer()
    private val configParameterProvider: ConfigParameterProvider by inject()

    /**
     * Snapshot of every screen section. It starts with a default TvChannelsData so that each
     * `data.value?.copy(...)` below has a base to copy from.
     */
    private val data = MediatorLiveData<TvChannelsData>().apply {
        value = TvChannelsData()
    }
    /**
     * Called by the tracker for each visible shelf. It first refreshes the hover of the selected
     * card, then reports the shelf. Tracking runs only between onResume and onPause.
     */
    private val visibilityTracker = VisibilityTracker {
        updateHoverIfNeeded()
        onShelfVisible(it)
    }

    /**
     * Built only when a visor exists. Its callback hands a TvTabChannelCardDrawed point to the
     * visor. The same provider is given to every channel card presenter.
     */
    private val drawLoadTrackerProvider: LoadTrackerProvider? =
        injectedPerformancePointVisor?.let { LoadTrackerProvider(lifecycleScope, 1) { it.tryHandlePoint(TvTabChannelCardDrawed()) } }
    /**
     * Same as the draw tracker, but it hands the visor a TvTabChannelImageLoaded point.
     */
    private val imageLoadTrackerProvider: LoadTrackerProvider? =
        injectedPerformancePointVisor?.let { LoadTrackerProvider(lifecycleScope, 1) { it.tryHandlePoint(TvTabChannelImageLoaded()) } }

    /**
     * Builds the single category row, id 4. With categories [a, b], and both withTvGuideCard and
     * the config flag true, the row holds [guide card, a, b]. An empty list gives no row, and so
     * does a missing selector, which is checked before anything else.
     */
    private fun getPlayBillCategoryRow(categories: List<Any?>, withTvGuideCard: Boolean): List<ListRow> {
        val headerItem = HeaderItem(getString(R.string.header_channel_category))
        val presenterSelector = categoriesPresenterSelector ?: return emptyList()
        // The flag is read from the concrete provider class, so the injected provider must be a
        // ConfigParameterProviderImpl or this cast throws.
        val isShowTvGuideCard = (configParameterProvider as ConfigParameterProviderImpl).isHwShowTvGuideCard()
        val rowAdapter = AddArrayObjectAdapter(presenterSelector)
        if (categories.isNotEmpty()) {
            val items = ArrayList<Any?>(categories)
            if (withTvGuideCard && isShowTvGuideCard) {
                // The guide card's type is taken from the first category's class, so the first
                // entry must not be null.
                items.add(0, TvGuideCardItem(categories[0]!!.javaClass))
            }
            rowAdapter.addAll(0, items)
        }
        return if (categories.isNotEmpty()) {
            listOf(ListRow(4L, headerItem, rowAdapter))
        } else {
            emptyList()
        }
    }

    /**
     * Reports a click inside the channel_options popup. A null button name is sent as an empty
     * string. Channel name and id are null when there is no model.
     */
    private fun sendPopupClickEvent(buttonName: String?, model: FavoriteTvModel?, screen: String?) {
        channelsAdjustVm.analyticService.sendPopupClick(
            screen,
            "channel_options",
            buttonName.orEmpty(),
            channelName = model?.channel?.name,
            channelId = model?.channel?.id
        )
    }

    /**
     * Reports that the channel_options popup was shown, with the channel's name and id when a
     * model is given.
     */
    private fun sendPopupShow(model: FavoriteTvModel?, screen: String?) {
        channelsAdjustVm.analyticService.sendPopupShow(
            screen,
            "channel_options",
            channelName = model?.channel?.name,
            channelId = model?.channel?.id
        )
    }

    /**
     * The channel options popup of a channel card (favourites, blocking, play); guests get none.
     * Its show, clicks and close are reported for the "/channels" screen.
     */
    private fun showChannelOptions(anchor: View, model: FavoriteTvModel) {
        if (!isGuestViewModel.isNotGuest()) return
        // The popup gets favoritesVm directly. Its onFavoriteChanged events are turned into a
        // favourites refetch in onViewCreated, which then reaches the rows through
        // channelsPreferences.
        VerticalListPopupWindow.createFavoriteChannelDialog(
            requireContext(), parentFragmentManager, model.channel, model, favoritesVm,
            parentControlVm, channelsAdjustVm, anchor, viewLifecycleOwner,
            sendEvent = { sendPopupClickEvent(it, model, "/channels") },
            doOnClose = { channelsAdjustVm.analyticService.sendPopupClose("channel_options", "close", screen = "/channels") },
            doOnPlayFavorite = { startActivity(playActivityProvider.getStartIntent(requireContext(), model.channel)) },
        ).show(anchor, { sendPopupShow(model, "/channels") })
    }

    /**
     * The favourite channels' row (id 2) above the categories: one row, or rows of five when
     * "hw_favorite_channels_in_row" is not "true"; the guide card first when the config shows it,
     * the add-more card last. The spec categories and the category row follow the new favourites.
     */
    private fun updateFavorites(preferences: ChannelListViewModel.ChannelPreferences) {
        val favorites = preferences.favorites
        val selector = favoritePresenterSelector
        // The guide card and the add-more card are only wrapped around a non-empty favourites
        // list.
        val items = ArrayList<Any>(favorites)
        if (favorites.isNotEmpty()) {
            if ((configParameterProvider as ConfigParameterProviderImpl).isHwShowTvGuideCard()) {
                items.add(0, TvGuideCardItem(FavoriteTvModel::class.java))
            }
            items.add(AddMoreCardItem(FavoriteTvModel::class.java))
        }
        // Only the exact strings "true" and "false" parse. Any other value, or a missing one,
        // counts as false, so the favourites are split into rows.
        val inOneRow = configParameterProvider.getConfigParameter("hw_favorite_channels_in_row").toBooleanStrictOrNull() ?: false
        // Example: with 7 favourites and the guide card on, items are 9 (guide, 7 channels,
        // add-more). That gives chunks of 5 and 4, or one row of 9 when inOneRow. With no selector
        // or no favourites there are no rows, which empties the favourites section.
        val chunks = if (selector == null || favorites.isEmpty()) emptyList() else if (inOneRow) listOf(items) else items.chunked(5)
        // Cleared before rebuilding, so its emptiness reflects only the rows made now.
        favoritesTvAdapters.clear()
        val rows = chunks.mapIndexed { index, chunk ->
            val adapter = AddArrayObjectAdapter(selector!!).apply { addAll(0, chunk) }
            firstCardHover?.addHover(adapter, 5)
            favoritesTvAdapters.add(adapter)
            // Only the first chunk carries the header. Every chunk keeps id 2, which click
            // handling uses to treat all of them as favourites.
            val tvRow = getTvRow(adapter, 2L, if (index == 0) R.string.header_favorites_tv else null)
            TypedListRow(tvRow.headerItem, tvRow.adapter!!, id = tvRow.id)
        }
        // data.value is set directly, so this must run on the main thread, which is where LiveData
        // delivers source changes.
        data.value = data.value?.copy(favorites = rows)
        // Genre cards carry their own isFavorite and isBlocked flags. These are recomputed by
        // channel id from the new preferences and posted back to the spec categories, whose source
        // then rebuilds the genre shelves on the channels tab.
        fastChannelViewModel.specCategoriesTv.value?.let { specCategories ->
            fastChannelViewModel._specCategoriesTv.postValue(specCategories.mapValues { (_, models) ->
                models.map { model ->
                    val isFavorite = favorites.any { it.channel.id == model.channel.id }
                    val isBlocked = preferences.blocked.any { it.channel.id == model.channel.id }
                    model.copy(channel = model.channel.copy(isBlocked = isBlocked, isFavorite = isFavorite))
                }
            })
        }
        // The category row is rebuilt because the guide card moves there when favourites become
        // empty: an empty favourites list passes withTvGuideCard as true.
        channelListViewModel.tvCategories.value?.let { updateCategories(getPlayBillCategoryRow(it, favorites.isEmpty())) }
    }

    /** A row (id 9) of channels for each genre of the spec categories, under the genre's name. */
    private fun updateSpecCategories(categories: Map<String, List<FavoriteTvModel>>) {
        // No genre shelves until onViewCreated has created the selector.
        val selector = kionPresenterSelector ?: return
        // A genre with no models maps to an empty list, which flatten() in the channels tab
        // observer then drops. Shelves follow the map's iteration order.
        val rows = categories.map { (genre, models) ->
            if (models.isEmpty()) {
                emptyList()
            } else {
                val adapter = AddArrayObjectAdapter(selector).apply { addAll(0, models) }
                firstCardHover?.addHover(adapter, 5)
                // Id 9 makes a card click report the free_for_today category. The genre name
                // becomes the header.
                val tvRow = getTvRow(adapter, 9L, null, genre)
                listOf(TypedListRow(tvRow.headerItem, tvRow.adapter!!, id = tvRow.id))
            }
        }
        data.value = data.value?.copy(specCategories = rows)
    }

    private fun updateCategories(categories: List<Any?>) {
        // On a non-DVB box an empty category list is ignored, which keeps the previous value, such
        // as the six placeholder cards from onViewCreated. On a DVB box an empty list replaces the
        // section.
        if (categories.isNotEmpty() || isDvbBox) {
            data.value = data.value?.copy(categories = categories)
        }
    }

    /**
     * Splits programmes into rows of four. For example, 10 programmes give rows of 4, 4 and 2. The
     * row index is passed to TypedListRow, and id is then set to 1 so clicks are handled as
     * programme cards.
     */
    fun getNowAtTvRows(list: List<Any?>): ArrayList<Row> {
        val nowAtTVDataRows: ArrayList<Row> = ArrayList()
        list.chunked(4).forEachIndexed { rowIndex, chunk ->
            val nowAtTVData = ArrayObjectAdapter(NowAtTvPresenter()).apply {
                addAll(0, chunk)
            }
            nowAtTVDataRows.add(
                TypedListRow(null, nowAtTVData, TypedListRowType.PLAYBILL, rowIndex.toLong()).apply {
                    id = 1L
                }
            )
        }
        return nowAtTVDataRows
    }

    /**
     * A string resource header wins over a plain name. A resource gives shelf id favorite_tv and a
     * name gives free_for_today, which onShelfVisible reports. With neither, the row has no
     * header.
     */
    fun getTvRow(
        rowItems: AddArrayObjectAdapter,
        rowId: Long,
        @StringRes headerRes: Int? = null,
        headerName: String? = null,
    ): ListRow {
        return ListRow(rowItems).apply {
            id = rowId
            if (headerRes != null) {
                headerItem = ShelfHeaderItem("favorite_tv", getString(headerRes))
            } else if (headerName != null) {
                headerItem = ShelfHeaderItem("free_for_today", headerName)
            }
        }
    }

    /**
     * Menu entries come from the string array and are identified by index. Entries 0 and 1 always
     * appear. Entry 2 needs bookmarks the view model allows showing. Entry 3 needs a DVB-C or
     * DVB-S box, or at least one radio channel. The entry equal to currentRowId is marked
     * selected. The result is always menuListRow, so calling this before onViewCreated or after
     * onDestroyView throws.
     */
    fun getMenuRow(menuList: List<Any?>): ListRow {
        val items = requireContext().resources.getStringArray(R.array.tv_nested_menu_items)
        val menuModelList = arrayListOf<Any>()
        // Every element must be a FavoriteTvModel, or the cast throws. An empty list leaves no
        // radio channels.
        hasRadioChannels = menuList.any { (it as FavoriteTvModel).channel.isRadio }
        items.forEachIndexed { index, menuItem ->
            val menuItemModel = MenuItemModel(
                id = index,
                text = menuItem
            )
            if (currentRowId == index) menuItemModel.isSelected = true

            if (index <= 1) {
                menuModelList.add(menuItemModel)
            } else if (index == 2) {
                if (!channelsWithBookmarksVM.channelsWithBookmarks.value.isNullOrEmpty() && channelsWithBookmarksVM.needToShowTVBookmarksTab()) {
                    menuModelList.add(menuItemModel)
                }
            } else if (index == 3 && (deviceType in listOf(BoxDeviceType.DVBC, BoxDeviceType.DVBS) || hasRadioChannels)) {
                menuModelList.add(menuItemModel)
            }
        }
        // Entries are matched by id and rebound when they are unequal, so only the changed menu
        // entries redraw.
        menuAdapter?.setItems(menuModelList, object : DiffCallback<MenuItemModel>() {
            override fun areItemsTheSame(oldItem: MenuItemModel, newItem: MenuItemModel): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: MenuItemModel, newItem: MenuItemModel): Boolean =
                oldItem == newItem
        })
        return checkNotNull(menuListRow) {
            "menuListRow is null"
        }
    }

    /**
     * Rebuilds the menu only when channels are loaded and no bookmarks are cached. Otherwise it
     * returns null, and callers fall back to data.menuRow.
     */
    fun getNewMenuRow(): List<ListRow?>? {
        return if (!channelListViewModel.allTv.value.isNullOrEmpty() && currentBookmarks.isEmpty()) {
            menuListRow = getMenuRow(channelListViewModel.allTv.value as List<Any?>)
            listOf(menuListRow)
        } else {
            null
        }
    }

    /**
     * Catch-up starts only for a bookmark with a playbill id; without one nothing happens. A null
     * bookmark id is passed as an empty string. The injected provider must be a
     * TvPlayActivityProvider for the cast to succeed.
     */
    fun handleTVBookmarksTabClick(bookmark: NowAtTvModel) {
        val intent = bookmark.playbillId?.let {
            (playActivityProvider as TvPlayActivityProvider)
                .getStartCatchupWithBookmarkIntent(requireContext(), bookmark.channel, it, bookmark.bookmarkId ?: "")
        }
        intent?.let { startActivity(it) }
    }

    /**
     * Tab 0, also bound on the first resume. All earlier sources are removed first. Then four
     * sources each rewrite one section of data, and one observer renders the result.
     */
    fun observeDataForTvTab() {
        removeDataObservers()
        data.addSource(channelListViewModel.tvCategories) {
            // The guide card stands in the favourites row when there are favourites.
            updateCategories(getPlayBillCategoryRow(it.orEmpty(), channelListViewModel.channelsPreferences.value?.favorites.isNullOrEmpty()))
        }
        data.addSource(channelListViewModel.channelsPreferences) {
            updateFavorites(it)
            // A change of preferences also rebuilds the channel rows from the cached listChannels.
            // isRadio follows the current tab, being true only on tab 3.
            updateChannels(listChannels, currentRowId == 3)
        }
        data.addSource(channelListViewModel.allTv) {
            // A guest on an IPTV box with no channels gets the login screen in the tab's place.
            if (it.isNullOrEmpty() && isGuestViewModel.isGuest() && deviceType == BoxDeviceType.IPTV &&
                parentFragmentManager.findFragmentByTag("NoAuthLoginFragment") == null
            ) {
                // The tag check above stops a second replace when allTv emits again while the
                // login screen is already there.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, NoAuthLoginFragment(), "NoAuthLoginFragment")
                    .commit()
            }
            updateChannels(it.orEmpty(), currentRowId == 3)
        }
        data.addSource(fastChannelViewModel.specCategoriesTv) {
            updateSpecCategories(it.orEmpty())
            updateHoverIfNeeded()
        }
        data.observe(viewLifecycleOwner) { tvChannelsData ->
            if (tvChannelsData.isChannelsLoaded && tvChannelsData.allTv.isEmpty() && isDvbBox) {
                // A DVB box whose channel list came back empty shows only the empty-channels card
                // (row 8; its more card opens the channel search).
                val selector = RangedArrayObjectAdapter.initRowUniversalPresenter(ChannelForPlaying::class.java, EmptyChannelPresenter())
                val emptyAdapter = RangedArrayObjectAdapter(selector, 0)
                emptyAdapter.setRanged(null, OemNoChannelsCategory("no"), emptyList<Any>())
                updateTvTabRows(listOf(ListRow(8L, null, emptyAdapter)))
            } else {
                // Sections appear in this order: menu, favourites, categories, genre shelves, all
                // channels, footer.
                updateTvTabRows(
                    tvChannelsData.menuRow.orEmpty() + tvChannelsData.favorites + tvChannelsData.categories.orEmpty() +
                        tvChannelsData.specCategories.flatten() + tvChannelsData.allTv.orEmpty() + tvChannelsData.footer.orEmpty()
                )
            }
            updateHoverIfNeeded()
        }
        // Programme polling is only needed by tab 1, so it is stopped here.
        nowAtTvViewModel.stopRefreshing()
    }

    /** Tab 1: the programmes on air now, polled each minute, four cards a row under the menu. */
    private fun observeDataForNowAtTvTab() {
        removeDataObservers()
        data.addSource(nowAtTvViewModel.nowAtTvLiveData) {
            // The source must emit a NowAtTvCategory, or this cast throws.
            val nowAtTvs = (it as NowAtTvCategory).nowAtTvs
            Timber.d("observeDataForNowAtTvTab: programs -> ${nowAtTvs.size}")
            data.value = data.value?.copy(nowAtTv = getNowAtTvRows(nowAtTvs))
        }
        // renderNowAtTvs draws nothing while nowAtTv is empty, so the rows already shown stay in
        // place.
        data.observe(viewLifecycleOwner, ::renderNowAtTvs)
        nowAtTvViewModel.refresh()
    }

    /** Tab 2: the bookmarked programmes four a row (the footer past two rows), or the empty card. */
    private fun observeDataForTVBookmarksTab() {
        removeDataObservers()
        nowAtTvViewModel.stopRefreshing()
        data.addSource(channelsWithBookmarksVM.channelsWithBookmarks) { data.value = data.value?.copy(bookmarks = getNowAtTvRows(it.orEmpty())) }
        data.observe(viewLifecycleOwner) { tvChannelsData ->
            val bookmarks = tvChannelsData.bookmarks.ifEmpty {
                bookmarksDescriptionView?.visibility = View.GONE
                val emptyAdapter = RangedArrayObjectAdapter(RangedArrayObjectAdapter.initRowUniversalPresenter(NowAtTvModel::class.java, EmptyProgramPresenter()), 0)
                emptyAdapter.setRanged(null, OemNoChannelsCategory("no"), emptyList<Any>())
                listOf(ListRow(10L, null, emptyAdapter))
            }
            // The footer is shown only beyond two rows. For example, 9 bookmarks make 3 rows and
            // get a footer; 8 make 2 and get none.
            updateTvTabRows(tvChannelsData.menuRow + bookmarks + tvChannelsData.footer.takeIf { bookmarks.size > 2 }.orEmpty())
            updateHoverIfNeeded()
        }
    }

    /** Tab 3: the radio channels five a row under the menu. */
    private fun observeDataForRadioTab() {
        removeDataObservers()
        nowAtTvViewModel.stopRefreshing()
        // Only radio channels go into the channel rows on this tab.
        data.addSource(channelListViewModel.allTv) { updateChannels(it.orEmpty(), true) }
        data.observe(viewLifecycleOwner) { tvChannelsData ->
            updateTvTabRows((getNewMenuRow() ?: tvChannelsData.menuRow) + tvChannelsData.allTv + tvChannelsData.footer)
            updateHoverIfNeeded()
        }
    }

    override fun onDestroy() {
        // Detaches this fragment from the row fragment's listeners and stops the bookmarks
        // repetition of the view model.
        topRowSelectionListener = null
        onItemViewClickedListener = null
        onItemViewSelectedListener = null
        channelsWithBookmarksVM.stopRepeatGetBookmarks()
        bookmarksDescriptionView?.visibility = View.GONE
        bookmarksDescriptionView = null
        super.onDestroy()
    }

    /**
     * The device type is needed before the first render, for the DVB empty card and the menu's
     * entry 3, so observation starts in the callback. On error it starts anyway, with deviceType
     * UNKNOWN and isDvbBox false.
     */
    override fun onFirstResume() {
        getDeviceType().subscribe(
            {
                deviceType = it
                // Only DVB-C and DVB-S boxes count as DVB.
                isDvbBox = it == BoxDeviceType.DVBC || it == BoxDeviceType.DVBS
                observeTvTabAndTimezone()
            },
            {
                Timber.e(it, "can't listen device type")
                observeTvTabAndTimezone()
            }
        )
            .also {
                // Cleared in onStop, which also disposes the subscription if it has not emitted by
                // then.
                disposables.add(it)
            }
    }

    /** The tab's data, then the stub shown over it while the box's time zone is not the device's. */
    private fun observeTvTabAndTimezone() {
        observeDataForTvTab()
        // Observed with the view lifecycle, so the stub follows the view model's flag while the
        // view exists.
        channelListViewModel.showIncorrectTimezoneStub.observe(viewLifecycleOwner) { showIncorrectTimezoneStub(it) }
    }

    /** Hides the tab under the incorrect-timezone stub (added once, by its tag) or takes the stub away. */
    private fun showIncorrectTimezoneStub(show: Boolean) {
        val stubFragment = parentFragmentManager.findFragmentByTag("IncorrectTimezoneStubFragment")
        // The tab's own view is toggled on each emission. The stub transaction only runs when its
        // presence differs from what is asked.
        view?.visibility = if (show) View.GONE else View.VISIBLE
        if (show && stubFragment == null) {
            parentFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, IncorrectTimezoneFragment(), "IncorrectTimezoneStubFragment")
                .commit()
        } else if (!show && stubFragment != null) {
            parentFragmentManager.beginTransaction().remove(stubFragment).commit()
        }
    }

    /** A shelf that shows up is reported once until another shelf shows (position 2 below the favourites). */
    private fun onShelfVisible(info: VisibilityTrackingInfo) {
        if (info is ShelfTrackingInfo && info.shelfId != previousShelfId) {
            previousShelfId = info.shelfId
            // For example, with favourite rows present a genre shelf reports position 2. The
            // favourites shelf, and any shelf when there are no favourites, reports 1.
            val position = if (info.shelfId != "favorite_tv" && favoritesTvAdapters.isNotEmpty()) 2 else 1
            channelListViewModel.analyticService.onShelfShowed("/channels", position.toString(), info.shelfName, info.shelfId)
        }
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        // Extra cards (more, add-more, guide) are matched by type first. Other items are routed by
        // their row id. An item in a row with an unlisted id does nothing.
        when (item) {
            is MoreCardItem -> {
                when (item.payload) {
                    is TifChannelCategory -> {
                        // The activity is looked up by name at run time. If the class cannot be
                        // loaded, the failure is logged and nothing starts.
                        val testActivityClass = try {
                            Class.forName("ru.telvolin.mtstv.ui.DvbChannelsTestActivity")
                        } catch (e: Throwable) {
                            Timber.e(e)
                            null
                        }
                        if (testActivityClass != null) {
                            startActivity(Intent(activity, testActivityClass))
                        }
                    }
                    is OemNoChannelsCategory -> {
                        // Nothing starts when there is no activity or the provider returns no
                        // intent.
                        activity?.let { channelSearchActivityProvider.getStartChannelsIntent(it)?.let(::startActivity) }
                    }
                }
            }
            is AddMoreCardItem -> {
                // Only the add-more card of the favourites rows navigates, to the channels
                // adjustment screen.
                if (item.type == FavoriteTvModel::class.java) {
                    router.navigateTo(ChannelsAdjustScreen())
                }
            }
            is TvGuideCardItem -> {
                // In the favourites rows (id 2), the guide card is reported as a STATIC card at
                // position 1 under favorite_tv. Anywhere else it is a COLLECTIONS card with no
                // category.
                val isFavChanRow = row?.id == 2L
                val categoryPosition = if (isFavChanRow) 1 else null
                val categoryUid = if (isFavChanRow) {
                    "favorite_tv"
                } else {
                    null
                }
                val categoryName = if (isFavChanRow) {
                    getString(R.string.header_favorites_tv)
                } else {
                    null
                }

                channelListViewModel.analyticService.onCardClicked(
                    "/channels",
                    name = "TV_program",
                    cardType = if (isFavChanRow) CardType.STATIC else CardType.COLLECTIONS,
                    categoryPosition = categoryPosition,
                    categoryName = categoryName,
                    categoryUid = categoryUid
                )

                router.navigateTo(TvGuideStandaloneScreen())
            }
            else -> when (row?.id) {
                // A menu entry's id is its string array index, so selectMenu receives the tab
                // number.
                0L -> selectMenu((item as MenuItemModel).id)
                1L -> {
                    val nowAtAnalyticScreen: String
                    // Bookmarks open catch-up and report continue_watching. On-air programmes open
                    // live playback and report online.
                    if ((item as NowAtTvModel).isBookmark) {
                        handleTVBookmarksTabClick(item)
                        nowAtAnalyticScreen = "/channels/continue_watching"
                    } else {
                        val channelForPlaying = item.channel
                        // The start is skipped when the fragment is no longer attached, since
                        // requireContext would throw.
                        if (isAdded) {
                            startActivity(playActivityProvider.getStartIntent(requireContext(), channelForPlaying))
                        }
                        nowAtAnalyticScreen = "/channels/online"
                    }
                    sendPlaybillCardClickedAnalyticsEvent(item, nowAtAnalyticScreen)
                }
                6L, 2L, 9L -> {
                    val channelForPlaying = (item as FavoriteTvModel).channel
                    val rowId = row!!.id
                    // The platform id is preferred. When it is empty, the TIF id as text is used.
                    val channelId = channelForPlaying.platormId.ifEmpty { channelForPlaying.tifId.toString() }
                    val categoryUid: String
                    val categoryName: String
                    val categoryPosition: Int
                    // Favourites always report position 1. Genre shelves and all channels report 2
                    // when favourite rows exist, else 1.
                    when (rowId) {
                        2L -> {
                            categoryUid = "favorite_tv"
                            categoryName = getString(R.string.header_favorites_tv)
                            categoryPosition = 1
                        }
                        9L -> {
                            categoryUid = "free_for_today"
                            categoryName = getString(R.string.header_free_today_tv)
                            categoryPosition = if (favoritesTvAdapters.isEmpty()) 1 else 2
                        }
                        else -> {
                            categoryUid = "all_channels"
                            categoryName = getString(R.string.all_channels_title)
                            categoryPosition = if (favoritesTvAdapters.isEmpty()) 1 else 2
                        }
                    }

                    channelListViewModel.analyticService.onCardClicked(
                        "/channels",
                        channelId,
                        channelForPlaying.epgId,
                        channelForPlaying.name,
                        cardType = CardType.STATIC,
                        categoryPosition = categoryPosition,
                        categoryName = categoryName,
                        categoryUid = categoryUid,
                        contentType = PlaybackContentType.LIVE
                    )

                    if (isAdded) {
                        startActivity(playActivityProvider.getStartIntent(requireContext(), channelForPlaying))
                    }
                }
                4L -> {
                    // Category rows hold PlayBillCategory items; their name and type open the
                    // details screen.
                    val categoryItem = item as PlayBillCategory
                    channelListViewModel.analyticService.onCardClicked(
                        "/channels",
                        name = categoryItem.type,
                        cardType = CardType.COLLECTIONS
                    )

                    val intentCreator = CategoryDetailsIntentCreator(requireContext())
                    startActivity(intentCreator.getChannelCategoryDetailCategoryIntent(categoryItem.name, categoryItem.type))
                }
            }
        }
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        // Without a rows adapter there is nothing to track. A row not found in the adapter gives
        // index -1.
        val rows = adapter?.unmodifiableList<Any>() ?: return
        val rowIndex = rows.indexOf(row)
        // Tells the top row listener when focus enters row 0 or leaves it.
        if (rowIndex != currentSelectedRowIndex) {
            if (rowIndex == 0) {
                topRowSelectionListener?.onTopRowSelected()
            } else if (currentSelectedRowIndex == 0) {
                topRowSelectionListener?.onTopRowUnselected()
            }
            currentSelectedRowIndex = rowIndex
        }

        val view = itemViewHolder?.view
        val selectedRowId = currentRowId
        // Long-click listeners are attached on selection, so a card only gets one once it has been
        // focused. Both channel card views open the options popup. A playbill card on the
        // bookmarks tab (tab 2) only reports a popup show.
        if (configParameterProvider.isVitrinaLongClickEnabled()) {
            when {
                view is ChannelWithFavoritesCardLayoutView -> {
                    view.setOnLongClickListener {
                        showChannelOptions(view, item as FavoriteTvModel)
                        true
                    }
                }

                view is ChannelCardLayoutView -> {
                    view.setOnLongClickListener {
                        showChannelOptions(view, item as FavoriteTvModel)
                        true
                    }
                }

                view is PlaybillCardLayoutView && selectedRowId == 2 -> {
                    view.setOnLongClickListener {
                        sendPopupShow(item as? FavoriteTvModel, "/channels")
                        true
                    }
                }
            }
        }

        // Focusing a different menu entry switches the tab without a click. The selection flags
        // are rewritten on the existing models. The redraw is posted so it runs after the current
        // layout pass.
        if (item is MenuItemModel && currentRowId != item.id) {
            selectMenu(item.id)
            val id = item.id
            menuAdapter?.let { menuAdapter ->
                val menuItems = menuAdapter.unmodifiableList<Any>()
                for (index in 0 until menuItems.size) {
                    val menuItemModel = menuItems[index] as MenuItemModel
                    menuItemModel.isSelected = id == menuItemModel.id
                }
                verticalGridView.post { menuAdapter.notifyArrayItemRangeChanged(0, menuAdapter.size()) }
            }
        }

        Timber.tag("rualty").d("onItemSelected $item")
        firstCardHover?.update(itemViewHolder, item)

        // index of the last row with channels, -1 if there is none
        var lastPosition = -1
        // Scans from the bottom, so the first match is the last channel row.
        for (index in rows.size - 1 downTo 0) {
            val rowItem = rows[index]
            if (rowItem is TypedListRow && rowItem.rowType == TypedListRowType.CHANEL) {
                lastPosition = index
                break
            }
        }
        // When the focused row sits just above the last channel row, the hover is refreshed after
        // layout. For example, rows [menu, fav, ch, ch, ch] give lastPosition 4, so focusing row 3
        // triggers it.
        if (lastPosition - 1 == rows.indexOf(row)) {
            verticalGridView.post { updateHoverIfNeeded() }
        }
    }

    override fun onPause() {
        // Shelf reports stop while the fragment is paused.
        visibilityTracker.stopTracking()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On later resumes, idForTVScreen 1 reports "/tvcasts" and any other value reports
        // "/channels".
        when {
            // The first resume reports "/channels"; later resumes report the current screen once.
            isFirstTimeResumed -> {
                isFirstTimeResumed = false
                channelListViewModel.analyticService.onScreenOpened(mapOf("screen" to "/channels"))
            }

            idForTVScreen == 1 -> channelListViewModel.analyticService.onScreenOpened(mapOf("screen" to "/tvcasts"))
            else -> channelListViewModel.analyticService.onScreenOpened(mapOf("screen" to "/channels"))
        }
        // Tracking restarts, and the hover is redrawn for whatever card is still selected.
        visibilityTracker.startTracking()
        updateHoverIfNeeded()
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The favourites selector maps FavoriteTvModel to the channel card presenter and adds
        // presenters for the add-more and guide cards.
        val favCardPresenter = ChannelWithFavoritesCardPresenter.presenterForRow(
            parentControlUseCase,
            drawLoadTrackerProvider = drawLoadTrackerProvider,
            imageLoadTrackerProvider = imageLoadTrackerProvider
        )
        favoritePresenterSelector = AddArrayObjectAdapter.initRowPresenterSelector(
            cardItemClass = FavoriteTvModel::class.java,
            contentPresenter = favCardPresenter,
            buttonPresenter = MoreCardPresenter(),
            tvGuidePresenter = TvGuideCardPresenter()
        )

        // A separate card presenter for genre shelves. It also draws LoadingItem placeholders.
        val kionPresenter = ChannelWithFavoritesCardPresenter.presenterForRow(
            parentControlUseCase,
            drawLoadTrackerProvider = drawLoadTrackerProvider,
            imageLoadTrackerProvider = imageLoadTrackerProvider
        )
        kionPresenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(FavoriteTvModel::class.java, kionPresenter)
            addClassPresenter(LoadingItem::class.java, kionPresenter)
        }

        // Categories have no button card, only the category cards and their own guide card
        // presenter.
        categoriesPresenterSelector = AddArrayObjectAdapter.initRowPresenterSelector(
            cardItemClass = PlayBillCategory::class.java,
            contentPresenter = PlayBillCategoryPresenter(),
            buttonPresenter = null,
            tvGuidePresenter = TvGuideForCategoryCardPresenter(),
        )

        val newMenuAdapter = ArrayObjectAdapter(TvMenuItemsPresenter())
        menuAdapter = newMenuAdapter
        // The menu row always has id 0, which click handling routes to selectMenu.
        menuListRow = ListRow(0L, null, newMenuAdapter)

        val rowsAdapter = ArrayObjectAdapter().apply {
            // The footer-aware selector gets this fragment and the visibility tracker, so shelves
            // report themselves while they are shown.
            setPresenterSelector(
                CustomFooterPresenterSelector(
                    this@TVFragment,
                    visibilityTracker,
                    (requireActivity() as BaseCiceroneActivity).activityRecyclerHelperDelegate.value
                )
            )
        }
        adapter = rowsAdapter
        setAdapter(rowsAdapter)

        // On a first view with no categories yet, this shows the menu and six blank category cards
        // until real categories arrive. postValue delivers it on the main loop after onViewCreated
        // returns.
        if (data.value?.categories?.isEmpty() == true) {
            data.postValue(
                data.value?.copy(
                    menuRow = listOf(getMenuRow(emptyList())),
                    categories = listOf(
                        ListRow(
                            /* id = */ 4L,
                            /* headerItem = */ HeaderItem(getString(R.string.header_channel_category)),
                            /* adapter = */ ArrayObjectAdapter(PlayBillCategoryPresenter()).apply {
                                setItems(
                                    List(6) {
                                        PlayBillCategory("", "", null, null)
                                    },
                                    CustomRowsSupportFragment.DIFF_CALLBACK
                                )
                            }
                        )
                    )
                )
            )
        }

        onItemViewClickedListener = this
        firstCardHover = VariantACardHover(lifecycle, verticalGridView, rowsAdapter)
        // Stable ids let the diff in updateTvTabRows keep rows in place instead of recreating
        // them.
        rowsAdapter.setHasStableIds(true)

        (favoritesVm.onFavoriteChanged as LiveEvent<FavoriteState>).debounce().observe(viewLifecycleOwner) {
            channelListViewModel.fetchFavoritesTv {}
        }

        // A bookmark change rebuilds the menu, which can add or drop entry 2.
        channelsWithBookmarksVM.isChangeBookmarkLiveData.observe(viewLifecycleOwner) { getNewMenuRow() }
        channelsWithBookmarksVM.channelsWithBookmarks.observe(viewLifecycleOwner) { currentBookmarks = it.orEmpty() }
        channelListViewModel.allTv.observe(viewLifecycleOwner) { listChannels = it.orEmpty() }

        bookmarksDescriptionView = activity?.findViewById(R.id.descriptionTextForBookmarks)
    }

    fun removeDataObservers() {
        // Every source that any tab adds is removed, so the next tab starts from a mediator with
        // no sources. Removing a source that was never added is a no-op.
        data.removeSource(channelListViewModel.tvCategories)
        data.removeSource(channelListViewModel.favTv)
        data.removeSource(channelListViewModel.allTv)
        data.removeSource(nowAtTvViewModel.nowAtTvLiveData)
        data.removeSource(fastChannelViewModel.specCategoriesTv)
        data.removeSource(channelsWithBookmarksVM.channelsWithBookmarks)
        data.removeSource(channelListViewModel.channelsPreferences)
        // Also drops the previous tab's renderer. Only this view's observers on data are removed.
        data.removeObservers(viewLifecycleOwner)
    }

    fun selectMenu(menuId: Int) {
        Timber.tag("onNavigateTo: ").d("menu selected: $isMenuSelected")
        val adapter = adapter ?: return

        // During a layout pass the whole call is retried 50 ms later.
        if (verticalGridView.isComputingLayout) {
            verticalGridView.debounce(delay = 50L) {
                selectMenu(menuId)
            }
            return
        }
        // Selecting the tab that is already current does nothing. Otherwise every row but the menu
        // at index 0 is removed at once, before the new tab's observers are bound.
        if (currentRowId != menuId) {
            currentRowId = menuId
            val size = adapter.size()
            if (size > 0) {
                // обновляем ряды с контентом для выабранного меню
                adapter.removeItems(1, size - 1)
            }
            // Observers are swapped after a 200 ms delay: each tab binds its own sources (0 the
            // channels, 1 the programmes on air now, 2 the bookmarked programmes, 3 the radio).
            verticalGridView.debounce(delay = 200L) {
                when (menuId) {
                    0 -> observeDataForTvTab()
                    1 -> observeDataForNowAtTvTab()
                    2 -> observeDataForTVBookmarksTab()
                    3 -> observeDataForRadioTab()
                    else -> removeDataObservers()
                }
            }
        }
    }

    /**
     * Refreshes the menu only for a non-empty list. Channels are filtered by isRadio and split
     * into rows of five. For example, 12 TV channels give rows of 5, 5 and 2, with the header only
     * on the first and every row id 6. isChannelsLoaded is set even for an empty list, which lets
     * the DVB empty card show.
     */
    fun updateChannels(channels: List<Any?>, isRadio: Boolean) {
        val currentValue = data.value
        val valueWithMenu = currentValue?.let {
            if (channels.isNotEmpty()) {
                it.copy(
                    menuRow = listOf(
                        getMenuRow(channels).also { menuRow ->
                            menuListRow = menuRow
                        }
                    )
                )
            } else {
                it
            }
        }

        val filledRow = FillRow(
            FooterPresenter(this),
            // The TV tab offers no filter: only back and scroll-to-top.
            FooterPresenter.FooterInfo(showFilter = false)
        )

        // A new card presenter is made on each call and shared by all the rows built in it.
        val channelsPresenter = ChannelWithFavoritesCardPresenter(drawLoadTrackerProvider, imageLoadTrackerProvider)
        val list = ArrayList<Row>()
        // Each channel must be a FavoriteTvModel, or the cast throws.
        channels.filter { (it as FavoriteTvModel).channel.isRadio == isRadio }.chunked(5)
            .forEachIndexed { index, channelForUis ->
                val rowAdapter = ArrayObjectAdapter(channelsPresenter).apply {
                    addAll(0, channelForUis)
                    firstCardHover?.addHover(this, 5)
                    allTvAdapters.add(this)
                }
                val headerItem = if (index == 0) {
                    if (isRadio) {
                        HeaderItem(requireContext().getString(R.string.all_radio_channels_title))
                    } else {
                        ShelfHeaderItem("all_channels", requireContext().getString(R.string.all_channels_title))
                    }
                } else {
                    null
                }
                list += TypedListRow(headerItem, rowAdapter, id = 6L)
            }

        // The footer comes only past two rows, so 11 channels (3 rows) get one and 10 (2 rows) do
        // not.
        data.value = valueWithMenu?.copy(
            allTv = list,
            footer = listOfNotNull(filledRow.takeIf { list.size > 2 }),
            isChannelsLoaded = true
        )
    }

    fun updateHoverIfNeeded() {
        // Looks up the view holder at the selected position. If that row is not laid out, or it
        // has no selected item, nothing happens.
        val position = selectedPosition
        val bridgeViewHolder = verticalGridView?.findViewHolderForAdapterPosition(position) as ItemBridgeAdapter.ViewHolder?
        val rowViewHolder = bridgeViewHolder?.let {
            (it.presenter as RowPresenter).getRowViewHolder(it.viewHolder)
        }
        val selectedItem = rowViewHolder?.selectedItem ?: return
        // The hover is drawn only for channel or programme items, never for menu, category or
        // extra cards.
        if (selectedItem is FavoriteTvModel || selectedItem is ChannelForPlaying ||
            selectedItem is ChannelForUi || selectedItem is NowAtTvModel
        ) {
            firstCardHover?.update(rowViewHolder.selectedItemViewHolder, selectedItem)
        }
    }

    override fun onDestroyView() {
        // Only view-bound objects are dropped. The data snapshot and the cached lists stay on the
        // fragment, so a new view renders from them.
        super.onDestroyView()
        adapter = null
        menuListRow = null
        menuAdapter = null
        firstCardHover = null
        kionPresenterSelector = null
        favoritePresenterSelector = null
        categoriesPresenterSelector = null
    }

    fun renderNowAtTvs(data: TvChannelsData) {
        if (data.nowAtTv.isNotEmpty()) {
            val rows = ArrayList<Any?>()
            // The menu is rebuilt when possible; otherwise the menu row already in the snapshot is
            // reused.
            rows.addAll(getNewMenuRow() ?: data.menuRow)
            rows.addAll(data.nowAtTv)
            rows.addAll(data.footer)
            updateTvTabRows(rows.toList())
            updateHoverIfNeeded()
        }
    }

    override fun scrollUp() {
        // Jumps to row 0, the menu, without animation.
        setSelectedPosition(0, false)
    }

    fun sendPlaybillCardClickedAnalyticsEvent(model: NowAtTvModel, screen: String) {
        val channel = model.channel
        // The platform id is used when not empty; otherwise the TIF id as text.
        val channelId = if (channel.platormId.isNotEmpty()) channel.platormId else channel.tifId.toString()
        channelListViewModel.analyticService.onCardClicked(
            screen,
            channelId,
            channel.epgId,
            model.name,
            cardType = CardType.STATIC,
            contentType = PlaybackContentType.LIVE
        )
    }

    fun updateTvTabRows(list: List<Any?>) {
        // Diffs the new rows into the adapter with TVRowsDiffer. It does nothing while there is no
        // view.
        adapter?.setItems(list, tvRowDiffCallback)
    }
}
