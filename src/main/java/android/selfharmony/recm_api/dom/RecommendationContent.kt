package android.selfharmony.recm_api.dom

import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiVodRepoImpl

/** Where [getContentFullInfoList] takes the cards from: the ones already loaded, the platform for the rest. */
enum class DataSourceType { CACHE_OR_REMOTE }

/** The related content the cards are asked with: titles similar to them. */
enum class RelatedType { SIMILAR }

// The licence keys the content requests name. Their values are not in the code and are not made up
// here; blank keys are left out of the request.
const val MTSTV_LICENSE_KEY = ""
const val MTSTV_ONLINE_KEY = ""
const val HUAWEI_LICENSE_KEY = ""

/** The cards loaded so far by id, and the last shelf answered per recommendations key. */
private object RecommendationContentCache {
    val items = ConcurrentHashMap<String, VodItem>()
    val shelves = ConcurrentHashMap<String, List<VodItem>>()
}

/**
 * The cards of [ids] in the order of [ids] (the engine's ranking); ids the platform does not know are
 * left out. With [DataSourceType.CACHE_OR_REMOTE] only the ids not loaded before are asked for.
 */
fun HuaweiVodRepoImpl.getContentFullInfoList(
    ids: List<String>,
    dataSource: DataSourceType,
    licenseKeys: List<String>,
    relatedTypes: List<RelatedType>,
): Single<List<VodItem>> {
    val cache = RecommendationContentCache.items
    val missing = when (dataSource) {
        DataSourceType.CACHE_OR_REMOTE -> ids.distinct().filterNot { cache.containsKey(it) }
    }
    val loaded = if (missing.isEmpty()) {
        Single.just(emptyList())
    } else {
        getVodItemsByIds(missing, licenseKeys, relatedTypes.map { it.name })
    }
    return loaded.map { items ->
        items.forEach { cache[it.id] = it }
        ids.mapNotNull { cache[it] }
    }
}

/** Up to [limit] cards from [offset] of the shelf last answered for [key]; null when there is none. */
fun HuaweiVodRepoImpl.getCachedRecommendation(key: String, offset: Int, limit: Int): List<VodItem>? =
    RecommendationContentCache.shelves[key]?.drop(offset)?.take(limit)

/** Keeps [items] as the shelf of [key], in place of the one before. */
fun HuaweiVodRepoImpl.cacheRecommendations(key: String, items: List<VodItem>) {
    RecommendationContentCache.shelves[key] = items
}
