/*
 * Expands the ad URL macros for cache busting, a random value and a timestamp in a link, and
 * returns null for a null link. The timestamp comes from the server time provider when one is
 * given and from the device clock otherwise.
 */
package ru.valvonex.adv

import java.net.URLEncoder
import ru.valvonex.appcore.entity.ServerTimeProvider
import ru.valvonex.utils.DateUtils

class UrlMacroTransformer(private val mTimeProvider: ServerTimeProvider?)
{
    fun transform(link: String?): String?
    {
        var linkTrans: String? = null
        if (link != null)
        {
            // String.replace swaps every occurrence for one value, so repeated macros within a
            // link share it; CACHEBUSTING and RANDOM each get their own draw.
            linkTrans = link.replace(CACHEBUSTING, generateRandom8Digit())
            linkTrans = linkTrans.replace(RANDOM, generateRandom8Digit())
            linkTrans = linkTrans.replace(TIMESTAMP, formatTime())
        }
        return linkTrans
    }

    private fun formatTime(): String
    {
        var t: Long
        if (mTimeProvider != null)
        {
            t = mTimeProvider.serverTime
        }
        else
        {
            t = System.currentTimeMillis()
        }
        val time = DateUtils.formatIso8601Date(t)
        // The ISO 8601 text is URL-encoded, so characters such as ':' become "%3A" before it goes
        // into the query.
        return URLEncoder.encode(time, "UTF-8")
    }

    /**
     * Math.random() is in [0, 1), so the result is between 0 and 99999999 and is not zero-padded:
     * 0.00123 gives "123000".
     */
    private fun generateRandom8Digit(): String = (Math.random() * RANDOM_MULTIPLIER).toInt().toString()

    companion object
    {
        private const val TIMESTAMP = "[TIMESTAMP]"
        private const val CACHEBUSTING = "[CACHEBUSTING]"
        private const val RANDOM = "[RANDOM]"
        private const val RANDOM_MULTIPLIER = 100000000
    }
}
