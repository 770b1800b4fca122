/*
 * Shows a channel category screen as leanback rows: row 0 is a horizontal menu of categories, and
 * the rows below it hold the channels of the chosen category, five per row. ChannelListViewModel
 * feeds the menu (tvCategories), per-category channel lists (tvWithMenu, tagged with the menu
 * index that asked for them), the full channel list (allTv) and favorites (favTv). Selecting a
 * menu item either builds rows from the cached full list or asks the view model for that category.
 * Channel rows are swapped by removing everything after row 0 and inserting the new rows at index
 * 1, with VariantACardHover hooks detached and attached alongside. Clicks start playback through
 * PlayActivityProvider, and analytics go out on category changes, returning resumes and clicks.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import atv.version.mts.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.feature_navigation.SelectionListeningRowSupportFragment
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.builders.appmetrica.TvCategoryTapEventBuilder
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.common.cards.presenters.ChannelWithFavoritesCardPresenter
import ru.telvolin.mtstv.common.cards.presenters.CustomPaddingRowPresenter
import ru.telvolin.mtstv.common.cards.presenters.TabHeaderRowPresenter
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.posters2.GridFocusKeyListener
import ru.telvolin.mtstv.common.posters2.VariantACardHover
import ru.telvolin.mtstv.common.posters2.presenter.ChannelCategorySmallCardPresenter
import ru.telvolin.mtstv.common.posters2.utils.getItemIndexInRow
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.common.utils.debounce
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.utils.notifyItemsChange
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.dom.ShouldHideUnsubscribedChannels
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.telvolin.mtstv.core.view_utils.debounce

/** Экран категории каналов для нового UI, вариант А:
 *  меню категорий показано горизонтальной первой строкой, ниже идут строки каналов.
 * */
