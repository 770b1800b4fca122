/*
 * Renames analytics events and their parameter keys into AppsFlyer's naming, then logs the event
 * through the AppsFlyer singleton with the held context. Names and keys with no mapping pass
 * through unchanged. Each send also writes a debug/QA log line showing the final name and map.
 */
package ru.telvolin.mtstv.common.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import okio.logForDebugOrQa
import ru.telvolin.mtstv.analytics.EventSender
import timber.log.Timber

class AppsflyerAnalyticSender(private val context: Context) : EventSender {

    override fun send(eventName: String, map: Map<String, Any?>?) {
        // Several branches map a name to itself. Only subscribe, some_item_purchased and
        // auth_apps_flyer change; for example "subscribe" becomes "af_subscribe".
        val modifiedName = when(eventName) {
            "subscribe" -> "af_subscribe"
            "some_item_purchased" -> "af_purchase"
            "af_initiated_checkout_subscribe" -> "af_initiated_checkout_subscribe"
            "af_initiated_checkout_purchase" -> "af_initiated_checkout_purchase"
            "af_unsubscribe" -> "af_unsubscribe"
            "af_onboarding" -> "af_onboarding"
            "auth_apps_flyer" -> "af_login"
            else -> eventName
        }

        val modifiedMap =
            map?.mapKeys {
                // If two input keys map to the same output key, such as "revenue" and
                // "af_revenue", mapKeys keeps the value of the later one. A null map stays null.
                when(it.key) {
                    "productName" -> "af_content"
                    "af_content_type" -> "af_content_type"
                    "af_skipped" -> "af_skipped"
                    "revenue" -> "af_revenue"
                    "currency" -> "af_currency"
                    else -> it.key
                }
            }

        AppsFlyerLib.getInstance().logEvent(context, modifiedName, modifiedMap)
        Timber.tag("[AppsflyerAnalyticSender]").logForDebugOrQa("send name=$modifiedName, bundle=$modifiedMap")
    }

}
