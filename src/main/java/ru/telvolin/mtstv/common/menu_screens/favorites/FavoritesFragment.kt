/*
 * Shows the user's favorite videos as a single row of cards on a TV screen. Each emission of the
 * view model's favorites live data hides the progress bar and rebuilds row 0, reusing that row's
 * existing adapter so the cards are diffed rather than replaced. Clicking a card opens a popup
 * menu whose actions open the details screen or ask the view model to delete the favorite. When
 * the back-button provider asks for scroll-up, back first returns the selection to the top row
 * before passing the press on.
 */
package ru.telvolin.mtstv.common.menu_screens.favorites

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.leanback.app.HeaderedRowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter

import atv.version.mts.R

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.mtstv.common.SettingsScreen
import ru.telvolin.mtstv.common.posters2.presenter.ContentRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.ui.ResourceImageGetter
import ru.telvolin.mtstv.common.ui.VerticalListPopupWindow
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.Favorite
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.ContentId
import ru.terrakok.cicerone.Router

class FavoritesFragment : HeaderedRowsSupportFragment() {

    val vm: FavoritesViewModel by viewModel()

    /**
     * One presenter shared by every card adapter that createCategoryListRow creates.
     */
    val vodPresenter = VodCardPresenter().apply {
        parentUseCase = parentControlUseCase
        visibilityTracker = null
    }
    val playActivityProvider: PlayActivityProvider by inject()
    internal val detailsScreenStarter: DetailsScreenStarter by inject()
    private val backButtonBehaviorProvider: BackButtonBehaviorProvider by inject()

    /**
     * Mirrors the rows last handed to rowsAdapter; createCategoryListRow reads it by position to
     * reuse adapters, so it must change together with rowsAdapter.
     */
    private val rows = arrayListOf<FavListRow>()

