package ru.telvolin.mtstv.common.favorites_tv

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.repository.TimeZoneRepository
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.telvolin.mtstv.inject
import timber.log.Timber

/**
 * The channel lists of the TV tab: all channels, favourites, the playbill categories and the
 * channels of a chosen category, as channel cards. Updates whenever the EPG channel list changes.
 */
abstract class ChannelListViewModel(
    protected val favoriteTvMapper: FavoriteTvMapper,
) : RxViewModel() {

    protected val epgFacade: EpgFacade by inject()
    private val timeZoneRepository: TimeZoneRepository by inject()

    val allTv = MutableLiveData<List<FavoriteTvModel>>()
    val favTv = MutableLiveData<List<FavoriteTvModel>>()
    val tvCategories = MutableLiveData<List<PlayBillCategory>>()
    val channelsPreferences = MutableLiveData<ChannelPreferences>()

    /** The channels of the category chosen in the menu, with the menu position they belong to. */
    val tvWithMenu = MutableLiveData<Pair<List<FavoriteTvModel>, Int>>()

    /** The channels of each channel row of the main page, with the category (by type) they belong to. */
    val categoriesWithChannels = MutableLiveData<List<Pair<PlayBillCategory, List<FavoriteTvModel>>>>()

    /** The channel shelves the main page got from MGW: shelf gid and its channels, as first built. */
    val categoriesWithChannelsMGW = ArrayList<Pair<String, List<ShelfItemChannel>>>()

    /** True while the platform's timezone differs from the device's, so the EPG times would be wrong. */
    val showIncorrectTimezoneStub = MutableLiveData<Boolean>()

    /** Favourite and blocked channels, for marking the cards of every row alike. */
    data class ChannelPreferences(val favorites: List<FavoriteTvModel>, val blocked: List<FavoriteTvModel>)

    init {
        disposables.add(
            epgFacade.allChannels.subscribeOn(Schedulers.io())
                .subscribeBy(onError = Timber::e, onNext = ::onChannels)
        )
        disposables.add(
            timeZoneRepository.getObservable().subscribeOn(Schedulers.io())
                .subscribeBy(onError = Timber::e, onNext = { showIncorrectTimezoneStub.postValue(!isDeviceTimezone(it)) })
        )
    }

    private fun onChannels(channels: List<ChannelForUi>) {
        allTv.postValue(favoriteTvMapper.toFavoriteTvModelList(channels.filter { it.isVisibleInList }))
        val favorites = favoriteTvMapper.toFavoriteTvModelList(channels.filter { it.isFavorite })
        // Only a change of the favourites is posted: its observers rebind their rows.
        if (favorites != favTv.value) favTv.postValue(favorites)
        channelsPreferences.postValue(
            ChannelPreferences(favorites, favoriteTvMapper.toFavoriteTvModelList(channels.filter { it.isBlocked }))
        )
        tvCategories.postValue(epgFacade.getCategories(true))
    }

    /** Reads the favourites again from the EPG and calls [onFetched] once they are posted. */
    fun fetchFavoritesTv(onFetched: () -> Unit) {
        favTv.postValue(favoriteTvMapper.toFavoriteTvModelList(epgFacade.favouriteChannels))
        onFetched()
    }

    /** Posts the TV channels of the category [type] to [tvWithMenu], tagged with the menu [position]. */
    fun getChannelsByCategory(position: Int, type: String) {
        val category = epgFacade.getCategories(true).firstOrNull { it.type == type } ?: return
        tvWithMenu.postValue(favoriteTvMapper.toFavoriteTvModelList(epgFacade.getChannelsForCategory(category, false)) to position)
    }

    /**
     * Posts the TV channels of each of [categories] to [categoriesWithChannels]. A category is
     * matched to the platform's by its type; one the platform doesn't list is asked for as given.
     */
    fun getCategoriesToChannelsPair(categories: List<PlayBillCategory>) {
        val known = epgFacade.getCategories(true)
        categoriesWithChannels.postValue(categories.map { category ->
            val platformCategory = known.firstOrNull { it.type == category.type } ?: category
            category to favoriteTvMapper.toFavoriteTvModelList(epgFacade.getChannelsForCategory(platformCategory, false))
        })
    }

    private fun isDeviceTimezone(platformTimezone: String): Boolean {
        if (platformTimezone.isBlank()) return true
        val id = if (platformTimezone.first() == '+' || platformTimezone.first() == '-') "GMT$platformTimezone" else platformTimezone
        val now = System.currentTimeMillis()
        return TimeZone.getTimeZone(id).getOffset(now) == TimeZone.getDefault().getOffset(now)
    }
}
