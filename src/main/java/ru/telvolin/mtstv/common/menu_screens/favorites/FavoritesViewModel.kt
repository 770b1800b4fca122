/*
 * Loads and changes the user's favourite VODs and channels for the favourites screen. VOD
 * favourites come from MGW or from the platform, depending on a config flag that is read on each
 * use. In MGW mode an update stream started in init also pushes new lists, while the platform mode
 * reloads after each successful change. Successful VOD and channel changes post a FavoriteState
 * event, and failures go to liveErrors. changeChannels merges a favourites list into channel cards
 * without changing the given models.
 */
package ru.telvolin.mtstv.common.menu_screens.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.epg_domain.usecase.UpdateFavoritesUseCase
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.Favorite
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwUpdateFavoriteUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import timber.log.Timber

/**
 * Favourite VODs (from MGW when its favourites are on, else from the platform) and favourite
 * channels. Every add or remove is reported through [onFavoriteChanged] for the snackbar.
 */
class FavoritesViewModel(
    private val huaweiFavoritesUseCase: HuaweiFavoritesUseCase,
    private val epg: EpgFacade,
    mgwUpdateFavoriteUseCase: MgwUpdateFavoriteUseCase,
    private val mgwGetFavoriteVodUseCase: MgwGetFavoriteVodUseCase,
    private val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    private val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase,
    private val configParameterProvider: ConfigParameterProvider,
    private val updateFavoritesUseCase: UpdateFavoritesUseCase,
) : RxViewModel() {

    private val _vodFavoritesLiveData = MutableLiveData<FavoritesCategory>()
    val vodFavoritesLiveData: LiveData<FavoritesCategory> = _vodFavoritesLiveData

    /**
     * Exposed as LiveData; the change methods cast it back to LiveEvent to post into it.
     */
    val onFavoriteChanged: LiveData<FavoriteState> = LiveEvent<FavoriteState>()

    /**
     * A getter, so the config is read again on each use rather than fixed at creation.
     */
    private val isMgwFavorites get() = configParameterProvider.isMgwFavoriteVodEnabled()

    init {
        if (isMgwFavorites) {
            // Pushes lists that changed elsewhere; an error is logged and, since catch ends the
            // flow, no further updates come after it.
            mgwUpdateFavoriteUseCase()
                .onEach { _vodFavoritesLiveData.postValue(it.toCategory()) }
                .catch { Timber.e(it) }
                .launchIn(viewModelScope)
        }
        // Runs in both modes, after the stream is started.
        loadVodFavorites()
    }

    private fun loadVodFavorites() {
        viewModelScope.launch {
            if (isMgwFavorites) {
                mgwGetFavoriteVodUseCase().onSuccess { _vodFavoritesLiveData.postValue(it.toCategory()) }
                    .onFailure { liveErrors.postValue(it) }
            } else {
                // In platform mode only the VOD category is shown; if the server returns none, an
                // empty VOD category is posted so observers still get a value.
                runCatching { huaweiFavoritesUseCase.getFavorites() }
                    .onSuccess { categories ->
                        _vodFavoritesLiveData.postValue(
                            categories.firstOrNull { it.type == Favorite.Type.VOD }
                                ?: FavoritesCategory("", emptyList(), Favorite.Type.VOD)
                        )
                    }
                    .onFailure { liveErrors.postValue(it) }
            }
        }
    }

    fun addVodToFavorites(vodId: String, isSeries: Boolean) = changeVodFavorite(vodId, isSeries, add = true)

    fun deleteVodFavorite(vodId: String, isSeries: Boolean) = changeVodFavorite(vodId, isSeries, add = false)

    private fun changeVodFavorite(vodId: String, isSeries: Boolean, add: Boolean) {
        viewModelScope.launch {
            val result = if (add) addFavoriteVodUseCase(vodId to isSeries) else deleteFavoriteVodUseCase(vodId to isSeries)
            val type = if (isSeries) FavoriteContentType.SERIES else FavoriteContentType.MOVIE
            result.onSuccess {
                (onFavoriteChanged as LiveEvent).postValue(
                    if (add) FavoriteState.AddedToFavorites(type) else FavoriteState.RemovedFromFavorites(type)
                )
                // MGW mode has no reload here; its list comes from the stream started in init.
                if (!isMgwFavorites) loadVodFavorites()
            }.onFailure { liveErrors.postValue(it) }
        }
    }

    fun addChannelToFavorites(channel: ChannelForPlaying, onDone: () -> Unit) = changeChannelFavorite(channel, true, onDone)

    fun deleteChannelFavorite(channel: ChannelForPlaying, onDone: () -> Unit) = changeChannelFavorite(channel, false, onDone)

    private fun changeChannelFavorite(channel: ChannelForPlaying, add: Boolean, onDone: () -> Unit) {
        // A channel that is not among the valid channels is skipped: nothing is launched and
        // onDone is not called.
        val channelForUi = epg.validChannels.firstOrNull { it.id == channel.id } ?: return
        viewModelScope.launch {
            val result = if (add) epg.addChannelToFavourites(channelForUi) else epg.removeChannelFromFavourites(channelForUi)
            result.onSuccess {
                // Runs only after the server change succeeds, before the event is posted.
                updateFavoritesUseCase(Unit)
                (onFavoriteChanged as LiveEvent).postValue(
                    if (add) FavoriteState.AddedToFavorites(FavoriteContentType.CHANNEL)
                    else FavoriteState.RemovedFromFavorites(FavoriteContentType.CHANNEL)
                )
            }.onFailure { liveErrors.postValue(it) }
            // Called after success and failure alike, once the request has finished.
            onDone()
        }
    }

    /** [channels] with each card's favourite flag set from [favorites] (matched by channel id). */
    fun changeChannels(channels: List<FavoriteTvModel>, favorites: List<FavoriteTvModel>): List<FavoriteTvModel> =
        channels.map { model ->
            val isFavorite = favorites.any { it.channel.id == model.channel.id }
            // Unchanged cards come back as they are, and changed ones are copies, so the input
            // models are left untouched. For cards A (not a favourite) and B (a favourite) with
            // favourites [A], A comes back as a favourite copy and B as a non-favourite copy.
            if (model.channel.isFavorite == isFavorite) model
            else model.copy(channel = model.channel.copy(isFavorite = isFavorite))
        }

    /**
     * Only the first shelf is used: its title and its items, where any item that is not
     * ShelfItemContent gets null content. An empty list gives an untitled, empty category.
     */
    private fun List<Shelf>.toCategory(): FavoritesCategory {
        val shelf = firstOrNull()
        return FavoritesCategory(
            shelf?.title.orEmpty(),
            shelf?.items.orEmpty().map { Favorite(it as? ShelfItemContent, Favorite.Type.VOD) },
            Favorite.Type.VOD,
        )
    }
}
