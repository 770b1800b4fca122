/*
 * Builds the series details screen as one horizontal RecyclerView of columns. ColumnsAdapter
 * combines the season, paging and episode adapters into that list. Clicks and focus changes in
 * those adapters become UiEvents dispatched to the store. Each rendered model goes through
 * diffRenderer, whose binders hold this view and update binding, episodesOffset and the adapters.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_content_screen_impl.databinding.ContentSerialLayoutBinding
import ru.telvolin.mtstv.core.view_utils.layout_manager.AdvancedFocusControlLinearLayoutManager

internal class SeriesDetailsViewImpl(
    val binding: ContentSerialLayoutBinding,
    firstFocusRequester: View? = null,
) : BaseMviView<SeriesDetailsView.Model, SeriesDetailsStore.UiEvent>(),
    SeriesDetailsView {

    /**
     * Season clicks and season focus changes are reported separately, as SeriesChange and
     * SeriesFocus.
     */
    val seasonAdapter = SeasonItemAdapter(
        this::onSeasonClick,
        this::onSeasonFocus,
        firstFocusRequester,
    )
    val itemsAdapter = EpisodeItemAdapter(
        this::onEpisodeClick,
        firstFocusRequester,
    )
    val pagingAdapter = PagingItemAdapter(
        this::onPagingClick,
        firstFocusRequester,
    )

    /**
     * The decoration starts at the normal episode margin. PagingVisibilityBinder later switches it
     * between this margin and the paged one.
     */
    val episodesOffset = MarginStartItemDecoration(
        overlapStart = binding.rootView.resources.getDimensionPixelSize(R.dimen.content_screen_episode_normal_start_margin),
        overlapTop = binding.rootView.resources.getDimensionPixelSize(R.dimen.content_screen_episode_top_margin),
        marginStart = binding.rootView.resources.getDimensionPixelSize(R.dimen.content_screen_paging_start_margin),
    )

    init {
        // pagingAdapter is passed in as the episodeAdapter argument, and itemsAdapter carries the
        // episode items.
        val columnsAdapter = ColumnsAdapter(
            seasonAdapter = seasonAdapter,
            episodeAdapter = pagingAdapter,
            itemsAdapter = itemsAdapter,
            onEnterClick = this::onColumnClick,
            firstFocusRequester = firstFocusRequester,
        )

        // These fields are initialised before this block, in declaration order, so the adapters
        // and episodesOffset already exist when it runs.
        with(binding.columns) {
            adapter = columnsAdapter
            layoutManager = AdvancedFocusControlLinearLayoutManager(
                binding.rootView.context,
                RecyclerView.HORIZONTAL,
                this,
            ).apply {
                focusOutSideStartAllowed = true
                // Start with a clean saved child state and keep it between rebinds
                childStateHelper.childStates.evictAll()
                childStateHelper.enable = true
            }
            addItemDecoration(episodesOffset)
        }
        with(binding.retryButton) {
            // When there is no focus requester, the retry button's up focus is left as it is.
            firstFocusRequester?.let { nextFocusUpId = it.id }
            setOnClickListener { dispatch(SeriesDetailsStore.UiEvent.SeriesRetry) }
        }
    }

    /**
     * Binders are registered in this order, and each keeps a reference to this view.
     */
    private val diffRenderer = SpecialDiff().apply {
        binders += SeasonChangeBinder(this@SeriesDetailsViewImpl)
        binders += OtherInfoBinder(this@SeriesDetailsViewImpl)
        binders += PageIndexBinder(this@SeriesDetailsViewImpl)
        binders += SeriesErrorBinder(this@SeriesDetailsViewImpl)
        binders += EpisodesBinder(this@SeriesDetailsViewImpl)
        binders += PagingVisibilityBinder(this@SeriesDetailsViewImpl)
        binders += NewSeasonBinder(this@SeriesDetailsViewImpl)
    }

    /**
     * BaseMviView renders every model through this, so all UI updates pass through the binders.
     */
    override val renderer: ViewRenderer<SeriesDetailsView.Model> get() = diffRenderer


    private fun onSeasonClick(season: Int) {
        dispatch(SeriesDetailsStore.UiEvent.SeriesChange(season))
    }

    private fun onSeasonFocus(season: Int) {
        dispatch(SeriesDetailsStore.UiEvent.SeriesFocus(season))
    }

    private fun onEpisodeClick(item: SeriesDetailsStore.ItemData) {
        dispatch(SeriesDetailsStore.UiEvent.EpisodeClick(item))
    }

    private fun onPagingClick(column: Int) {
        dispatch(SeriesDetailsStore.UiEvent.PagingClick(column))
    }

    /**
     * Scrolls the chosen column flush to the start of the list. This relies on the layout manager
     * set in init being a LinearLayoutManager; otherwise the cast throws.
     */
    private fun onColumnClick(column: Int) {
        with(binding.columns.layoutManager as LinearLayoutManager) {
            scrollToPositionWithOffset(column, 0)
        }
    }
}
