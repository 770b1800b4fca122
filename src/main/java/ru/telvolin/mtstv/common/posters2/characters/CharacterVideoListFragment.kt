package ru.telvolin.mtstv.common.posters2.characters

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.posters2.CharacterVideoListRedesignViewModel
import ru.telvolin.mtstv.common.posters2.category_details.AbstractVodCategoryDetailsFragment
import ru.telvolin.mtstv.common.view_models.CategoryVodViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The grid of films and series a cast member took part in, loaded page by page while scrolling. */
class CharacterVideoListFragment : AbstractVodCategoryDetailsFragment<VodBookmarksCategory>() {

    private val videoListViewModel: CharacterVideoListRedesignViewModel by viewModel()
    override val vm: CategoryVodViewModel
        get() = videoListViewModel

    private val castId: Int
        get() = arguments?.getString(ARG_CAST_ID)?.toIntOrNull() ?: 0

    override val categoryId: String
        get() = arguments?.getString(ARG_SCREEN_NAME).orEmpty()

    override fun setCategory(category: VodBookmarksCategory) {
        addVods(category.bookmarks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) videoListViewModel.fetchNextItems(castId)
    }

    override fun onFetchNextItems() {
        videoListViewModel.fetchNextItems(castId)
    }

    /** The list of cast member [castId] (a Huawei id), reported to analytics as [screenName]. */
    class Screen(private val screenName: String, private val castId: Any) : SupportAppScreen() {
        // The screen's own cast id (inside apply, castId would be the new fragment's, still without arguments: 0).
        override fun getFragment(): Fragment = CharacterVideoListFragment().apply {
            arguments = bundleOf(ARG_SCREEN_NAME to screenName, ARG_CAST_ID to this@Screen.castId.toString())
        }
    }

    private companion object {
        const val ARG_SCREEN_NAME = "screen_name"
        const val ARG_CAST_ID = "cast_id"
    }
}
