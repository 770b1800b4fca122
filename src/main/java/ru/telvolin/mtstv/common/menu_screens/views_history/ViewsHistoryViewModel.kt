package ru.telvolin.mtstv.common.menu_screens.views_history

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.VodBookmarksCategory
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase

/** The viewing history screen: watched VODs split into "this week" and "earlier" rows. */
class ViewsHistoryViewModel(
    private val huaweiBookmarkUseCase: HuaweiBookmarkUseCase,
) : RxViewModel() {

    val liveBookmarksCategories = MutableLiveData<List<VodBookmarksCategory>>()

    /** Follows the viewed VODs; each change posts the rows again. */
    fun getBookmarksCategories() {
        disposables.clear()
        disposables.add(
            huaweiBookmarkUseCase.getViewedVods()
                .subscribeOn(Schedulers.io())
                .map(huaweiBookmarkUseCase::mapVodBookmarkToCategories)
                .subscribeBy(onError = { liveErrors.postValue(it) }, onNext = liveBookmarksCategories::postValue)
        )
    }
}