    /**
     * Rows match by rowId, so a rebuilt row 0 counts as the same row; contents use data-class
     * equality on rowId and adapter, so a reused adapter keeps the row equal and it is not
     * rebound.
     */
    val rowsDiffCallback = object : DiffCallback<FavListRow>() {
        override fun areItemsTheSame(oldItem: FavListRow, newItem: FavListRow): Boolean =
            oldItem.rowId == newItem.rowId

        override fun areContentsTheSame(oldItem: FavListRow, newItem: FavListRow): Boolean =
            oldItem == newItem
    }
    /**
     * Cards match by vodId, and equal models skip rebinding, so an update only touches added,
     * removed or changed cards.
     */
    val itemsDiffCallback = object : DiffCallback<VodCommonModel>() {
        override fun areItemsTheSame(oldItem: VodCommonModel, newItem: VodCommonModel): Boolean =
            oldItem.vodId == newItem.vodId

        override fun areContentsTheSame(oldItem: VodCommonModel, newItem: VodCommonModel): Boolean =
            oldItem == newItem
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = rowsAdapter
        // The progress bar stays visible until the first favorites emission hides it.
        val progressbar = this.view?.findViewById<View>(R.id.progressbar)
        progressbar?.visibility = View.VISIBLE
        vm.vodFavoritesLiveData.observe(viewLifecycleOwner) { favorites ->
            progressbar?.visibility = View.GONE
            // Existing row adapters are reused, so the row is built before the list is replaced
            val newRows = listOf(createCategoryListRow(0, favorites.favorites))
            // The rows list is cleared only after newRows is built, because createCategoryListRow
            // reads it to find the adapter to reuse.
            rows.clear()
            rows.addAll(newRows)
            rowsAdapter.setItems(newRows, rowsDiffCallback)
        }
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is VodCommonModel) {
                showVodPopupMenu(
                    vodModel = item,
                    onWatch = { //Смотреть
                        detailsScreenStarter.open(ContentId.Mgw(it.vodId), it.isSeries(), false, true)
                    },
                    onRemove = {
                        vm.deleteVodFavorite(it.vodId, it.isSeries())
                    },
                    onSeeDetail = { //Подробнее
                        detailsScreenStarter.open(ContentId.Mgw(it.gid ?: it.vodId), it.isSeries(), false, false)
                    },
                    onRemoveFromHistory = {},
                    showRemoveFromHistory = false
                )
            }
        }

        // The callback is registered only when the provider asks for scroll-up, and it is tied to
        // this fragment's lifecycle.
        if (backButtonBehaviorProvider.getScrollUp()) {
            requireActivity().onBackPressedDispatcher.addCallback(
                this@FavoritesFragment,
                onBackPressed = {
                    if (this@FavoritesFragment.selectedPosition > 0) {
                        this@FavoritesFragment.setSelectedPosition(0, true)
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            )
        }
    }

    /**
     * The row id is the position. Favorites without a vod are dropped, so 3 favorites with one
     * null vod give 2 cards. The adapter is reused when rows already has an entry at that
     * position, and a new one is made otherwise.
     */
    fun createCategoryListRow(position: Int, items: List<Favorite>): FavListRow {
        val itemsAsVod = items.mapNotNull { it.vod }
        val adapter = if (rows.size > position) {
            rows[position].adapter
        } else {
            ArrayObjectAdapter(vodPresenter)
        }
        adapter.setItems(itemsAsVod, itemsDiffCallback)
        return FavListRow(position, adapter)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHeaderTexts(getString(R.string.favorites_title), null)

        // The settings button is looked up in the fragment's view and opens settings through
        // startSettings.
        view?.findViewById<View>(R.id.settingsImageView)
            ?.setOnClickListener(::startSettings)
    }

    override fun showNoContent(@DrawableRes stubImage: Int, description: String) {
        val resourceGetter = ResourceImageGetter(requireContext())
        noContentImage?.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.televizik_favorites)
        )
        // The description is parsed as HTML, with inline images resolved by ResourceImageGetter.
        noContentDescription?.text = Html.fromHtml(description, resourceGetter, null)
        noContentLayout?.visibility = View.VISIBLE
    }

    override fun initPresenter(): Presenter = ContentRowPresenter()

    /**
     * The card's menu, shown at the focused card: watch, remove from favorites, details, and
     * remove from history when [showRemoveFromHistory].
     */
    private fun showVodPopupMenu(
        vodModel: VodCommonModel,
        onWatch: (VodCommonModel) -> Unit,
        onRemove: (VodCommonModel) -> Unit,
        onSeeDetail: (VodCommonModel) -> Unit,
        onRemoveFromHistory: (VodCommonModel) -> Unit,
        showRemoveFromHistory: Boolean,
    ) {
        // The details item is BOTTOM unless the remove-from-history item follows it, in which case
        // it is MIDDLE and that item becomes BOTTOM. The menu is anchored at the focused view, or
        // at the fragment's root view when nothing has focus.
        val builder = VerticalListPopupWindow.Builder()
        builder.with(requireContext()) {}
        builder.addItem(R.drawable.ic_play_option_outline, getString(R.string.option_play),
            VerticalListPopupWindow.Companion.FavoritesOptionsAction(onWatch, vodModel), VerticalListPopupWindow.Builder.Type.TOP)
        builder.addItem(R.drawable.ic_remove_from_list_option, getString(R.string.remove_from_favorites),
            VerticalListPopupWindow.Companion.FavoritesOptionsAction(onRemove, vodModel))
        builder.addItem(null, getString(R.string.option_details),
            VerticalListPopupWindow.Companion.FavoritesOptionsAction(onSeeDetail, vodModel),
            if (showRemoveFromHistory) VerticalListPopupWindow.Builder.Type.MIDDLE else VerticalListPopupWindow.Builder.Type.BOTTOM)
        if (showRemoveFromHistory) {
            builder.addItem(R.drawable.ic_remove_from_history_option, getString(R.string.option_remove_from_history),
                VerticalListPopupWindow.Companion.FavoritesOptionsAction(onRemoveFromHistory, vodModel), VerticalListPopupWindow.Builder.Type.BOTTOM)
        }
        builder.build().show(requireActivity().currentFocus ?: requireView(), null)
    }

    /** The settings button of the screen opens the settings. */
    private fun startSettings(view: View) {
        // The Router is fetched from Koin on each click rather than held in a field.
        get<Router>().navigateTo(SettingsScreen())
    }

    /**
     * rowsDiffCallback uses rowId as the row's identity, and data-class equality covers both rowId
     * and adapter.
     */
    data class FavListRow(val rowId: Int, val adapter: ArrayObjectAdapter) : ListRow(adapter)

    companion object
}
