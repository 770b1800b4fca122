package ru.telvolin.mtstv.common.favorites_tv

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import timber.log.Timber

/**
 * The channels of the special (custom, app-defined) playbill categories, keyed by category type,
 * refreshed with every change of the EPG channel list. The TV tab re-posts [_specCategoriesTv]
 * when favourite or blocked flags change.
 */
class FastChannelViewModel(private val epg: EpgFacade) : RxViewModel() {

    private val favoriteTvMapper = FavoriteTvMapper()

    val _specCategoriesTv = MutableLiveData<Map<String, List<FavoriteTvModel>>>()
    val specCategoriesTv: LiveData<Map<String, List<FavoriteTvModel>>> = _specCategoriesTv

    init {
        disposables.add(
            epg.allChannels.subscribeOn(Schedulers.io()).subscribeBy(onError = Timber::e, onNext = {
                _specCategoriesTv.postValue(
                    epg.getCategories(true).filter { it.isVirtual() }.associate { category ->
                        category.type to favoriteTvMapper.toFavoriteTvModelList(epg.getChannelsForCategory(category, false))
                    }
                )
            })
        )
    }
}
