/*
 * Loads one series' details by vodId and publishes the results through LiveData and LiveEvent
 * fields. Along the way it can drop zero-numbered episodes, records each season's purchase state,
 * and fetches context recommendations. vodId must be set before fetching. seasonsPrices, seasons
 * and episodeToPurchase are assigned by callers, and the fetch and the episode lookups read them.
 * When a fetch finds the season of episodeToPurchase purchased, that episode is posted for
 * autoplay and the field is cleared. Favorites changes run as coroutines, and a shared purchase
 * publisher is installed in init and removed in onCleared.
 */
package ru.telvolin.mtstv.common.series.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.launch
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteContentType
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoriteState
import ru.telvolin.mtstv.common.posters2.usecase.SeriesUseCase
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.base.CastRoleForUI
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isMovieStory
import ru.telvolin.mtstv.huawei.api.data.entity.vod.isSuperEpisode
import ru.telvolin.mtstv.huawei.api.data.entity.vod.mediaId
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiTranslatedException
import ru.telvolin.mtstv.huawei.api.domain.model.GetContextRecommendations
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSeriesDetailUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import timber.log.Timber

class SeriesViewModel(
    val seriesDetailUseCase: HuaweiSeriesDetailUseCase,
    val getContextRecommendations: GetContextRecommendations,
    val seriesUseCase: SeriesUseCase,
    val configParameterProvider: ConfigParameterProvider,
    val bookmarkUseCase: HuaweiBookmarkUseCase,
    val purchaseEventCallback: PurchaseEventCallback,
    val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase
) : RxViewModel() {
    /**
     * Posted only when the fetched details differ by equals from the current value, so an
     * identical refetch does not notify observers.
     */
    val liveDetails = MutableLiveData<VodDetails>()
    private val liveEpisodes = MutableLiveData<List<VodDetails.Season>>()
    private val liveCrew = MutableLiveData<List<CastRoleForUI>>()
    val liveIsSubscriptionPurchase = LiveEvent<Boolean>()
    val liveIsFinBLocked = MutableLiveData<Boolean>()
    val liveContextRecommendations = MutableLiveData<List<VodItem>>()
    val liveSeasonPurchaseEvent = LiveEvent<VodDetails.Episode>()
    val liveBookmarksUpdated = LiveEvent<Unit>()

    val liveAutoplayEpisodeAfterPurchase = LiveEvent<VodDetails.Episode>()

    /**
     * Keyed by season id. The fetch republishes only entries whose season is not recorded as
     * purchased, and an id missing from isSeasonPurchasedData counts as unpurchased.
     */
    var seasonsPrices: Map<String, List<PricedProductDom>> = emptyMap()
    /**
     * Entries are never removed, so values from earlier fetches stay until a later fetch writes
     * the same season id.
     */
    val isSeasonPurchasedData = hashMapOf<String, Boolean>()

    val isSeasonEstPurchasedData = hashMapOf<String, HuaweiSeriesDetailUseCase.SeriesPurchaseState>()

    /**
     * Read once at construction. The cast throws if the provider is another implementation, and
     * any value other than exactly "true" or "false" gives true.
     */
    val isMovieStoriesDialogEnabled = (configParameterProvider as ConfigParameterProviderImpl)
        .getConfigParameter("Setting_view_show_kionostories_2_0_enable").toBooleanStrictOrNull() ?: true

    val liveOnFavoriteChanged = LiveEvent<FavoriteState>()

    /**
     * Set by callers before a purchase, read by getPurchaseProductDetails, and cleared by the
     * fetch once its season is purchased.
     */
    var episodeToPurchase: VodDetails.Episode? = null

    /**
     * The publisher is a single shared slot, so a later instance replaces this one's handler.
     */
    init {
        PurchaseEventCallback.purchasePublisher = {
            liveSeasonPurchaseEvent.postValue(it)
        }
    }

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, in the fetch and
     * in the last branch of getPurchaseProductDetails.
     */
    lateinit var vodId: String

    val liveEstSeasons = MutableLiveData<Map<String, List<PricedProductDom>>>()
    var seasons: List<VodDetails.Season> = emptyList()

    /**
     * Errors from the details request are only logged, and nothing is posted for them.
     */
    fun fetchDetailsAndCheckIfPurchased() {
        disposables.add(
            seriesDetailUseCase.getSeriesDetails(vodId)
                .subscribeBy(Timber::e, { seriesDetails ->
                    val isMovieStory = seriesDetails.isMovieStory()
                    // Zero episodes are removed only for a non-movie-story series when
                    // show_zero_series is exactly "false". Only each season's first episode is
                    // checked: episodes "0","1","2" with total 3 become "1","2" with total 2.
                    if (!isMovieStory &&
                        !((configParameterProvider as ConfigParameterProviderImpl)
                            .getConfigParameter("show_zero_series").toBooleanStrictOrNull() ?: true)
                    ) {
                        seriesDetails.seasons.forEach { season ->
                            if (season.episodes.isNotEmpty() && season.episodes.first().sitcomNumber == "0") {
                                season.episodes = season.episodes.drop(1)
                                season.total = season.total - 1
                            }
                        }
                    }
                    if (liveDetails.value != seriesDetails) {
                        liveDetails.postValue(seriesDetails)
                    }

                    if (seriesDetails.isSeriesEstPurchase()) {
                        // Purchase state of each season, taken from the media files of its first episode
                        val seasonPurchaseStates =
                            seriesDetails.seasons
                                .map { season ->
                                    val firstEpisode = season.episodes.firstOrNull()
                                    // The predicate ignores the file, so this yields the first
                                    // media file when the season is purchased and null otherwise.
                                    val firstFile = firstEpisode?.mediaFiles?.firstOrNull {
                                        season.isPurchased
                                    }
                                    // An unpurchased season, or one without episodes or files,
                                    // gets false and a null quality.
                                    val subscription = firstFile != null && firstFile.isSubscribed
                                    HuaweiSeriesDetailUseCase.SeriesPurchaseState(subscription, firstFile?.quality)
                                }

                        // seasonPurchaseStates was mapped from the same list, so index it matches
                        // season it.
                        seriesDetails.seasons.indices.forEach {
                            val season = seriesDetails.seasons[it]
                            isSeasonPurchasedData[season.id] = season.isPurchased
                            isSeasonEstPurchasedData[season.id] = seasonPurchaseStates[it]
                        }
                        liveEstSeasons.postValue(seasonsPrices.filter { isSeasonPurchasedData[it.key] != true })
                        // True if any recorded season is purchased, including seasons recorded by
                        // earlier fetches.
                        liveIsSubscriptionPurchase.postValue(isSeasonPurchasedData.containsValue(true))
                    } else {
                        // Outside the EST case only the first season's state is recorded. With no
                        // seasons nothing is posted.
                        val firstSeason = seriesDetails.seasons.firstOrNull()
                        if (firstSeason != null) {
                            isSeasonPurchasedData[firstSeason.id] = firstSeason.isPurchased
                            val isSeasonPurchased = firstSeason.isPurchased
                            liveIsSubscriptionPurchase.postValue(isSeasonPurchased)
                        }
                    }
                    // Added to the same disposables as the details request. Failures are only
                    // logged.
                    disposables.add(
                        getContextRecommendations.invoke(seriesDetails.code)
                            .subscribe({ liveContextRecommendations.postValue(it) }, Timber::e)
                    )
                    // Runs after the purchase maps are updated. An episode whose season id is not
                    // recorded as purchased stays pending for the next fetch.
                    episodeToPurchase?.let {
                        if (isSeasonPurchasedData.getOrDefault(it.seasonId, false)) {
                            liveAutoplayEpisodeAfterPurchase.postValue(it)
                            episodeToPurchase = null
                        }
                    }
                })
        )
    }

    /**
     * Takes the first episode of the first season marked purchased. If that season has no
     * episodes, or none is purchased, it falls back to the first season's first episode, and
     * returns null when seasons is empty.
     */
    fun getFirstPurchasedOrDefaultEpisode(): VodDetails.Episode? {
        return seasons.firstOrNull { isSeasonPurchasedData[it.id] == true }?.episodes?.firstOrNull()
            ?: seasons.firstOrNull()?.episodes?.firstOrNull()
    }

    /**
     * A pending episodeToPurchase builds a product for its season. The run block makes the season
     * the receiver, so name and code are the season's. first throws NoSuchElementException if no
     * season contains an episode with that mediaIdToPlay.
     */
    fun getPurchaseProductDetails(vodDetails: VodDetails, addSeasonToEst: Boolean) =
        episodeToPurchase?.let { episodeToPurchase ->
            vodDetails.seasons.first { season -> season.episodes.any { episode -> episode.mediaIdToPlay == episodeToPurchase.mediaIdToPlay } }
                .run {

                    ProductDetails(
                        productSeasonId = episodeToPurchase.seasonId.toString(),
                        productName = if (vodDetails.isSeriesEstPurchase()) this.name else vodDetails.title,
                        productTitle = vodDetails.title,
                        description = vodDetails.description,
                        productPoster = vodDetails.picture?.posters?.firstOrNull() ?: "",
                        productEpisodeMediaId = episodeToPurchase.mediaIdToPlay,
                        code = code,
                        vodId = this@SeriesViewModel.vodId
                    )
                }
        } ?: if (vodDetails.seasons.isNullOrEmpty() || !addSeasonToEst || !vodDetails.isSeriesEstPurchase()) {
            // The last local bookmark for this vod supplies a sub-content id. The season of the
            // episode with that vodId is used, falling back to the first season's id, then to "".
            val seriesId = seriesDetailUseCase.getLocalVodBookmarks()
                .findLast { it.itemID == vodDetails.vodID }?.subContentID
            ProductDetails(
                productSeasonId = vodDetails.seasons.flatMap { it.episodes }.firstOrNull { it.vodId == seriesId }?.seasonId
                    ?: vodDetails.seasons.firstOrNull()?.id ?: "",
                productName = vodDetails.title,
                productTitle = vodDetails.title,
                description = vodDetails.description,
                productPoster = vodDetails.picture?.posters?.firstOrNull() ?: "",
                productEpisodeMediaId = vodDetails.mediaId(),
                code = vodDetails.code,
                vodId = vodDetails.vodID
            )
        } else {
            // Season-level EST product built from the first season, with an empty description and
            // media id. Reached only when seasons is non-empty and addSeasonToEst is true.
            ProductDetails(
                productSeasonId = vodDetails.seasons.first().id,
                productName = vodDetails.seasons.first().name,
                productTitle = vodDetails.title,
                description = "",
                productPoster = vodDetails.picture?.posters?.firstOrNull() ?: "",
                productEpisodeMediaId = "",
                code = vodDetails.seasons.first().code,
                vodId = vodId
            )
        }

    /**
     * Success posts AddedToFavorites. Every failure goes to liveErrorNotifier.
     */
    fun addVodToFavorites(vodId: String, isSeries: Boolean) {
        viewModelScope.launch {
            addFavoriteVodUseCase(Pair(vodId, isSeries))
                .onSuccess {
                    liveOnFavoriteChanged.postValue(FavoriteState.AddedToFavorites(FavoriteContentType.getSeriesOrMovie(isSeries)))
                }
                .onFailure { error ->
                    liveErrorNotifier.postValue(error)
                    // A HuaweiTranslatedException with this code also posts MaxCountOfFavorite.
                    if (error is HuaweiTranslatedException && error.code == "145020006")
                        liveOnFavoriteChanged.postValue(FavoriteState.MaxCountOfFavorite(FavoriteContentType.getSeriesOrMovie(isSeries)))
                    else Unit
                }
        }
    }

    /**
     * Mirrors addVodToFavorites: success posts RemovedFromFavorites, and a failure is only
     * forwarded to liveErrorNotifier.
     */
    fun deleteVodFavorite(vodId: String, isSeries: Boolean) {
        viewModelScope.launch {
            deleteFavoriteVodUseCase(Pair(vodId, isSeries))
                .onSuccess {
                    liveOnFavoriteChanged.postValue(FavoriteState.RemovedFromFavorites(FavoriteContentType.getSeriesOrMovie((isSeries))))
                }
                .onFailure{
                    liveErrorNotifier.postValue(it)
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the shared slot even if a newer instance has since installed its own handler.
        PurchaseEventCallback.purchasePublisher = null
    }

    /**
     * Only the first season is searched, for the purchased episode whose sitcomNumber is "1";
     * returns null if none matches.
     */
    fun getFirstEpisodeForMoviestories(): VodDetails.Episode? {
        return seasons.firstOrNull()?.episodes?.firstOrNull { it.sitcomNumber == "1" && it.isPurchased }
    }
    /**
     * Like the method above, but matches the first purchased super episode of the first season.
     */
    fun getSuperEpisodeForMoviestories(): VodDetails.Episode? {
        return seasons.firstOrNull()?.episodes?.firstOrNull { it.isSuperEpisode() && it.isPurchased }
    }
}
