/*
 * Handles a filter button click in the launcher. It fetches the all-content subject id, reports
 * the click to analytics with the localized title, and then opens a screen showing that category.
 */
package ru.telvolin.mtstv.common.ui

import atv.version.mts.R
import ru.telvolin.mtstv.common.posters2.category_details.CategoryDetailsIntentCreator
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsActivity
import ru.telvolin.mtstv.common.posters2.category_details.allCategory
import ru.telvolin.mtstv.common.posters2.category_details.allCategoryName
import ru.elsavo.common_api.entity.ContentId

internal suspend fun BaseLauncherActivity.handleFilterButtonClick() {
    val allCategory = getAllContentSubjectIdUseCase.invoke()
    val title = getString(R.string.all_categories_fragment_title)
    analyticService.sendFilterClickEvent(allCategory, title, true)
    // A config value of "mgw" opens ShelfDetailsActivity with the id wrapped as ContentId.Huawei.
    // Any other value, or a missing one, takes the category details intent path instead.
    if (configParameterProvider.getConfigParameter("filter_api_provider") == "mgw") {
        startActivity(ShelfDetailsActivity.getStartIntent(this, ContentId.Huawei(allCategory), title, null, null))
    } else {
        // The category id and title are set as extras on the intent before it starts.
        startActivity(CategoryDetailsIntentCreator(this).intent.apply {
            this.allCategory = allCategory
            allCategoryName = title
        })
    }
}
