/*
 * Shows one recommendations category as a grid of films. The category id is read from the activity
 * intent; it titles the screen when the view is created and is fetched once the activity exists.
 * setCategory turns a loaded category into film cards or the empty-screen footer.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Bundle
import android.view.View
import ru.telvolin.mtstv.common.recommendations.RecommendationViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory

/** The grid of a recommendations category, named by the intent's recommendationsCategory. */
class RecommendationsCategoryDetailsFragment : AbstractVodCategoryDetailsFragment<RecommendationCategory>() {

    /**
     * The view model is created on the first read of vm, with no locking, so vm is meant to be
     * read from one thread only.
     */
    private val vmLazy = lazy(
        LazyThreadSafetyMode.NONE,
        RecommendationViewModelProvider(this, null, { this }, null, null)
    )
    override val vm: RecommendationViewModel get() = vmLazy.value

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // categoryId reads the activity's intent, which can only be reached once the activity is
        // attached.
        vm.fetchRecommendations(categoryId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is set before super, so it is in place before the base class's own view setup
        // runs.
        navigationViewModel.setTitle(categoryId)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setCategory(category: RecommendationCategory) {
        // The engine's list comes whole: the films, or the empty-screen footer.
        if (category.recommendations.isNotEmpty()) addVods(category.recommendations) else addFooter()
    }

    /**
     * The value is read again from the intent on each access; requireActivity throws if this is
     * read while the fragment is detached.
     */
    override val categoryId: String
        get() = requireActivity().intent.recommendationsCategory
}
