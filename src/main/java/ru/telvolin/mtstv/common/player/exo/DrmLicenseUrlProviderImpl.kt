/*
 * Builds the DRM license request URL from the license URL and device id held in the Huawei API's
 * local store. When either value is missing, it sends a player_error analytics event and still
 * returns the URL.
 */
package ru.telvolin.mtstv.common.player.exo

import ru.telvolin.mtstv.analytics.builders.appmetrica.WidevineProblemAnalyticsEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.elsavo.huawei_api.HuaweiApiImpl

class DrmLicenseUrlProviderImpl(
    private val huaweiApi: HuaweiApi,
    private val analyticService: AnalyticService
) : DrmLicenseUrlProvider {

    override operator fun invoke(): String {
        val local = (huaweiApi as HuaweiApiImpl).local
        val vuid = local.getVuid()
        val licenseUrl = local.getLicenseUrl()
        // String templates write a null value as the text "null", so a missing part gives a URL
        // such as "null?deviceId=abc".
        val uri = "$licenseUrl?deviceId=$vuid"

        // Missing license url or device id: report the broken url, but still return it
        if (licenseUrl == null || vuid == null) {
            // The event carries the malformed uri and a tag naming this class as its source.
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder(
                    "player_error",
                    WidevineProblemAnalyticsEventBuilder(
                        uri,
                        "[DrmLicenseUrlProviderImpl]"
                    )
                )
            )
        }

        return uri
    }
}
