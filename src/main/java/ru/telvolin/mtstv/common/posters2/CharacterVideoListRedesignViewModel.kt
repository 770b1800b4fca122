package ru.telvolin.mtstv.common.posters2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.view_models.CategoryVodViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.UIVodType
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import timber.log.Timber

/**
 * Films and series of one cast member, page by page: each fetched page is posted as a category
 * of its own; the list screen appends it.
 */
class CharacterVideoListRedesignViewModel(
    availableContentRepo: LocalAvailableContentRepo,
    val searchUseCase: HuaweiSearchUseCase,
) : CategoryVodViewModel(availableContentRepo) {

    val vodsLiveData = MutableLiveData<VodBookmarksCategory>()
    override val categoryLiveData: MutableLiveData<*> get() = vodsLiveData

    /** The last page fetched; the next one starts after it. */
    var previousPaginator: Paginator<VodItem> = Paginator(total = -1, offset = 0, limit = 0, items = emptyList())

    private var isLoading = false

    /** Fetches the next page of [castId]'s videos unless one is loading or all are in. */
    fun fetchNextItems(castId: Int) {
        val previous = previousPaginator
        if (isLoading || (previous.total >= 0 && previous.offset + previous.items.size >= previous.total)) return
        isLoading = true
        viewModelScope.launch {
            // The paginator advances only on success, so a failed call asks for the same page again.
            searchUseCase.searchCastNextItems(castId.toString(), previous)
                .onSuccess {
                    @Suppress("UNCHECKED_CAST")
                    previousPaginator = it as Paginator<VodItem>
                    vodsLiveData.postValue(
                        VodBookmarksCategory(
                            App.instance.getString(R.string.searching_films_result_header),
                            previousPaginator.items.toMutableList(),
                            UIVodType.Movies,
                        )
                    )
                }
                .onFailure { Timber.e(it) }
            isLoading = false
        }
    }
}
