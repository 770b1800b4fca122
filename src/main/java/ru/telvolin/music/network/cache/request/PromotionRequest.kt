/*
 * Fetches promotions for one mix category and page. The cache key is built from the category, the
 * current localization language and the pager key, and the default cache lifetime is one day. Both
 * the key and the lifetime are passed into the API call.
 */
package ru.telvolin.music.network.cache.request

import retrofit2.Call
import ru.telvolin.music.api.MusicApi
import ru.telvolin.music.mixes.Mix
import ru.telvolin.music.network.cache.CacheDurationInMillis
import ru.telvolin.music.network.request.MtsHttpRequest
import ru.telvolin.music.network.response.ApiPager
import ru.telvolin.music.network.response.PromotionsResponse
import ru.telvolin.music.utils.localization.LocalizationUtils

/**
 * This is request for getting promotion with cache.
 */
class PromotionRequest @JvmOverloads constructor(
    private val musicApi: MusicApi,
    private val mMix: Mix, private val mPager: ApiPager = ApiPager.DEFAULT.next(),
    force: Boolean = false,
) : MtsHttpRequest<PromotionsResponse>(PromotionsResponse::class.java, force) {

    override fun getCacheKey(): String {
        // The prefix and separator are both underscores, so category "rock", language "en" and
        // pager key "k" give "_rock_en_k". The language is read on every call, so changing the
        // locale changes the key.
        return listOf(
            mMix.category,
            LocalizationUtils.getLocalizationLanguage(),
            mPager.key()
        ).joinToString("_", "_")
    }

    override val defaultCacheDuration: Long
        get() = CacheDurationInMillis.ONE_DAY


    /**
     * Builds the promotions call for the current page of the mix category.
     */
    override fun getRequestCall(): Call<PromotionsResponse> {
        // The same pager supplies the page parameters and part of the key, so the two stay in step
        // for any page.
        return musicApi.promotionsCallWithCache(
            mMix.category,
            mPager.currentPage,
            mPager.perPage,
            getCacheKey(),
            defaultCacheDuration
        )
    }
}
