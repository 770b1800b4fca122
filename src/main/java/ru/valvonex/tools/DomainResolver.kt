/*
 * Rewrites URLs containing either base domain to the current fallback pair, and moves to the next
 * pair when the current one is banned. The pair list and position are shared process-wide:
 * banCurrentDomain cycles through the pairs, and resetDomains installs a new list starting at its
 * first pair.
 */
package ru.valvonex.tools

import kotlin.Pair
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.utils.Tracer

object DomainResolver {
    private const val BASE_MAPI_DOMAIN = "valvonex.ru/"
    private const val BASE_DS_DOMAIN = "tivision.ru/"

    @Volatile
    private var mCurrDomainPos = 0

    private var mDomains: Array<Pair<String, String>> = arrayOf(Pair(BASE_MAPI_DOMAIN, BASE_DS_DOMAIN),
        Pair("ivicdn.tv/", "tivision.tv/"), Pair("ivicdn.com/", "tivision.com/"))
    @Volatile
    private var mCurrDomainPair = mDomains.first()

    @JvmStatic
    fun replaceDomain(url: String): String {
        var resultUrl = url
        if (!GeneralConstants.DevelopOptions.sIsUiTests) {
            val baseDomain: String
            val replaceDomain: String
            if (url.contains(BASE_MAPI_DOMAIN)) {
                replaceDomain = mCurrDomainPair.first
                baseDomain = BASE_MAPI_DOMAIN
            } else if (url.contains(BASE_DS_DOMAIN)) {
                replaceDomain = mCurrDomainPair.second
                baseDomain = BASE_DS_DOMAIN
            } else return url

            resultUrl = url.replaceFirst(baseDomain, replaceDomain)
        }
        return resultUrl
    }

    @JvmStatic
    fun banCurrentDomain() {
        synchronized(mDomains) {
            Tracer.logCallStack("blocking current domain", mCurrDomainPair)
            // The position wraps around: with three pairs the third ban gives position 3, and 3 %
            // 3 selects the first pair again.
            mCurrDomainPos++
            mCurrDomainPair = mDomains[mCurrDomainPos % mDomains.size]
        }
    }

    @JvmStatic
    fun getDomainsCount(): Int {
        return mDomains.size
    }

    /**
     * Passing an empty array makes first() throw NoSuchElementException.
     */
    @JvmStatic
    fun resetDomains(domains: Array<Pair<String, String>>) {
        mDomains = domains
        mCurrDomainPos = 0
        mCurrDomainPair = mDomains.first()
    }
}
