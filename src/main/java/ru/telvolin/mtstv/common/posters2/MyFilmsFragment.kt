/*
 * Shows the user's films as leanback rows of cards, one row per category from the view model.
 * onViewCreated, which runs before onActivityCreated, attaches rowsAdapter and a click handler.
 * onActivityCreated then shows the progress view, observes the categories and asks the view model
 * to load them. Each emission rebuilds the rows, and clicking a film card starts its details
 * screen. onPause and onResume shrink and restore the grid's item view cache.
 */
package ru.telvolin.mtstv.common.posters2

import android.os.Bundle
import android.view.View

import androidx.leanback.app.HeaderedRowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.lifecycle.Observer

import atv.version.mts.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.mtstv.common.menu_screens.my_films.MyFilmsViewModel
import ru.telvolin.mtstv.common.navigator.deeplink.Const
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.posters2.presenter.ContentRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsCategory
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.MyFilmsModel
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.utils.nonNull

class MyFilmsFragment : HeaderedRowsSupportFragment() {

    private val vm: MyFilmsViewModel by viewModel()

    private val detailsScreenStarter: DetailsScreenStarter by inject()

    private val deepLinkHandler: DeepLinkHandler by inject()

    /**
     * Built once when the fragment is constructed and shared by every row adapter. Only
     * MyFilmsModel has a presenter registered.
     */
    private val presenterSelector: ClassPresenterSelector = buildPresentersSelector()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val progress = view?.findViewById<View>(R.id.progressbar)
        progress?.show()
        // The fragment's view is the lifecycle owner, so this observer is removed when the view is
        // destroyed.
        vm.liveMyFilmsCategories.nonNull().observe(viewLifecycleOwner, Observer { categories ->
            progress?.hide()
            // An empty list hides the progress view but leaves any existing rows in place.
            if (categories.isNotEmpty()) {
                rowsAdapter.clear()
                // One row per category (rental, forever, preorder), titled by its name.
                categories.forEach {
                    // Throws ClassCastException if an element is not a MyFilmsCategory.
                    val category = it as MyFilmsCategory
                    // setItems with a null diff callback replaces the row's contents wholesale.
                    val adapter = ArrayObjectAdapter(presenterSelector).apply { setItems(category.myFilmsModels, null) }
                    rowsAdapter.add(ListRow(HeaderItem(category.name), adapter))
                }
            }
        })
        // The request is made after the observer is attached so that its result is delivered to
        // it.
        vm.getMyFilmsCategories()

        view?.findViewById<View>(R.id.settingsImageView)?.setOnClickListener {
            // As on the views history screens: the settings button opens the settings.
            deepLinkHandler.handleLink(Const.SERVICE_MENU_DEEP_LINK)
        }
    }

    private fun buildPresentersSelector(): ClassPresenterSelector {
        val presenterSelector = ClassPresenterSelector()
        val cardPresenter = VodCardPresenter().apply {
            // Set before the presenter is added to the selector, so every row's cards share this
            // configuration.
            parentUseCase = parentControlUseCase
            vodCardType = VodCardType.MY_CONTENT
        }
        presenterSelector.addClassPresenter(
            MyFilmsModel::class.java,
            cardPresenter
        )
        return presenterSelector
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter(rowsAdapter)
        // Clicks on items that are not MyFilmsModel are ignored by the safe cast.
        setOnItemViewClickedListener { itemViewHolder, itemData, _, _ ->
            (itemData as? MyFilmsModel)?.let { startActivity(detailsScreenStarter.getStartIntent(requireContext(), it.vodItem)) }
        }
        // The value 25 must match the one restored in onResume.
        verticalGridView?.setItemViewCacheSize(25)
    }

    // Shrink the row view cache while hidden to release memory
    override fun onPause() {
        super.onPause()
        verticalGridView?.setItemViewCacheSize(1)
        // System.gc only suggests a collection to the runtime.
        System.gc()
    }

    override fun onResume() {
        super.onResume()
        System.gc()
        // Restores the cache size set in onViewCreated after onPause cut it to 1.
        verticalGridView?.setItemViewCacheSize(25)
    }

    /**
     * Supplies the presenter that draws each ListRow and its header.
     */
    override fun initPresenter(): Presenter = ContentRowPresenter()
}
