package ru.telvolin.mtstv.ui.deeplinks

import android.app.Activity
import android.content.Intent
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.channelrow.ChannelRowApi
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesRepo
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper

/**
 * Entry point of deeplinks that reach the launcher (home-screen channel cards, the remote's
 * dedicated button, web links). Links are parked in [pendingDeeplinkCache] and opened by the
 * launcher on its next resume, when navigation is ready.
 */
class DeepLinkController(
    val channelRowApi: ChannelRowApi,
    val profileRepo: HuaweiProfilesRepo,
    val deepLinkHandler: DeepLinkHandler,
    val analyticService: AnalyticService,
    val mgwLinkMapper: MgwLinkMapper,
    val pendingDeeplinkCache: PendingDeeplinkCache,
) {

    /** Parks the link [intent] carries; an intent without data leaves an earlier link in place. */
    fun handleRemoteButtonDeeplink(activity: Activity, intent: Intent?) {
        val data = intent?.data ?: return
        if (data.scheme.isNullOrEmpty()) return
        pendingDeeplinkCache._intent = Intent(intent.action, data).setPackage(activity.packageName)
    }
}
