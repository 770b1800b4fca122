/*
 * Fetches purchased films by category on the io scheduler and passes the result to
 * MyFilmsCategoriesCallback, which posts a success to liveMyFilmsCategories and a Throwable to
 * liveErrorNotifier.
 */
package ru.telvolin.mtstv.common.menu_screens.my_films

import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.SubscriptionsUseCase

class MyFilmsViewModel(val useCase: SubscriptionsUseCase) : RxViewModel() {

    val liveMyFilmsCategories = MutableLiveData<List<*>>()

    /** Loads the purchased films by category; an error goes to the error notifier. */
    fun getMyFilmsCategories() {
        // Results arrive on an io thread, which is why the callback posts with postValue rather
        // than setValue.
        disposables.add(
            (useCase.getMyPurchasedVods() as Single<*>).subscribeOn(Schedulers.io()).subscribe(
                { categories -> MyFilmsCategoriesCallback(this, 1).invoke(categories!!) },
                { error -> MyFilmsCategoriesCallback(this, 0).invoke(error) }
            )
        )
    }
}
