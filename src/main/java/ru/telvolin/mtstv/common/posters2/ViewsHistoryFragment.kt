/*
 * Shows the viewing history as headered leanback rows, one row of VodItem cards per bookmark
 * category from ViewsHistoryViewModel. onActivityCreated shows the progress bar, observes the
 * category list and asks the view model to load it; every list received goes through setData.
 * setData reconciles the rows against categoryAdapters, whose insertion order follows the order in
 * which rows were added to rowsAdapter. Clicking a card opens its details screen.
 */
package ru.telvolin.mtstv.common.posters2

import android.os.Bundle
import android.view.View
import androidx.leanback.app.HeaderedRowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.menu_screens.views_history.ViewsHistoryViewModel
import ru.telvolin.mtstv.common.navigator.deeplink.Const
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.posters2.presenter.ContentRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.utils.nonNull

class ViewsHistoryFragment : HeaderedRowsSupportFragment() {

    private val vmDelegate: Lazy<ViewsHistoryViewModel> = viewModel()
    private val vm by vmDelegate

    private val detailsScreenStarterDelegate: Lazy<DetailsScreenStarter> = inject()
    private val detailsScreenStarter by detailsScreenStarterDelegate

    private val deepLinkHandler: DeepLinkHandler by inject()

    /**
     * Categories are matched by title, not by key equality; the stored key is the first instance
     * seen for that title.
     */
    private val categoryAdapters = LinkedHashMap<VodBookmarksCategory, Pair<HeaderItem, ArrayObjectAdapter>>()

    private val presenterSelector: ClassPresenterSelector

    init {
        // One presenter serves every row: history cards without visibility tracking, and VodItem
        // is the only class with a presenter.
        val presenter = VodCardPresenter().apply {
            parentUseCase = parentControlUseCase
            vodCardType = VodCardType.HISTORY
            visibilityTracker = null
        }
        presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(VodItem::class.java, presenter)
        }
    }

    fun deleteCategory(category: VodBookmarksCategory) {
        // The row position comes from the map's key order; for keys A, B, C, deleting B removes
        // the second row. The bounds check skips the row removal when that position has no row.
        val index = categoryAdapters.keys.indexOfFirst { it.title == category.title }
        if (index >= 0 && index < rowsAdapter.size()) {
            rowsAdapter.remove(rowsAdapter.get(index))
        }

        categoryAdapters.remove(getCachedCategory(category))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val progress = view?.findViewById<View>(R.id.progressbar)
        progress?.show()

        // Null emissions are dropped; the progress bar goes away on the first list, even an empty
        // one.
        vm.liveBookmarksCategories.nonNull().observe(viewLifecycleOwner) { categories ->
            progress?.visibility = View.GONE
            setData(categories)
        }

        vm.getBookmarksCategories()

        view?.findViewById<View>(R.id.settingsImageView)?.setOnClickListener {
            // As on the MGW history screen: the settings button opens the settings.
            deepLinkHandler.handleLink(Const.SERVICE_MENU_DEEP_LINK)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = rowsAdapter
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is VodItem) {
                // Clicks on anything other than a VodItem are ignored.
                startActivity(detailsScreenStarter.getStartIntent(requireContext(), item))
            }
        }
    }

    private fun setData(categories: List<VodBookmarksCategory>) {
        if (categories.isEmpty()) {
            // Nothing watched: the empty-history picture; the next list builds every row again.
            showNoContent(R.drawable.televizik_cinema, getString(R.string.view_history_no_content_description))
            rowsAdapter.clear()
            categoryAdapters.clear()
            return
        }
        categories.forEach {
            // A row is added only for a key not seen before; known categories just get their items
            // replaced, and a known category with no bookmarks left loses its row.
            val cached = getCachedCategory(it)?.let(categoryAdapters::get)
            when {
                cached != null && it.bookmarks.isEmpty() -> deleteCategory(it)
                // A null diff callback makes setItems replace the row's contents wholesale.
                cached != null -> cached.second.setItems(it.bookmarks, null)
                else -> {
                    val cardAdapter = ArrayObjectAdapter(presenterSelector)
                    // The server's two history titles are shown with the app's own texts.
                    val header = HeaderItem(
                        when (it.title) {
                            "Смотрели на этой неделе" -> getString(R.string.watched_this_week)
                            "Смотрели раньше" -> getString(R.string.watched_earlier)
                            else -> it.title
                        }
                    )
                    rowsAdapter.add(ListRow(header, cardAdapter))
                    // The map entry is added right after its row, keeping map order and row order
                    // in step for deleteCategory.
                    categoryAdapters[it] = Pair(header, cardAdapter.apply { setItems(it.bookmarks, null) })
                }
            }
        }
        // Rows of categories no longer returned go.
        categoryAdapters.keys.filter { cached -> categories.none { it.title == cached.title } }.forEach(::deleteCategory)
        // The header text and the focus on the list container are set again after every non-empty
        // list.
        setHeaderTexts(getString(R.string.bookmarks_title), null)
        containerList?.requestFocus()
    }

    /**
     * The returned key may be a different instance from the argument, sharing only the title.
     */
    fun getCachedCategory(category: VodBookmarksCategory): VodBookmarksCategory? =
        categoryAdapters.keys.find { it.title == category.title }

    override fun initPresenter(): Presenter = ContentRowPresenter()

}
