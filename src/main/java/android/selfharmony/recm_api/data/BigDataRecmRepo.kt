/*
 * Serves recommendation data for screens: fresh lists come from two remote clients and are mapped
 * to SpecialWatchRecommendations, with the empty value used when a response yields nothing. Lists
 * are cached per screen key as Gson JSON rows through the DAO. A last-update stamp per key is kept
 * in private SharedPreferences under a shared prefix. getContextRecommendations points the context
 * client at a configured host on first use, before building its request.
 */
package android.selfharmony.recm_api.data

import android.content.Context
import android.content.SharedPreferences
import android.selfharmony.recm_api.data.api.BigDataNetworkClient
import android.selfharmony.recm_api.data.api.RecommendationsResponseMapper
import android.selfharmony.recm_api.data.api.context.ContextRecommendationClient
import android.selfharmony.recm_api.data.api.context.ContextRecommendationBodyExtractor
import android.selfharmony.recm_api.data.api.toDomain
import android.selfharmony.recm_api.data.local.dao.RecommendationContentDao
import android.selfharmony.recm_api.data.local.model.RecommendationContent
import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrl
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.elsavo.huawei_api.data.repo.RecommendationsRepo
import ru.elsavo.huawei_api.dom.interaction.entity.SpecialWatchRecommendations

class BigDataRecmRepo(
    private val api: BigDataNetworkClient,
    private val conApi: ContextRecommendationClient,
    private val recommendationContentDao: RecommendationContentDao,
    context: Context,
) : RecommendationsRepo {

    /**
     * The preferences file is named after the class's fully qualified name, so these entries stay
     * apart from other preference files.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(BigDataRecmRepo::class.java.name, Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun getRecommendations(
        profileId: String,
        platformId: String,
        screenId: String,
        categoryId: String,
        metric: String?,
        extraUserId: String?,
        subscriberId: String,
        screenCode: String?
    ): Single<SpecialWatchRecommendations> {
        // Errors thrown by the mapper, such as one for a non-success HTTP status, become the
        // Single's error. A null result (no body or an empty list) becomes
        // SpecialWatchRecommendations.empty.
        return api.recommendationsApi.getRecommendations(
            profileId,
            platformId,
            screenId,
            categoryId,
            metric,
            extraUserId,
            subscriberId,
            screenCode
        )
            .map { response -> RecommendationsResponseMapper(response)?.toDomain() ?: SpecialWatchRecommendations.empty }
    }

    override fun getContextRecommendations(
        gloId: String,
        profileId: String,
        ageRestriction: String,
        platform: String
    ): Single<SpecialWatchRecommendations> {
        val client = conApi
        // Until a host is selected, use the configured domain for context recommendations
        if (client.hostSelectionInterceptor.host == null) {
            val hostSelectionInterceptor = client.hostSelectionInterceptor
            // The cast requires the provider to be a ConfigParameterProviderImpl; any other
            // implementation throws ClassCastException before a request is made.
            val domain = (client.configParameterProvider as ConfigParameterProviderImpl)
                .getConfigParameter("recapi_domain", "https://gateway.example")
            if (!domain.isNullOrBlank()) {
                // toHttpUrl throws IllegalArgumentException if the configured value is not a valid
                // http or https URL.
                hostSelectionInterceptor.host = domain.toHttpUrl()
            }
        }
        return client.conrecApi.getContextRecommendations(
            gloId,
            profileId,
            ageRestriction,
            platform
        )
            .map { response -> ContextRecommendationBodyExtractor(response)?.toDomain() ?: SpecialWatchRecommendations.empty }
    }

    override fun getCachedRecommendations(key: String): Single<List<SpecialWatchRecommendations>> {
        // The DAO query runs on the subscribing thread each time the Single is subscribed, and an
        // exception thrown inside create is delivered as the Single's error. Each stored row maps
        // to one deserialized object, so a key with no rows gives an empty list.
        return Single.create { emitter ->
            emitter.onSuccess(
                recommendationContentDao.getRecommendationContent(key)
                    .map { recommendationContent ->
                        gson.fromJson(
                            recommendationContent.jsonValue,
                            SpecialWatchRecommendations::class.java
                        )
                    }
            )
        }
    }

    override fun saveRecommendations(key: String, recommendationContent: SpecialWatchRecommendations) {
        // Rows for this key are cleared before the insert, so a repeated save replaces the cached
        // content instead of appending to it.
        recommendationContentDao.clearRecommendationContent(key)
        recommendationContentDao.addRecommendationContent(
            RecommendationContent(
                screenKey = key,
                jsonValue = gson.toJson(recommendationContent)
            )
        )
    }

    override fun clearLocal() {
        recommendationContentDao.clearRecommendationContent()
        // Stamps are dropped together with the content, so no last-update value outlives the rows
        // it described.
        clearLastUpdateValues()
    }

    override fun getCachedLastUpdateTime(key: String): String? {
        return sharedPreferences.getString(
            "${RECOMMENDATIONS_LAST_UPDATE_KEY_PREF}$key",
            null
        )
    }

    override fun saveLastUpdate(key: String, lastUpdateDate: String) {
        // Clearing first means only the most recent key keeps a stamp. Saving for "a" and then for
        // "b" leaves only the "b" entry.
        clearLastUpdateValues()
        sharedPreferences.edit().apply {
            putString(
                "${RECOMMENDATIONS_LAST_UPDATE_KEY_PREF}$key",
                lastUpdateDate
            )
            apply()
        }
    }

    private fun clearLastUpdateValues() {
        sharedPreferences.edit().apply {
            // Keys are read from the stored preferences, and all removals are batched in one
            // editor that is applied once, asynchronously. Any unrelated key that happens to start
            // with the prefix is removed too.
            sharedPreferences.all.keys.forEach { key ->
                if (key.startsWith(RECOMMENDATIONS_LAST_UPDATE_KEY_PREF)) {
                    remove(key)
                }
            }
            apply()
        }
    }

    private companion object {
        const val RECOMMENDATIONS_LAST_UPDATE_KEY_PREF = "recommendations_last_update"
    }
}
