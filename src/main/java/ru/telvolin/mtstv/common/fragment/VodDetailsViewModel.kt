/*
 * Loads a video-on-demand item's details and its context recommendations, and adds or removes the
 * item as a favorite, publishing each result through LiveData for a screen to observe. loadDetails
 * runs an Rx chain that posts a details event and then starts a recommendations request built from
 * the returned details. Both subscriptions go into the inherited disposables. The favorite methods
 * run as coroutines in viewModelScope and turn each Result into a FavoriteState event or an error
 * posted on liveErrorNotifier.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.media.vod.usecase.ProcessVodMediaResolutionUseCase
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteContentType
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiTranslatedException
import ru.telvolin.mtstv.huawei.api.domain.model.GetContextRecommendations
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase

class VodDetailsViewModel(
    val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    val getContextRecommendations: GetContextRecommendations,
    val processVodSuperResolution: ProcessVodMediaResolutionUseCase,
    val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase
) : RxViewModel() {

    /**
     * Holds the latest details event: Initial for a first load and AfterPurchase for any other
     * query type.
     */
    val liveDetails = MutableLiveData<VodDetailsEvent>()

    val liveContextRecommendations = MutableLiveData<List<VodItem>>()

    /**
     * Receives the added, removed or limit-reached states that the two favorite methods post.
     */
    val liveOnFavoriteChanged = LiveEvent<FavoriteState>()

    fun loadDetails(getDetailsEntity: GetDetailsEntity) {
        disposables.add(
            vodDetailsUseCase.getVodDetails(getDetailsEntity.vodId, null)
                .subscribe({ details ->
                    val event = if (getDetailsEntity.queryType == GetDetailsEntity.QueryType.INITIAL) {
                        VodDetailsEvent.Initial(details)
                    } else {
                        VodDetailsEvent.AfterPurchase(details)
                    }
                    liveDetails.postValue(event)
                    // The recommendations request can only start after the details arrive, because
                    // it needs details.code. If it fails, the error is only logged and the details
                    // event already posted stays as it is.
                    disposables.add(
                        getContextRecommendations(details.code)
                            .subscribe(
                                { snippet -> liveContextRecommendations.postValue(snippet) },
                                Throwable::logError
                            )
                    )
                }, Throwable::logError)
        )
    }

    fun addVodToFavorites(vodId: String, isSeries: Boolean) {
        viewModelScope.launch {
            // The pair carries the id and the series flag. isSeries also selects the content type
            // inside the posted state.
            addFavoriteVodUseCase((vodId to isSeries)).also { result ->
                if (result.isSuccess) {
                    liveOnFavoriteChanged.postValue(FavoriteState.AddedToFavorites(FavoriteContentType.getSeriesOrMovie(isSeries)))
                }
                // A failure always reaches liveErrorNotifier. The limit code also posts
                // MaxCountOfFavorite, so observers get both signals.
                result.exceptionOrNull()?.let { throwable ->
                    liveErrorNotifier.postValue(throwable)
                    // Huawei error code for reaching the favorites limit
                    if (throwable is HuaweiTranslatedException && throwable.code == "145020006") {
                        liveOnFavoriteChanged.postValue(FavoriteState.MaxCountOfFavorite(FavoriteContentType.getSeriesOrMovie(isSeries)))
                    }
                }
            }
        }
    }

    fun deleteVodFavorite(vodId: String, isSeries: Boolean) {
        viewModelScope.launch {
            deleteFavoriteVodUseCase((vodId to isSeries)).also { result ->
                if (result.isSuccess) {
                    liveOnFavoriteChanged.postValue(FavoriteState.RemovedFromFavorites(FavoriteContentType.getSeriesOrMovie(isSeries)))
                }
                // Unlike adding, a failed delete posts only the error and no FavoriteState.
                result.exceptionOrNull()?.let { throwable ->
                    liveErrorNotifier.postValue(throwable)
                }
            }
        }
    }
}
