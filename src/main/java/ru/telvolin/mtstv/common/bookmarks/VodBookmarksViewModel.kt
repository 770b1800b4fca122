/*
 * Turns the bookmark stream from the use case into three LiveData categories that all share one
 * localized header: every bookmark, season series only, and non-series titles. Because flowOn
 * comes after onEach, building and posting these lists runs on dispatcherIo, which is why
 * postValue is used. A second subscription maps each parental-control rating to
 * ParentControlRating on dispatcherIo and then calls updateBookmarksAsync in viewModelScope's
 * context. getLiveData lets a page pick its holder by MainPageType.
 */
package ru.telvolin.mtstv.common.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import ru.telvolin.mtstv.common.view_models.CategoryVodViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.UIVodType
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.entity.MainPageType

class VodBookmarksViewModel(
    availableContentRepo: LocalAvailableContentRepo,
    bookmarkUseCase: HuaweiBookmarkUseCase,
    parentControlUseCase: ParentControlUseCase,
    dispatcherIo: DispatcherIo,
    val stringProvider: StringProvider
) : CategoryVodViewModel(availableContentRepo) {

    /**
     * The full, unfiltered list lives here; vodBookmarksLiveData is only another name for it, used
     * for MAIN pages.
     */
    override val categoryLiveData: MutableLiveData<VodBookmarksCategory> = MutableLiveData()
    val vodBookmarksLiveData: MutableLiveData<VodBookmarksCategory> get() = categoryLiveData

    private val _seriesBookmarksLiveData = MutableLiveData<VodBookmarksCategory>()
    val seriesBookmarksLiveData: MutableLiveData<VodBookmarksCategory> = _seriesBookmarksLiveData
    private val _moviesBookmarksLiveData = MutableLiveData<VodBookmarksCategory>()
    val moviesBookmarksLiveData: MutableLiveData<VodBookmarksCategory> get() = _moviesBookmarksLiveData

    /**
     * The TV holder is returned by getLiveData for TV pages.
     */
    val tvBookmarksLiveData = MutableLiveData<VodBookmarksCategory>()

    init {
        // The empty catch swallows an upstream error, which also ends this flow, so no later
        // bookmark lists are posted after a failure.
        bookmarkUseCase.getBookmarks().asFlow()
            .catch { }
            .onEach { list ->
                val name = stringProvider.getString(R.string.header_vod_bookmarks)
                // The same header string names all three categories; only the filter and UIVodType
                // differ.
                val vodBookmarks = VodBookmarksCategory(
                    name = name,
                    items = list.toMutableList(),
                    type = UIVodType.Main
                )
                categoryLiveData.postValue(vodBookmarks)
                // Given 5 bookmarks, 2 SEASON_SERIES and 3 NON_TV_SERIES, MAIN gets 5, series 2
                // and movies 3; a bookmark of any other VodType appears only in MAIN.
                val vodBookmarksSeries = VodBookmarksCategory(name,
                    list.filter { it.vodType == VodType.SEASON_SERIES}.toMutableList(),
                    type = UIVodType.Series
                )
                _seriesBookmarksLiveData.postValue(vodBookmarksSeries)
                val vodBookmarksMovies = VodBookmarksCategory(name,
                    list.filter { it.vodType == VodType.NON_TV_SERIES }.toMutableList(),
                    type = UIVodType.Movies
                )
                _moviesBookmarksLiveData.postValue(vodBookmarksMovies)
            }
            .flowOn(dispatcherIo)
            .launchIn(viewModelScope)
        // The use case emits the rating as its number ("16"); text that names no rating gives UNDEFINED.
        parentControlUseCase.subscribeToParentControlChanged().asFlow()
            .map { rating ->
                ParentControlRating.fromString(rating)
            }
            .flowOn(dispatcherIo)
            .onEach(bookmarkUseCase::updateBookmarksAsync)
            .launchIn(viewModelScope)
    }

    /**
     * The when has no else branch, so it must cover every MainPageType value and stops compiling
     * if a new one is added.
     */
    fun getLiveData(pageType: MainPageType): MutableLiveData<VodBookmarksCategory> = when (pageType) {
        MainPageType.MAIN -> vodBookmarksLiveData
        MainPageType.FILM -> moviesBookmarksLiveData
        MainPageType.SERIES -> seriesBookmarksLiveData
        MainPageType.TV -> tvBookmarksLiveData
    }
}