class VariantAChannelsCategoryFragment : SelectionListeningRowSupportFragment(),
    BaseOnItemViewClickedListener<Row> {

    /**
     * Created in onViewCreated and cleared in onDestroyView, so every use goes through ?. and does
     * nothing outside the view's lifetime.
     */
    private var cardHover: VariantACardHover? = null
    /**
     * Index of the chosen item in categoriesRowAdapter, where 0 is the all-channels entry;
     * compared with the index tagged on tvWithMenu results so a late answer for a category the
     * user has left is ignored.
     */
    private var selectedCategoryPosition = 0
    /**
     * Holds the categories row at index 0 and channel rows from index 1 on.
     */
    private val rowsAdapter = ArrayObjectAdapter()
    private val categoriesRowAdapter = ArrayObjectAdapter(ChannelCategorySmallCardPresenter())
    /**
     * Id 0 is what CategoryChannelPresenterSelector checks to give this row the tab-style
     * presenter; channel rows get ids starting at 1.
     */
    private val categoriesRow = ListRow(0, null, categoriesRowAdapter)
    private val vm by viewModel<ChannelListViewModel>()
    private val parentControlVm by sharedViewModel<ParentControlViewModel>()
    private val channelsAdjustVm by viewModel<ChannelsAdjustViewModel>()
    private val favoritesVm by viewModel<FavoritesViewModel>()
    private val isGuestViewModel by viewModel<IsGuestViewModel>()
    private val shouldHideUnsubscribedChannels by inject<ShouldHideUnsubscribedChannels>()
    private val getDeviceType: GetDeviceType by inject()
    private val playActivityProvider: PlayActivityProvider by inject()
    private val backButtonBehaviorProvider: BackButtonBehaviorProvider by inject()
    /**
     * Holds playback subscriptions made in onItemClicked; cleared in onDestroyView.
     */
    private val subsriptions = CompositeDisposable()
    /**
     * Only the first tvCategories emission picks the default menu column from categoryType; later
     * emissions keep selectedCategoryPosition.
     */
    private var isFirstOpen = true

    /**
     * Read from the fragment arguments on each access; empty string when the argument is missing.
     */
    private val categoryType get() = arguments?.getString("category_type") ?: ""

    private val configParameterProvider: ConfigParameterProvider by inject()

    /**
     * Category type last reported to analytics; onItemSelected sends events only when a newly
     * selected category differs from it.
     */
    private var currentSelectedCategory: String = categoryType
    /**
     * Lets onResume skip the screen-opened event on the first resume and send it only on later
     * ones.
     */
    private var isFirstTimeResumed = true

    /**
     * Synthetic first menu entry; selecting it (index 0) builds rows from allTvData locally
     * instead of asking the view model.
     */
    private val allChannelsCategory = PlayBillCategory(
        "Все телеканалы",
        "allTv",
        null,
        null
    )

    private val categoriesDiffCallback = CategoriesDiffCallback()

    /**
     * Sets each model's channel favorite flag to whether favTv currently contains that model,
     * changing the channel in place so cards holding these models show it after a notify; a null
     * list does nothing.
     */
    private fun updateRows(list: List<FavoriteTvModel>?) {
        list?.forEach { model ->
            model.channel.isFavorite = vm.favTv.value?.contains(model) == true
            model.copy(channel = model.channel)
        }
    }

    /**
     * Splits the list into rows of numberInRow cards, each with its own adapter registered with
     * cardHover. Example: 12 channels give rows of items 0..4, 5..9 and 10..11 with ids 1, 6 and
     * 11 (start index plus one), so no channel row gets id 0. An empty list gives no rows.
     */
    private fun getChannelRows(list: List<FavoriteTvModel>): ArrayList<Row> {
        val rows = arrayListOf<Row>()
        shouldHideUnsubscribedChannels()
        // количество каналов в строке
        val numberInRow = 5
        var i = 0
        while (i <= list.lastIndex) {
            val row = ArrayObjectAdapter(ChannelWithFavoritesCardPresenter())
            // When numberInRow or fewer items remain, the tail up to list.size is taken, so only
            // the last row can be shorter.
            val subList = if (i + numberInRow < list.size)
                list.subList(i, i + numberInRow)
            else
                list.subList(i, list.size)
            row.addAll(0, subList)
            cardHover?.addHover(row, numberInRow.toShort())
            rows.add(TypedListRow(null, row, TypedListRowType.CHANEL, i.toLong() + 1L))
            i += numberInRow
        }
        return rows
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assumes the host is CategoryDetailsActivity; any other host throws ClassCastException
        // here.
        val categoryContainer = activity as CategoryDetailsActivity
        val contentView = categoryContainer.findViewById<View>(R.id.activityCategoryDetails)
        /* Убираем горизонтальные отступы контента */
        contentView.setPadding(0, contentView.paddingTop, 0, contentView.paddingBottom)

        // Set before the observers run, so the cast to CategoryChannelPresenterSelector in the
        // tvCategories observer holds.
        rowsAdapter.presenterSelector = CategoryChannelPresenterSelector(this)

        vm.tvCategories.observe(viewLifecycleOwner) {
            // The categories row is inserted only once, on the first emission while the adapter is
            // empty.
            if (rowsAdapter.size() == 0) {
                categoriesRow.headerItem =
                    HeaderItem(getString(R.string.header_channel_category_details_new))
                rowsAdapter.add(0, categoriesRow)
            }

            /* Пустой список категорий не сбрасывает уже показанные категории */
            if (it.isNotEmpty() ||
                !categoriesRowAdapter.unmodifiableList<PlayBillCategory>().contains(allChannelsCategory)
            ) {
                // The all-channels entry always comes first, so menu index 0 maps to it; setItems
                // with the diff callback updates only changed items.
                val categories = listOf(allChannelsCategory, *it.toTypedArray())
                categoriesRowAdapter.setItems(
                    categories,
                    categoriesDiffCallback
                )

                // If the type passed in the arguments is not among the categories, a virtual entry
                // named by the "category_name" argument is appended at the end so the requested
                // category can still be shown and selected.
                if (categories.none { playBillCategory ->
                        playBillCategory.type == categoryType
                    }) {
                    val name = arguments?.getString("category_name") ?: ""
                    categoriesRowAdapter.add(
                        PlayBillCategory(
                            name,
                            categoryType,
                            null,
                            null,
                            resId = R.drawable.ic_virtual_category
                        )
                    )
                }

                (rowsAdapter.presenterSelector as CategoryChannelPresenterSelector)
                    .categoriesRowPresenter.apply {
                        // On the first emission picks the column whose type equals categoryType,
                        // or 0 (all channels) when none matches; later emissions keep the user's
                        // current column when the list refreshes.
                        columnSelectedByDefault =
                            if (isFirstOpen) {
                                isFirstOpen = false
                                (0 until categoriesRowAdapter.size()).firstOrNull { index ->
                                    (categoriesRowAdapter.get(index) as PlayBillCategory).type == categoryType
                                } ?: 0
                            } else {
                                selectedCategoryPosition
                            }
                    }
            }
        }

        // Each result carries the menu index it was requested for; a mismatch means the user moved
        // to another category before the answer came, so the result is dropped.
        vm.tvWithMenu.observe(viewLifecycleOwner) { (list, position) ->
            if (position == selectedCategoryPosition) {
                val channelRows = getChannelRows(list)
                // The swap runs later on the main thread, so rowsAdapter.size() is read at that
                // moment, not when the result arrived.
                verticalGridView.post {
                    // заменяем строки каналов под меню
                    removeRows(rowsAdapter.size() - 1)
                    rowsAdapter.addAll(1, channelRows)
                }
            }
        }

        vm.allTv.observe(viewLifecycleOwner) {
            // Copies into the local cache only when contents differ; allTvData is what menu index
            // 0 and favorite updates read.
            if (allTvData != it) {
                allTvData.clear()
                allTvData.addAll(it)
            }
        }

        // On a favorites change, refreshes the favorite flags both in the current category list
        // and in the cached full list, then notifies the rows adapter so cards redraw.
        vm.favTv.observe(viewLifecycleOwner) {
            if (vm.tvWithMenu.value?.first?.isNotEmpty() == true) {
                updateRows(vm.tvWithMenu.value?.first)
            }
            if (allTvData.isNotEmpty()) {
                updateRows(allTvData)
            }

            rowsAdapter.notifyItemsChange()
        }

        (favoritesVm.onFavoriteChanged as LiveEvent<FavoriteState>).debounce().observe(viewLifecycleOwner) {
            // Shows the text of the debounced favorite change; nothing is shown if the view is
            // already gone.
            view?.showSnackbar(requireContext().getString(it.textDescriptionId()))
        }
    }

    /**
     * Local copy of vm.allTv; although declared below onActivityCreated, it is initialized when
     * the fragment object is built, before any observer touches it.
     */
    private val allTvData = ArrayList<FavoriteTvModel>()

    override fun onPause() {
        verticalGridView.setItemViewCacheSize(1)
        super.onPause()
    }

    override fun onResume() {
        verticalGridView.setItemViewCacheSize(1)
        super.onResume()
        // The first resume sends no screen-opened event; later resumes report
        // currentSelectedCategory again.
        if (isFirstTimeResumed) {
            isFirstTimeResumed = false
        } else {
            vm.analyticService.onTvCategoryScreenOpened(currentSelectedCategory)
        }
        val selectedPosition: Int = this.selectedPosition
        // Looks up the row view holder at the fragment's selected position; null when that row has
        // no bound view.
        val vh =
            verticalGridView?.findViewHolderForAdapterPosition(
                selectedPosition
            ) as ItemBridgeAdapter.ViewHolder?
        val selectedRow = vh?.let { (it.presenter as RowPresenter).getRowViewHolder(it.viewHolder) }
        if (selectedRow != null && selectedRow.selectedItem != null) {
            val selectedItem = selectedRow.selectedItem
            // The hover is refreshed only for channel item types, so resuming on a category item
            // leaves it unchanged.
            if (when (selectedItem) {
                    is FavoriteTvModel, is ChannelForPlaying, is ChannelForUi -> true
                    else -> false
                }
            ) {
                cardHover?.update(selectedRow.selectedItemViewHolder, selectedItem)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = rowsAdapter
        onItemViewClickedListener = this
        // The hover works over the same grid and rows adapter that the fragment shows and gets the
        // fragment lifecycle.
        cardHover = VariantACardHover(lifecycle, verticalGridView, rowsAdapter)

        // The back callback is registered only when the provider's scrollUp flag is set, and it is
        // bound to this fragment's lifecycle.
        if (backButtonBehaviorProvider.scrollUp) {
            requireActivity().onBackPressedDispatcher.addCallback(
                this
            ) {
                // While the sections menu is active and not closed, Back scrolls the grid through
                // performLinearScroll and then focuses the rows instead of leaving the screen.
                if (tvSectionsMenuIsActiveCriterion(this@VariantAChannelsCategoryFragment)) {
                    if (!tvSectionsMenuIsClosedCriterion(this@VariantAChannelsCategoryFragment)) {
                        performLinearScroll(
                            verticalGridView,
                            1
                        ) { focusOnRows(this@VariantAChannelsCategoryFragment) }
                    } else {
                        // The callback disables itself before re-dispatching Back; otherwise the
                        // dispatcher would call this same callback again. It stays disabled
                        // afterwards.
                        isEnabled = false
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                } else {
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }

    // удаление строк под меню для перезагрузки
    private fun removeRows(startId: Int) {
        // startId works as a count: rows 1..startId are unhooked from cardHover, then startId rows
        // are removed starting at index 1. Callers pass size - 1, so with 4 rows it removes rows
        // 1, 2 and 3 and leaves the categories row.
        for (i in 1..startId) {
            // Every row after index 0 must be a ListRow backed by an ArrayObjectAdapter, as
            // getChannelRows builds them.
            val adapter = (rowsAdapter.get(i) as ListRow).adapter as ArrayObjectAdapter
            cardHover?.removeHover(adapter)
        }
        rowsAdapter.removeItems(1, startId)
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        // Only channel cards start playback; clicks on category items end here.
        val tvForUi = item as? FavoriteTvModel ?: return
        val tvForPlaying = tvForUi.channel
        val categoryName = vm.analyticService.getTvCategoryScreenName(currentSelectedCategory)
        // Analytics use the platform id and fall back to the tif id when it is empty.
        val channelId =
            if (tvForPlaying.platormId.isNotEmpty()) tvForPlaying.platormId else tvForPlaying.tifId.toString()
        vm.analyticService.onCardClicked(
            categoryName = categoryName,
            channelId = channelId,
            eventId = tvForPlaying.epgId,
            channelTitle = tvForPlaying.name,
            typeCard = CardType.STATIC,
            contentType = PlaybackContentType.LIVE
        )
        // The device type arrives asynchronously and both device branches start the same playback;
        // if the activity is gone by then nothing happens, and errors are only recorded.
        val observable = getDeviceType()
        subsriptions.add(observable.subscribe({
            playActivityProvider.forceUpdate(
                activity ?: return@subscribe, it,
                forLb = { activity, _ ->
                    playTvForLbOrSb(tvForPlaying, activity)
                },
                forSb = { activity, _ ->
                    playTvForLbOrSb(tvForPlaying, activity)
                }
            )
        }, {
            CrashlyticsWrapper.recordException(it)
        }))
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        // The long-click listener is set each time a channel card is selected, replacing any
        // earlier listener on that view, and opens the channel details.
        if (configParameterProvider.isVitrinaLongClickEnabled() && item is FavoriteTvModel) {
            itemViewHolder?.view?.setOnLongClickListener {
                openChannelDetails(
                    item = item as FavoriteTvModel,
                    view = itemViewHolder.view,
                    fragment = this@VariantAChannelsCategoryFragment
                )
                true
            }
        }

        // A null row or item skips both the category handling and the hover update.
        if (row == null || item == null) {
            return
        }

        if (row == categoriesRow) {
            // Position of the selected item within the categories row, which is the same index
            // used in categoriesRowAdapter and selectedCategoryPosition.
            val itemIndexInRow = row.getItemIndexInRow(item)
            if (itemIndexInRow != selectedCategoryPosition) {
                selectedCategoryPosition = itemIndexInRow
                // Index 0 drops radio channels from the cached full list and swaps rows
                // immediately; if that leaves no channels, nothing is replaced and the previous
                // rows stay.
                if (itemIndexInRow == 0) {
                    val list = allTvData.filter { !it.channel.isRadio }
                    getChannelRows(list).takeIf { it.isNotEmpty() }?.let { channelRows ->
                        verticalGridView.post {
                            // заменяем строки каналов под меню
                            removeRows(rowsAdapter.size() - 1)
                            rowsAdapter.addAll(1, channelRows)
                        }
                    }
                } else {
                    // Other categories are loaded by the view model, and the answer returns
                    // through tvWithMenu tagged with this index.
                    val category = categoriesRowAdapter[itemIndexInRow] as PlayBillCategory
                    vm.getChannelsByCategory(itemIndexInRow, category.type)
                }
            }
            val category = item as? PlayBillCategory
            // Analytics fire only when the category type actually changes; the tap event is sent
            // only when the screen name is non-empty.
            if (category != null && category.type != currentSelectedCategory) {
                currentSelectedCategory = category.type
                vm.analyticService.onTvCategoryScreenOpened(category.type)
                val analyticService = vm.analyticService
                val tvCategoryScreenName = analyticService.getTvCategoryScreenName(category.type)
                if (tvCategoryScreenName.isNotEmpty()) {
                    analyticService.maybeSendEvent(
                        analyticService.getEventBuilder(
                            "tv_category_tap",
                            TvCategoryTapEventBuilder(tvCategoryScreenName)
                        )
                    )
                }
            }
        }

        // Runs for every non-null selection, category items included.
        cardHover?.update(itemViewHolder, item)
    }

    companion object {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subsriptions.clear()
        cardHover = null
    }

    /**
     * Chooses row presenters by row id; the presenters share one GridFocusKeyListener bound to the
     * fragment.
     */
    private inner class CategoryChannelPresenterSelector(
        rowSupportFragment: SelectionListeningRowSupportFragment,
    ) : PresenterSelector() {
        private val keyListener = GridFocusKeyListener(rowSupportFragment)

        /**
         * Exposed so the tvCategories observer can set its default selected column.
         */
        val categoriesRowPresenter: TabHeaderRowPresenter =
            TabHeaderRowPresenter(
                FocusHighlight.ZOOM_FACTOR_NONE,
                false,
                rowSupportFragment.requireContext(),
                0,
                R.dimen.channel_category_details_menu_padding_bottom,
                0,
                R.dimen.channel_category_details_menu_padding_bottom
            )
                .apply {
                    horizontalSpacing = rowSupportFragment.resources.getDimensionPixelSize(
                        R.dimen.channel_category_details_menu_horizontal_spacing
                    )
                    rowKeyListener = keyListener
                }

        private val mainRowPresenter = CustomPaddingRowPresenter(
            FocusHighlight.ZOOM_FACTOR_NONE,
            false,
            paddingLeftId = R.dimen.row_new_padding_left_main,
            paddingTopId = 0,
            paddingBottomId = 0,
            paddingRightId = 0
        )
            .apply {
                horizontalSpacing = 0
                rowKeyListener = keyListener
            }

        private val fallbackPresenter = CustomPaddingRowPresenter(
            FocusHighlight.ZOOM_FACTOR_NONE,
            false,
            paddingLeftId = R.dimen.row_new_padding_left_category,
            paddingTopId = 0,
            paddingBottomId = 0,
            paddingRightId = 0
        )
            .apply {
                rowKeyListener = keyListener
                horizontalSpacing = 0
            }

        /**
         * Row id 0 gets the categories presenter; every other row, including all channel rows with
         * ids from 1, gets fallbackPresenter.
         */
        override fun getPresenter(item: Any?): Presenter =
            when ((item as? ListRow)?.id) {
                0L -> categoriesRowPresenter
                else -> fallbackPresenter
            }
    }
}
