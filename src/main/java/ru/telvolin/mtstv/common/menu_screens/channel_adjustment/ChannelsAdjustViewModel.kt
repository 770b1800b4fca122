package ru.telvolin.mtstv.common.menu_screens.channel_adjustment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.FavoriteTvMapper
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.core.rx_utils.RxViewModel

/**
 * Channel settings: all channels in rows of six, where a click adds a channel to the favourites or
 * removes it; locking and unlocking live in ChannelsAdjustViewModelLockChannel.kt.
 */
class ChannelsAdjustViewModel(
    val epgFacade: EpgFacade,
    val favoriteTvMapper: FavoriteTvMapper,
    analyticService: AnalyticService
) : RxViewModel() {

    val liveChannels = MutableLiveData<List<List<FavoriteTvModel>>>()

    fun getAdjustableChannels() {
        disposables.add(
            epgFacade.allChannels
                .take(1)
                .map { channels -> channels.map(favoriteTvMapper::toFavoriteTvModel).chunked(ROW_SIZE) }
                .subscribeOn(Schedulers.io())
                .subscribe(liveChannels::postValue) { liveErrorNotifier.postValue(it) }
        )
    }

    /** Toggles the channel's favourite flag on the server, then shows the new state. */
    fun handleFavInClick(model: FavoriteTvModel) {
        val channel = epgFacade.getChannelByPlatformId(model.channel.platormId) ?: return
        viewModelScope.launch {
            runCatching {
                if (model.channel.isFavorite) epgFacade.removeChannelFromFavourites(channel).getOrThrow()
                else epgFacade.addChannelToFavourites(channel).getOrThrow()
            }.onSuccess {
                model.channel.isFavorite = !model.channel.isFavorite
                liveChannels.postValue(liveChannels.value)
            }.onFailure { liveErrorNotifier.postValue(it) }
        }
    }

    private companion object {
        const val ROW_SIZE = 6
    }
}
