/*
 * Shows search results as stacked Leanback rows and turns clicks and card visibility into
 * navigation and analytics. Subclasses supply the view model and the handling of "more" cards, and
 * they call subscribeUi. Each result type has its own ShowMoreObjectAdapter, and its ListRow is
 * placed into rowsAdapter at a fixed index once results arrive. A single VisibilityTracker is
 * shared by every card presenter and the header row presenter. It runs only between onResume and
 * onPause, and it reports to SearchUiCallback, which reads rowsAdapter and searchViewModel to
 * build analytics events.
 */
package ru.telvolin.mtstv.common.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.adapters.ShowMoreObjectAdapter
import ru.telvolin.mtstv.common.cards.presenters.ChannelWithFavoritesCardPresenter
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.media.tv.TvPlayerActivity
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.posters2.presenter.CustomHeaderRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.NowAtTvPresenter
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.presenter.TvReplayPresenter
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.replay_tv.TvReplayCategory
import ru.telvolin.mtstv.common.utils.getCardIndexInRow
import ru.telvolin.mtstv.common.utils.getShelfIndex
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.common.utils.intent.channelIdFromBanner
import ru.telvolin.mtstv.common.utils.intent.searchShelfMetrics
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvCategory
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel
import ru.telvolin.mtstv.huawei.api.data.entity.tv.TvReplayModel
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemProgram
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.ContentId
import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

/**
 * T is not used by the shown members; the view model comes from the abstract searchViewModel
 * property.
 */
abstract class BaseSearchFragment<T : BaseSearchViewModel> : RowsSupportFragment() {

    private val parentUseCase: ParentControlUseCase by inject()
    val playActivityProvider: PlayActivityProvider by inject()
    val analyticService: AnalyticService by inject()
    val detailsScreenStarter: DetailsScreenStarter by inject()
    val dispatcherIo: DispatcherIo by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()

    /**
     * The tracker is created with the fragment itself passed in, so its callback can later look up
     * row and card positions in rowsAdapter.
     */
    val visibilityTracker = VisibilityTracker(SearchUiCallback(this))

    /**
     * Rows are keyed by integer position in a SparseArrayObjectAdapter, so set(index, row)
     * replaces whatever row is at that index and leaves the other rows as they are.
     */
    val rowsAdapter = SparseArrayObjectAdapter(
        CustomHeaderRowPresenter(
            focusZoomFactor = 0,
            visibilityTracker = visibilityTracker,
            headerPaddingBottom = R.dimen.row_header_new_padding_bottom_main,
            headerPaddingTop = R.dimen.row_header_new_padding_top_main,
            headerSelectedPaddingTop = R.dimen.row_header_new_padding_top_selected_main,
            paddingLeft = R.dimen.row_new_padding_left_main,
            paddingTop = 0,
            paddingBottom = 0,
        ).apply {
            horizontalSpacing = 0
            verticalSpacing = 0
        }
    )

    /**
     * Lazy because getString needs an attached context, and because vodSeriesAdapter is declared
     * further down and is not yet initialised when this line runs.
     */
    val vodSeriesRow by lazy {
        ListRow(ShelfHeaderItem(KEY_VODS, getString(R.string.searching_series_result_header)), vodSeriesAdapter)
    }

    val channelsAdapter = ShowMoreObjectAdapter(
        initRowPresenterSelector(
            ChannelWithFavoritesCardPresenter.presenterForRow(parentUseCase, visibilityTracker),
            FavoriteTvModel::class.java, ShelfItemChannel::class.java
        )
    )
    /**
     * The lazy rows read the abstract searchViewModel. Building them during base-class
     * construction would read it before the subclass has initialised it.
     */
    val vodChannelsRow by lazy {
        ListRow(ShelfHeaderItem(KEY_CHANNELS, searchViewModel.channelsTitle), channelsAdapter)
    }

