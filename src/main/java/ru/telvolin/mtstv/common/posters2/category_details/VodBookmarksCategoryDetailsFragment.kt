/*
 * Shows a bookmarks category as VOD cards and keeps only the bookmarks that match the UI tab
 * passed in the fragment arguments. setCategory filters the list on the injected IO dispatcher and
 * then starts a second coroutine on lifecycleScope's default main dispatcher, which hands the
 * result to addVods. The view model is resolved lazily through Koin and exposed to the base class
 * as vm.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Build
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.adapters.RangedArrayObjectAdapter
import ru.telvolin.mtstv.common.bookmarks.VodBookmarksViewModel
import ru.telvolin.mtstv.common.posters2.presenter.VodCardPresenter
import ru.telvolin.mtstv.common.posters2.view.viewmodel.VodCardType
import ru.telvolin.mtstv.common.view_models.CategoryVodViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.UIVodType
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.DispatcherIo

open class VodBookmarksCategoryDetailsFragment : AbstractVodCategoryDetailsFragment<VodBookmarksCategory>() {

    /**
     * Supplies the dispatcher that setCategory uses for filtering.
     */
    private val dispatcherIo: DispatcherIo by inject(DispatcherIo::class.java, null, null)

    private val vmLazy = viewModel<VodBookmarksViewModel>()
    final override val vm: CategoryVodViewModel
        get() = vmLazy.value

    /**
     * Built when the fragment is constructed: the cards use the HISTORY style and reuse the base
     * class's parental-control use case and visibility tracker.
     */
    override val vodPresenter: ClassPresenterSelector = RangedArrayObjectAdapter.initRowPresenterSelector(
        VodItem::class.java,
        VodCardPresenter().also {
            it.parentUseCase = parentControlUseCase
            it.vodCardType = VodCardType.HISTORY
            it.visibilityTracker = visibilityTracker
        }
    )

    // Falls back to Main when the argument is missing
    private val uiVodType: UIVodType
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the typed lookup is used; on older versions a stored value of
            // another type fails the safe cast and also ends up as Main.
            arguments?.getSerializable("ui_vod_type", UIVodType::class.java)
        } else {
            arguments?.getSerializable("ui_vod_type") as? UIVodType
        } ?: UIVodType.Main

    final override fun setCategory(category: VodBookmarksCategory) {
        lifecycleScope.launch(dispatcherIo.dispatcher) {
            val filteredBookmarks = category.bookmarks.filter {
                // Since && binds tighter than ||, Movies keeps only NON_TV_SERIES, Series keeps
                // only SEASON_SERIES, and Main keeps every bookmark.
                it.vodType == VodType.NON_TV_SERIES && uiVodType == UIVodType.Movies ||
                        it.vodType == VodType.SEASON_SERIES && uiVodType == UIVodType.Series ||
                        uiVodType == UIVodType.Main
            }

            // A launch with no dispatcher argument runs on the main dispatcher, so addVods touches
            // the rows on the UI thread.
            lifecycleScope.launch {
                addVods(filteredBookmarks)
            }
        }
    }

    /**
     * This id is fixed and does not depend on the category passed in.
     */
    final override val categoryId: String
        get() = "continue_viewing"

    companion object
}
