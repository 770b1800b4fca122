/*
 * Produces the similar-content shelf for a screen as a Single list of VodItem. It first checks
 * that the remote parameter equals "mgw" and that the platform id is non-empty, and returns an
 * empty list otherwise. It then builds a Session from cached profiles, asks RecommendationsRepo
 * for context recommendations using that session's profileId, and expands the returned content
 * into full cards. Finally it drops a shelf that is too short and trims one that is too long,
 * using configured bounds.
 */
package android.selfharmony.recm_api.dom

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.domain.model.GetContextRecommendations
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.huawei_api.data.repo.RecommendationsRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiCustomConfigRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl
import timber.log.Timber

class RealGetContextRecommendations(
    private val recommendationsRepository: RecommendationsRepo,
    private val huaweiVodRepo: HuaweiVodRepoImpl,
    private val customConfigurationInfoRepository: HuaweiCustomConfigRepo,
    private val profileRepository: HuaweiProfilesRepo,
    private val configParameterProvider: ConfigParameterProvider,
) : GetContextRecommendations() {

    override fun buildUseCaseObservable(screenActivator: String?): Single<List<VodItem>> {
        // Requires the injected provider to be ConfigParameterProviderImpl, otherwise the cast
        // throws. Only the exact value "mgw" enables the shelf.
        val isEnable =
            (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(SIMILAR_ENABLED) == "mgw"

        if (!isEnable) {
            Timber.i("[GetContextRecommendations] сщтеуче recommendations is disabled in firebase. Return empty data.")
            return Single.just(emptyList())
        }

        val recommendationsPlatformId = customConfigurationInfoRepository.getRecommendationsPlatformId()
        // The shelf is skipped when the platform id is empty, because the request needs a
        // platform.
        if (recommendationsPlatformId.isEmpty()) {
            Timber.i("[GetContextRecommendations] platform id is empty in custom configuration. Return empty data.")
            return Single.just(emptyList())
        }
        // A missing or non-numeric parameter falls back to 5.
        val minShelfCount = (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
            SHELF_SIMILAR_MIN_LENGTH
        ).toIntOrNull() ?: 5
        // Falls back to 30. With bounds 5 and 30, a 4-item list becomes empty, 12 items pass
        // unchanged and 45 items are cut to the first 30.
        val maxShelfCount = (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
            SHELF_SIMILAR_MAX_LENGTH
        ).toIntOrNull() ?: 30
        // rxSingle needs a non-null value, so the optional session travels as a list
        return rxSingle { listOfNotNull(getContextualRecommendations()) }
            .flatMap { response ->
                val profileId = response.firstOrNull()?.profileId.orEmpty()
                // When there is no session, profileId is empty. The age restriction is the
                // parentControlLevel of the cached profile whose id equals profileId, or empty
                // when none matches.
                recommendationsRepository.getContextRecommendations(
                    gloId = screenActivator.orEmpty(),
                    profileId = profileId,
                    ageRestriction = profileRepository.getCachedProfiles()
                        ?.firstOrNull { it.id == profileId }?.parentControlLevel.orEmpty(),
                    platform = recommendationsPlatformId,
                )
            }
            .flatMap { wrapper ->
                huaweiVodRepo.getContentFullInfoList(
                    wrapper.contents,
                    DataSourceType.CACHE_OR_REMOTE,
                    listOf(MTSTV_LICENSE_KEY, MTSTV_ONLINE_KEY, HUAWEI_LICENSE_KEY),
                    listOf(RelatedType.SIMILAR)
                ).map { similarList ->
                    // Shelves shorter than the minimum are not shown
                    if (similarList.size < minShelfCount) emptyList() else similarList.take(maxShelfCount)
                }
            }
    }


    /**
     * Returns null when no profiles are cached. Otherwise it returns a Session tagged with a fresh
     * random context id.
     */
    private suspend fun getContextualRecommendations(): Session? {
        val contextId = java.util.UUID.randomUUID().toString()
        val profiles = profileRepository.getCachedProfiles()

        return if (!profiles.isNullOrEmpty()) {
            val isProfileEnabled = profileRepository.isProfileEnabled()
            // An index outside the profile list leaves profile null, so the session keeps 0 and
            // the default update time.
            val profileIndex = profileRepository.getSelectedProfileIndex()
            var currentProfileIndex = 0
            var latestUpdateTime = ProfileUpdateTime().value

            if (isProfileEnabled) {

                val profile = if (0 <= profileIndex && profileIndex < profiles.size) {
                    profiles[profileIndex]
                } else {
                    null
                }

                // currentProfileIndex ends up holding the profile's profileId, not its position in
                // the list.
                profile?.profileId?.let { profileId ->
                    val updateTimes = queryUserProfilesTimestamps(profileId)
                    currentProfileIndex = profileId
                    // A missing timestamp falls back to the default ProfileUpdateTime value.
                    latestUpdateTime = updateTimes ?: ProfileUpdateTime().value
                }
            }

            // profileList is null when profiles are disabled. When profiles are enabled but none
            // was resolved, it is a list holding 0.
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
        // The profile request runs on the IO dispatcher so the coroutine does not block its
        // caller's thread.
        return withContext(Dispatchers.IO) {
            // Takes the first timestamp of the first body entry. A null body or an empty list at
            // either level gives null.
            profileRepository.queryUserProfilesTimestamps(profileId).body()?.getOrNull(0)?.value?.timestamps?.getOrNull(
                0
            )

        }
    }

    private companion object {
        /**
         * These are the keys of the remote configuration parameters read above.
         */
        const val SIMILAR_ENABLED = "similar_shelf_source"
        const val SHELF_SIMILAR_MIN_LENGTH = "ShelfSimilarMinLength"
        const val SHELF_SIMILAR_MAX_LENGTH = "ShelfSimilarMaxLength"
    }
}
