package ru.telvolin.mtstv.common.menu_screens.my_films

import androidx.lifecycle.MutableLiveData
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase

class MyFilmsViewModel(val useCase: SubscriptionsUseCase) : RxViewModel() {

    /**
     * Element type is unchecked, so observers get whatever list the callback posts.
     */
    val liveMyFilmsCategories = MutableLiveData<List<*>>()
}