    /**
     * Registering both VodItem and ShelfItemContent lets one row show either model type with the
     * same card presenter.
     */
    val vodBookmarksAdapter = ShowMoreObjectAdapter(
        initRowPresenterSelector(
            VodCardPresenter.presenterForRow(parentUseCase, visibilityTracker),
            VodItem::class.java, ShelfItemContent::class.java
        )
    )
    val vodSearchedRow by lazy {
        ListRow(ShelfHeaderItem(KEY_VODS_SERIES, searchViewModel.vodTitle), vodBookmarksAdapter)
    }

    val vodSeriesAdapter = ShowMoreObjectAdapter(
        initRowPresenterSelector(
            VodCardPresenter.presenterForRow(parentUseCase, visibilityTracker),
            VodItem::class.java, ShelfItemContent::class.java
        )
    )
    val nowAtTvRow by lazy {
        ListRow(ShelfHeaderItem(KEY_NOW_AT_TV, searchViewModel.programsTitle), nowAtTvAdapter)
    }

    /**
     * NowAtTvPresenter is configured through properties rather than a presenterForRow factory.
     * Both properties must be set before any card binds.
     */
    val nowAtTvAdapter = ShowMoreObjectAdapter(
        initRowPresenterSelector(
            NowAtTvPresenter().apply {
                parentUseCase = this@BaseSearchFragment.parentUseCase
                visibilityTracker = this@BaseSearchFragment.visibilityTracker
            },
            NowAtTvModel::class.java, ShelfItemProgram::class.java
        )
    )
    val replayTvRow by lazy {
        ListRow(ShelfHeaderItem(KEY_REPLAY_TV, searchViewModel.catchUpTitle), replayTvAdapter)
    }

    val replayTvAdapter = ShowMoreObjectAdapter(
        initRowPresenterSelector(
            TvReplayPresenter().apply {
                parentUseCase = this@BaseSearchFragment.parentUseCase
                visibilityTracker = this@BaseSearchFragment.visibilityTracker
            },
            TvReplayModel::class.java, ShelfItemProgram::class.java
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = rowsAdapter
        // The order of the branches matters only if an item matches more than one type.
        // MoreCardItem is tested first, so it is never handled as content.
        onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, _, _ ->
            when (item) {
                is MoreCardItem -> handleMoreClick(item)
                is ChannelForPlaying -> playChannel(item)
                is ShelfItemProgram -> showRemindScreen(item, searchViewModel.currentSearchQuery)
                is VodCommonModel -> {
                    sendAnalyticsForVodClick(item)
                    // VodItem is addressed by its vodId. Any other VodCommonModel is addressed by
                    // its gid, and a null gid becomes an empty string.
                    val id = if (item is VodItem) ContentId.Huawei(item.vodId) else ContentId.Mgw(item.gid.orEmpty())
                    detailsScreenStarter.open(id, item.isSeries(), forcePlay = false, searchQuery = searchViewModel.currentSearchQuery.orEmpty())
                }
            }
        }
    }

    /**
     * Stopping here and restarting in onResume means cards are only tracked while the fragment is
     * resumed.
     */
    final override fun onPause() {
        super.onPause()
        visibilityTracker.stopTracking()
    }

    override fun onResume() {
        super.onResume()
        visibilityTracker.startTracking()
    }

    abstract val searchViewModel: SuggestionsViewModel

