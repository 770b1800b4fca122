/*
 * Serves as the base view model for VOD category screens. Each subclass supplies its own category
 * LiveData, and every instance reads two id sources from the available-content repo.
 */
package ru.telvolin.mtstv.common.view_models

import androidx.lifecycle.MutableLiveData
import io.reactivex.subjects.PublishSubject
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo

abstract class CategoryVodViewModel(availableContentRepo: LocalAvailableContentRepo) : RxViewModel() {
    abstract val categoryLiveData: MutableLiveData<*>
    /**
     * Both values are read once, when the view model is constructed.
     */
    val newPurchaseIds = availableContentRepo.getOnPurchaseVodIds()
    val newPackedIds = availableContentRepo.getOnSubscribePackedIds()
}
