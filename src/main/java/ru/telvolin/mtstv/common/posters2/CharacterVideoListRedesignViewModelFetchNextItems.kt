/*
 * Loads the next page of a cast member's films using the stored paginator and posts it as a Movies
 * category under the search result header.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.huawei.api.data.entity.UIVodType
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory

fun CharacterVideoListRedesignViewModel.fetchNextItems(castId: Int) {
    viewModelScope.launch {
        // On failure nothing is posted and previousPaginator stays unchanged, so the next call
        // asks for the same page.
        searchUseCase.searchCastNextItems(castId.toString(), previousPaginator).onSuccess {
            previousPaginator = it
            vodsLiveData.postValue(
                VodBookmarksCategory(
                    App.instance.getString(R.string.searching_films_result_header),
                    it.items.toMutableList(),
                    UIVodType.Movies
                )
            )
        }
    }
}