    // Search result rows are placed at fixed positions of rowsAdapter: vods at 0, now at TV at 2, replay at 3
    protected open fun subscribeUi() {
        // Only the vod observer clears the tracker's completed-view set, and it does so on every
        // emission, including empty ones.
        searchViewModel.searchedVods.observe(viewLifecycleOwner) { vods ->
            visibilityTracker.completedViewSet.clear()
            if (!vods.isNullOrEmpty()) {
                rowsAdapter.set(0, vodSearchedRow)
                // The category id passed here matches the row's fixed index in rowsAdapter.
                vodBookmarksAdapter.addRanged(VodCategory("0"), vods)
            } else {
                // Empty or null results do not remove the row from rowsAdapter; only the adapter's
                // more card is removed.
                vodBookmarksAdapter.removeMoreCard()
            }
        }
        searchViewModel.searchedPrograms.observe(viewLifecycleOwner) { programs ->
            if (!programs.isNullOrEmpty()) {
                rowsAdapter.set(2, nowAtTvRow)
                nowAtTvAdapter.addRanged(NowAtTvCategory("2"), programs)
            } else {
                nowAtTvAdapter.removeMoreCard()
            }
        }
        searchViewModel.searchedCatchUps.observe(viewLifecycleOwner) { programs ->
            if (!programs.isNullOrEmpty()) {
                rowsAdapter.set(3, replayTvRow)
                replayTvAdapter.addRanged(
                    TvReplayCategory("3"),
                    programs.map {
                        it.shelfName = searchViewModel.catchUpTitle
                        it.shelfId = KEY_REPLAY_TV
                        it
                    }
                )
            } else {
                replayTvAdapter.removeMoreCard()
            }
        }
    }

    fun playChannel(channel: ChannelForPlaying) {
        // Guards requireContext and startActivity, which would fail if the fragment were not
        // attached.
        if (isAdded) {
            val screenLabel = channel.shelfId.orEmpty()
            // The position is converted to 1-based for metrics; a channel row at index 2 is
            // reported as "3". A null shelfId is looked up as an empty string.
            val rowIndex = rowsAdapter.getShelfIndex(screenLabel) + 1
            val context = requireContext()
            val metrics = SearchShelfMetrics(
                searchViewModel.currentSearchQuery,
                channel.shelfName,
                channel.shelfId,
                rowIndex.toString(),
            )
            val tvPlayerIntent = Intent(context, TvPlayerActivity::class.java)
            tvPlayerIntent.channelIdFromBanner = channel.id.toString()
            tvPlayerIntent.searchShelfMetrics = metrics
            startActivity(tvPlayerIntent)
        }
    }

    /**
     * This does nothing by default, so clicks on ShelfItemProgram have no effect unless a subclass
     * overrides it.
     */
    open fun showRemindScreen(item: ShelfItemProgram, searchQuery: String) {}

    abstract fun handleMoreClick(moreCardItem: MoreCardItem)

    /**
     * Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled when the
     * fragment's lifecycle is destroyed.
     */
    private fun sendAnalyticsForVodClick(vod: VodCommonModel) {
        lifecycleScope.launch(dispatcherIo.dispatcher) {
            val vodId = vod.vodId
            // The lookup always uses the KEY_VODS_SERIES row, whichever row the clicked card was
            // in.
            val shelfIndex = rowsAdapter.getShelfIndex(KEY_VODS_SERIES)
            val cardPosition = rowsAdapter.getCardIndexInRow(shelfIndex, vodId)
            analyticService.onCardClicked(
                "/search",
                vodId,
                vod.gid,
                vod.title,
                cardPosition + 1,
                CardType.STATIC,
                shelfIndex + 1,
                searchViewModel.vodTitle,
                KEY_VODS_SERIES,
                searchLine = searchViewModel.currentSearchQuery,
            )
        }
    }

    companion object {
        /**
         * These keys become the ShelfHeaderItem ids and are the values that getShelfIndex searches
         * for.
         */
        const val KEY_VODS = "vods"
        const val KEY_VODS_SERIES = "vodsAndSeries"
        const val KEY_REPLAY_TV = "tvReplay"
        const val KEY_NOW_AT_TV = "nowAtTv"
        const val KEY_CHANNELS = "channels"

        /**
         * Maps each given class to the same presenter instance, so a row can hold items of any of
         * those types.
         */
        fun initRowPresenterSelector(presenter: Presenter, vararg classes: Class<*>): ClassPresenterSelector {
            val selector = ClassPresenterSelector()
            classes.forEach { selector.addClassPresenter(it, presenter) }
            return selector
        }
    }
}
