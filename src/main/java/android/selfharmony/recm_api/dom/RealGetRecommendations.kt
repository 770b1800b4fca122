/*
 * Fetches a recommendation category for a screen and category, wrapped in a Single. It returns an
 * empty category when recommendations are disabled or no platform id is set. Otherwise it builds a
 * Session, requests recommendations and turns the returned content into full cards. On any error
 * it falls back to the cached list stored under a key built from the parameters. Every result,
 * including the fallback, is stored under that same key and wrapped in a RecommendationCategory
 * with an empty name.
 */
package android.selfharmony.recm_api.dom

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.data.entity.RecommendationCategory
import ru.telvolin.mtstv.huawei.api.domain.model.GetRecommendations
import ru.telvolin.mtstv.huawei.api.domain.model.GetRecommendationsParams
import ru.telvolin.mtstv.vpsbilling.domain.MsisdnProvider
import ru.elsavo.huawei_api.data.repo.RecommendationsRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiCustomConfigRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import timber.log.Timber

class RealGetRecommendations(
    private val recommendationsRepository: RecommendationsRepo,
    private val huaweiVodRepo: HuaweiVodRepoImpl,
    private val customConfigurationInfoRepository: HuaweiCustomConfigRepo,
    private val msisdnProvider: MsisdnProvider,
    private val profileRepository: HuaweiProfilesRepo,
    private val huaweiLocalStorage: HuaweiLocalStorage
) : GetRecommendations() {

    /**
     * param may be null, in which case the screen and category ids sent are empty.
     */
    override fun buildUseCaseObservable(param: GetRecommendationsParams?): Single<RecommendationCategory?> {
        if (!customConfigurationInfoRepository.isRecommendationsEnabled()) {
            Timber.i("[GetRecommendationsUseCase] recommendations is disabled in custom configuration. Return empty data.")
            return Single.just(RecommendationCategory("", emptyList()))
        }
        val recommendationsPlatformId = customConfigurationInfoRepository.getRecommendationsPlatformId()
        // An empty platform id returns the same empty category as the disabled case.
        if (recommendationsPlatformId.isNullOrEmpty()) {
            Timber.i("[GetRecommendationsUseCase] platform id is empty in custom configuration. Return empty data.")
            return Single.just(RecommendationCategory("", emptyList()))
        }
        // An empty msisdn is sent as null rather than as an empty string.
        val msisdn = msisdnProvider.provide().takeIf { it.isNotEmpty() }
        // An empty subscriber id becomes "mts_guestid". With a null param the cache key is
        // therefore "null^null^^mts_guestid", because string templates print a null as "null".
        val subscriberId = huaweiLocalStorage.getSubscriberId().ifEmpty { "mts_guestid" }
        // Cache key: screen^category^profile^subscriber
        val hash = "${param?.getScreenId()}^${param?.getCategoryId()}^${param?.getProfileId().orEmpty()}^$subscriberId"
        // rxSingle needs a non-null value, so the optional session travels as a list
        return rxSingle { listOfNotNull(getCurrentSession()) }
            .flatMap { sessions ->
                recommendationsRepository.getRecommendations(
                    profileId = param?.getProfileId() ?: sessions.firstOrNull()?.profileId.orEmpty(),
                    platformId = recommendationsPlatformId,
                    screenId = param?.getScreenId().orEmpty(),
                    categoryId = param?.getCategoryId().orEmpty(),
                    metric = null,
                    extraUserId = msisdn,
                    subscriberId = subscriberId,
                    screenCode = param?.getScreenLabel(),
                ).flatMap { wrapper ->
                    val items = wrapper.contents
                    // The cards of the ids in the engine's order.
                    return@flatMap huaweiVodRepo.getContentFullInfoList(
                        items,
                        DataSourceType.CACHE_OR_REMOTE,
                        listOf(MTSTV_LICENSE_KEY, MTSTV_ONLINE_KEY, HUAWEI_LICENSE_KEY),
                        listOf(RelatedType.SIMILAR),
                    )
                }
            }
            .onErrorResumeNext { exc ->
                Timber.e(exc)
                // runBlocking holds the thread handling the error until the cache read finishes. A
                // null or empty cached list yields an empty list.
                Single.just(runBlocking { huaweiVodRepo.getCachedRecommendation(hash, 0, 40) }
                    .orEmpty()
                    .takeIf { it.isNotEmpty() } ?: emptyList())
            }
            .flatMap { bl ->
                huaweiVodRepo.cacheRecommendations(hash, bl)
                // Stores the list under the same key whether it came from the network or from the
                // cache fallback, then passes it on unchanged.
                return@flatMap Single.just(bl)
            }.map { list ->
                RecommendationCategory(
                    name = "",
                    recommendations = list
                )
            }
    }

    /**
     * Builds the same session as getContextualRecommendations in RealGetContextRecommendations. It
     * returns null when no profiles are cached, and its profileId is used only when param has
     * none.
     */
    private suspend fun getCurrentSession(): Session? {
        val contextId = java.util.UUID.randomUUID().toString()
        val profiles = profileRepository.getCachedProfiles()

        return if (!profiles.isNullOrEmpty()) {
            val isProfileEnabled = profileRepository.isProfileEnabled()
            val profileIndex = profileRepository.getSelectedProfileIndex()
            var currentProfileIndex = 0
            var latestUpdateTime = ProfileUpdateTime().value

            if (isProfileEnabled) {
                // Out-of-range indices leave profile null, so the defaults of 0 and
                // ProfileUpdateTime are kept.
                val profile = if (0 <= profileIndex && profileIndex < profiles.size) {
                    profiles[profileIndex]
                } else {
                    null
                }

                profile?.profileId?.let { profileId ->
                    val updateTimes = queryUserProfilesTimestamps(profileId)
                    currentProfileIndex = profileId
                    // Here too currentProfileIndex receives the profileId. A null timestamp
                    // reverts to the default.
                    latestUpdateTime = updateTimes ?: ProfileUpdateTime().value
                }
            }

            // profileList is null when profiles are disabled.
            Session(
                contextRecord = ContextRecord(
                    contextId = contextId,
                    timestamp = System.currentTimeMillis(),
                    request = Request(
                        recSys = RecSysConfig(
                            catalog = RecSysCatalogConfig(mode = "product_recommendations"),
                            dataSources = RecSysDataSourceConfig(
                                userID = profileRepository.getUserId(),
                                profileList = if (isProfileEnabled) listOf(currentProfileIndex) else null,
                                updateTimeStamp = latestUpdateTime
                            )
                        )
                    )
                )
            )
        } else {
            null
        }
    }

    private suspend fun queryUserProfilesTimestamps(profileId: Int): Long? {
        // Reads the first timestamp of the first entry on the IO dispatcher. It yields null when
        // the body or either list is missing or empty.
        return withContext(Dispatchers.IO) {
            profileRepository.queryUserProfilesTimestamps(profileId).body()?.getOrNull(0)?.value?.timestamps?.getOrNull(
                0
            )

        }
    }

}
