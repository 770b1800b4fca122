/*
 * Shows the viewing-history shelves from a view model as Leanback rows of cards. While the view is
 * resumed, `onViewCreated` collects `bookmarksFlow`. Each emission either shows an empty-state
 * placeholder or rebuilds the row list. Rows already on screen are matched by shelf id and reused,
 * so only their adapters get new items. Clicking a card opens a popup that can watch the item via
 * a deep link or delete it through the view model. Collection starts before `vm.init()` is called.
 */
package ru.telvolin.mtstv.common.menu_screens.views_history

import android.os.Bundle
import android.view.View
import androidx.leanback.app.HeaderedRowsSupportFragment
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.navigator.deeplink.Const
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.posters2.presenter.ContentRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.ShelfHeaderItem
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class MgwViewsHistoryFragment : HeaderedRowsSupportFragment() {

    private val presenterSelector: ClassPresenterSelector

    /**
     * Built once per fragment instance, and only `ShelfItemContent` items have a presenter. Cards
     * use the `HISTORY` type and have no visibility tracker.
     */
    init {
        val vodCardPresenter = VodCardPresenter().apply {
            parentUseCase = parentControlUseCase
            vodCardType = VodCardType.HISTORY
            visibilityTracker = null
        }
        presenterSelector = ClassPresenterSelector().apply {
            addClassPresenter(ShelfItemContent::class.java, vodCardPresenter)
        }
    }
    /**
     * Resolved from Koin on first use, not when the fragment is constructed.
     */
    private val deepLinkHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DeepLinkHandler>()
    }

    /**
     * Replaces the default row presenter, so every row is drawn by `ContentRowPresenter`.
     */
    override fun initPresenter(): Presenter {
        return ContentRowPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only wired when the layout has this view; it opens the service menu deep link.
        view.findViewById<View>(R.id.settingsImageView)?.setOnClickListener { deepLinkHandler.handleLink(Const.SERVICE_MENU_DEEP_LINK) }

        val progressbar = view.findViewById<View>(R.id.progressbar)
        // Stays visible until the first emission arrives, then is hidden after every emission,
        // empty or not.
        progressbar?.show()

        // `flowWithLifecycle` cancels collection when the view drops below RESUMED and collects
        // again on the next resume.
        vm.bookmarksFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { shelves ->
                if (shelves.isEmpty()) {
                    val text = getString(R.string.view_history_no_content_description)
                    showNoContent(R.drawable.televizik_cinema, text)
                    // Removes any rows left from an earlier non-empty emission.
                    rowsAdapter.clear()
                } else {
                    // Shelves without items are dropped, so three shelves with one empty yield two
                    // rows.
                    val rows = shelves.filter { shelf -> shelf.items.isNotEmpty() }.map { shelf ->
                        // Reuse an already shown row for this shelf, if any
                        val row = (0 until rowsAdapter.size())
                            .firstOrNull { index ->
                                ((rowsAdapter.get(index) as? ListRow)?.headerItem as? ShelfHeaderItem)?.shelfId == shelf.gid
                            }
                            ?.let { index -> rowsAdapter.get(index) } as? ListRow
                        // The existing `ListRow` instance is kept and only its adapter's items are
                        // replaced.
                        if (row != null) {
                            (row.adapter as? RangedArrayObjectAdapter)?.setItems(shelf.items, null)
                            row
                        } else {
                            val adapter = RangedArrayObjectAdapter(presenterSelector)
                            adapter.setItems(shelf.items, null)
                            ListRow(ShelfHeaderItem(shelfId = shelf.gid, shelfName = shelf.title), adapter)
                        }
                    }

                    // Reused rows are the same objects, so `areContentsTheSame` reports them
                    // unchanged. New rows are matched against old ones by id.
                    rowsAdapter.setItems(rows, DIFF_CALLBACK)
                    setHeaderTexts(getString(R.string.bookmarks_title), null)
                    // Focus moves to the row list after every non-empty update.
                    containerList?.requestFocus()
                }
                progressbar?.hide(true)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        adapter = rowsAdapter
        setOnItemViewClickedListener { _, item, _, _ ->
            if (item is ShelfItemContent) {
                // The popup is anchored to the fragment's root view rather than the clicked card.
                showPopup(item, anchor = view)
            }
        }
        vm.init()
    }

    private fun showPopup(content: ShelfItemContent, anchor: View) {
        val items = listOf(
            PopmenuItem(text = getString(R.string.watch_label)) {
                deepLinkHandler.handleMgwLink(content.link)
            },
            PopmenuItem(text = getString(R.string.delete_label)) {
                // Only acts when the content has a bookmark with a link; otherwise this item does
                // nothing.
                content.bookmark?.link?.let { link -> vm.deleteBookmark(link) }
            }
        )
        items.showPopup(anchor, forceShowDown = true)
    }

    companion object {
        /**
         * Rows are identified by `Row.id`, and their contents are compared with `equals`.
         */
        val DIFF_CALLBACK = object : DiffCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Created lazily on first access, which happens inside `onViewCreated`.
     */
    private val vm: MgwViewsHistoryViewModel by viewModel()
}
